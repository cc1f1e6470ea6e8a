/*
 * Wires activity-level dependency injection. A Builder collects an ActivityModule and an
 * ApplicationComponent, and the private constructor runs initialize once to build every provider
 * and members injector. The network data source comes from the application component, presenter
 * providers are layered over it, and per-activity members injectors are layered over those
 * presenter providers. Each inject call then just hands the activity to its prepared injector.
 * Fields are assigned only in initialize, and the order of those assignments matters because each
 * later injector takes the current value of an earlier field.
 */
package com.lanvazo.injection.component;

import com.lanvazo.injection.module.ActivityModule;
import com.lanvazo.mvppersenter.ApplicationAuthorPresenter;
import com.lanvazo.mvppersenter.ApplicationAuthorPresenter_Factory;
import com.lanvazo.mvppersenter.BankPresenter;
import com.lanvazo.mvppersenter.BankPresenter_Factory;
import com.lanvazo.mvppersenter.BankPresenter_MembersInjector;
import com.lanvazo.mvppersenter.FAQPresenter;
import com.lanvazo.mvppersenter.FAQPresenter_Factory;
import com.lanvazo.mvppersenter.FAQPresenter_MembersInjector;
import com.lanvazo.mvppersenter.IdentityCodePresenter;
import com.lanvazo.mvppersenter.IdentityCodePresenter_Factory;
import com.lanvazo.mvppersenter.MainActPresenter;
import com.lanvazo.mvppersenter.MainActPresenter_Factory;
import com.lanvazo.mvppersenter.MainActPresenter_MembersInjector;
import com.lanvazo.mvppersenter.MyBankCardPresenter;
import com.lanvazo.mvppersenter.MyBankCardPresenter_Factory;
import com.lanvazo.mvppersenter.MyBankCardPresenter_MembersInjector;
import com.lanvazo.mvppersenter.MyCitizenCardPresenter;
import com.lanvazo.mvppersenter.MyCitizenCardPresenter_Factory;
import com.lanvazo.mvppersenter.MyCitizenCardPresenter_MembersInjector;
import com.lanvazo.mvppersenter.PayPwdSetOrModifyPresenter;
import com.lanvazo.mvppersenter.PayPwdSetOrModifyPresenter_Factory;
import com.lanvazo.mvppersenter.PayPwdSetOrModifyPresenter_MembersInjector;
import com.lanvazo.mvppersenter.PersonInfoEditPresenter;
import com.lanvazo.mvppersenter.PersonInfoEditPresenter_Factory;
import com.lanvazo.mvppersenter.PersonInfoEditPresenter_MembersInjector;
import com.lanvazo.mvppersenter.RealNameAuthenticationPresenter;
import com.lanvazo.mvppersenter.RealNameAuthenticationPresenter_Factory;
import com.lanvazo.mvppersenter.RealNameAuthenticationPresenter_MembersInjector;
import com.lanvazo.mvppersenter.RealPresenter;
import com.lanvazo.mvppersenter.RealPresenter_Factory;
import com.lanvazo.mvppersenter.RealPresenter_MembersInjector;
import com.lanvazo.mvppersenter.RechargePresenter;
import com.lanvazo.mvppersenter.RechargePresenter_Factory;
import com.lanvazo.mvppersenter.RechargePresenter_MembersInjector;
import com.lanvazo.mvppersenter.ResetGetCodePresenter;
import com.lanvazo.mvppersenter.ResetGetCodePresenter_Factory;
import com.lanvazo.mvppersenter.ResetGetCodePresenter_MembersInjector;
import com.lanvazo.mvppersenter.ResetPsdPresenter;
import com.lanvazo.mvppersenter.ResetPsdPresenter_Factory;
import com.lanvazo.mvppersenter.ResetPsdPresenter_MembersInjector;
import com.lanvazo.mvppersenter.WithdrawalsPresenter;
import com.lanvazo.mvppersenter.WithdrawalsPresenter_Factory;
import com.lanvazo.mvppersenter.WithdrawalsPresenter_MembersInjector;
import com.lanvazo.mvpview.activity.ApplicationAuthorActivity;
import com.lanvazo.mvpview.activity.ApplicationAuthorActivity_MembersInjector;
import com.lanvazo.mvpview.activity.BindBankCardActivity;
import com.lanvazo.mvpview.activity.BindBankCardActivity_MembersInjector;
import com.lanvazo.mvpview.activity.FAQActivity;
import com.lanvazo.mvpview.activity.FAQActivity_MembersInjector;
import com.lanvazo.mvpview.activity.IdentityCodeActivity;
import com.lanvazo.mvpview.activity.IdentityCodeActivity_MembersInjector;
import com.lanvazo.mvpview.activity.MainActivity;
import com.lanvazo.mvpview.activity.MainActivity_MembersInjector;
import com.lanvazo.mvpview.activity.MyBankCardActivity;
import com.lanvazo.mvpview.activity.MyBankCardActivity_MembersInjector;
import com.lanvazo.mvpview.activity.MyCitizenCardActivity;
import com.lanvazo.mvpview.activity.MyCitizenCardActivity_MembersInjector;
import com.lanvazo.mvpview.activity.PayPwdModifyActivity;
import com.lanvazo.mvpview.activity.PayPwdModifyActivity_MembersInjector;
import com.lanvazo.mvpview.activity.PayPwdSetActivity;
import com.lanvazo.mvpview.activity.PayPwdSetActivity_MembersInjector;
import com.lanvazo.mvpview.activity.PersonInfoEditActivity;
import com.lanvazo.mvpview.activity.PersonInfoEditActivity_MembersInjector;
import com.lanvazo.mvpview.activity.QuestionDetailActivity;
import com.lanvazo.mvpview.activity.RealNameAuthenticationActivity;
import com.lanvazo.mvpview.activity.RealNameAuthenticationActivity_MembersInjector;
import com.lanvazo.mvpview.activity.RechargeActivity;
import com.lanvazo.mvpview.activity.RechargeActivity_MembersInjector;
import com.lanvazo.mvpview.activity.ResetGetcodeActivity;
import com.lanvazo.mvpview.activity.ResetGetcodeActivity_MembersInjector;
import com.lanvazo.mvpview.activity.ResetPsdActivity;
import com.lanvazo.mvpview.activity.ResetPsdActivity_MembersInjector;
import com.lanvazo.mvpview.activity.SafeSettingActivity;
import com.lanvazo.mvpview.activity.SafeSettingActivity_MembersInjector;
import com.lanvazo.mvpview.activity.SupportBankListActivity;
import com.lanvazo.mvpview.activity.SupportBankListActivity_MembersInjector;
import com.lanvazo.mvpview.activity.WebViewActivity;
import com.lanvazo.mvpview.activity.WithdrawalsActivity;
import com.lanvazo.mvpview.activity.WithdrawalsActivity_MembersInjector;
import com.lanvazo.retrofitrxjava.NetworkDateSource;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Callers obtain instances through builder() and use them through the ActivityComponent inject
 * methods; all state sits in the fields below and is set once during construction.
 */
