package com.sap.solheimcupandroid.adapter;

import com.sap.solheimcupandroid.utils.DateFormatter;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@link dagger.internal.Binding binding} for field injection of type
 * {@code @Inject}-annotated fields for class {@code com.sap.solheimcupandroid.adapter.ForecastAdapter}. This
 * class injects all super classes' fields as well.
 */
public final class ForecastAdapter$$InjectAdapter extends Binding<ForecastAdapter> implements
    MembersInjector<ForecastAdapter> {
  /**
   * Represents an {@code @Inject}-annotated field.
   */
  private Binding<DateFormatter> mDateUtils;

  /**
   * This {@link Binding} represents the superclass' members.
   */
  private Binding<BaseArrayAdapter> supertype;

  /** Constructs a new {@code ForecastAdapter$$InjectAdapter}. */
  public ForecastAdapter$$InjectAdapter() {
    // The null provide key means this binding only injects fields and never constructs a
    // ForecastAdapter. The members key must match the class's full name.
    super(null, "members/com.sap.solheimcupandroid.adapter.ForecastAdapter", false, ForecastAdapter.class);
  }

  /**
   * {@inheritDoc}
   *
   * <p>This method links all members that we need to do injection.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    // Keys are fully qualified names, so renaming or moving DateFormatter or BaseArrayAdapter
    // means these strings must change too.
    mDateUtils = (Binding<DateFormatter>) linker.requestBinding("com.sap.solheimcupandroid.utils.DateFormatter", ForecastAdapter.class, getClass().getClassLoader());
    supertype = (Binding<BaseArrayAdapter>) linker.requestBinding(
        "members/com.sap.solheimcupandroid.adapter.BaseArrayAdapter", ForecastAdapter.class,
        getClass().getClassLoader(), false, true);
  }

  /**
   * {@inheritDoc}
   *
   * <p>Insert dependencies on the Class' members. We also
   * insert the supertype's members.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both are reported as member-injection dependencies so the linker resolves them before
    // injection.
    injectMembersBindings.add(mDateUtils);
    injectMembersBindings.add(supertype);
  }

  /**
   * Injects any {@code @Inject}-annotated fields in the given instance,
   * as well as any supertype's fields.
   */
  @Override
  public void injectMembers(ForecastAdapter object) {
    // Sets this class's own field first, then injects the superclass's fields.
    object.mDateUtils = mDateUtils.get();
    supertype.injectMembers(object);
  }

}
