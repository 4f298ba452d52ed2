/*
 * Creates and injects HeritageLineUpFragment for Dagger 1. The linker resolves the Heritage
 * binding in attach, getDependencies exposes it as the single members dependency, and
 * injectMembers copies its current value into the fragment's mHeritage field.
 */
package com.sap.solheimcupandroid.ui.heritage;

import com.sap.solheimcupandroid.data.pojo.heritage.Heritage;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class HeritageLineUpFragment$$InjectAdapter extends Binding<HeritageLineUpFragment>
        implements Provider<HeritageLineUpFragment>, MembersInjector<HeritageLineUpFragment> {
    private Binding<Heritage> mHeritage;

    public HeritageLineUpFragment$$InjectAdapter() {
        // The first key lets the graph provide the fragment through get, the members/ key lets it
        // inject an existing instance, and false keeps it from being cached as a singleton.
        super("com.sap.solheimcupandroid.ui.heritage.HeritageLineUpFragment",
                "members/com.sap.solheimcupandroid.ui.heritage.HeritageLineUpFragment", false,
                HeritageLineUpFragment.class);
    }

    @Override
    public void attach(Linker linker) {
        mHeritage = (Binding<Heritage>) linker.requestBinding(
                "com.sap.solheimcupandroid.data.pojo.heritage.Heritage", HeritageLineUpFragment.class,
                getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(mHeritage);
    }

    @Override
    public HeritageLineUpFragment get() {
        HeritageLineUpFragment result = new HeritageLineUpFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(HeritageLineUpFragment object) {
        object.mHeritage = mHeritage.get();
    }
}