public final class DaggerActivityComponent implements ActivityComponent {
  /**
   * Presenter providers, one field per presenter type; several are shared by more than one
   * activity injector, such as the bank-card, recharge, reset-code and pay-password providers.
   */
  private Provider<RealNameAuthenticationPresenter> realNameAuthenticationPresenterProvider;

  private Provider<RealPresenter> realPresenterProvider;

  private Provider<ResetGetCodePresenter> resetGetCodePresenterProvider;

  private Provider<ResetPsdPresenter> resetPsdPresenterProvider;

  private Provider<MyBankCardPresenter> myBankCardPresenterProvider;

  private Provider<MyCitizenCardPresenter> myCitizenCardPresenterProvider;

  private Provider<MainActPresenter> mainActPresenterProvider;

  private Provider<RechargePresenter> rechargePresenterProvider;

  private Provider<PayPwdSetOrModifyPresenter> payPwdSetOrModifyPresenterProvider;

  private Provider<BankPresenter> bankPresenterProvider;

  private Provider<PersonInfoEditPresenter> personInfoEditPresenterProvider;

  private Provider<FAQPresenter> fAQPresenterProvider;

  private Provider<WithdrawalsPresenter> withdrawalsPresenterProvider;

  private Provider<IdentityCodePresenter> identityCodePresenterProvider;

