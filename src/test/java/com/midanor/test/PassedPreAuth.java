/*
 * Stands in for MainActPresenter.preAuthWJ in Robolectric tests. Instead of sending a request, it
 * hands the pre-auth result kept in the GlobalVariables singleton to the presenter's view as a
 * success. The handoff is posted to the activity's decor view, so it runs when the main looper
 * next runs, after the screen is laid out.
 */
package com.midanor.test;

import com.lanvazo.engine.GlobalVariables;
import com.lanvazo.mvppersenter.MainActPresenter;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * The wallet's pre-auth (MainActPresenter.preAuthWJ) is signed with a native key that can't be had
 * here; this shadow replaces only that call's outcome with a passed one: the result the test stored
 * through {@link CitizenWallet#open()} goes to the view as a successful answer does, once the screen is
 * drawn (an answer from the server comes after that). Needs
 * {@code instrumentedPackages = "com.lanvazo.mvppersenter"}.
 */
@Implements(MainActPresenter.class)
public class PassedPreAuth {

    /**
     * Robolectric injects the presenter being shadowed, so the calls below reach its real view and
     * activity.
     */
    @RealObject
    private MainActPresenter presenter;

    @Implementation
    public void preAuthWJ(String userId, String mobileNumber, String idCardNumber, String realName, String licensekey) {
        presenter.checkViewAttached();
        // The arguments are ignored. StandInRunner.Lifecycle clears the GlobalVariables instance
        // before each test, so the result read here must have been stored earlier in the same
        // test.
        presenter.getActivity().getWindow().getDecorView().post(() -> presenter.getMvpView().onPreAuthWjSucc(
                GlobalVariables.getInstance(RuntimeEnvironment.getApplication()).getPreAuthResult()));
    }
}
