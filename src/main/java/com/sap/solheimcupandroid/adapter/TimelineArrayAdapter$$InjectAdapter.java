/*
 * Injects TimelineArrayAdapter's members. attach asks the linker for a DateFormatter binding and
 * for BaseArrayAdapter's members binding, and getDependencies reports both as members-injection
 * dependencies. injectMembers assigns mDateFormater from the first before the second fills the
 * superclass fields. attach must run first, since both bindings are null until then.
 */
package com.sap.solheimcupandroid.adapter;

import com.sap.solheimcupandroid.utils.DateFormatter;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A Dagger Members Injector for TimelineArrayAdapter.
 */
public final class TimelineArrayAdapter$$InjectAdapter extends Binding<TimelineArrayAdapter>
    implements MembersInjector<TimelineArrayAdapter> {
  private Binding<DateFormatter> mDateFormater;
  private Binding<BaseArrayAdapter> supertype;

  public TimelineArrayAdapter$$InjectAdapter() {
    super(null, "members/com.sap.solheimcupandroid.adapter.TimelineArrayAdapter", false, TimelineArrayAdapter.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mDateFormater = (Binding<DateFormatter>) linker.requestBinding("com.sap.solheimcupandroid.utils.DateFormatter", TimelineArrayAdapter.class, getClass().getClassLoader());
    supertype = (Binding<BaseArrayAdapter>) linker.requestBinding("members/com.sap.solheimcupandroid.adapter.BaseArrayAdapter", TimelineArrayAdapter.class, getClass().getClassLoader(),
        false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mDateFormater);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(TimelineArrayAdapter object) {
    object.mDateFormater = mDateFormater.get();
    // Delegating to the supertype binding is what gives the base class its own injected fields, on
    // the same object.
    supertype.injectMembers(object);
  }

}
