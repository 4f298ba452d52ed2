/*
 * Dagger members-injection binding for ProviderHelper. attach asks the Linker for the
 * DateFormatter binding, getDependencies reports it so the object graph can check it, and
 * injectMembers writes its instance into the protected mDateFormatter field, which is reachable
 * because both classes share a package. attach must run before injectMembers, or mDateFormatter is
 * still null.
 */
package com.sap.solheimcupandroid.data.helper;

import com.sap.solheimcupandroid.utils.DateFormatter;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class ProviderHelper$$InjectAdapter extends Binding<ProviderHelper> implements MembersInjector<ProviderHelper> {
  private Binding<DateFormatter> mDateFormatter;

  public ProviderHelper$$InjectAdapter() {
    super(null, "members/com.sap.solheimcupandroid.data.helper.ProviderHelper", false, ProviderHelper.class);
  }

  @Override
  public void attach(Linker linker) {
    mDateFormatter = (Binding<DateFormatter>) linker.requestBinding("com.sap.solheimcupandroid.utils.DateFormatter", ProviderHelper.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mDateFormatter);
  }

  @Override
  public void injectMembers(ProviderHelper object) {
    object.mDateFormatter = mDateFormatter.get();
  }
}
