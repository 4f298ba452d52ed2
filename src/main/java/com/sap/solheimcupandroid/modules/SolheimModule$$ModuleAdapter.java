/*
 * Registers SolheimModule's two provider methods with Dagger's object graph as bindings keyed by
 * fully qualified type name. getBindings hands the graph one adapter per provided type. The
 * LayoutInflater adapter asks the linker for the Context binding in attach, and its get passes
 * that Context to the module. Context must therefore be linked before a LayoutInflater can be
 * produced.
 */
package com.sap.solheimcupandroid.modules;

import android.content.Context;
import android.view.LayoutInflater;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import javax.inject.Provider;

public final class SolheimModule$$ModuleAdapter extends ModuleAdapter<SolheimModule> {
  private static final String[] INJECTS = { };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  /**
   * Included modules are loaded with this one, so their bindings share one graph; WeatherModule,
   * for example, relies on the Context provided here.
   */
  private static final Class<?>[] INCLUDES = {
      WeatherModule.class,
      FormatterModule.class,
      PlayerModule.class,
  };

  public SolheimModule$$ModuleAdapter() {
    // The arguments mirror the @Module annotation: no overrides, and complete and library both
    // true. There is no newModule override, so the SolheimModule instance, which needs the
    // application, must be passed in when the graph is built.
    super(SolheimModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override
  public void getBindings(BindingsGroup bindings, SolheimModule module) {
    bindings.contributeProvidesBinding("android.content.Context", new ProvideApplicationContextProvidesAdapter(module));
    bindings.contributeProvidesBinding("android.view.LayoutInflater", new ProvideLayoutInflaterProvidesAdapter(module));
  }

  public static final class ProvideApplicationContextProvidesAdapter extends ProvidesBinding<Context>
      implements Provider<Context> {
    private final SolheimModule module;

    public ProvideApplicationContextProvidesAdapter(SolheimModule module) {
      // True makes the binding a singleton, matching @Singleton on provideApplicationContext; the
      // last two strings name the module and its provider method.
      super("android.content.Context", true, "com.sap.solheimcupandroid.modules.SolheimModule", "provideApplicationContext");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public Context get() {
      return module.provideApplicationContext();
    }
  }

  public static final class ProvideLayoutInflaterProvidesAdapter extends ProvidesBinding<LayoutInflater>
      implements Provider<LayoutInflater> {
    private final SolheimModule module;
    private Binding<Context> context;

    public ProvideLayoutInflaterProvidesAdapter(SolheimModule module) {
      super("android.view.LayoutInflater", true, "com.sap.solheimcupandroid.modules.SolheimModule", "provideLayoutInflater");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Resolved by key during linking; get relies on this field having been set first.
      context = (Binding<Context>) linker.requestBinding("android.content.Context", SolheimModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
    }

    @Override
    public LayoutInflater get() {
      return module.provideLayoutInflater(context.get());
    }
  }
}
