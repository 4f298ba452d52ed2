/*
 * Opens the drawer's weather screen and checks the current weather, the forecast rows, the units
 * per locale, the refetch rules of the cached data and the screen after a failed fetch.
 * openWeather() keeps one DrawerActivity in mDrawer and on later calls taps another item and back,
 * so the weather screen is shown again on the same activity. waitForForecast() waits for both the
 * current weather and the forecast list, which forecast() and rows() then read through the list's
 * adapter. Host.requests(WEATHER) lists the calls made to the weather service, which the tests
 * count and inspect.
 */
package com.sap.solheimcupandroid.ui.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sap.solheimcupandroid.Flows;
import com.sap.solheimcupandroid.Host;
import com.sap.solheimcupandroid.R;
import com.sap.solheimcupandroid.adapter.ForecastAdapter;
import com.sap.solheimcupandroid.data.network.Endpoint;
import com.sap.solheimcupandroid.ui.DrawerActivity;
import com.sap.solheimcupandroid.utils.WeatherUtil;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/**
 * The weather screen of the drawer, fed by the weather service's stand-in (metric data for the
 * venue's city, converted by the service to the units the app asks for).
 */
@RunWith(RobolectricTestRunner.class)
public class WeatherTest {

    /**
     * Passed to Host.requests to select the weather service's requests among all recorded ones.
     */
    private static final String WEATHER = "/api.openweathermap.org/";

    /**
     * Null until the first openWeather call; JUnit makes a new test instance for each test, so
     * every test starts without a drawer.
     */
    private DrawerActivity mDrawer;

    @After
    public void tearDown() throws Exception {
        Host.endOfRun();
    }

    /** Opens the weather screen from the drawer, starting the main screen on the first call. */
    private View openWeather() {
        if (mDrawer == null) {
            mDrawer = Flows.openDrawerItem(R.id.drawer_weather);
        } else {
            // Going to event information and back makes the weather screen show again, as on a
            // fresh visit.
            Flows.tap(mDrawer, R.id.drawer_event_information);
            Flows.tap(mDrawer, R.id.drawer_weather);
        }
        return Flows.content(mDrawer).getView();
    }

    private static void waitForForecast(final View screen) {
        // Needs both the forecast adapter and a non-empty wind text, since the current weather and
        // the forecast fill different views; it waits up to 10 seconds.
        Host.waitFor("the weather", () -> forecast(screen) != null && text(screen, R.id.tv_weather_wind).length() > 0,
                10000);
    }

    private static ForecastAdapter forecast(View screen) {
        ListView list = (ListView) screen.findViewById(android.R.id.list);
        // With header views the list wraps its adapter in a HeaderViewListAdapter, which is
        // unwrapped here; a null result means no forecast is set yet.
        Object adapter = list.getAdapter() instanceof HeaderViewListAdapter
                ? ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() : list.getAdapter();
        return adapter instanceof ForecastAdapter ? (ForecastAdapter) adapter : null;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Each forecast row as the list shows it: "day high low icon". */
    private static List<String> rows(View screen) {
        ListView list = (ListView) screen.findViewById(android.R.id.list);
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < forecast(screen).getCount(); i++) {
            // Rows are built through the adapter with no convertView rather than read from the
            // list, so every row is rendered whether or not it is laid out.
            View row = forecast(screen).getView(i, null, list);
            // The icon is named by the resource id its drawable was created from, which becomes an
            // entry name such as ic_03d.
            int icon = Shadows.shadowOf(((ImageView) row.findViewById(R.id.iv_weather_icon)).getDrawable())
                    .getCreatedFromResId();
            rows.add(text(row, R.id.tv_day) + " " + text(row, R.id.tv_temperature_high) + " "
                    + text(row, R.id.tv_temperature_low) + " " + Host.context().getResources().getResourceEntryName(icon));
        }
        return rows;
    }

    @Test
    public void theWeatherScreenShowsTheCurrentWeatherAndTheForecastInImperialUnitsInTheUS() {
        View screen = openWeather();
        waitForForecast(screen);

        assertEquals("scattered clouds", text(screen, R.id.tv_weather_text));
        // Without a locale qualifier the screen shows degrees and mph; the British test expects
        // 19° and 4 m/s from the same data.
        assertEquals("67°", text(screen, R.id.tv_weather_current_temperature));
        assertEquals("72°", text(screen, R.id.tv_current_temperature_high));
        assertEquals("63°", text(screen, R.id.tv_current_temperature_low));
        assertEquals("8 mph WSW", text(screen, R.id.tv_weather_wind));
        List<String> rows = rows(screen);
        assertEquals(5, rows.size());
        // Only rows 0, 1 and 4 are checked, and the five days run from Friday to Tuesday.
        assertEquals("Friday 72° 54° ic_03d", rows.get(0));
        assertEquals("Saturday 65° 52° ic_10d", rows.get(1));
        assertEquals("Tuesday 62° 54° ic_10d", rows.get(4));
        for (String request : Host.requests(WEATHER)) {
            // Every weather request must carry the same city id and ask for imperial units.
            assertTrue(request, request.contains("id=3272456") && request.contains("units=imperial"));
        }
    }

