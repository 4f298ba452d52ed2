/*
 * Fetches current conditions and forecasts for a city id through one shared client. Each public
 * call gets a query URL from the inherited provider, passes it through Endpoint.url, and gives
 * request an Answer that parses the body and calls the listener. request reads on a new thread and
 * posts every listener call to the main looper.
 */
package com.sap.solheimcupandroid.libs.weatherlib;

import android.os.Handler;
import android.os.Looper;

import com.google.common.io.CharStreams;
import com.sap.solheimcupandroid.data.network.Endpoint;
import com.survivingwithandroid.weather.lib.StandardHttpClient;
import com.survivingwithandroid.weather.lib.exception.WeatherLibException;
import com.survivingwithandroid.weather.lib.request.WeatherRequest;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Asynchronous weather client: the provider builds the request URLs and parses the answers, each
 * request runs on a thread of its own and the listener is called on the main thread. Every URL
 * goes through the endpoint setting.
 */
public class WeatherClientDefault extends StandardHttpClient {

    private static WeatherClientDefault sInstance;

    public static WeatherClientDefault getInstance() {
        if (sInstance == null) {
            sInstance = new WeatherClientDefault();
        }
        return sInstance;
    }

    @Override
    public void getCurrentCondition(String cityId, final WeatherEventListener listener) {
        String url = Endpoint.url(provider.getQueryCurrentWeatherURL(new WeatherRequest(cityId)));
        request(url, listener, new Answer() {
            @Override
            public void handle(String data) throws WeatherLibException {
                // Runs on the main thread; a parse failure thrown here reaches onWeatherError, not
                // onConnectionError.
                listener.onWeatherRetrieved(provider.getCurrentCondition(data));
            }
        });
    }

    @Override
    public void getForecastWeather(String cityId, final ForecastWeatherEventListener listener) {
        String url = Endpoint.url(provider.getQueryForecastWeatherURL(new WeatherRequest(cityId)));
        request(url, listener, new Answer() {
            @Override
            public void handle(String data) throws WeatherLibException {
                listener.onWeatherRetrieved(provider.getForecastWeather(data));
            }
        });
    }

    private interface Answer {
        void handle(String data) throws WeatherLibException;
    }

    /**
     * Reads the URL off the main thread. The answer is parsed on the main thread; an unreadable
     * answer is a weather error, no answer or an error status a connection error.
     */
    private static void request(final String url, final WeatherClientListener listener, final Answer answer) {
        // Bound to the main looper, so the callbacks run there whatever thread called request.
        final Handler mainThread = new Handler(Looper.getMainLooper());
        // One new thread per request, so concurrent calls run in parallel and their answers may
        // come back in any order.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A blocking read; any IOException from it, a non-200 status included, skips
                    // the success post.
                    final String data = read(url);
                    mainThread.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                answer.handle(data);
                            } catch (WeatherLibException e) {
                                listener.onWeatherError(e);
                            }
                        }
                    });
                } catch (final IOException e) {
                    mainThread.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onConnectionError(e);
                        }
                    });
                }
            }
        }, "weather").start();
    }

    private static String read(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Only 200 counts; for example, a 404 becomes an IOException naming the status and the
            // URL, which request reports as a connection error.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            InputStream in = connection.getInputStream();
            try {
                // The body is decoded as UTF-8, whatever charset the server names.
                return CharStreams.toString(new InputStreamReader(in, "UTF-8"));
            } finally {
                in.close();
            }
        } finally {
            // This runs even when the status check throws, so the connection is released on every
            // path out of read.
            connection.disconnect();
        }
    }
}
