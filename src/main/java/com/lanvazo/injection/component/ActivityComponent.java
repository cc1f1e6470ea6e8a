/*
 * Builds a per-activity Dagger graph from ActivityModule plus whatever ApplicationComponent
 * exposes through its provision methods, so an ApplicationComponent instance must be supplied when
 * building it. Each activity calls its matching inject method to have its @Inject fields filled
 * from this graph.
 */
package com.lanvazo.injection.component;

import com.lanvazo.injection.PerActivity;
import com.lanvazo.injection.module.ActivityModule;
import com.lanvazo.mvpview.activity.ApplicationAuthorActivity;
import com.lanvazo.mvpview.activity.BindBankCardActivity;
import com.lanvazo.mvpview.activity.FAQActivity;
import com.lanvazo.mvpview.activity.IdentityCodeActivity;
import com.lanvazo.mvpview.activity.MainActivity;
import com.lanvazo.mvpview.activity.MyBankCardActivity;
import com.lanvazo.mvpview.activity.MyCitizenCardActivity;
import com.lanvazo.mvpview.activity.PayPwdModifyActivity;
import com.lanvazo.mvpview.activity.PayPwdSetActivity;
import com.lanvazo.mvpview.activity.PersonInfoEditActivity;
import com.lanvazo.mvpview.activity.QuestionDetailActivity;
import com.lanvazo.mvpview.activity.RealNameAuthenticationActivity;
import com.lanvazo.mvpview.activity.RechargeActivity;
import com.lanvazo.mvpview.activity.ResetGetcodeActivity;
import com.lanvazo.mvpview.activity.ResetPsdActivity;
import com.lanvazo.mvpview.activity.SafeSettingActivity;
import com.lanvazo.mvpview.activity.SupportBankListActivity;
import com.lanvazo.mvpview.activity.WebViewActivity;
import com.lanvazo.mvpview.activity.WithdrawalsActivity;

import dagger.Component;

/**
 * 一个作用域为PerActivity的Component，不能和ApplicationComponent使用相同的作用域
 */

@PerActivity
@Component(dependencies = ApplicationComponent.class,modules = ActivityModule.class)
public interface ActivityComponent {
    void inject(RechargeActivity activity);

    void inject(MyCitizenCardActivity activity);

    void inject(MainActivity activity);

    void inject(PayPwdModifyActivity activity);

    void inject(MyBankCardActivity activity);

    void inject(WithdrawalsActivity activity);

    void inject(IdentityCodeActivity activity);

    void inject(SupportBankListActivity activity);

    /**
     * Parameter names do not affect the generated injector; only the declared type decides which
     * fields get filled.
     */
    void inject(SafeSettingActivity safeSettingActivity);

    void inject(BindBankCardActivity bindBankCardActivity);

    void inject(PayPwdSetActivity payPwdSetActivity);

    void inject(FAQActivity faqActivity);

    void inject(QuestionDetailActivity questionDetailActivity);

    void inject(RealNameAuthenticationActivity realNameAuthenticationActivity);

    void inject(ApplicationAuthorActivity applicationAuthorActivity);

    void inject(WebViewActivity webViewActivity);

    void inject(ResetPsdActivity resetPsdActivity);

    void inject(PersonInfoEditActivity personInfoEditActivity);

    void inject(ResetGetcodeActivity resetGetcodeActivity);
}
