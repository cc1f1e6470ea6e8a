/*
 * Injects seventeen presenter types with a NetworkDateSource taken from an application component,
 * and accepts two more presenter types that receive nothing. A Builder gathers a PresenterModule
 * and an ApplicationComponent, build checks both, and the private constructor runs initialize.
 * initialize makes one shared source provider and one members injector per presenter type. No
 * presenter factories are built here: callers pass in presenters they already made, and each
 * inject call fills that object's members in place.
 */
package com.lanvazo.injection.component;

import com.lanvazo.injection.module.PresenterModule;
import com.lanvazo.mvppersenter.ApplicationAuthorPresenter;
import com.lanvazo.mvppersenter.BankPresenter;
import com.lanvazo.mvppersenter.BankPresenter_MembersInjector;
import com.lanvazo.mvppersenter.BillPresenter;
import com.lanvazo.mvppersenter.BillPresenter_MembersInjector;
import com.lanvazo.mvppersenter.FAQPresenter;
import com.lanvazo.mvppersenter.FAQPresenter_MembersInjector;
import com.lanvazo.mvppersenter.IdentityCodePresenter;
import com.lanvazo.mvppersenter.LoginPresenter;
import com.lanvazo.mvppersenter.LoginPresenter_MembersInjector;
import com.lanvazo.mvppersenter.MainActPresenter;
import com.lanvazo.mvppersenter.MainActPresenter_MembersInjector;
import com.lanvazo.mvppersenter.MainFragmentPresenter;
import com.lanvazo.mvppersenter.MainFragmentPresenter_MembersInjector;
import com.lanvazo.mvppersenter.MinePresenter;
import com.lanvazo.mvppersenter.MinePresenter_MembersInjector;
import com.lanvazo.mvppersenter.MyBankCardPresenter;
import com.lanvazo.mvppersenter.MyBankCardPresenter_MembersInjector;
import com.lanvazo.mvppersenter.MyCitizenCardPresenter;
import com.lanvazo.mvppersenter.MyCitizenCardPresenter_MembersInjector;
import com.lanvazo.mvppersenter.PayPwdSetOrModifyPresenter;
import com.lanvazo.mvppersenter.PayPwdSetOrModifyPresenter_MembersInjector;
import com.lanvazo.mvppersenter.PersonInfoEditPresenter;
import com.lanvazo.mvppersenter.PersonInfoEditPresenter_MembersInjector;
import com.lanvazo.mvppersenter.RealNameAuthenticationPresenter;
import com.lanvazo.mvppersenter.RealNameAuthenticationPresenter_MembersInjector;
import com.lanvazo.mvppersenter.RealPresenter;
import com.lanvazo.mvppersenter.RealPresenter_MembersInjector;
import com.lanvazo.mvppersenter.RechargePresenter;
import com.lanvazo.mvppersenter.RechargePresenter_MembersInjector;
import com.lanvazo.mvppersenter.ResetGetCodePresenter;
import com.lanvazo.mvppersenter.ResetGetCodePresenter_MembersInjector;
import com.lanvazo.mvppersenter.ResetPsdPresenter;
import com.lanvazo.mvppersenter.ResetPsdPresenter_MembersInjector;
import com.lanvazo.mvppersenter.WithdrawalsPresenter;
import com.lanvazo.mvppersenter.WithdrawalsPresenter_MembersInjector;
import com.lanvazo.retrofitrxjava.NetworkDateSource;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Holds no presenter objects itself. Its fields are the source provider and seventeen injectors,
 * all set in initialize before any inject call can run.
 */
public final class DaggerPresenterComponent implements PresenterComponent {
  /**
   * The one provider handed to every injector below; each presenter type reads the source through
   * it rather than from the builder.
   */
  private Provider<NetworkDateSource> networkDateSourceProvider;

  /**
   * Each injector field pairs with one inject method and is assigned once; none is reassigned
   * after construction.
   */
  private MembersInjector<LoginPresenter> loginPresenterMembersInjector;

  private MembersInjector<ResetPsdPresenter> resetPsdPresenterMembersInjector;

  private MembersInjector<MyBankCardPresenter> myBankCardPresenterMembersInjector;

  private MembersInjector<MyCitizenCardPresenter> myCitizenCardPresenterMembersInjector;

  private MembersInjector<BillPresenter> billPresenterMembersInjector;

  private MembersInjector<MainFragmentPresenter> mainFragmentPresenterMembersInjector;

  private MembersInjector<MainActPresenter> mainActPresenterMembersInjector;

