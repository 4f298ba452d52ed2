/*
 * Gives Dagger 1 injection for the nested HeritageDetailsFragment. attach looks up the Heritage
 * binding from the linker, getDependencies lists it as a members dependency, and injectMembers
 * copies its value into mHeritage. No supertype binding is requested, so only this one field is
 * set.
 */
package com.sap.solheimcupandroid.ui.heritage;

import com.sap.solheimcupandroid.data.pojo.heritage.Heritage;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class HeritageDetailActivity$HeritageDetailsFragment$$InjectAdapter extends Binding<HeritageDetailActivity.HeritageDetailsFragment> implements Provider<HeritageDetailActivity.HeritageDetailsFragment>, MembersInjector<HeritageDetailActivity.HeritageDetailsFragment> {
  private Binding<Heritage> mHeritage;

  public HeritageDetailActivity$HeritageDetailsFragment$$InjectAdapter() {
    // The '$' in the keys names the nested class as the class loader sees it, and the false flag
    // means the binding is not a singleton, so get returns a new fragment on each call.
    super("com.sap.solheimcupandroid.ui.heritage.HeritageDetailActivity$HeritageDetailsFragment", "members/com.sap.solheimcupandroid.ui.heritage.HeritageDetailActivity$HeritageDetailsFragment", false, HeritageDetailActivity.HeritageDetailsFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    mHeritage = (Binding<Heritage>) linker.requestBinding("com.sap.solheimcupandroid.data.pojo.heritage.Heritage", HeritageDetailActivity.HeritageDetailsFragment.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mHeritage);
  }

  @Override
  public HeritageDetailActivity.HeritageDetailsFragment get() {
    HeritageDetailActivity.HeritageDetailsFragment result = new HeritageDetailActivity.HeritageDetailsFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(HeritageDetailActivity.HeritageDetailsFragment object) {
    // attach must have run first, because mHeritage stays null until the linker sets it.
    object.mHeritage = mHeritage.get();
  }
}