  private Provider<ApplicationAuthorPresenter> applicationAuthorPresenterProvider;

  /**
   * Supplies NetworkDateSource to every presenter members injector that takes it, so it is
   * assigned first in initialize.
   */
  private Provider<NetworkDateSource> networkDateSourceProvider;

  /**
   * Per-activity members injectors; each inject method with a matching field delegates to exactly
   * one of these.
   */
  private MembersInjector<ResetGetcodeActivity> resetGetcodeActivityMembersInjector;

  private MembersInjector<ResetPsdActivity> resetPsdActivityMembersInjector;

  private MembersInjector<MyBankCardActivity> myBankCardActivityMembersInjector;

  private MembersInjector<MyCitizenCardActivity> myCitizenCardActivityMembersInjector;

  private MembersInjector<MainActivity> mainActivityMembersInjector;

  private MembersInjector<RealNameAuthenticationActivity> realNameAuthenticationActivityMembersInjector;

  private MembersInjector<BindBankCardActivity> bindBankCardActivityMembersInjector;

  private MembersInjector<RechargeActivity> rechargeActivityMembersInjector;

  private MembersInjector<SupportBankListActivity> supportBankListActivityMembersInjector;

  private MembersInjector<PayPwdSetActivity> payPwdSetActivityMembersInjector;

  private MembersInjector<PayPwdModifyActivity> payPwdModifyActivityMembersInjector;

  private MembersInjector<PersonInfoEditActivity> personInfoEditActivityMembersInjector;

  private MembersInjector<SafeSettingActivity> safeSettingActivityMembersInjector;

  private MembersInjector<FAQActivity> fAQActivityMembersInjector;

  private MembersInjector<WithdrawalsActivity> withdrawalsActivityMembersInjector;

  private MembersInjector<IdentityCodeActivity> identityCodeActivityMembersInjector;

  private MembersInjector<ApplicationAuthorActivity> applicationAuthorActivityMembersInjector;

  /**
   * Private so instances come only from Builder.build, which has already checked that both inputs
   * are set.
   */
  private DaggerActivityComponent(Builder builder) {
    // initialize runs inside the constructor, so every field is assigned before build returns the
    // instance.
    initialize(builder);
  }

