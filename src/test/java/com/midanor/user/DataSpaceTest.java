/*
 * Drives the data-space screens end to end under StandInRunner. Each test signs in through the
 * SignIn helpers, opens or follows activities and clicks their views. Backend answers arrive
 * asynchronously, so the tests then poll with StandInRunner.waitFor until a toast, a text or a
 * finishing state appears. When an activity result has to flow back, a test peeks the started
 * intent and hands the result over itself. SignIn.call reads the backend state back, through
 * serviceConsent and keeper, to check what a screen changed. space() and unlock() pass the
 * password check that unlocks the space.
 */
package com.midanor.user;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.midanor.awjgovernment.activity.MainActivity;
import com.midanor.test.Screens;
import com.midanor.test.SignIn;
import com.midanor.test.Started;
import com.midanor.test.StandInRunner;
import com.midanor.test.Verified;
import com.midanor.user.activity.AuthWayActivity;
import com.midanor.user.activity.AuthorizationActivity;
import com.midanor.user.activity.InfoAuthActivity;
import com.midanor.user.activity.KeeperActivity;
import com.midanor.user.activity.LicenseInfoActivity;
import com.midanor.user.activity.PersonInfoActivity2;
import com.midanor.user.activity.VerifyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Re-verifying before my data opens, my data space and its entries, the apps holding my
 * data, authorising a service, and the companies I represent.
 */
@RunWith(StandInRunner.class)
public class DataSpaceTest {

    @Test
    public void mineDataAsksThePasswordAgainThenOpensTheSpace() {
        // A senior identity is needed for the data entry to open the password check; the next test
        // shows what happens without one.
        SignIn.senior("周九");
        MainActivity main = SignIn.mineTab();
        main.findViewById(R.id.cv_data).performClick();

        VerifyActivity verify = Started.open(VerifyActivity.class);
        type(verify, R.id.et_pwd, "Wrong1234");
        verify.findViewById(R.id.btn_finish).performClick();
        // A wrong password only produces a toast: the check screen must stay open so the right
        // password can be typed in the same activity below.
        StandInRunner.waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(verify.isFinishing());

        // unlock retypes the account password on the same screen, so a failed attempt does not
        // block a later correct one.
        DataSecretaryActivity space = unlock(verify);
        StandInRunner.waitFor(() -> "25".equals(text(space, R.id.tv_pdpc)));
        StandInRunner.waitFor(space.findViewById(R.id.ll_personInfo)::isShown);
    }

    @Test
    public void dataNeedsASeniorIdentity() {
        Verified.person("吴十");
        MainActivity main = SignIn.mineTab();
        main.findViewById(R.id.cv_data).performClick();
        // Without the senior level, the click opens a dialog instead of the password check;
        // confirming it leads to the identity-verification choice.
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(com.midanor.dtbase.R.id.tv_dialog_ok).performClick();
        Started.await(AuthWayActivity.class);
    }

    @Test
    public void anItemIsAuthorisedOnceThenOpens() {
        String id = SignIn.senior("郑十一");
        DataSecretaryActivity space = space();
        View person = space.findViewById(R.id.ll_personInfo);
        StandInRunner.waitFor(person::isShown);
        person.performClick();

        // The intent is peeked before Screens.next so the same request can be passed to
        // receiveResult once the consent screen finishes.
        Intent asked = shadowOf(space).peekNextStartedActivity();
        InfoAuthActivity consent = Screens.next(space, InfoAuthActivity.class);
        consent.findViewById(R.id.btn_auth).performClick();
        assertEquals("请同意《用户信息授权协议》", ShadowToast.getTextOfLatestToast());
        ((CheckBox) consent.findViewById(R.id.cb_agreement)).setChecked(true);
        consent.findViewById(R.id.btn_auth).performClick();
        StandInRunner.waitFor(consent::isFinishing);
        // Robolectric does not return results between separately driven activities, so the consent
        // screen's result code and data are fed back to the space by hand; only then does the
        // space go on to the info screen.
        shadowOf(space).receiveResult(asked, shadowOf(consent).getResultCode(), shadowOf(consent).getResultIntent());

        // The info screen is started only after the result has been handled, so the test waits for
        // a started activity before taking it.
        StandInRunner.waitFor(() -> shadowOf(space).peekNextStartedActivity() != null);
        PersonInfoActivity2 info = Screens.next(space, PersonInfoActivity2.class);
        // The name is shown masked, with only its last character visible.
        StandInRunner.waitFor(() -> Screens.visibleText(info).contains("*一"));
        // Digit 17 of the ID number (index 16) decides the sex: an odd digit such as '3' gives 3 %
        // 2 = 1 and so "男", and an even digit such as '4' gives "女".
        String sex = (id.charAt(16) - '0') % 2 == 1 ? "男" : "女";
        assertTrue(Screens.visibleText(info).toString(), Screens.visibleText(info).contains(sex));
        // Giving consent switches data item 5 on (status 1) in the list of module 2.
        assertEquals(1, keeper(5));
    }

