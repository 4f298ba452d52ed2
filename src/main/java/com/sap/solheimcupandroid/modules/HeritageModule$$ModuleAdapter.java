/*
 * Registers HeritageModule with Dagger. It lists six injectable classes and contributes one
 * singleton binding for Heritage. The binding's adapter links the Context binding in attach,
 * reports it as a dependency, and in get passes the resolved Context to provideHeritageData, so
 * attach must run first.
 */
package com.sap.solheimcupandroid.modules;

import android.content.Context;

import com.sap.solheimcupandroid.data.pojo.heritage.Heritage;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import javax.inject.Provider;

public final class HeritageModule$$ModuleAdapter extends ModuleAdapter<HeritageModule> {
  /**
   * Binary names with a "members/" prefix, one per class in the module's injects list.
   */
  private static final String[] INJECTS = {
      "members/com.sap.solheimcupandroid.ui.heritage.SolheimCupHistoryFragment",
      "members/com.sap.solheimcupandroid.ui.heritage.HeritageDetailActivity",
      "members/com.sap.solheimcupandroid.ui.heritage.HeritageDetailActivity$HeritageDetailsFragment",
      "members/com.sap.solheimcupandroid.ui.heritage.HeritageLineUpFragment",
      "members/com.sap.solheimcupandroid.ui.heritage.HeritageGameFragment",
      "members/com.sap.solheimcupandroid.ui.event.PlayerCupHistoryFragment",
  };
  private static final Class<?>[] STATIC_INJECTIONS = {
  };
  private static final Class<?>[] INCLUDES = {
  };

  public HeritageModule$$ModuleAdapter() {
    // The trailing complete and library flags are false. This matches complete = false on the
    // module, which leaves Context to the graph it is added to.
    super(HeritageModule.class, INJECTS, STATIC_INJECTIONS, false /*overrides*/, INCLUDES, false, false);
  }

  @Override public HeritageModule newModule() {
    return new HeritageModule();
  }

  @Override public void getBindings(BindingsGroup map, HeritageModule module) {
    // The key is the fully qualified Heritage type name, so an unqualified Heritage request
    // resolves here.
    map.contributeProvidesBinding("com.sap.solheimcupandroid.data.pojo.heritage.Heritage", new ProvideHeritageDataProvidesAdapter(module));
  }

  public static final class ProvideHeritageDataProvidesAdapter extends ProvidesBinding<Heritage>
      implements Provider<Heritage> {
    private final HeritageModule module;
    private Binding<Context> context;

    public ProvideHeritageDataProvidesAdapter(HeritageModule module) {
      // The singleton flag true means Dagger keeps the first parsed Heritage and never calls
      // provideHeritageData again in that graph.
      super("com.sap.solheimcupandroid.data.pojo.heritage.Heritage", true, "com.sap.solheimcupandroid.modules.HeritageModule", "provideHeritageData");
      this.module = module;
      setLibrary(false);
    }

    @Override public void attach(Linker linker) {
      context = (Binding<Context>) linker.requestBinding("android.content.Context", HeritageModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
    }

    @Override public Heritage get() {
      // Hands the resolved Context to the module. The context field is null unless attach has
      // already run.
      return module.provideHeritageData(context.get());
    }
  }
}
