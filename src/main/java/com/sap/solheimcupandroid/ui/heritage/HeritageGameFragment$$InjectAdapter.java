/*
 * Lets Dagger 1 create and inject HeritageGameFragment. attach resolves the Heritage binding
 * through the linker, getDependencies reports it for graph checks, and injectMembers assigns its
 * value to mHeritage. get builds a new fragment with the no-argument constructor and injects it,
 * so the result has no arguments bundle.
 */
package com.sap.solheimcupandroid.ui.heritage;

import com.sap.solheimcupandroid.data.pojo.heritage.Heritage;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class HeritageGameFragment$$InjectAdapter extends Binding<HeritageGameFragment>
        implements Provider<HeritageGameFragment>, MembersInjector<HeritageGameFragment> {
    private Binding<Heritage> mHeritage;

    public HeritageGameFragment$$InjectAdapter() {
        super("com.sap.solheimcupandroid.ui.heritage.HeritageGameFragment",
                "members/com.sap.solheimcupandroid.ui.heritage.HeritageGameFragment", false,
                HeritageGameFragment.class);
    }

    @Override
    public void attach(Linker linker) {
        mHeritage = (Binding<Heritage>) linker.requestBinding(
                "com.sap.solheimcupandroid.data.pojo.heritage.Heritage", HeritageGameFragment.class,
                getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(mHeritage);
    }

    @Override
    public HeritageGameFragment get() {
        HeritageGameFragment result = new HeritageGameFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(HeritageGameFragment object) {
        // attach must have run first, because mHeritage is null until the linker sets it.
        object.mHeritage = mHeritage.get();
    }
}
