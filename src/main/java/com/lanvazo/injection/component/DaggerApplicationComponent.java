/*
 * Implements ApplicationComponent from ApplicationModule's factories. Builder checks that the
 * module was given, initialize creates one provider per binding, and each accessor calls get() on
 * its provider. The providers are set once in the constructor and never replaced.
 */
package com.lanvazo.injection.component;

import android.app.Application;
import android.content.Context;

import com.lanvazo.injection.module.ApplicationModule;
import com.lanvazo.injection.module.ApplicationModule_ProvideApplicationFactory;
import com.lanvazo.injection.module.ApplicationModule_ProvideContextFactory;
import com.lanvazo.injection.module.ApplicationModule_ProvideEventBusFactory;
import com.lanvazo.injection.module.ApplicationModule_ProvideNetworkDateSourceFactory;
import com.lanvazo.retrofitrxjava.NetworkDateSource;

import dagger.internal.DoubleCheck;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

/**
 * The application-wide component. The @Singleton bindings (EventBus, NetworkDateSource) are
 * wrapped in DoubleCheck, so each is created once per component; Context and Application are
 * asked from the module on every call.
 */
public final class DaggerApplicationComponent implements ApplicationComponent {
  /**
   * Unscoped: each context() call goes back to the module, which returns the same stored Context.
   */
  private Provider<Context> provideContextProvider;

  private Provider<Application> provideApplicationProvider;

  private Provider<EventBus> provideEventBusProvider;

  private Provider<NetworkDateSource> provideNetworkDateSourceProvider;

  private DaggerApplicationComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * This is the only way in, since the constructor is private.
   */
  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.provideContextProvider =
        ApplicationModule_ProvideContextFactory.create(builder.applicationModule);

    this.provideApplicationProvider =
        ApplicationModule_ProvideApplicationFactory.create(builder.applicationModule);

    // DoubleCheck calls the factory at most once and caches the result. Every eventBus() call then
    // gets the same instance, even when called from several threads.
    this.provideEventBusProvider =
        DoubleCheck.provider(
            (Provider<EventBus>) ApplicationModule_ProvideEventBusFactory.create(builder.applicationModule));

    // NetworkDateSource is cached the same way, so the module's getInstance call runs at most once
    // through this component.
    this.provideNetworkDateSourceProvider =
        DoubleCheck.provider(
            (Provider<NetworkDateSource>)
                ApplicationModule_ProvideNetworkDateSourceFactory.create(builder.applicationModule));
  }

  @Override
  public Context context() {
    return provideContextProvider.get();
  }

  @Override
  public Application application() {
    // No caching here: each call casts the module's application context again.
    return provideApplicationProvider.get();
  }

  @Override
  public EventBus eventBus() {
    return provideEventBusProvider.get();
  }

  @Override
  public NetworkDateSource networkDateSource() {
    return provideNetworkDateSourceProvider.get();
  }

  /**
   * Collects the one required module; build checks it and hands the builder to the constructor.
   */
  public static final class Builder {
    private ApplicationModule applicationModule;

    private Builder() {}

    /**
     * ApplicationModule has no default constructor, so it must be given; a missing one fails here
     * with IllegalStateException.
     */
    public ApplicationComponent build() {
      if (applicationModule == null) {
        throw new IllegalStateException(ApplicationModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerApplicationComponent(this);
    }

    public Builder applicationModule(ApplicationModule applicationModule) {
      // Rejects null at once, so the error names the argument instead of surfacing later in build.
      if (applicationModule == null) {
        throw new NullPointerException("applicationModule");
      }
      this.applicationModule = applicationModule;
      return this;
    }
  }
}
