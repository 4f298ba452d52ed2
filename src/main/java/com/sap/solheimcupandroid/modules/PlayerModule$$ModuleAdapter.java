/*
 * Registers PlayerModule with Dagger. It lists one injectable class and contributes a singleton
 * PlayerFactUtil binding. The adapter requests the Context binding in attach, reports it in
 * getDependencies, and in get hands the resolved Context to providePlayerFactUtil.
 */
package com.sap.solheimcupandroid.modules;

import android.content.Context;

import com.sap.solheimcupandroid.utils.PlayerFactUtil;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import javax.inject.Provider;

public final class PlayerModule$$ModuleAdapter extends ModuleAdapter<PlayerModule> {
  /**
   * The only members-injection key, matching the module's single injects entry.
   */
  private static final String[] INJECTS = {
      "members/com.sap.solheimcupandroid.adapter.PlayerStatsCursorAdapter",
  };
  private static final Class<?>[] STATIC_INJECTIONS = {
  };
  private static final Class<?>[] INCLUDES = {
  };

  public PlayerModule$$ModuleAdapter() {
    super(PlayerModule.class, INJECTS, STATIC_INJECTIONS, false /*overrides*/, INCLUDES, false, false);
  }

  @Override public PlayerModule newModule() {
    return new PlayerModule();
  }

  @Override public void getBindings(BindingsGroup map, PlayerModule module) {
    map.contributeProvidesBinding("com.sap.solheimcupandroid.utils.PlayerFactUtil", new ProvidePlayerFactUtilProvidesAdapter(module));
  }

  public static final class ProvidePlayerFactUtilProvidesAdapter extends ProvidesBinding<PlayerFactUtil>
      implements Provider<PlayerFactUtil> {
    private final PlayerModule module;
    private Binding<Context> context;

    public ProvidePlayerFactUtilProvidesAdapter(PlayerModule module) {
      // The true argument makes the binding singleton, so one PlayerFactUtil is created per graph.
      super("com.sap.solheimcupandroid.utils.PlayerFactUtil", true, "com.sap.solheimcupandroid.modules.PlayerModule", "providePlayerFactUtil");
      this.module = module;
      setLibrary(false);
    }

    @Override public void attach(Linker linker) {
      context = (Binding<Context>) linker.requestBinding("android.content.Context", PlayerModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
    }

    @Override public PlayerFactUtil get() {
      // Builds or returns the cached instance, using the Context that attach linked.
      return module.providePlayerFactUtil(context.get());
    }
  }
}