    @Test
    public void dataStaysLockedUntilThePasswordIsConfirmed() {
        SignIn.senior("王十二");
        // Data items 6 and 9 are switched on for this account before any screen opens, so only the
        // password lock is under test here.
        SignIn.call("GET", "/app_api/user_housekeeper/update", "token", SignIn.token(), "housekeeperId", "6", "status", "1");
        SignIn.call("GET", "/app_api/user_housekeeper/update", "token", SignIn.token(), "housekeeperId", "9", "status", "1");
        // The space is built directly, without passing the password check, so the session has not
        // confirmed the password yet.
        DataSecretaryActivity locked = Robolectric.buildActivity(DataSecretaryActivity.class).setup().get();
        View license = locked.findViewById(R.id.ll_licenseInfo);
        StandInRunner.waitFor(license::isShown);
        license.performClick();
        Started.await(VerifyActivity.class);
        // Clicking an item in an unconfirmed space sends the user to the password check and closes
        // the space.
        assertTrue(locked.isFinishing());

        DataSecretaryActivity space = space();
        View estate = space.findViewById(R.id.ll_bu_dong_chan);
        StandInRunner.waitFor(estate::isShown);
        estate.performClick();
        // String.valueOf turns a missing toast into "null", so the poll keeps waiting instead of
        // failing before a toast appears.
        StandInRunner.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("未查到相关不动产数据"));
        space.findViewById(R.id.ll_licenseInfo).performClick();
        StandInRunner.waitFor(() -> shadowOf(space).peekNextStartedActivity() != null);
        LicenseInfoActivity shown = Screens.next(space, LicenseInfoActivity.class);
        assertFalse(shown.isFinishing());
    }

    @Test
    public void addAMailingAddress() {
        SignIn.senior("冯十三");
        // Switching item 5 on first lets the personal-info click go straight to the info screen,
        // with no consent screen as in anItemIsAuthorisedOnceThenOpens.
        SignIn.call("GET", "/app_api/user_housekeeper/update", "token", SignIn.token(), "housekeeperId", "5", "status", "1");
        DataSecretaryActivity space = space();
        View person = space.findViewById(R.id.ll_personInfo);
        StandInRunner.waitFor(person::isShown);
        person.performClick();
        StandInRunner.waitFor(() -> shadowOf(space).peekNextStartedActivity() != null);
        PersonInfoActivity2 info = Screens.next(space, PersonInfoActivity2.class);
        info.findViewById(R.id.ll_conaddress).performClick();

        // No address is stored yet, so the empty-state screen comes first and offers the add
        // button.
        DataAddNoActivity none = Screens.next(info, DataAddNoActivity.class);
        none.findViewById(R.id.tv_goadd).performClick();
        DataAddChangeActivity form = Screens.next(none, DataAddChangeActivity.class);
        type(form, R.id.et_first, "冯十三");
        type(form, R.id.et_third, "松陵镇中山北路1号");
        form.findViewById(R.id.bt_admit).performClick();
        // Name and street alone are refused synchronously: the phone and region are still empty.
        assertEquals("请填写完整后提交", ShadowToast.getTextOfLatestToast());
        type(form, R.id.et_second, "1234");
        pickFirstRegion(form);
        form.findViewById(R.id.bt_admit).performClick();
        // Once all fields are filled, the phone format is checked: "1234" is rejected.
        StandInRunner.waitFor(() -> "请输入正确的手机号码".equals(ShadowToast.getTextOfLatestToast()));
        type(form, R.id.et_second, "13912345678");
        form.findViewById(R.id.bt_admit).performClick();
        StandInRunner.waitFor(form::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());

        // The "biaoti" extra selects the mailing-address list; a fresh screen reloads what the
        // form saved.
        Intent intent = new Intent(info, DataAddActivity.class).putExtra("biaoti", "通讯地址");
        DataAddActivity added = Robolectric.buildActivity(DataAddActivity.class, intent).setup().get();
        // The first region offered by the picker is the one expected here.
        StandInRunner.waitFor(() -> "江苏省苏州市虎丘区".equals(text(added, R.id.tv_three)));
        assertEquals("松陵镇中山北路1号", text(added, R.id.tv_four));
    }

    @Test
    public void editingTheAddressKeepsItsRegion() {
        SignIn.senior("蒋十六");
        // The address is created straight through the backend, so the screen's region text comes
        // from the stored district id alone.
        SignIn.call("POST", "/app_api/userinfo/addUserInfo", "token", SignIn.token(), "type", "0", "districtId", "320509",
                "contacts", "蒋十六", "phone", "13912345678", "detailedAddress", "松陵镇中山北路1号");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DataAddActivity.class).putExtra("biaoti", "通讯地址");
        DataAddActivity shown = Robolectric.buildActivity(DataAddActivity.class, intent).setup().get();
        StandInRunner.waitFor(() -> "江苏省苏州市吴江区".equals(text(shown, R.id.tv_three)));
        shown.findViewById(R.id.tv_change_message).performClick();
        DataAddChangeActivity form = Screens.next(shown, DataAddChangeActivity.class);
        type(form, R.id.et_third, "松陵镇中山北路2号");
        form.findViewById(R.id.bt_admit).performClick();
        StandInRunner.waitFor(form::isFinishing);

        // A new screen instance reads the edited entry back from the backend: the street changed
        // and the region stayed.
        DataAddActivity again = Robolectric.buildActivity(DataAddActivity.class, intent).setup().get();
        StandInRunner.waitFor(() -> "松陵镇中山北路2号".equals(text(again, R.id.tv_four)));
        assertEquals("江苏省苏州市吴江区", text(again, R.id.tv_three));
    }

    @Test
    public void switchToLegalListsTheCompaniesIRepresent() {
        // The legal-person account must exist first, so that the personal account certified below
        // with the same name and ID number is linked to its company.
        String id = SignIn.freshIdNumber();
        SignIn.newLegalPerson("陈十四", id, "吴江数据测试有限公司");
        String phone = SignIn.newPerson();
        String token = SignIn.call("POST", "/app_api/user/login", "loginname", phone, "password", SignIn.PASSWORD)
                .getAsJsonObject("data").get("token").getAsString();
        SignIn.call("POST", "/app_api/user/certificationByIdCode", "token", token, "realName", "陈十四", "idCode", id);
        SignIn.login(phone, false);

        DataSecretaryActivity space = space();
        // The header's right button switches to the legal view, which lists the companies of the
        // certified identity.
        space.findViewById(R.id.tv_right).performClick();
        LegalDataSpaceActivity companies = Screens.next(space, LegalDataSpaceActivity.class);
        StandInRunner.waitFor(() -> Screens.visibleText(companies).contains("吴江数据测试有限公司"));
    }

    @Test
    public void revokedAppIsAskedForConsentAgain() {
        SignIn.senior("卫十五");
        // Authorising app 102 through the backend makes the space count one authorised item.
        SignIn.call("GET", "/app_api/user_housekeeper/addAuthorization", "token", SignIn.token(), "appId", "102");
        DataSecretaryActivity space = space();
        StandInRunner.waitFor(() -> "已授权1项".equals(text(space, R.id.tv_auth_number)));
        space.findViewById(R.id.ll_auth_manage).performClick();

        AuthMessageActivity apps = Screens.next(space, AuthMessageActivity.class);
        RecyclerView list = apps.findViewById(R.id.rv_auth);
        StandInRunner.waitFor(() -> Screens.visibleText(apps).contains("公积金查询"));
        // The first row is the single authorised app.
        list.getChildAt(0).performClick();
        AuthDetailsActivity details = Started.open(AuthDetailsActivity.class);
        android.widget.Switch state = details.findViewById(R.id.sc_auth);
        StandInRunner.waitFor(state::isChecked);
        state.performClick();

        assertFalse(state.isChecked());
        // Turning the switch off revokes the authorisation, so the service again answers 2
        // (consent needed).
        StandInRunner.waitFor(() -> serviceConsent("102") == 2);
    }

    @Test
    public void aServiceAsksForConsentOnceGiven() {
        SignIn.person();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AuthorizationActivity.class).putExtra("serviceId", "102");
        AuthorizationActivity consent = Robolectric.buildActivity(AuthorizationActivity.class, intent).setup().get();
        StandInRunner.waitFor(() -> text(consent, R.id.tv_auth_tip).endsWith("公积金查询"));
        consent.findViewById(R.id.btn_auth).performClick();
        assertEquals("请同意《用户信息授权协议》", ShadowToast.getTextOfLatestToast());
        ((CheckBox) consent.findViewById(R.id.cb_agreement)).setChecked(true);
        consent.findViewById(R.id.btn_auth).performClick();

        StandInRunner.waitFor(consent::isFinishing);
        assertEquals("成功授权", ShadowToast.getTextOfLatestToast());
        // After consent the service answers 0: opening it no longer asks.
        assertEquals(0, serviceConsent("102"));
    }

    @Test
    public void keeperSwitchIsKeptByTheServer() {
        SignIn.person();
        KeeperActivity keepers = Robolectric.buildActivity(KeeperActivity.class).setup().get();
        android.widget.Switch travel = keepers.findViewById(R.id.tv_travelStatus);
        travel.performClick();
        // The click is only confirmed once the backend reports status 1 for the first entry of
        // module 1.
        StandInRunner.waitFor(() -> SignIn.call("GET", "/app_api/user_housekeeper/select", "token", SignIn.token(),
                "module", "1").getAsJsonArray("data").get(0).getAsJsonObject().get("status").getAsInt() == 1);

        // A fresh screen takes its switch state from the backend, not from the earlier instance.
        android.widget.Switch again = Robolectric.buildActivity(KeeperActivity.class).setup().get()
                .findViewById(R.id.tv_travelStatus);
        StandInRunner.waitFor(again::isChecked);
    }

    /** The data space, reached through the password check (as after Mine › 我的数据). */
    private static DataSecretaryActivity space() {
        // Builds the password check directly and unlocks it, which has the same effect as going
        // through the Mine tab entry.
        return unlock(Robolectric.buildActivity(VerifyActivity.class).setup().get());
    }

    /**
     * The password check must finish before the space is taken as the next started screen of the
     * check.
     */
    private static DataSecretaryActivity unlock(VerifyActivity verify) {
        type(verify, R.id.et_pwd, SignIn.PASSWORD);
        verify.findViewById(R.id.btn_finish).performClick();
        // The check finishes only after the backend has accepted the password.
        StandInRunner.waitFor(verify::isFinishing);
        return Screens.next(verify, DataSecretaryActivity.class);
    }

    /** Opens the region picker once the regions arrived and confirms its first choice. */
    private static void pickFirstRegion(DataAddChangeActivity form) {
        // The picker button is clicked again on every poll, because the regions may not have
        // arrived yet and an early click shows no dialog.
        StandInRunner.waitFor(() -> {
            form.findViewById(R.id.tv_sixth).performClick();
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
        });
        // "确定" is found by its text in the dialog's view tree, since its id is not used here.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
    }

    /**
     * Depth-first search of a view tree that returns the first TextView (a Button included) whose
     * text equals the given text, or null when none matches.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View hit = find(((ViewGroup) view).getChildAt(i), text);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
    }

    /** Whether opening the service asks for consent: 2 yes, 0 no. */
    private static int serviceConsent(String serviceId) {
        // Reads the status field of the data object for this service id and the current token.
        return SignIn.call("GET", "/app_api/user_housekeeper/selectServiceSt", "token", SignIn.token(), "ServiceId", serviceId)
                .getAsJsonObject("data").get("status").getAsInt();
    }

    /**
     * Scans the data items of module 2 for this housekeeperId and returns its status (1 on, 0
     * off).
     */
    private static int keeper(int id) {
        for (JsonElement k : SignIn.call("GET", "/app_api/user_housekeeper/select", "token", SignIn.token(), "module", "2")
                .getAsJsonArray("data")) {
            if (k.getAsJsonObject().get("housekeeperId").getAsInt() == id) {
                return k.getAsJsonObject().get("status").getAsInt();
            }
        }
        // A missing item fails the test instead of returning a status that could be mistaken for
        // "off".
        throw new AssertionError("no data item " + id);
    }

    /**
     * The view must be an EditText; setText does not check the text in any way, which is left to
     * the screen's own submit checks.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * The text is read as it is shown at that moment, so callers poll it with waitFor when it
     * loads asynchronously.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
