/*
 * Supplies WeatherFragment instances and fills their three @Inject fields for Dagger. attach
 * resolves a binding for DateFormatter, WeatherUtil and WeatherProxy from their key strings, and
 * getDependencies reports those as member dependencies. get builds a fragment with the no-argument
 * constructor and passes it to injectMembers, which copies each binding's value into the matching
 * field. attach has to run first, because the other methods read the bindings it sets.
 */
package com.sap.solheimcupandroid.ui.event;

import com.sap.solheimcupandroid.utils.DateFormatter;
import com.sap.solheimcupandroid.utils.WeatherProxy;
import com.sap.solheimcupandroid.utils.WeatherUtil;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger bindings for {@link WeatherFragment}.
 */
public final class WeatherFragment$$InjectAdapter extends Binding<WeatherFragment> implements Provider<WeatherFragment>, MembersInjector<WeatherFragment> {
  private Binding<DateFormatter> mDateUtils;
  private Binding<WeatherUtil> mWeatherFormatter;
  private Binding<WeatherProxy> mWeatherProxy;

  public WeatherFragment$$InjectAdapter() {
    // The keys are the class name for providing and the "members/" form for injecting. false marks
    // the binding as not a singleton, so get makes a new fragment on each call.
    super("com.sap.solheimcupandroid.ui.event.WeatherFragment", "members/com.sap.solheimcupandroid.ui.event.WeatherFragment", false, WeatherFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mDateUtils = (Binding<DateFormatter>) linker.requestBinding("com.sap.solheimcupandroid.utils.DateFormatter", WeatherFragment.class, getClass().getClassLoader());
    mWeatherFormatter = (Binding<WeatherUtil>) linker.requestBinding("com.sap.solheimcupandroid.utils.WeatherUtil", WeatherFragment.class, getClass().getClassLoader());
    mWeatherProxy = (Binding<WeatherProxy>) linker.requestBinding("com.sap.solheimcupandroid.utils.WeatherProxy", WeatherFragment.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mDateUtils);
    injectMembersBindings.add(mWeatherFormatter);
    injectMembersBindings.add(mWeatherProxy);
  }

  @Override
  public WeatherFragment get() {
    WeatherFragment result = new WeatherFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(WeatherFragment object) {
    object.mDateUtils = mDateUtils.get();
    object.mWeatherFormatter = mWeatherFormatter.get();
    object.mWeatherProxy = mWeatherProxy.get();
  }
}
