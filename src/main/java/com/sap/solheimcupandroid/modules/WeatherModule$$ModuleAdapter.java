/*
 * Describes WeatherModule's five provider methods to the Dagger graph as bindings keyed by fully
 * qualified type name. Each adapter's attach asks the linker for the bindings of its method's
 * parameters, and getDependencies reports them for graph validation. Each get then calls the
 * module method with those bindings' current values. The bindings form a chain: provider type and
 * config feed the weather provider; the provider, Context and config feed the client; the client
 * and Context feed the proxy. Context is not provided here, so it must come from another module in
 * the same graph.
 */
package com.sap.solheimcupandroid.modules;

import android.content.Context;

import com.survivingwithandroid.weather.lib.WeatherClient;
import com.survivingwithandroid.weather.lib.WeatherConfig;
import com.survivingwithandroid.weather.lib.provider.IProviderType;
import com.survivingwithandroid.weather.lib.provider.IWeatherProvider;
import com.sap.solheimcupandroid.utils.WeatherProxy;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import javax.inject.Provider;

public final class WeatherModule$$ModuleAdapter extends ModuleAdapter<WeatherModule> {
  /**
   * Lets the graph inject the fields of WeatherFragment; the members/ prefix marks a
   * members-injection key rather than a provided type.
   */
  private static final String[] INJECTS = { "members/com.sap.solheimcupandroid.ui.event.WeatherFragment" };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public WeatherModule$$ModuleAdapter() {
    // complete and library are false, matching the annotation. The module may therefore reference
    // bindings it does not provide, such as Context, and its bindings are not exempt from the
    // unused-binding check.
    super(WeatherModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, false);
  }

  @Override
  public WeatherModule newModule() {
    // The module has a no-argument constructor, so the graph can create it when no instance is
    // supplied.
    return new WeatherModule();
  }

  @Override
  public void getBindings(BindingsGroup bindings, WeatherModule module) {
    // Dependencies between these bindings are resolved later by key in each adapter's attach, not
    // by the order in which they are contributed.
    bindings.contributeProvidesBinding("com.sap.solheimcupandroid.utils.WeatherProxy", new ProvideWeatherProxyProvidesAdapter(module));
    bindings.contributeProvidesBinding("com.survivingwithandroid.weather.lib.WeatherConfig", new ProvideWeatherConfigProvidesAdapter(module));
    bindings.contributeProvidesBinding("com.survivingwithandroid.weather.lib.provider.IWeatherProvider", new ProvideWeatherProviderProvidesAdapter(module));
    bindings.contributeProvidesBinding("com.survivingwithandroid.weather.lib.WeatherClient", new ProvideWeatherClientProvidesAdapter(module));
    bindings.contributeProvidesBinding("com.survivingwithandroid.weather.lib.provider.IProviderType", new ProvideProviderTypeProvidesAdapter(module));
  }