  /**
   * Set both activityModule and applicationComponent on the returned builder before calling build,
   * or build throws.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * The raw MembersInjector casts applied to MembersInjectors.noOp() are unchecked conversions,
   * which this annotation silences for the whole method.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // Adapts the application component into a Provider; the anonymous Factory copies
    // builder.applicationComponent into its own field once, when initialize runs, so later calls
    // on the builder do not change what it reads.
    this.networkDateSourceProvider =
        new Factory<NetworkDateSource>() {
          private final ApplicationComponent applicationComponent =
              builder.applicationComponent;

          @Override
          public NetworkDateSource get() {
            // Every get call asks the application component again; nothing is cached at this
            // level.
            NetworkDateSource provided = applicationComponent.networkDateSource();
            // A null from the component method fails at this call with the message below rather
            // than being handed on to a presenter injector.
            if (provided == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };

    // Presenter factories receive a members injector instead of constructor arguments; that
    // injector wraps a no-op base plus networkDateSourceProvider, so this must follow that
    // provider's assignment, or a null field value would be captured instead.
    this.resetGetCodePresenterProvider =
        ResetGetCodePresenter_Factory.create(
            ResetGetCodePresenter_MembersInjector.create(
                (MembersInjector) MembersInjectors.noOp(), networkDateSourceProvider));

    // Takes the presenter provider assigned just above; swapping these two statements would pass a
    // null provider.
    this.resetGetcodeActivityMembersInjector =
        ResetGetcodeActivity_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), resetGetCodePresenterProvider);

    this.resetPsdPresenterProvider =
        ResetPsdPresenter_Factory.create(
            ResetPsdPresenter_MembersInjector.create(
                (MembersInjector) MembersInjectors.noOp(), networkDateSourceProvider));

    this.resetPsdActivityMembersInjector =
        ResetPsdActivity_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), resetPsdPresenterProvider);

    // Both this provider and the recharge provider below must exist before the bank-card activity
    // injector, which takes both.
    this.myBankCardPresenterProvider =
        MyBankCardPresenter_Factory.create(
            MyBankCardPresenter_MembersInjector.create(
                (MembersInjector) MembersInjectors.noOp(), networkDateSourceProvider));

    this.rechargePresenterProvider =
        RechargePresenter_Factory.create(
            RechargePresenter_MembersInjector.create(
                (MembersInjector) MembersInjectors.noOp(), networkDateSourceProvider));

    // The bank-card screen receives both the bank-card and the recharge presenter providers
    // created just above.
    this.myBankCardActivityMembersInjector =
        MyBankCardActivity_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(),
            myBankCardPresenterProvider,
            rechargePresenterProvider);

    this.myCitizenCardPresenterProvider =
        MyCitizenCardPresenter_Factory.create(
            MyCitizenCardPresenter_MembersInjector.create(
                (MembersInjector) MembersInjectors.noOp(), networkDateSourceProvider));

    this.myCitizenCardActivityMembersInjector =
        MyCitizenCardActivity_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), myCitizenCardPresenterProvider);

    this.mainActPresenterProvider =
        MainActPresenter_Factory.create(
            MainActPresenter_MembersInjector.create(
                (MembersInjector) MembersInjectors.noOp(), networkDateSourceProvider));

    this.mainActivityMembersInjector =
        MainActivity_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), mainActPresenterProvider);

    // realPresenterProvider feeds two injectors: the real-name authentication activity injector
    // and the bind-bank-card injector.
    this.realPresenterProvider =
        RealPresenter_Factory.create(
            RealPresenter_MembersInjector.create(
                (MembersInjector) MembersInjectors.noOp(), networkDateSourceProvider));

    // This activity is injected from realPresenterProvider, not from
    // realNameAuthenticationPresenterProvider, which is assigned only after this statement.
    this.realNameAuthenticationActivityMembersInjector =
        RealNameAuthenticationActivity_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), realPresenterProvider);

    this.realNameAuthenticationPresenterProvider =
        RealNameAuthenticationPresenter_Factory.create(
            RealNameAuthenticationPresenter_MembersInjector.create(
                (MembersInjector) MembersInjectors.noOp(), networkDateSourceProvider));

    // Takes both authentication-related presenter providers, so it must come after both of their
    // assignments.
    this.bindBankCardActivityMembersInjector =
        BindBankCardActivity_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(),
            realNameAuthenticationPresenterProvider,
            realPresenterProvider);

    // Reuses the bank-card presenter provider created earlier, alongside the recharge provider.
    this.rechargeActivityMembersInjector =
        RechargeActivity_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(),
            rechargePresenterProvider,
            myBankCardPresenterProvider);

    this.bankPresenterProvider =
        BankPresenter_Factory.create(
            BankPresenter_MembersInjector.create(
                (MembersInjector) MembersInjectors.noOp(), networkDateSourceProvider));

    this.supportBankListActivityMembersInjector =
        SupportBankListActivity_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), bankPresenterProvider);

    this.payPwdSetOrModifyPresenterProvider =
        PayPwdSetOrModifyPresenter_Factory.create(
            PayPwdSetOrModifyPresenter_MembersInjector.create(
                (MembersInjector) MembersInjectors.noOp(), networkDateSourceProvider));

    // The set and modify pay-password screens share one PayPwdSetOrModifyPresenter provider.
    this.payPwdSetActivityMembersInjector =
        PayPwdSetActivity_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), payPwdSetOrModifyPresenterProvider);

    this.payPwdModifyActivityMembersInjector =
        PayPwdModifyActivity_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), payPwdSetOrModifyPresenterProvider);

    this.personInfoEditPresenterProvider =
        PersonInfoEditPresenter_Factory.create(
            PersonInfoEditPresenter_MembersInjector.create(
                (MembersInjector) MembersInjectors.noOp(), networkDateSourceProvider));

    this.personInfoEditActivityMembersInjector =
        PersonInfoEditActivity_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), personInfoEditPresenterProvider);

    // Reuses the reset-code presenter provider that ResetGetcodeActivity also uses, so that
    // provider must stay assigned ahead of this statement.
    this.safeSettingActivityMembersInjector =
        SafeSettingActivity_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), resetGetCodePresenterProvider);

    this.fAQPresenterProvider =
        FAQPresenter_Factory.create(
            FAQPresenter_MembersInjector.create(
                (MembersInjector) MembersInjectors.noOp(), networkDateSourceProvider));

    this.fAQActivityMembersInjector =
        FAQActivity_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), fAQPresenterProvider);

    this.withdrawalsPresenterProvider =
        WithdrawalsPresenter_Factory.create(
            WithdrawalsPresenter_MembersInjector.create(
                (MembersInjector) MembersInjectors.noOp(), networkDateSourceProvider));

    // The withdrawals screen also takes the bank-card presenter provider, a third user of that
    // provider.
    this.withdrawalsActivityMembersInjector =
        WithdrawalsActivity_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(),
            withdrawalsPresenterProvider,
            myBankCardPresenterProvider);

    // Unlike the other presenter factories, this one gets only a no-op injector, so this component
    // wires no NetworkDateSource into IdentityCodePresenter.
    this.identityCodePresenterProvider =
        IdentityCodePresenter_Factory.create(((MembersInjector) MembersInjectors.noOp()));

    this.identityCodeActivityMembersInjector =
        IdentityCodeActivity_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), identityCodePresenterProvider);

    // Same as the identity-code presenter: only a no-op injector, with no network data source
    // supplied.
    this.applicationAuthorPresenterProvider =
        ApplicationAuthorPresenter_Factory.create(
            ((MembersInjector) MembersInjectors.noOp()));

    this.applicationAuthorActivityMembersInjector =
        ApplicationAuthorActivity_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(),
            applicationAuthorPresenterProvider);
  }

  /**
   * Each inject method with a stored injector only forwards to the injector prepared in
   * initialize; no providers are built per call.
   */
  @Override
  public void inject(ResetGetcodeActivity resetGetcodeActivity) {
    resetGetcodeActivityMembersInjector.injectMembers(resetGetcodeActivity);
  }

