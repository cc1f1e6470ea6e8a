/*
 * Lets the component use provideEventBus as a Factory. The component wraps it in DoubleCheck, so
 * get() runs at most once per component.
 */
package com.lanvazo.injection.module;

import de.greenrobot.event.EventBus;

import dagger.internal.Factory;

/**
 * Calls ApplicationModule.provideEventBus() on every get(); a null result fails at once.
 */
public final class ApplicationModule_ProvideEventBusFactory implements Factory<EventBus> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideEventBusFactory(ApplicationModule module) {
    // A null module fails here, at construction, rather than at the first get().
    if (module == null) {
      throw new NullPointerException("module");
    }
    this.module = module;
  }

  @Override
  public EventBus get() {
    EventBus provided = module.provideEventBus();
    // The method is not @Nullable, so null is treated as an error rather than passed on.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Static entry point used by DaggerApplicationComponent.initialize.
   */
  public static Factory<EventBus> create(ApplicationModule module) {
    return new ApplicationModule_ProvideEventBusFactory(module);
  }
}
