/*
 * Declares a Dagger module that builds one Heritage object by parsing a JSON asset. The module is
 * meant for a graph extended from SolheimModule's graph, which must supply the Context used to
 * read the file.
 */
package com.sap.solheimcupandroid.modules;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sap.solheimcupandroid.data.pojo.heritage.Heritage;
import com.sap.solheimcupandroid.ui.event.PlayerCupHistoryFragment;
import com.sap.solheimcupandroid.ui.heritage.HeritageDetailActivity;
import com.sap.solheimcupandroid.ui.heritage.HeritageGameFragment;
import com.sap.solheimcupandroid.ui.heritage.HeritageLineUpFragment;
import com.sap.solheimcupandroid.ui.heritage.SolheimCupHistoryFragment;
import com.sap.solheimcupandroid.utils.AssetUtil;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * addsTo marks this as an extension of the graph built from SolheimModule. complete = false allows
 * Context to come from that parent graph rather than from here.
 */
@Module(
        addsTo = SolheimModule.class,
        complete = false,
        injects = {
                SolheimCupHistoryFragment.class,
                HeritageDetailActivity.class,
                HeritageDetailActivity.HeritageDetailsFragment.class,
                HeritageLineUpFragment.class,
                HeritageGameFragment.class,
                PlayerCupHistoryFragment.class
        }
)
public class HeritageModule {

    @Provides
    public @Singleton Heritage provideHeritageData(Context context) {
        Gson gson = new GsonBuilder().create();
        // The path is relative and passed together with the Context, so the file must be packaged
        // at exactly heritage/heritage.json.
        String heritageJson = AssetUtil.readFromfile("heritage/heritage.json", context);
        // Gson maps JSON keys onto Heritage's fields by name. Because of @Singleton, the parse
        // runs only once per graph.
        return gson.fromJson(heritageJson, Heritage.class);
    }
}
