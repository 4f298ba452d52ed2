/*
 * Performs member injection for PlayerFactUtil. attach asks the linker for the DateFormatter
 * binding, getDependencies reports it as a members dependency, and injectMembers assigns the bound
 * instance to mDateFormatter. attach must run before injectMembers, because mDateFormatter is null
 * until then.
 */
package com.sap.solheimcupandroid.utils;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class PlayerFactUtil$$InjectAdapter extends Binding<PlayerFactUtil> implements MembersInjector<PlayerFactUtil> {
  private Binding<DateFormatter> mDateFormatter;

  public PlayerFactUtil$$InjectAdapter() {
    super(null, "members/com.sap.solheimcupandroid.utils.PlayerFactUtil", false, PlayerFactUtil.class);
  }

  @Override
  public void attach(Linker linker) {
    mDateFormatter = (Binding<DateFormatter>) linker.requestBinding("com.sap.solheimcupandroid.utils.DateFormatter", PlayerFactUtil.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mDateFormatter);
  }

  @Override
  public void injectMembers(PlayerFactUtil object) {
    object.mDateFormatter = mDateFormatter.get();
  }

}
