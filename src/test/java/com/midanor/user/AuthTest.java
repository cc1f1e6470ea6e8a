package com.midanor.user;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.midanor.awjgovernment.activity.MainActivity;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.test.Screens;
import com.midanor.test.SignIn;
import com.midanor.test.StandInRunner;
import com.midanor.user.activity.AuthActivity;
import com.midanor.user.activity.AuthWayActivity;
import com.midanor.user.activity.BankAuthActivity;
import com.midanor.user.activity.ZhiMaAuthActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Choosing a way to verify the identity, and the checks behind each way. */
@RunWith(StandInRunner.class)
public class AuthTest {

    /**
     * Toast text every unavailable channel gives; tests poll for it as the latest toast.
     */
    private static final String UNAVAILABLE = "该认证渠道暂不可用，请选择其他认证方式";

    @Test
    public void mineAuthLabelOpensTheWaysWithTheCheckPassed() {
        SignIn.person();
        // Registers the identity on the server first so the mine tab shows the authed label and
        // the ways screen marks the police check passed.
        SignIn.data("/app_api/user/certificationByIdCode", "realName", "张三", "idCode", SignIn.freshIdNumber());

        MainActivity main = SignIn.mineTab();
        View authed = main.findViewById(R.id.tv_authed);
        // The label appears only once the profile has loaded.
        StandInRunner.waitFor(authed::isShown);
        authed.performClick();

        AuthWayActivity way = Screens.next(main, AuthWayActivity.class);
        View police = way.findViewById(R.id.iv_policeAuthStatus);
        StandInRunner.waitFor(() -> police.getVisibility() == View.VISIBLE);
        // Of the two similarly named indicators, the one for the passed check shows and the other
        // stays invisible.
        assertEquals(View.INVISIBLE, way.findViewById(R.id.iv_police_auth_status).getVisibility());
    }

    @Test
    public void residentRecordCheckRaisesTheLevel() {
        SignIn.person();
        AuthActivity auth = openCheck(R.id.rl_police);
        String id = SignIn.freshIdNumber();
        type(auth, R.id.et_input_name, "李四");
        type(auth, R.id.et_input_id, id);
        auth.findViewById(R.id.btn_auth).performClick();

        // the check's answer shows its toast and closes the screen; a late points toast (no text,
        // e.g. the login's) may come after it in the same turn
        StandInRunner.waitFor(auth::isFinishing);
        assertTrue(ShadowToast.showedToast("认证成功"));
        // Both level 2 and the typed ID number are stored on the profile.
        assertEquals("2", user().get("authlevel").getAsString());
        assertEquals(id, user().get("originalIdnum").getAsString());
    }

    @Test
    public void idNumberIsCheckedBeforeAndByTheServer() {
        SignIn.person();
        AuthActivity auth = openCheck(R.id.rl_police_auth);
        type(auth, R.id.et_input_name, "王五");
        // This number fails the app's own ID check, so the toast comes in the same turn, before
        // any request.
        type(auth, R.id.et_input_id, "320509199013011234");
        auth.findViewById(R.id.btn_auth).performClick();
        assertEquals("请输入正确的身份证号码", ShadowToast.getTextOfLatestToast());

        // an id number another account has verified is refused by the server
        String taken = SignIn.freshIdNumber();
        // Verified under the current account; SignIn.person() then moves to a fresh account that
        // tries the same number.
        SignIn.data("/app_api/user/certificationNormal", "realName", "王五", "idCode", taken);
        SignIn.person();
        auth = openCheck(R.id.rl_police_auth);
        type(auth, R.id.et_input_name, "王五");
        type(auth, R.id.et_input_id, taken);
        auth.findViewById(R.id.btn_auth).performClick();
        StandInRunner.waitFor(() -> "该身份证已被其他账号认证".equals(ShadowToast.getTextOfLatestToast()));
        // On the server's refusal the screen stays open and the level stays 1.
        assertFalse(auth.isFinishing());
        assertEquals("1", user().get("authlevel").getAsString());
    }

