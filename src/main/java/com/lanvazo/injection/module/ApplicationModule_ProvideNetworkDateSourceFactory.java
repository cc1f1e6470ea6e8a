/*
 * Lets the component use provideNetworkDateSource as a Factory. The component wraps it in
 * DoubleCheck, so get() runs at most once per component, on the first networkDateSource() call.
 */
package com.lanvazo.injection.module;

import com.lanvazo.retrofitrxjava.NetworkDateSource;

import dagger.internal.Factory;

/**
 * Calls ApplicationModule.provideNetworkDateSource() on every get(); a null result fails at once.
 */
public final class ApplicationModule_ProvideNetworkDateSourceFactory implements Factory<NetworkDateSource> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideNetworkDateSourceFactory(ApplicationModule module) {
    // A null module fails here, at construction, rather than at the first get().
    if (module == null) {
      throw new NullPointerException("module");
    }
    this.module = module;
  }

  @Override
  public NetworkDateSource get() {
    NetworkDateSource provided = module.provideNetworkDateSource();
    // The method is not @Nullable, so a null from getInstance is treated as an error rather than
    // passed on.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Static entry point used by DaggerApplicationComponent.initialize.
   */
  public static Factory<NetworkDateSource> create(ApplicationModule module) {
    return new ApplicationModule_ProvideNetworkDateSourceFactory(module);
  }
}