    @Test
    @Config(qualifiers = "+en-rGB")
    public void inBritainTheWeatherIsMetric() {
        View screen = openWeather();
        waitForForecast(screen);

        assertEquals("19°", text(screen, R.id.tv_weather_current_temperature));
        assertEquals("4 m/s WSW", text(screen, R.id.tv_weather_wind));
        assertEquals("Friday 22° 12° ic_03d", rows(screen).get(0));
        for (String request : Host.requests(WEATHER)) {
            assertTrue(request, request.contains("units=metric"));
        }
    }

    @Test
    public void theWeatherIsFetchedAgainOnlyWhenItsCacheIsOlderThan15MinutesOr6Hours() {
        waitForForecast(openWeather());
        Host.settle(300);
        // The first visit makes two requests, current weather and forecast; the short settle gives
        // any late request time to be recorded before counting.
        assertEquals(2, Host.requests(WEATHER).size());

        // shown again at once: both from the cache
        waitForForecast(openWeather());
        Host.settle(300);
        assertEquals(2, Host.requests(WEATHER).size());

        // the time passed is stood for by the age of the cached data
        SharedPreferences cache = Host.context().getSharedPreferences("weather_data", Context.MODE_PRIVATE);
        long now = System.currentTimeMillis();
        // Current data 16 minutes old is past its 15 minute limit while a forecast 5 hours old is
        // within 6 hours, so only the current weather is requested again, as the third request.
        cache.edit().putLong("timestamp_current", now - 16 * 60 * 1000L)
                .putLong("timestamp_forecast", now - 5 * 3600 * 1000L).commit();
        openWeather();
        Host.waitFor("a new request", () -> Host.requests(WEATHER).size() > 2, 10000);
        Host.settle(300);
        assertEquals(3, Host.requests(WEATHER).size());
        assertTrue(Host.requests(WEATHER).get(2).contains("/data/2.5/weather?"));

        // With the forecast now 7 hours old only the daily forecast is requested, as the fourth
        // request, so the previous current weather fetch must have renewed its own timestamp.
        cache.edit().putLong("timestamp_forecast", now - 7 * 3600 * 1000L).commit();
        openWeather();
        Host.waitFor("a new request", () -> Host.requests(WEATHER).size() > 3, 10000);
        Host.settle(300);
        assertEquals(4, Host.requests(WEATHER).size());
        assertTrue(Host.requests(WEATHER).get(3).contains("/data/2.5/forecast/daily?"));
    }

    @Test
    public void anUnreachableWeatherServiceLeavesTheScreenEmptyAndIsAskedAgainNextTime() {
        // The endpoint property is saved and set back in the finally block, so even a failed wait
        // cannot leave later code pointed at the dead address.
        String endpoint = System.getProperty(Endpoint.PROPERTY);
        View screen;
        Host.runRequestedSyncs(); // the start's sync, before the service goes away
        try {
            // nothing listens on port 1
            System.setProperty(Endpoint.PROPERTY, "http://127.0.0.1:1");
            screen = openWeather();
            // No answer ever comes, so the wait is for no weather work running any more; idling
            // then lets the screen show the outcome.
            Host.waitFor("the weather requests", () -> !Host.running("weather"), 10000);
            Host.idle();
        } finally {
            System.setProperty(Endpoint.PROPERTY, endpoint);
        }
        // A failed fetch leaves the current temperature empty and no forecast adapter in the list.
        assertEquals("", text(screen, R.id.tv_weather_current_temperature));
        assertNull(forecast(screen));

        // With the endpoint restored, the next visit asks the service again and shows the weather,
        // so the failure left nothing cached.
        screen = openWeather();
        waitForForecast(screen);
        assertEquals("67°", text(screen, R.id.tv_weather_current_temperature));
    }

    @Test
    public void windDirectionsAndConditionIconsFollowTheirRules() {
        WeatherUtil weather = new WeatherUtil(Host.context());
        // The expected values fit 16 compass points of 22.5 degrees each, centred on the point: 11
        // is still N and 12 NNE, 345 is NNW and 350 N, 360 gives N and -30 gives what 330 would,
        // NNW.
        assertEquals("N", weather.getDirection(0));
        assertEquals("N", weather.getDirection(11));
        assertEquals("NNE", weather.getDirection(12));
        assertEquals("WSW", weather.getDirection(240));
        assertEquals("NNW", weather.getDirection(345));
        assertEquals("N", weather.getDirection(350));
        assertEquals("N", weather.getDirection(360));
        assertEquals("NNW", weather.getDirection(-30));

        assertEquals(R.drawable.ic_09n, WeatherUtil.weatherConditionResourceId("09n"));
        // there is no icon of its own for rain at night
        assertEquals(R.drawable.ic_10d, WeatherUtil.weatherConditionResourceId("10n"));
        // A code with no icon falls back to ic_01d.
        assertEquals(R.drawable.ic_01d, WeatherUtil.weatherConditionResourceId("unknown"));
    }
}
