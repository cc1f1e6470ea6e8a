/*
 * Lets the component use provideApplication as a Factory. The component does not wrap it in
 * DoubleCheck, so get() runs on every application() call.
 */
package com.lanvazo.injection.module;

import android.app.Application;

import dagger.internal.Factory;

/**
 * Calls ApplicationModule.provideApplication() on every get(); a null result fails at once.
 */
public final class ApplicationModule_ProvideApplicationFactory implements Factory<Application> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideApplicationFactory(ApplicationModule module) {
    // A null module fails here, at construction, rather than at the first get().
    if (module == null) {
      throw new NullPointerException("module");
    }
    this.module = module;
  }

  @Override
  public Application get() {
    Application provided = module.provideApplication();
    // The method is not @Nullable, so null is treated as an error rather than passed on.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Static entry point used by DaggerApplicationComponent.initialize.
   */
  public static Factory<Application> create(ApplicationModule module) {
    return new ApplicationModule_ProvideApplicationFactory(module);
  }
}
