/*
 * Declares a Dagger module that supplies one shared PlayerFactUtil, built from the graph's
 * Context, for injection into PlayerStatsCursorAdapter; Context must come from another module.
 */
package com.sap.solheimcupandroid.modules;

import android.content.Context;

import com.sap.solheimcupandroid.adapter.PlayerStatsCursorAdapter;
import com.sap.solheimcupandroid.utils.PlayerFactUtil;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module(
        injects = PlayerStatsCursorAdapter.class,
        complete = false
)
public class PlayerModule {

    @Provides
    public @Singleton
    PlayerFactUtil providePlayerFactUtil(Context context) {
        return new PlayerFactUtil(context);
    }
}
