package com.sap.solheimcupandroid.ui.heritage;

import com.sap.solheimcupandroid.utils.DateFormatter;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding for members of {@link
 * com.sap.solheimcupandroid.ui.heritage.HeritageMatchAdapter HeritageMatchAdapter}. Note that this
 * binding does not provide constructor injection because no {@code @Inject}-annotated or default
 * constructor was found.
 */
public final class HeritageMatchAdapter$$InjectAdapter extends Binding<HeritageMatchAdapter>
    implements MembersInjector<HeritageMatchAdapter> {
  /**
   * Resolved in attach and read in injectMembers.
   */
  private Binding<DateFormatter> mDateFormatter;

  public HeritageMatchAdapter$$InjectAdapter() {
    // The provider key is null, so this binding supports members injection only and has no
    // constructor. It is not treated as a singleton.
    super(null, "members/com.sap.solheimcupandroid.ui.heritage.HeritageMatchAdapter", NOT_SINGLETON,
        HeritageMatchAdapter.class);
  }

  /**
   * Links to {@link com.sap.solheimcupandroid.utils.DateFormatter DateFormatter} to be used for the injection later.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    mDateFormatter = (Binding<DateFormatter>) linker.requestBinding(
        "com.sap.solheimcupandroid.utils.DateFormatter", HeritageMatchAdapter.class,
            getClass().getClassLoader());
  }

  /**
   * Injects all the dependencies that are needed for {@link
   * com.sap.solheimcupandroid.ui.heritage.HeritageMatchAdapter HeritageMatchAdapter}.
   *
   * @param injectMembersBindings a new dependency is added to the dependency list here.
   */
  @Override
  public void getDependencies(
      Set<Binding<?>> getBindings,
      Set<Binding<?>> injectMembersBindings) {
    // Lists the DateFormatter binding as a members dependency so the linker resolves it together
    // with this one.
    injectMembersBindings.add(mDateFormatter);
  }

  /**
   * Injects all of the dependencies of {@link
   * com.sap.solheimcupandroid.ui.heritage.HeritageMatchAdapter HeritageMatchAdapter} using
   * {@link com.sap.solheimcupandroid.utils.DateFormatter DateFormatter}.
   *
   * @param object An object of type {@link
   * com.sap.solheimcupandroid.ui.heritage.HeritageMatchAdapter HeritageMatchAdapter}.
   */
  @Override
  public void injectMembers(HeritageMatchAdapter object) {
    // attach must have run first, or mDateFormatter is still null here.
    object.mDateFormatter = mDateFormatter.get();
  }
}
