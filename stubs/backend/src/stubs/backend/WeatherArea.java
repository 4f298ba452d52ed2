// Stand-in for OpenWeatherMap (api.openweathermap.org/data/2.5), which the weather screen asks for the current weather and the daily forecast of the venue's city.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Current weather (GET /data/2.5/weather?id=) and daily forecast (GET /data/2.5/forecast/daily?id=
 * &cnt=) of the cities in weather.json, in OpenWeatherMap's JSON shape. The file holds metric
 * values and English descriptions: units=imperial answers in °F and mph (the app always sends
 * units=metric or imperial), and lang takes the descriptions from the file's translations by
 * condition id (English when there is none). An unknown city is answered with 404 "city not found".
 */
public class WeatherArea extends StubServer.Area {

    public static final String PREFIX = "/api\\.openweathermap\\.org/data/2\\.5";

    private static final String[] DAILY_TEMPERATURES = { "day", "min", "max", "night", "eve", "morn" };
    private static final String[] CURRENT_TEMPERATURES = { "temp", "temp_min", "temp_max" };

    /** By city id: {"current": {...}, "daily": {...}}, as in the data file. */
    private JsonObject mCities;
    /** By language: condition id to description. */
    private JsonObject mDescriptions;

    @Override
    protected void reset() {
        JsonObject data = StubServer.data("weather.json").getAsJsonObject();
        mCities = data.getAsJsonObject("cities");
        mDescriptions = data.getAsJsonObject("descriptions");
    }

    @Override
    protected void register() {
        server.route("GET", PREFIX + "/weather", this::current);
        server.route("GET", PREFIX + "/forecast/daily", this::daily);
    }

    private Object current(StubServer.Request r) {
        JsonObject city = city(r.param("id"));
        if (city == null) {
            return cityNotFound();
        }
        JsonObject weather = copy(city.getAsJsonObject("current"));
        convertTemperatures(weather.getAsJsonObject("main"), CURRENT_TEMPERATURES, r.param("units"));
        convertSpeed(weather.getAsJsonObject("wind"), r.param("units"));
        translate(weather.getAsJsonArray("weather"), r.param("lang"));
        return weather;
    }

    private Object daily(StubServer.Request r) {
        JsonObject city = city(r.param("id"));
        if (city == null) {
            return cityNotFound();
        }
        JsonObject forecast = copy(city.getAsJsonObject("daily"));
        JsonArray days = forecast.getAsJsonArray("list");
        int count = (int) Math.min(r.longParam("cnt", days.size()), days.size());
        JsonArray list = new JsonArray();
        for (int i = 0; i < count; i++) {
            JsonObject day = days.get(i).getAsJsonObject();
            convertTemperatures(day.getAsJsonObject("temp"), DAILY_TEMPERATURES, r.param("units"));
            convertSpeed(day, r.param("units"));
            translate(day.getAsJsonArray("weather"), r.param("lang"));
            list.add(day);
        }
        forecast.add("list", list);
        forecast.addProperty("cnt", count);
        return forecast;
    }

    private JsonObject city(String id) {
        JsonElement city = id == null ? null : mCities.get(id);
        return city == null ? null : city.getAsJsonObject();
    }

    private static StubServer.Response cityNotFound() {
        return new StubServer.Response(404, "application/json; charset=utf-8", "{\"cod\":\"404\",\"message\":\"city not found\"}");
    }

    /** A copy of the data file's object, so conversions never touch the data. */
    private static JsonObject copy(JsonObject object) {
        return new JsonParser().parse(object.toString()).getAsJsonObject();
    }

    /** Celsius as in the file, Fahrenheit for imperial. */
    private static void convertTemperatures(JsonObject object, String[] names, String units) {
        if (!"imperial".equals(units)) {
            return;
        }
        for (String name : names) {
            if (object.has(name)) {
                object.addProperty(name, round(object.get(name).getAsDouble() * 9 / 5 + 32));
            }
        }
    }

    /** Metres per second as in the file, miles per hour for imperial. */
    private static void convertSpeed(JsonObject object, String units) {
        if ("imperial".equals(units) && object.has("speed")) {
            object.addProperty("speed", round(object.get("speed").getAsDouble() * 3600 / 1609.344));
        }
    }

    /** The description in the asked language, by the condition's id. */
    private void translate(JsonArray conditions, String lang) {
        JsonElement translations = lang == null ? null : mDescriptions.get(lang.toLowerCase());
        if (translations == null) {
            return;
        }
        for (JsonElement element : conditions) {
            JsonObject condition = element.getAsJsonObject();
            JsonElement description = translations.getAsJsonObject().get(condition.get("id").getAsString());
            if (description != null) {
                condition.addProperty("description", description.getAsString());
            }
        }
    }

    private static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }
}
