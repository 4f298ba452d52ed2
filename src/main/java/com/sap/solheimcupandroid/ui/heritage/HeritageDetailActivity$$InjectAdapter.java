/*
 * Builds and fills HeritageDetailActivity for Dagger 1. The linker calls attach, which resolves a
 * provider binding for Heritage and a members binding for DrawerSubActivity. getDependencies
 * reports both so the graph can check them. injectMembers sets mHeritage, then passes the same
 * object to the supertype binding so its inherited fields are filled too. get constructs a new
 * activity and runs that same injection.
 */
package com.sap.solheimcupandroid.ui.heritage;

import com.sap.solheimcupandroid.data.pojo.heritage.Heritage;
import com.sap.solheimcupandroid.ui.DrawerSubActivity;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class HeritageDetailActivity$$InjectAdapter extends Binding<HeritageDetailActivity>
        implements Provider<HeritageDetailActivity>, MembersInjector<HeritageDetailActivity> {
    private Binding<Heritage> mHeritage;
    private Binding<DrawerSubActivity> supertype;

    public HeritageDetailActivity$$InjectAdapter() {
        super("com.sap.solheimcupandroid.ui.heritage.HeritageDetailActivity",
                "members/com.sap.solheimcupandroid.ui.heritage.HeritageDetailActivity", false,
                HeritageDetailActivity.class);
    }

    @Override
    public void attach(Linker linker) {
        mHeritage = (Binding<Heritage>) linker.requestBinding(
                "com.sap.solheimcupandroid.data.pojo.heritage.Heritage", HeritageDetailActivity.class,
                getClass().getClassLoader());
        // The members/ key asks for the binding that injects DrawerSubActivity's fields rather
        // than one that constructs it, so injection also covers the parent class.
        supertype = (Binding<DrawerSubActivity>) linker.requestBinding(
                "members/com.sap.solheimcupandroid.ui.DrawerSubActivity", HeritageDetailActivity.class,
                getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(mHeritage);
        injectMembersBindings.add(supertype);
    }

    @Override
    public HeritageDetailActivity get() {
        HeritageDetailActivity result = new HeritageDetailActivity();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(HeritageDetailActivity object) {
        object.mHeritage = mHeritage.get();
        supertype.injectMembers(object);
    }
}