  private MembersInjector<BankPresenter> bankPresenterMembersInjector;

  private MembersInjector<PayPwdSetOrModifyPresenter> payPwdSetOrModifyPresenterMembersInjector;

  private MembersInjector<RealNameAuthenticationPresenter>
      realNameAuthenticationPresenterMembersInjector;

  private MembersInjector<PersonInfoEditPresenter> personInfoEditPresenterMembersInjector;

  private MembersInjector<RechargePresenter> rechargePresenterMembersInjector;

  private MembersInjector<MinePresenter> minePresenterMembersInjector;

  private MembersInjector<FAQPresenter> fAQPresenterMembersInjector;

  private MembersInjector<RealPresenter> realPresenterMembersInjector;

  private MembersInjector<WithdrawalsPresenter> withdrawalsPresenterMembersInjector;

  private MembersInjector<ResetGetCodePresenter> resetGetCodePresenterMembersInjector;

  /**
   * Private so that construction always goes through Builder.build and its checks on both parts.
   */
  private DaggerPresenterComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Entry point for callers: set both parts on the returned Builder, then call build.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds the source provider first because every later create call takes it. The injectors after
   * it do not depend on one another, so their relative order does not matter. The suppression
   * covers the raw casts of the no-op supertype injectors.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // Captures the builder's application component when this factory is made, so setting a
    // different one on the builder afterwards does not change this component.
    this.networkDateSourceProvider =
        new Factory<NetworkDateSource>() {
          private final ApplicationComponent applicationComponent = builder.applicationComponent;

          @Override
          public NetworkDateSource get() {
            NetworkDateSource source = applicationComponent.networkDateSource();
            // For example, if networkDateSource returns null while a BankPresenter is being
            // injected, this exception propagates out of inject(BankPresenter) to the caller.
            if (source == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return source;
          }
        };
    // Every create call in this method has the same shape: a no-op injector for the supertype plus
    // the shared source provider. The only dependency any of these injectors can supply is
    // therefore the NetworkDateSource.
    this.loginPresenterMembersInjector =
        LoginPresenter_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), networkDateSourceProvider);

    this.resetPsdPresenterMembersInjector =
        ResetPsdPresenter_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), networkDateSourceProvider);

    this.myBankCardPresenterMembersInjector =
        MyBankCardPresenter_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), networkDateSourceProvider);

    this.myCitizenCardPresenterMembersInjector =
        MyCitizenCardPresenter_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), networkDateSourceProvider);

    this.billPresenterMembersInjector =
        BillPresenter_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), networkDateSourceProvider);

    // MainFragmentPresenter, MinePresenter, BillPresenter and LoginPresenter also have injectors
    // in the fragment component. Each component builds its own, and no objects are shared between
    // them.
    this.mainFragmentPresenterMembersInjector =
        MainFragmentPresenter_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), networkDateSourceProvider);

    this.mainActPresenterMembersInjector =
        MainActPresenter_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), networkDateSourceProvider);

    this.bankPresenterMembersInjector =
        BankPresenter_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), networkDateSourceProvider);

    this.payPwdSetOrModifyPresenterMembersInjector =
        PayPwdSetOrModifyPresenter_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), networkDateSourceProvider);

    this.realNameAuthenticationPresenterMembersInjector =
        RealNameAuthenticationPresenter_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), networkDateSourceProvider);

    this.personInfoEditPresenterMembersInjector =
        PersonInfoEditPresenter_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), networkDateSourceProvider);

    this.rechargePresenterMembersInjector =
        RechargePresenter_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), networkDateSourceProvider);

    this.minePresenterMembersInjector =
        MinePresenter_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), networkDateSourceProvider);

    this.fAQPresenterMembersInjector =
        FAQPresenter_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), networkDateSourceProvider);

    this.realPresenterMembersInjector =
        RealPresenter_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), networkDateSourceProvider);

    this.withdrawalsPresenterMembersInjector =
        WithdrawalsPresenter_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), networkDateSourceProvider);

    this.resetGetCodePresenterMembersInjector =
        ResetGetCodePresenter_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), networkDateSourceProvider);
  }

  /**
   * Takes a presenter the caller already built and fills its members in place; this component
   * never creates a presenter.
   */
  @Override
  public void inject(LoginPresenter loginPresenter) {
    loginPresenterMembersInjector.injectMembers(loginPresenter);
  }

  @Override
  public void inject(ResetPsdPresenter resetPsdPresenter) {
    resetPsdPresenterMembersInjector.injectMembers(resetPsdPresenter);
  }

  @Override
  public void inject(MyBankCardPresenter myBankCardPresenter) {
    myBankCardPresenterMembersInjector.injectMembers(myBankCardPresenter);
  }

  @Override
  public void inject(MyCitizenCardPresenter myCitizenCardPresenter) {
    myCitizenCardPresenterMembersInjector.injectMembers(myCitizenCardPresenter);
  }

  /**
   * BillPresenter is also supplied by the fragment component through its factory; here it is
   * injected directly when the caller owns the object.
   */
  @Override
  public void inject(BillPresenter billPresenter) {
    billPresenterMembersInjector.injectMembers(billPresenter);
  }

  @Override
  public void inject(MainFragmentPresenter mainFragmentPresenter) {
    mainFragmentPresenterMembersInjector.injectMembers(mainFragmentPresenter);
  }

  @Override
  public void inject(MainActPresenter mainActPresenter) {
    mainActPresenterMembersInjector.injectMembers(mainActPresenter);
  }

  @Override
  public void inject(BankPresenter bankPresenter) {
    bankPresenterMembersInjector.injectMembers(bankPresenter);
  }

  @Override
  public void inject(PayPwdSetOrModifyPresenter payPwdSetOrModifyPresenter) {
    payPwdSetOrModifyPresenterMembersInjector.injectMembers(payPwdSetOrModifyPresenter);
  }

  @Override
  public void inject(RealNameAuthenticationPresenter realNameAuthenticationPresenter) {
    realNameAuthenticationPresenterMembersInjector.injectMembers(realNameAuthenticationPresenter);
  }

  @Override
  public void inject(PersonInfoEditPresenter personInfoEditPresenter) {
    personInfoEditPresenterMembersInjector.injectMembers(personInfoEditPresenter);
  }

  @Override
  public void inject(RechargePresenter rechargePresenter) {
    rechargePresenterMembersInjector.injectMembers(rechargePresenter);
  }

  @Override
  public void inject(MinePresenter minePresenter) {
    minePresenterMembersInjector.injectMembers(minePresenter);
  }

  @Override
  public void inject(FAQPresenter fAQPresenter) {
    fAQPresenterMembersInjector.injectMembers(fAQPresenter);
  }

  @Override
  public void inject(RealPresenter realPresenter) {
    realPresenterMembersInjector.injectMembers(realPresenter);
  }

  @Override
  public void inject(WithdrawalsPresenter withdrawalsPresenter) {
    withdrawalsPresenterMembersInjector.injectMembers(withdrawalsPresenter);
  }

  @Override
  public void inject(ResetGetCodePresenter resetGetCodePresenter) {
    resetGetCodePresenterMembersInjector.injectMembers(resetGetCodePresenter);
  }

  /**
   * IdentityCodePresenter has no injector field. A no-op injector is used, so this call leaves the
   * presenter unchanged and never touches the application component.
   */
  @Override
  public void inject(IdentityCodePresenter identityCodePresenter) {
    MembersInjectors.<IdentityCodePresenter>noOp().injectMembers(identityCodePresenter);
  }

  /**
   * Same as the IdentityCodePresenter case: the call is accepted and does nothing to the
   * presenter.
   */
  @Override
  public void inject(ApplicationAuthorPresenter applicationAuthorPresenter) {
    MembersInjectors.<ApplicationAuthorPresenter>noOp().injectMembers(applicationAuthorPresenter);
  }

  /**
   * Holds the two parts a component needs. It is only created through builder() and is not reset
   * by build, so one Builder can build several components.
   */
  public static final class Builder {
    private PresenterModule presenterModule;

    private ApplicationComponent applicationComponent;

    private Builder() {}

    /**
     * Checks presenterModule first, so with neither part set the message names presenterModule.
     */
    public PresenterComponent build() {
      if (presenterModule == null) {
        throw new IllegalStateException("presenterModule must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException("applicationComponent must be set");
      }
      return new DaggerPresenterComponent(this);
    }

    /**
     * Null is rejected at once, not at build time. A repeated call overwrites the earlier module,
     * and the builder is returned for chaining.
     */
    public Builder presenterModule(PresenterModule presenterModule) {
      if (presenterModule == null) {
        throw new NullPointerException("presenterModule");
      }
      this.presenterModule = presenterModule;
      return this;
    }

    /**
     * The value stored here is what the source factory in initialize captures, so it must be the
     * application component whose networkDateSource the presenters should use.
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