    @Test
    public void faceChecksReportNotPassed() {
        SignIn.person();
        AuthActivity auth = openCheck(R.id.rl_gonganbu_auth);
        type(auth, R.id.et_input_name, "赵六");
        type(auth, R.id.et_input_id, SignIn.freshIdNumber());
        auth.findViewById(R.id.btn_auth).performClick();
        // The face check first asks consent in a dialog; its OK leads to the unavailable toast.
        Dialog consent = ShadowDialog.getLatestDialog();
        consent.findViewById(com.midanor.user.R.id.tv_dialog_ok).performClick();
        StandInRunner.waitFor(() -> UNAVAILABLE.equals(ShadowToast.getTextOfLatestToast()));

        auth = openCheck(R.id.rl_jszw_auth);
        type(auth, R.id.et_input_name, "赵六");
        type(auth, R.id.et_input_id, SignIn.freshIdNumber());
        // Clears earlier toasts so the wait cannot match the first check's unavailable message.
        ShadowToast.reset();
        auth.findViewById(R.id.btn_auth).performClick();
        StandInRunner.waitFor(() -> UNAVAILABLE.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(auth.isFinishing());
        assertEquals("1", user().get("authlevel").getAsString());
    }

    @Test
    public void bankCardCheckAgainstTheRegisteredIdentityMakesTheUserSenior() {
        SignIn.person();
        SignIn.data("/app_api/user/certificationByIdCode", "realName", "钱七", "idCode", SignIn.freshIdNumber());
        AuthWayActivity way = Robolectric.buildActivity(AuthWayActivity.class).setup().get();
        way.findViewById(R.id.rl_bank).performClick();
        BankAuthActivity bank = Screens.next(way, BankAuthActivity.class);
        EditText name = bank.findViewById(R.id.et_name);
        // The bank form fills the name from the registered identity; waiting for it means the
        // profile answer has arrived.
        StandInRunner.waitFor(() -> name.getText().length() > 0);

        // With no card number the form refuses in the same turn, before any request.
        bank.findViewById(R.id.btn_auth).performClick();
        assertEquals("请输入银行卡号", ShadowToast.getTextOfLatestToast());
        // A card number other than SignIn.BANK_CARD is refused by the server's check.
        type(bank, R.id.et_bank_card, "6222021001122334455");
        bank.findViewById(R.id.btn_auth).performClick();
        StandInRunner.waitFor(() -> "银行卡校验不通过".equals(ShadowToast.getTextOfLatestToast()));

        type(bank, R.id.et_bank_card, SignIn.BANK_CARD);
        bank.findViewById(R.id.btn_auth).performClick();
        StandInRunner.waitFor(bank::isFinishing);
        assertEquals("认证成功", ShadowToast.getTextOfLatestToast());
        assertEquals("3", user().get("authlevel").getAsString());
    }

    @Test
    public void bankCardCheckNeedsARegisteredIdentity() {
        SignIn.person();
        // Opened directly with no real-name record, so the server answers that real-name
        // verification must come first.
        BankAuthActivity bank = Robolectric.buildActivity(BankAuthActivity.class).setup().get();
        type(bank, R.id.et_name, "钱七");
        type(bank, R.id.et_id, SignIn.freshIdNumber());
        type(bank, R.id.et_bank_card, SignIn.BANK_CARD);
        bank.findViewById(R.id.btn_auth).performClick();
        StandInRunner.waitFor(() -> "请先完成实名认证".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(bank.isFinishing());
        assertEquals("1", user().get("authlevel").getAsString());
    }

    @Test
    public void zhiMaCheckAndItsReturnLinkAreRefused() {
        SignIn.person();
        // Kept as a controller so newIntent can later deliver the return link to the same screen.
        ActivityController<ZhiMaAuthActivity> zhiMa = Robolectric.buildActivity(ZhiMaAuthActivity.class).setup();
        View button = zhiMa.get().findViewById(R.id.btn_auth);
        type(zhiMa.get(), R.id.et_name, "孙八");
        type(zhiMa.get(), R.id.et_id, "320509199013011234");
        // A number the app rejects keeps the button disabled.
        assertFalse(button.isEnabled());
        type(zhiMa.get(), R.id.et_id, SignIn.freshIdNumber());
        button.performClick();
        StandInRunner.waitFor(() -> UNAVAILABLE.equals(ShadowToast.getTextOfLatestToast()));

        Intent back = new Intent(Intent.ACTION_VIEW, Uri.parse("wjzwfw://zhima?params=p&sign=s"));
        // Confirms the manifest routes the return link to ZhiMaAuthActivity before it is delivered
        // with newIntent.
        assertEquals(ZhiMaAuthActivity.class.getName(), back.resolveActivity(
                RuntimeEnvironment.getApplication().getPackageManager()).getClassName());
        zhiMa.newIntent(back);
        // the screen sends the result on and moves on whatever the server says; the server keeps level 1
        StandInRunner.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals("1", user().get("authlevel").getAsString());
    }

    /** Opens the ways screen, waits for the checks passed, taps a way and waits for the profile. */
    private static AuthActivity openCheck(int way) {
        // the ways screen caches the level it reads with the profile: wait for its answer
        SharedPreferencesUtil.putString("auth_level", "");
        AuthWayActivity ways = Robolectric.buildActivity(AuthWayActivity.class).setup().get();
        View row = ways.findViewById(way);
        // Ends once the row accepts taps and the level cache, emptied above, has been refilled by
        // this screen's profile answer.
        StandInRunner.waitFor(() -> row.isClickable() && !SharedPreferencesUtil.getString("auth_level", "").isEmpty());
        row.performClick();
        AuthActivity auth = Screens.next(ways, AuthActivity.class);
        // the check screen's own profile answer gives it the phone (a signed-in person has one)
        StandInRunner.waitFor(() -> ReflectionHelpers.getField(auth, "mMobile") != null);
        return auth;
    }

    private static void type(android.app.Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Profile as the server now holds it; each call makes a fresh request.
     */
    private static com.google.gson.JsonObject user() {
        return SignIn.data("/app_api/user/getUser").getAsJsonObject();
    }
}