  @Override
  public void inject(ResetPsdActivity resetPsdActivity) {
    resetPsdActivityMembersInjector.injectMembers(resetPsdActivity);
  }

  @Override
  public void inject(MyBankCardActivity myBankCardActivity) {
    myBankCardActivityMembersInjector.injectMembers(myBankCardActivity);
  }

  @Override
  public void inject(MyCitizenCardActivity myCitizenCardActivity) {
    myCitizenCardActivityMembersInjector.injectMembers(myCitizenCardActivity);
  }

  @Override
  public void inject(MainActivity mainActivity) {
    mainActivityMembersInjector.injectMembers(mainActivity);
  }

  @Override
  public void inject(RealNameAuthenticationActivity realNameAuthenticationActivity) {
    realNameAuthenticationActivityMembersInjector.injectMembers(
        realNameAuthenticationActivity);
  }

  @Override
  public void inject(BindBankCardActivity bindBankCardActivity) {
    bindBankCardActivityMembersInjector.injectMembers(bindBankCardActivity);
  }

  @Override
  public void inject(RechargeActivity rechargeActivity) {
    rechargeActivityMembersInjector.injectMembers(rechargeActivity);
  }

  @Override
  public void inject(SupportBankListActivity supportBankListActivity) {
    supportBankListActivityMembersInjector.injectMembers(supportBankListActivity);
  }

