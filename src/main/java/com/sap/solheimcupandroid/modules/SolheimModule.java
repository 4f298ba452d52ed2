/*
 * Supplies the application as the graph's Context and derives a LayoutInflater from it, while
 * pulling in the weather, formatter and player modules so that one graph carries all of them.
 */
package com.sap.solheimcupandroid.modules;

import android.content.Context;
import android.view.LayoutInflater;

import com.sap.solheimcupandroid.SolheimApplication;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module(
        includes = {
                WeatherModule.class, FormatterModule.class, PlayerModule.class
        },
        library = true
)
public final class SolheimModule {

    // Held for the module's lifetime and returned as the singleton Context.
    private final SolheimApplication app;

    public SolheimModule(SolheimApplication app) {
        this.app = app;
    }

    @Provides @Singleton public Context provideApplicationContext() {
        return app;
    }

    @Provides @Singleton public LayoutInflater provideLayoutInflater(Context context){
        return (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
}
