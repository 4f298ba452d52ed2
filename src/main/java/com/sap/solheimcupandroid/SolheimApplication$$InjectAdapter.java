/*
 * Dagger binding that builds a SolheimApplication and fills its DateFormatter field. The linker
 * first calls attach to look up the DateFormatter binding, and get and injectMembers read that
 * binding afterwards, so they depend on attach having run. getDependencies reports the binding as
 * a members-injection dependency so the graph links it first.
 */
package com.sap.solheimcupandroid;

import com.sap.solheimcupandroid.utils.DateFormatter;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for fixed dependencies of {@link com.sap.solheimcupandroid.SolheimApplication}.
 * This is provided to fulfill the static dependencies of {@link com.sap.solheimcupandroid.SolheimApplication}.
 */
public final class SolheimApplication$$InjectAdapter extends Binding<SolheimApplication> implements Provider<SolheimApplication>, MembersInjector<SolheimApplication> {
  private Binding<DateFormatter> mDateFormatter;

  public SolheimApplication$$InjectAdapter() {
    // The arguments are the provide key, the members key, not a singleton, and the class that
    // required the binding.
    super("com.sap.solheimcupandroid.SolheimApplication", "members/com.sap.solheimcupandroid.SolheimApplication", false, SolheimApplication.class);
  }

  @Override
  public void attach(Linker linker) {
    mDateFormatter = (Binding<DateFormatter>)linker.requestBinding("com.sap.solheimcupandroid.utils.DateFormatter", SolheimApplication.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mDateFormatter);
  }

  @Override
  public SolheimApplication get() {
    SolheimApplication result = new SolheimApplication();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(SolheimApplication object) {
    object.mDateFormatter = mDateFormatter.get();
  }

}
