/*
 * Serves current weather and a forecast for one city from a SharedPreferences-backed cache. The
 * data is treated as stale after 15 minutes (current) or 6 hours (forecast). Each getter first
 * starts an async fetch when its data is stale, then returns whatever is already cached. A
 * successful fetch stores JSON plus a timestamp, and the preference change listener then calls
 * every listener in the matching set. Listeners get no data in the callback, so they read it
 * through the getters.
 */
package com.sap.solheimcupandroid.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;

import com.google.common.collect.Sets;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.survivingwithandroid.weather.lib.WeatherClient;
import com.survivingwithandroid.weather.lib.WeatherConfig;
import com.survivingwithandroid.weather.lib.exception.WeatherLibException;
import com.survivingwithandroid.weather.lib.model.BaseWeather;
import com.survivingwithandroid.weather.lib.model.CurrentWeather;
import com.survivingwithandroid.weather.lib.model.Weather;
import com.survivingwithandroid.weather.lib.model.WeatherForecast;
import com.survivingwithandroid.weather.lib.util.WeatherUtility;

import java.util.Set;

/**
 * Utility class supposed to provide simple, cached current and forecast weather data
 */
public class WeatherProxy {
    /**
     * 15 * 60 * 1000 = 900,000 ms.
     */
    private static final int MAX_CURRENT_WEATHER_CACHE_TIME = 15 * 60 * 1000; // 15min in ms

    /**
     * 6 * 60 * 60 * 1000 = 21,600,000 ms, which still fits in an int.
     */
    private static final int MAX_FORECAST_WEATHER_CACHE_TIME = 6 * 60 * 60 * 1000; // 6h in ms

    private static final String SHARED_PREFERENCE_STORE_NAME = "weather_data";

    private static final String DATA_CURRENT = "data_current";
    private static final String DATA_FORECAST = "data_forecast";
    private static final String LAST_UPDATED_CURRENT = "timestamp_current";
    private static final String LAST_UPDATED_FORECAST = "timestamp_forecast";

    private final SharedPreferences mSharedPreferences;
    /**
     * serializeSpecialFloatingPointValues lets NaN or infinite values in the weather data be
     * written, where Gson would otherwise throw.
     */
    private final Gson mGson = new GsonBuilder().serializeSpecialFloatingPointValues().create();

    private final WeatherClient mClient;
    private final String mCityId; // city id of the weather service

    /**
     * Concurrent sets let listeners be added or removed while a notification loop iterates over
     * them. A listener registered twice is stored only once.
     */
    private final Set<WeatherUpdateListener> mCurrentWeatherListener = Sets.newConcurrentHashSet();
    private final Set<WeatherUpdateListener> mForecastWeatherListener = Sets.newConcurrentHashSet();

    /**
     * Kept in a field because SharedPreferences holds registered listeners only weakly, and a
     * listener held nowhere else could be collected and stop firing.
     */
    private final OnSharedPreferenceChangeListener mSharedPreferencesListener;

