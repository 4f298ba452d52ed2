/*
 * Builds the weather stack as graph singletons. A config comes from the device's locale and
 * language, and the library's factory makes a provider from that config and an OpenWeatherMap
 * provider type. A shared client is set up with both, and a proxy wraps the client. The Context
 * these need comes from an enclosing module, which is why complete is false.
 */
package com.sap.solheimcupandroid.modules;

import android.content.Context;

import com.survivingwithandroid.weather.lib.WeatherClient;
import com.sap.solheimcupandroid.libs.weatherlib.WeatherClientDefault;
import com.survivingwithandroid.weather.lib.WeatherConfig;
import com.survivingwithandroid.weather.lib.exception.WeatherProviderInstantiationException;
import com.survivingwithandroid.weather.lib.provider.IProviderType;
import com.survivingwithandroid.weather.lib.provider.IWeatherProvider;
import com.survivingwithandroid.weather.lib.provider.WeatherProviderFactory;
import com.survivingwithandroid.weather.lib.provider.openweathermap.OpenweathermapProviderType;
import com.sap.solheimcupandroid.ui.event.WeatherFragment;
import com.sap.solheimcupandroid.utils.LanguageUtils;
import com.sap.solheimcupandroid.utils.LocaleHelper;
import com.sap.solheimcupandroid.utils.WeatherProxy;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module(
        complete = false,
        library = false,
        injects = {
                WeatherFragment.class
        }
    )
public class WeatherModule {

    @Provides
    @Singleton
    public WeatherProxy provideWeatherProxy(Context context, WeatherClient weatherClient) {
        return new WeatherProxy(context, weatherClient, "3272456");
    }

    @Provides
    @Singleton
    public WeatherConfig provideWeatherConfig() {
        WeatherConfig config = new WeatherConfig();

        // Metric locales get UNIT_SYSTEM.M, and every other distance system falls back to
        // UNIT_SYSTEM.I; an imperial locale, for example, gets I.
        config.unitSystem = (LocaleHelper.getDefaultDistanceUnitSystem() == LocaleHelper.DistanceUnitSystem.Metric)
                ? WeatherConfig.UNIT_SYSTEM.M : WeatherConfig.UNIT_SYSTEM.I;
        config.lang = LanguageUtils.getLanguageCode();
        // These limits reach both the provider and the client, since both receive this one config
        // instance.
        config.maxResult = 1;
        config.numDays = 5;
        config.ApiKey = "YOUR_OPENWEATHERMAP_API_KEY";
        return config;
    }

    @Provides
    @Singleton
    public IWeatherProvider provideWeatherProvider(IProviderType providerType, WeatherConfig weatherconfig) {
        IWeatherProvider provider = null;
        try {
            provider = WeatherProviderFactory.createProvider(providerType, weatherconfig);
        } catch (WeatherProviderInstantiationException e) {
        }
        return provider;
    }

    @Provides
    @Singleton
    public WeatherClient provideWeatherClient(Context context,
                                              IWeatherProvider weatherProvider,
                                              WeatherConfig weatherConfig) {
        // getInstance returns a shared client, so the settings applied here also affect any other
        // holder of that instance. init receives the context before the provider and config are
        // set.
        WeatherClient client = WeatherClientDefault.getInstance();
        client.init(context);
        client.setProvider(weatherProvider);
        client.updateWeatherConfig(weatherConfig);
        return client;
    }

    @Provides
    @Singleton
    public IProviderType provideProviderType() {
        // Fixes OpenWeatherMap as the provider type that provideWeatherProvider hands to the
        // factory.
        return new OpenweathermapProviderType();
    }
}