  public static final class ProvideWeatherProxyProvidesAdapter extends ProvidesBinding<WeatherProxy>
      implements Provider<WeatherProxy> {
    private final WeatherModule module;
    private Binding<Context> context;
    private Binding<WeatherClient> weatherClient;

    public ProvideWeatherProxyProvidesAdapter(WeatherModule module) {
      // True makes the binding a singleton, matching @Singleton, so later requests reuse the first
      // result.
      super("com.sap.solheimcupandroid.utils.WeatherProxy", true, "com.sap.solheimcupandroid.modules.WeatherModule", "provideWeatherProxy");
      this.module = module;
      // False mirrors library = false on the module.
      setLibrary(false);
    }

    @Override
    public void attach(Linker linker) {
      // Context is requested under WeatherModule's name but supplied by another module, which is
      // why this module is declared incomplete.
      context = (Binding<Context>) linker.requestBinding("android.content.Context", WeatherModule.class, getClass().getClassLoader());
      weatherClient = (Binding<WeatherClient>) linker.requestBinding("com.survivingwithandroid.weather.lib.WeatherClient", WeatherModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
      getBindings.add(weatherClient);
    }

    @Override
    public WeatherProxy get() {
      // Both bindings must already be attached. The first call may build the whole client chain
      // before the proxy is created.
      return module.provideWeatherProxy(context.get(), weatherClient.get());
    }
  }

  public static final class ProvideWeatherConfigProvidesAdapter extends ProvidesBinding<WeatherConfig>
      implements Provider<WeatherConfig> {
    private final WeatherModule module;

    public ProvideWeatherConfigProvidesAdapter(WeatherModule module) {
      super("com.survivingwithandroid.weather.lib.WeatherConfig", true, "com.sap.solheimcupandroid.modules.WeatherModule", "provideWeatherConfig");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public WeatherConfig get() {
      return module.provideWeatherConfig();
    }
  }

  public static final class ProvideWeatherProviderProvidesAdapter extends ProvidesBinding<IWeatherProvider>
      implements Provider<IWeatherProvider> {
    private final WeatherModule module;
    private Binding<IProviderType> providerType;
    private Binding<WeatherConfig> weatherconfig;

    public ProvideWeatherProviderProvidesAdapter(WeatherModule module) {
      super("com.survivingwithandroid.weather.lib.provider.IWeatherProvider", true, "com.sap.solheimcupandroid.modules.WeatherModule", "provideWeatherProvider");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public void attach(Linker linker) {
      // Requests the two inputs that WeatherProviderFactory needs. The client adapter requests the
      // same singleton WeatherConfig binding.
      providerType = (Binding<IProviderType>) linker.requestBinding("com.survivingwithandroid.weather.lib.provider.IProviderType", WeatherModule.class, getClass().getClassLoader());
      weatherconfig = (Binding<WeatherConfig>) linker.requestBinding("com.survivingwithandroid.weather.lib.WeatherConfig", WeatherModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(providerType);
      getBindings.add(weatherconfig);
    }

    @Override
    public IWeatherProvider get() {
      return module.provideWeatherProvider(providerType.get(), weatherconfig.get());
    }
  }

  public static final class ProvideWeatherClientProvidesAdapter extends ProvidesBinding<WeatherClient>
      implements Provider<WeatherClient> {
    private final WeatherModule module;
    private Binding<Context> context;
    private Binding<IWeatherProvider> weatherProvider;
    private Binding<WeatherConfig> weatherConfig;

    public ProvideWeatherClientProvidesAdapter(WeatherModule module) {
      super("com.survivingwithandroid.weather.lib.WeatherClient", true, "com.sap.solheimcupandroid.modules.WeatherModule", "provideWeatherClient");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public void attach(Linker linker) {
      // The client and the provider share one WeatherConfig instance, because that binding is a
      // singleton.
      context = (Binding<Context>) linker.requestBinding("android.content.Context", WeatherModule.class, getClass().getClassLoader());
      weatherProvider = (Binding<IWeatherProvider>) linker.requestBinding("com.survivingwithandroid.weather.lib.provider.IWeatherProvider", WeatherModule.class, getClass().getClassLoader());
      weatherConfig = (Binding<WeatherConfig>) linker.requestBinding("com.survivingwithandroid.weather.lib.WeatherConfig", WeatherModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
      getBindings.add(weatherProvider);
      getBindings.add(weatherConfig);
    }

    @Override
    public WeatherClient get() {
      // A first call here can create the provider, provider type and config singletons before the
      // client itself.
      return module.provideWeatherClient(context.get(), weatherProvider.get(), weatherConfig.get());
    }
  }

  public static final class ProvideProviderTypeProvidesAdapter extends ProvidesBinding<IProviderType>
      implements Provider<IProviderType> {
    private final WeatherModule module;

    public ProvideProviderTypeProvidesAdapter(WeatherModule module) {
      super("com.survivingwithandroid.weather.lib.provider.IProviderType", true, "com.sap.solheimcupandroid.modules.WeatherModule", "provideProviderType");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public IProviderType get() {
      // This binding has no dependencies, so the adapter needs no attach or getDependencies.
      return module.provideProviderType();
    }
  }
}