    public WeatherProxy(final Context c, final WeatherClient client, final String city) {
        this.mSharedPreferences = c.getSharedPreferences(SHARED_PREFERENCE_STORE_NAME, Context.MODE_PRIVATE);
        this.mClient = client;
        this.mCityId = city;

        // make sure listeners are updated after async responses
        mSharedPreferencesListener = new OnSharedPreferenceChangeListener() {
            @Override
            public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
                // Only the data keys notify listeners. The timestamp keys change in the same edit
                // and are ignored, so each set is told once per stored result. Removing these keys
                // in reset() also lands here.
                if (key.equals(DATA_CURRENT)) {
                    for (WeatherUpdateListener l : WeatherProxy.this.mCurrentWeatherListener) {
                        l.onWeatherUpdate();
                    }
                } else if (key.equals(DATA_FORECAST)) {
                    for (WeatherUpdateListener l : WeatherProxy.this.mForecastWeatherListener) {
                        l.onWeatherUpdate();
                    }
                }
            }
        };
        this.mSharedPreferences.registerOnSharedPreferenceChangeListener(mSharedPreferencesListener);
    }

    @Override
    protected void finalize() throws Throwable {
        // The listener is detached only when the proxy itself is finalized.
        this.mSharedPreferences.unregisterOnSharedPreferenceChangeListener(mSharedPreferencesListener);
        super.finalize();
    }

    public void fetchCurrentWeather() {
        mClient.getCurrentCondition(mCityId, new WeatherClient.WeatherEventListener() {

            @Override
            public void onWeatherRetrieved(final CurrentWeather weather) {
                // Only the inner weather part of the result is stored, which is the Weather type
                // that getCurrentWeather() deserializes.
                mSharedPreferences.edit()
                        .putString(DATA_CURRENT, mGson.toJson(weather.weather))
                        .putLong(LAST_UPDATED_CURRENT, System.currentTimeMillis())
                        .apply();
                // listener is informed asynchronously over change listener
            }

            // Errors leave the cache and its timestamp untouched, so the next getter call still
            // sees stale data and fetches again.
            @Override
            public void onWeatherError(WeatherLibException wle) {
            }

            @Override
            public void onConnectionError(Throwable t) {
            }

        });
    }

    public void fetchForecastWeather() {
        mClient.getForecastWeather(mCityId, new WeatherClient.ForecastWeatherEventListener() {

            @Override
            public void onWeatherRetrieved(WeatherForecast weatherForecast) {
                // The whole forecast object is stored, matching the WeatherForecast type that
                // getForecastWeather() deserializes.
                mSharedPreferences.edit()
                        .putString(DATA_FORECAST, mGson.toJson(weatherForecast))
                        .putLong(LAST_UPDATED_FORECAST, System.currentTimeMillis())
                        .apply();
                // listeners are informed asynchronously
            }

            @Override
            public void onWeatherError(WeatherLibException wle) {
            }

            @Override
            public void onConnectionError(Throwable t) {
            }

        });
    }

    /**
     * Triggers an async request if data was not retrieved recently.
     */
    public Weather getCurrentWeather() {
        // Example: now 1,000,000,000 gives a threshold of 999,100,000, so a timestamp of
        // 999,000,000 triggers a fetch. A missing timestamp reads as 0, so the first call always
        // fetches.
        final long LATEST_ACCEPTABLE_DATA = System.currentTimeMillis() - MAX_CURRENT_WEATHER_CACHE_TIME;
        final long lastUpdate = this.mSharedPreferences.getLong(LAST_UPDATED_CURRENT, 0);
        if (lastUpdate < LATEST_ACCEPTABLE_DATA) {
            // fetch new data if too old
            this.fetchCurrentWeather();
        }

        // The fetch just started has not finished yet, so this returns the old cached value even
        // when it is stale. It returns null only when nothing was ever stored or after reset().
        if (this.mSharedPreferences.contains(DATA_CURRENT)) {
            return this.mGson.fromJson(this.mSharedPreferences.getString(DATA_CURRENT, ""), Weather.class);
        } else {
            return null;
        }
    }

    /**
     * Triggers an async request if data was not retrieved recently.
     */
    public WeatherForecast getForecastWeather() {
        // Same check as for current weather, with a 6-hour window.
        final long LATEST_ACCEPTABLE_DATA = System.currentTimeMillis() - MAX_FORECAST_WEATHER_CACHE_TIME;
        final long lastUpdate = this.mSharedPreferences.getLong(LAST_UPDATED_FORECAST, 0);
        if (lastUpdate < LATEST_ACCEPTABLE_DATA) {
            // fetch new data if too old
            fetchForecastWeather();
        }

        if (this.mSharedPreferences.contains(DATA_FORECAST)) {
            return this.mGson.fromJson(this.mSharedPreferences.getString(DATA_FORECAST, ""), WeatherForecast.class);
        } else {
            return null;
        }
    }

    public void registerCurrentWeatherListener(final WeatherUpdateListener l) {
        this.mCurrentWeatherListener.add(l);
        // Calling the listener at once lets it read what is already cached without waiting for a
        // fetch.
        l.onWeatherUpdate(); // inform listener immediately
    }

    public void unregisterCurrentWeatherListener(final WeatherUpdateListener l) {
        this.mCurrentWeatherListener.remove(l);
    }

    /**
     * Same as the current-weather registration, but for the forecast set.
     */
    public void registerForecastWeatherListener(final WeatherUpdateListener l) {
        this.mForecastWeatherListener.add(l);
        l.onWeatherUpdate(); // inform listener immediately
    }

    public void unregisterForecastWeatherListener(final WeatherUpdateListener l) {
        this.mForecastWeatherListener.remove(l);
    }

    public void reset() {
        // Clears both payloads and both timestamps synchronously. The getters then return null and
        // fetch again, and listeners are told through the change listener.
        this.mSharedPreferences.edit()
                .remove(DATA_CURRENT)
                .remove(DATA_FORECAST)
                .remove(LAST_UPDATED_CURRENT)
                .remove(LAST_UPDATED_FORECAST)
                .commit();
    }

    /**
     * Retrieves the description of the units used by this proxy (and by the weather lib).
     * The unit system depends on the default distance unit system.
     *
     * @return a {@link BaseWeather.WeatherUnit} object
     */
    public static BaseWeather.WeatherUnit getUnitDescription() {
        // The Metric default distance system maps to the library's M units, and any other value
        // maps to I.
        return WeatherUtility.createWeatherUnit(LocaleHelper.getDefaultDistanceUnitSystem() == LocaleHelper.DistanceUnitSystem.Metric ? WeatherConfig.UNIT_SYSTEM.M : WeatherConfig.UNIT_SYSTEM.I);
    }

    /**
     * Callback used in notification of the caller of changes in weather data.
     */
    public static abstract class WeatherUpdateListener {
        public abstract void onWeatherUpdate();
    }
}
