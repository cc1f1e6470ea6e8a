/*
 * Declares the presenter types whose members can be filled in by a component built from an
 * ApplicationComponent dependency and a PresenterModule, under the PerActivity scope.
 * DaggerPresenterComponent implements each method by passing the presenter to a members injector
 * made once at construction. Callers create the presenter first and then call the matching inject
 * method.
 */
package com.lanvazo.injection.component;

import com.lanvazo.injection.PerActivity;
import com.lanvazo.injection.module.PresenterModule;
import com.lanvazo.mvppersenter.ApplicationAuthorPresenter;
import com.lanvazo.mvppersenter.BankPresenter;
import com.lanvazo.mvppersenter.BillPresenter;
import com.lanvazo.mvppersenter.FAQPresenter;
import com.lanvazo.mvppersenter.IdentityCodePresenter;
import com.lanvazo.mvppersenter.LoginPresenter;
import com.lanvazo.mvppersenter.MainActPresenter;
import com.lanvazo.mvppersenter.MainFragmentPresenter;
import com.lanvazo.mvppersenter.MinePresenter;
import com.lanvazo.mvppersenter.MyBankCardPresenter;
import com.lanvazo.mvppersenter.MyCitizenCardPresenter;
import com.lanvazo.mvppersenter.PayPwdSetOrModifyPresenter;
import com.lanvazo.mvppersenter.PersonInfoEditPresenter;
import com.lanvazo.mvppersenter.RealNameAuthenticationPresenter;
import com.lanvazo.mvppersenter.RealPresenter;
import com.lanvazo.mvppersenter.RechargePresenter;
import com.lanvazo.mvppersenter.ResetGetCodePresenter;
import com.lanvazo.mvppersenter.ResetPsdPresenter;
import com.lanvazo.mvppersenter.WithdrawalsPresenter;

import dagger.Component;

@PerActivity
@Component(
        dependencies = {ApplicationComponent.class},
        modules = {PresenterModule.class})
public interface PresenterComponent {

    void inject(LoginPresenter loginPresenter);

    void inject(ResetPsdPresenter resetPsdPresenter);

    void inject(MyBankCardPresenter myBankCardPresenter);

    void inject(MyCitizenCardPresenter myCitizenCardPresenter);

    void inject(BillPresenter billPresenter);

    void inject(MainFragmentPresenter mainFragmentPresenter);

    void inject(MainActPresenter mainActPresenter);

    void inject(BankPresenter bankPresenter);

    void inject(PayPwdSetOrModifyPresenter payPwdSetOrModifyPresenter);

    void inject(RealNameAuthenticationPresenter realNameAuthenticationPresenter);

    void inject(PersonInfoEditPresenter personInfoEditPresenter);

    void inject(RechargePresenter rechargePresenter);

    void inject(MinePresenter minePresenter);

    void inject(FAQPresenter fAQPresenter);

    void inject(RealPresenter realPresenter);

    void inject(WithdrawalsPresenter withdrawalsPresenter);

    void inject(ResetGetCodePresenter resetGetCodePresenter);

    // Listed like the others, but the implementation passes this type to a no-op injector, so the
    // call leaves the presenter as it was.
    void inject(IdentityCodePresenter identityCodePresenter);

    // Handled like IdentityCodePresenter: the component accepts it but gives it no dependencies.
    void inject(ApplicationAuthorPresenter applicationAuthorPresenter);

}