  @Override
  public void inject(PayPwdSetActivity payPwdSetActivity) {
    payPwdSetActivityMembersInjector.injectMembers(payPwdSetActivity);
  }

  @Override
  public void inject(PayPwdModifyActivity payPwdModifyActivity) {
    payPwdModifyActivityMembersInjector.injectMembers(payPwdModifyActivity);
  }

  @Override
  public void inject(PersonInfoEditActivity personInfoEditActivity) {
    personInfoEditActivityMembersInjector.injectMembers(personInfoEditActivity);
  }

  @Override
  public void inject(SafeSettingActivity safeSettingActivity) {
    safeSettingActivityMembersInjector.injectMembers(safeSettingActivity);
  }

  @Override
  public void inject(FAQActivity FAQActivity) {
    fAQActivityMembersInjector.injectMembers(FAQActivity);
  }

  /**
   * No injector field exists for this activity; a fresh no-op injector is fetched on each call, so
   * this component sets nothing on it.
   */
  @Override
  public void inject(QuestionDetailActivity questionDetailActivity) {
    MembersInjectors.<QuestionDetailActivity>noOp().injectMembers(questionDetailActivity);
  }

  /**
   * As with QuestionDetailActivity, WebViewActivity receives no members from this component.
   */
  @Override
  public void inject(WebViewActivity webViewActivity) {
    MembersInjectors.<WebViewActivity>noOp().injectMembers(webViewActivity);
  }

  @Override
  public void inject(WithdrawalsActivity withdrawalsActivity) {
    withdrawalsActivityMembersInjector.injectMembers(withdrawalsActivity);
  }

  @Override
  public void inject(IdentityCodeActivity identityCodeActivity) {
    identityCodeActivityMembersInjector.injectMembers(identityCodeActivity);
  }

  @Override
  public void inject(ApplicationAuthorActivity applicationAuthorActivity) {
    applicationAuthorActivityMembersInjector.injectMembers(applicationAuthorActivity);
  }

  /**
   * Collects the two inputs; each setter rejects null immediately and returns this for chaining,
   * and build checks that neither setter was skipped.
   */
  public static final class Builder {
    private ActivityModule activityModule;

    private ApplicationComponent applicationComponent;

    private Builder() {}

    /**
     * Fails if either setter was never called; for example,
     * builder().applicationComponent(c).build() throws IllegalStateException with "activityModule
     * must be set", and with both missing the module check fires first.
     */
    public ActivityComponent build() {
      if (activityModule == null) {
        throw new IllegalStateException("activityModule must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException("applicationComponent must be set");
      }
      // The constructor reads applicationComponent from this builder during initialize.
      return new DaggerActivityComponent(this);
    }

    /**
     * Null is refused with a NullPointerException naming the parameter; calling this again
     * replaces the earlier module.
     */
    public Builder activityModule(ActivityModule activityModule) {
      if (activityModule == null) {
        throw new NullPointerException("activityModule");
      }
      this.activityModule = activityModule;
      return this;
    }

    /**
     * Same null rule as activityModule; this is the value the network data source provider copies
     * and calls on every get.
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
