/*
 * Brings a verified person's wallet to a known state over the wallet's own HTTP API. open fetches
 * a wallet result from StandInServer and stores it in GlobalVariables. bindCard, setPayPassword,
 * recharge and withdraw each build a request, sign it with ObjectSignatureUtil, and block on the
 * reply through ok, which fails the test on any code other than "0000". ready chains these in a
 * fixed order: verify, open, bind the card, set the password, optionally top up, then open again.
 */
package com.midanor.test;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.app.AlertDialog;

import com.google.gson.Gson;
import com.lanvazo.bean.BaseRes;
import com.lanvazo.bean.PreAuthResult;
import com.lanvazo.bean.requestvo.CheckPwdRequest;
import com.lanvazo.bean.requestvo.GetCheckCodeRequest;
import com.lanvazo.bean.requestvo.MoneyRequest;
import com.lanvazo.bean.requestvo.RealNameAuthenticationRequest;
import com.lanvazo.bean.requestvo.SetPayPwdRequest;
import com.lanvazo.engine.GlobalVariables;
import com.lanvazo.mvpview.activity.MainActivity;
import com.lanvazo.retrofitrxjava.HttpApi;
import com.lanvazo.retrofitrxjava.NetworkDateSource;
import com.lanvazo.utils.ObjectSignatureUtil;
import com.midanor.dtbase.utils.SharedPreferencesUtil;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import rx.Observable;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The signed-in person's citizen-card wallet. Pre-auth can't be signed here (its key comes from a
 * native library), so the wallet is opened on the stand-in server by this test's own call, and its
 * result is handed to the wallet the way a passed pre-auth stores it. The person's card, pay
 * password and balance are then set up over the wallet's own signed calls.
 */
public final class CitizenWallet {

    /**
     * The six-digit pay password that setPayPassword sets and that recharge and withdraw check
     * first.
     */
    public static final String PAY_PASSWORD = "135790";
    /** A 16-digit card of a bank the server supports (looked up at 16 digits). */
    public static final String CARD = "6217001234567890";

    private CitizenWallet() {
    }

    /** Opens the wallet of the signed-in, verified person and stores its pre-auth result. */
    public static PreAuthResult open() {
        // Parses the server's JSON straight into PreAuthResult, then stores it on the
        // Application's GlobalVariables for the wallet code to find.
        PreAuthResult result = new Gson().fromJson(
                StandInServer.openWallet(SharedPreferencesUtil.getString("user_id", "")), PreAuthResult.class);
        Context app = RuntimeEnvironment.getApplication();
        GlobalVariables.getInstance(app).setPreAuthResult(app, result);
        return result;
    }

    /** The wallet's entry intent, as the app's e-citizen-card row starts it. */
    public static Intent entry(String phone) {
        // The intent carries userId from preferences and the given phone as mobileNumber.
        return new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("userId", SharedPreferencesUtil.getString("user_id", "")).putExtra("mobileNumber", phone);
    }

    /** Binds {@link #CARD} to the wallet of the person named name with id number id. */
    public static void bindCard(String name, String id, String phone) {
        // An SMS code (type 0) is requested first, so that SignIn.sms has a code to read for the
        // bind request.
        GetCheckCodeRequest code = new GetCheckCodeRequest();
        code.setPhoneNumber(phone);
        code.setCheckCodeType(0);
        // Each request is signed after all its fields are set and before it is sent.
        ObjectSignatureUtil.signatureRequest(code);
        ok(api().getCheckCode(code));
        RealNameAuthenticationRequest bind = new RealNameAuthenticationRequest();
        bind.setRealName(name);
        bind.setIdCardNumber(id);
        bind.setBankCardNumber(CARD);
        bind.setPhoneInBank(phone);
        bind.setCheckCode(SignIn.sms(phone));
        ObjectSignatureUtil.signatureRequest(bind);
        ok(api().realName(bind));
    }

    public static void setPayPassword() {
        SetPayPwdRequest request = new SetPayPwdRequest();
        request.setPassword(PAY_PASSWORD);
        ObjectSignatureUtil.signatureRequest(request);
        ok(api().setPayPassword(request));
    }

    /** The server's code for a check of the given pay password ("0000" when it is the wallet's). */
    public static String checkPayPassword(String password) {
        CheckPwdRequest check = new CheckPwdRequest();
        check.setPassword(password);
        ObjectSignatureUtil.signatureRequest(check);
        // Not passed through ok: a wrong password comes back as a non-"0000" code, which the
        // caller wants to see rather than an error.
        return api().checkPayPassword(check).toBlocking().first().getCode();
    }

    /** Tops the wallet up from its card by the given cents, after checking the pay password. */
    public static void recharge(int cents) {
        // A wrong stored password stops the test here, before any money moves.
        assertEquals("0000", checkPayPassword(PAY_PASSWORD));
        MoneyRequest money = new MoneyRequest();
        money.setMoney(cents);
        // Charges the first bank card the server lists; after ready, that is CARD.
        money.setBankCardId(ok(api().getMyBanks(ObjectSignatureUtil.getCommonRequest())).get(0).getBankCardId());
        ObjectSignatureUtil.signatureRequest(money);
        ok(api().recharge(money));
    }

    /** Withdraws the given cents back to the card, after checking the pay password. */
    public static void withdraw(int cents) {
        assertEquals("0000", checkPayPassword(PAY_PASSWORD));
        // Unlike recharge, the request carries only the amount, with no bank card id.
        MoneyRequest money = new MoneyRequest();
        money.setMoney(cents);
        ObjectSignatureUtil.signatureRequest(money);
        ok(api().tixian(money));
    }

    /**
     * A verified person with an open wallet: card bound, pay password set and (when cents &gt; 0)
     * topped up, then the wallet entered again, so the stored status is the server's.
     */
    public static String ready(String name, int cents) {
        // Verified.person makes the verified person and returns the phone; the id number is then
        // read back from the server rather than kept locally.
        String phone = Verified.person(name);
        open();
        bindCard(name, idNumber(), phone);
        setPayPassword();
        // A cents value of 0 or less skips the top-up, leaving the balance untouched.
        if (cents > 0) {
            recharge(cents);
        }
        open();
        return phone;
    }

    /** The person refuses the location the pay code asks for, and declines to grant it in settings. */
    public static void refuseLocation(MainActivity wallet) {
        // Waits for the permission request that the pay code starts before taking it.
        StandInRunner.waitFor(() -> shadowOf(wallet).peekNextStartedActivity() != null);
        Intent ask = shadowOf(wallet).getNextStartedActivity();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, ask.getAction());
        // Replies with the request's own permission names and a denied result, the shape of answer
        // the system's permission screen returns.
        shadowOf(wallet).receiveResult(ask, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", ask.getStringArrayExtra(
                        "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"))
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{PackageManager.PERMISSION_DENIED}));
        // Lets the app handle the denial and show its dialog, so that the latest dialog is the one
        // whose negative button is pressed.
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
    }

    /** The person's id number, as the wallet's server answers it. */
    public static String idNumber() {
        return ok(api().getUserInfo(ObjectSignatureUtil.getCommonRequest())).getIdCardNumber();
    }

    private static HttpApi api() {
        return NetworkDateSource.getInstance().getHttpApi();
    }

    private static <T> T ok(Observable<BaseRes<T>> call) {
        // Blocks on the first emission. A code other than "0000" throws with the code and message,
        // so a failed setup step stops the test at that step.
        BaseRes<T> res = call.toBlocking().first();
        if (!"0000".equals(res.getCode())) {
            throw new AssertionError(res.getCode() + " " + res.getMessage());
        }
        return res.getData();
    }
}
