/*
 * Wires four fragment types to presenters whose data source comes from an application component. A
 * Builder collects a FragmentModule and an ApplicationComponent, build checks that both are set,
 * and the private constructor runs initialize. initialize assembles, once per component, a chain
 * that runs from the application component's NetworkDateSource to each presenter's members
 * injector, then to that presenter's factory, and on to the fragment's members injector. Each
 * inject call only hands the fragment to its prebuilt injector.
 */
package com.lanvazo.injection.component;

import com.lanvazo.injection.module.FragmentModule;
import com.lanvazo.mvppersenter.BillPresenter;
import com.lanvazo.mvppersenter.BillPresenter_Factory;
import com.lanvazo.mvppersenter.BillPresenter_MembersInjector;
import com.lanvazo.mvppersenter.LoginPresenter;
import com.lanvazo.mvppersenter.LoginPresenter_Factory;
import com.lanvazo.mvppersenter.LoginPresenter_MembersInjector;
import com.lanvazo.mvppersenter.MainFragmentPresenter;
import com.lanvazo.mvppersenter.MainFragmentPresenter_Factory;
import com.lanvazo.mvppersenter.MainFragmentPresenter_MembersInjector;
import com.lanvazo.mvppersenter.MinePresenter;
import com.lanvazo.mvppersenter.MinePresenter_Factory;
import com.lanvazo.mvppersenter.MinePresenter_MembersInjector;
import com.lanvazo.mvpview.fragment.BillFragment;
import com.lanvazo.mvpview.fragment.BillFragment_MembersInjector;
import com.lanvazo.mvpview.fragment.MainFragment;
import com.lanvazo.mvpview.fragment.MainFragment_MembersInjector;
import com.lanvazo.mvpview.fragment.MineFragment;
import com.lanvazo.mvpview.fragment.MineFragment_MembersInjector;
import com.lanvazo.mvpview.fragment.TestFragment;
import com.lanvazo.mvpview.fragment.TestFragment_MembersInjector;
import com.lanvazo.retrofitrxjava.NetworkDateSource;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class DaggerFrgmentComponent implements FrgmentComponent {
  /**
   * Shared by all four presenter members injectors, so every presenter built here draws its
   * NetworkDateSource from the same application component.
   */
  private Provider<NetworkDateSource> networkDateSourceProvider;

  private MembersInjector<LoginPresenter> loginPresenterMembersInjector;

  /**
   * Feeds the TestFragment injector, so a TestFragment receives a LoginPresenter rather than a
   * presenter of its own.
   */
  private Provider<LoginPresenter> loginPresenterProvider;

  private MembersInjector<TestFragment> testFragmentMembersInjector;

  private MembersInjector<BillPresenter> billPresenterMembersInjector;

  private Provider<BillPresenter> billPresenterProvider;

  private MembersInjector<BillFragment> billFragmentMembersInjector;

  private MembersInjector<MinePresenter> minePresenterMembersInjector;

  private Provider<MinePresenter> minePresenterProvider;

  private MembersInjector<MineFragment> mineFragmentMembersInjector;

  private MembersInjector<MainFragmentPresenter> mainFragmentPresenterMembersInjector;

  private Provider<MainFragmentPresenter> mainFragmentPresenterProvider;

  private MembersInjector<MainFragment> mainFragmentMembersInjector;

  /**
   * Only reachable through Builder.build, which has already checked that both parts were set.
   */
  private DaggerFrgmentComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here: each create call receives a field assigned a step earlier, so moving a
   * line up would pass null into it. The annotation silences the unchecked raw casts on the no-op
   * injectors.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // The application component is read from the builder once, when this factory is made. Each get
    // then asks it for a NetworkDateSource, and nothing is cached in this class.
    this.networkDateSourceProvider =
        new Factory<NetworkDateSource>() {
          private final ApplicationComponent applicationComponent = builder.applicationComponent;

          @Override
          public NetworkDateSource get() {
            NetworkDateSource source = applicationComponent.networkDateSource();
            // A null from the application component fails here, at injection time, rather than
            // later inside a presenter.
            if (source == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return source;
          }
        };
    // The no-op injector passed first adds nothing beyond what this injector does with
    // networkDateSourceProvider.
    this.loginPresenterMembersInjector =
        LoginPresenter_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), networkDateSourceProvider);

    // The factory wraps the members injector, so a presenter it supplies arrives with its
    // NetworkDateSource already injected.
    this.loginPresenterProvider = LoginPresenter_Factory.create(loginPresenterMembersInjector);

    this.testFragmentMembersInjector =
        TestFragment_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), loginPresenterProvider);

    this.billPresenterMembersInjector =
        BillPresenter_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), networkDateSourceProvider);

    this.billPresenterProvider = BillPresenter_Factory.create(billPresenterMembersInjector);

    this.billFragmentMembersInjector =
        BillFragment_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), billPresenterProvider);

    this.minePresenterMembersInjector =
        MinePresenter_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), networkDateSourceProvider);

    this.minePresenterProvider = MinePresenter_Factory.create(minePresenterMembersInjector);

    this.mineFragmentMembersInjector =
        MineFragment_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), minePresenterProvider);

    this.mainFragmentPresenterMembersInjector =
        MainFragmentPresenter_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), networkDateSourceProvider);

    this.mainFragmentPresenterProvider =
        MainFragmentPresenter_Factory.create(mainFragmentPresenterMembersInjector);

    this.mainFragmentMembersInjector =
        MainFragment_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), mainFragmentPresenterProvider);
  }

  /**
   * Fills the fragment's injected members in place; nothing is returned, so the caller keeps using
   * the same fragment object.
   */
  @Override
  public void inject(TestFragment testFragment) {
    testFragmentMembersInjector.injectMembers(testFragment);
  }

  @Override
  public void inject(BillFragment billFragment) {
    billFragmentMembersInjector.injectMembers(billFragment);
  }

  @Override
  public void inject(MineFragment mineFragment) {
    mineFragmentMembersInjector.injectMembers(mineFragment);
  }

  @Override
  public void inject(MainFragment mainFragment) {
    mainFragmentMembersInjector.injectMembers(mainFragment);
  }

  public static final class Builder {
    private FragmentModule fragmentModule;

    private ApplicationComponent applicationComponent;

    private Builder() {}

    /**
     * Throws IllegalStateException if either setter was never called, so a component always holds
     * both parts.
     */
    public FrgmentComponent build() {
      if (fragmentModule == null) {
        throw new IllegalStateException("fragmentModule must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException("applicationComponent must be set");
      }
      return new DaggerFrgmentComponent(this);
    }

    /**
     * Rejects null at once with an exception naming the argument. A second call replaces the
     * earlier value, and returning this lets calls chain before build.
     */
    public Builder fragmentModule(FragmentModule fragmentModule) {
      if (fragmentModule == null) {
        throw new NullPointerException("fragmentModule");
      }
      this.fragmentModule = fragmentModule;
      return this;
    }

    /**
     * Same rules as fragmentModule; this is the value the NetworkDateSource factory in initialize
     * reads from.
     */
    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      if (applicationComponent == null) {
        throw new NullPointerException("applicationComponent");
      }
      this.applicationComponent = applicationComponent;
      return this;
    }
  }
}
