package com.sap.solheimcupandroid.ui.heritage;

import com.sap.solheimcupandroid.data.pojo.heritage.Heritage;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@link
 * com.sap.solheimcupandroid.ui.heritage.SolheimCupHistoryFragment SolheimCupHistoryFragment}
 * and its members.
 */
public final class SolheimCupHistoryFragment$$InjectAdapter
    extends Binding<SolheimCupHistoryFragment>
    implements Provider<SolheimCupHistoryFragment>, MembersInjector<SolheimCupHistoryFragment> {
  /**
   * Holds the Heritage binding, read in injectMembers.
   */
  private Binding<Heritage> mHeritage;
  /**
   * Injects the fields declared on HeritageListView.
   */
  private Binding<HeritageListView> supertype;

  public SolheimCupHistoryFragment$$InjectAdapter() {
    // Registers both a provider key and a members key, so this binding can construct the fragment
    // as well as inject it.
    super("com.sap.solheimcupandroid.ui.heritage.SolheimCupHistoryFragment", "members/com.sap.solheimcupandroid.ui.heritage.SolheimCupHistoryFragment", NOT_SINGLETON,
        SolheimCupHistoryFragment.class);
  }

  /**
   * Links to {@link com.sap.solheimcupandroid.data.pojo.heritage.Heritage Heritage} to be
   * used for the injection later.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    mHeritage = (Binding<Heritage>) linker.requestBinding(
        "com.sap.solheimcupandroid.data.pojo.heritage.Heritage", SolheimCupHistoryFragment.class,
            getClass().getClassLoader());
    // Requests HeritageListView's members binding so the parent class's injected fields are filled
    // too.
    supertype = (Binding<HeritageListView>) linker.requestBinding(
        "members/com.sap.solheimcupandroid.ui.heritage.HeritageListView", SolheimCupHistoryFragment.class,
            getClass().getClassLoader(), false, true);
  }

  /**
   * Injects all the dependencies that are needed for {@link
   * com.sap.solheimcupandroid.ui.heritage.SolheimCupHistoryFragment SolheimCupHistoryFragment}.
   *
   * @param injectMembersBindings a new dependency is added to the dependency list here.
   */
  @Override
  public void getDependencies(
      Set<Binding<?>> getBindings,
      Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mHeritage);
    // Both bindings are registered so the linker resolves them before injection.
    injectMembersBindings.add(supertype);
  }

  @Override
  public SolheimCupHistoryFragment get() {
    // Constructs the fragment with its no-arg constructor, then injects all members.
    SolheimCupHistoryFragment result = new SolheimCupHistoryFragment();
    injectMembers(result);
    return result;
  }

  /**
   * Injects all of the dependencies of {@link
   * com.sap.solheimcupandroid.ui.heritage.SolheimCupHistoryFragment SolheimCupHistoryFragment} using
   * {@link com.sap.solheimcupandroid.data.pojo.heritage.Heritage Heritage}.
   *
   * @param object An object of type {@link
   * com.sap.solheimcupandroid.ui.heritage.SolheimCupHistoryFragment SolheimCupHistoryFragment}.
   */
  @Override
  public void injectMembers(SolheimCupHistoryFragment object) {
    // Sets this class's own field first, then delegates to the parent's members binding.
    object.mHeritage = mHeritage.get();
    supertype.injectMembers(object);
  }
}
