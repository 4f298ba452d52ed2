/*
 * Lets Dagger fill the injected members of a PlayerStatsCursorAdapter that already exists. attach
 * resolves the bindings for PlayerFactUtil and for BaseCursorAdapter's members, and
 * getDependencies reports both. injectMembers sets mPlayerFactUtil and then passes the object to
 * the supertype binding. attach has to run first, because both binding fields stay null until
 * then.
 */
package com.sap.solheimcupandroid.adapter;

import com.sap.solheimcupandroid.utils.PlayerFactUtil;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding<PlayerStatsCursorAdapter>} implementation which satisfies
 * Dagger's infrastructure requirements including:
 * <ul>
 *   <li>Owning the dependencies of {
 * @code PlayerStatsCursorAdapter}</li>
 *   <li>Being a valid key in the dependency graph</li>
 * </ul>
 */
public final class PlayerStatsCursorAdapter$$InjectAdapter extends Binding<PlayerStatsCursorAdapter> implements MembersInjector<PlayerStatsCursorAdapter> {
  /**
   * Resolved in attach, and then read each time injectMembers runs.
   */
  private Binding<PlayerFactUtil> mPlayerFactUtil;
  /**
   * Injects whatever members BaseCursorAdapter declares, so fields inherited from the parent class
   * are filled as well.
   */
  private Binding<BaseCursorAdapter> supertype;

  public PlayerStatsCursorAdapter$$InjectAdapter() {
    // The provide key is null and only a members key is given, so this binding fills fields in an
    // adapter someone else has built. It never creates one.
    super(null, "members/com.sap.solheimcupandroid.adapter.PlayerStatsCursorAdapter", false, PlayerStatsCursorAdapter.class);
  }

  @Override public void attach(Linker linker) {
    mPlayerFactUtil = (Binding<PlayerFactUtil>) linker.requestBinding("com.sap.solheimcupandroid.utils.PlayerFactUtil", PlayerStatsCursorAdapter.class, getClass().getClassLoader());
    supertype = (Binding<BaseCursorAdapter>) linker.requestBinding("members/com.sap.solheimcupandroid.adapter.BaseCursorAdapter", PlayerStatsCursorAdapter.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Both dependencies are listed as members-injection dependencies, so the graph links them before
   * injection.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mPlayerFactUtil);
    injectMembersBindings.add(supertype);
  }

  /**
   * This class's own field is set first, and then the parent's members are injected into the same
   * object.
   */
  @Override public void injectMembers(PlayerStatsCursorAdapter object) {
    object.mPlayerFactUtil = mPlayerFactUtil.get();
    supertype.injectMembers(object);
  }

}
