/*
 * Drives the legal-person screens: each test creates and logs in a new legal person through
 * SignIn, reaches a screen from the Mine tab or builds it directly with Robolectric, taps views by
 * id, and then checks both the UI and the server's getLegalUser profile. profile() reads that
 * server state, while type() and text() write and read view contents. Every test makes its own
 * account with a fresh ID number, so no test depends on an account another one changed.
 */
package com.midanor.user;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.midanor.awjgovernment.activity.MainActivity;
import com.midanor.test.Screens;
import com.midanor.test.SignIn;
import com.midanor.test.StandInRunner;
import com.midanor.user.legal.LegalAddActivity;
import com.midanor.user.legal.LegalAuthChannelActivity;
import com.midanor.user.legal.LegalInfoActivity;
import com.midanor.user.legal.LegalManagerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** A legal person's authentication channels, profile and company roles. */
@RunWith(StandInRunner.class)
public class LegalTest {

    @Test
    public void mineHeaderOpensTheLegalProfile() {
        SignIn.login(SignIn.newLegalPerson("褚一", SignIn.freshIdNumber(), "吴江档案测试有限公司"), true);
        MainActivity main = SignIn.mineTab();
        TextView name = main.findViewById(R.id.tv_name);
        // The header shows only the name's last character behind an asterisk, so the expected text
        // is derived from the name passed to newLegalPerson.
        StandInRunner.waitFor(() -> "*一".equals(name.getText().toString()));
        name.performClick();

        LegalInfoActivity info = Screens.next(main, LegalInfoActivity.class);
        // The later assertions run only after the enterprise name has appeared, so they read a
        // screen that has already loaded.
        StandInRunner.waitFor(() -> "吴江档案测试有限公司".equals(text(info, R.id.tv_enterprise_name)));
        assertEquals("已认证", text(info, R.id.tv_auth_status));
        // The credit code is compared with the server's profile, not a literal, so the check holds
        // whatever code the account was created with.
        assertEquals(profile().get("creditCode").getAsString(), text(info, R.id.tv_credit_code));
    }

    @Test
    public void mineAuthLabelListsTheChannelsTheCompanyWasCheckedThrough() {
        SignIn.login(SignIn.newLegalPerson("卫二", SignIn.freshIdNumber(), "吴江渠道测试有限公司"), true);
        MainActivity main = SignIn.mineTab();
        View authed = main.findViewById(R.id.tv_authed);
        // The label is clicked only once it is visible, because a click on a hidden view would not
        // match what a user can do.
        StandInRunner.waitFor(authed::isShown);
        authed.performClick();

        LegalAuthChannelActivity channels = Screens.next(main, LegalAuthChannelActivity.class);
        // This passes when any visible text on the channel screen contains 工商认证, wherever it sits
        // in the layout.
        StandInRunner.waitFor(() -> Screens.visibleText(channels).contains("工商认证"));
    }

    @Test
    public void addACompanyThenActForIt() {
        SignIn.login(SignIn.newLegalPerson("蒋三", SignIn.freshIdNumber(), "吴江角色测试有限公司"), true);
        // The info screen is built directly, because the login above is all it needs.
        LegalInfoActivity info = Robolectric.buildActivity(LegalInfoActivity.class).setup().get();
        info.findViewById(R.id.ll_legal_manager).performClick();
        LegalManagerActivity manager = Screens.next(info, LegalManagerActivity.class);
        manager.findViewById(R.id.tv_add).performClick();

        LegalAddActivity add = Screens.next(manager, LegalAddActivity.class);
        type(add, R.id.et_companyName, "吴江新设测试有限公司");
        // This code is one the app rejects, so the toast below is expected and the screen must
        // stay open.
        type(add, R.id.et_companyCode, "91320509000000000X");
        add.findViewById(R.id.btn_submit).performClick();
        StandInRunner.waitFor(() -> "统一社会信用代码校验不通过".equals(ShadowToast.getTextOfLatestToast()));
        // A rejected code must leave the add screen open so the user can correct the field and
        // submit again.
        assertFalse(add.isFinishing());
        // Only the code field is replaced. The company name typed earlier is kept, so the second
        // submit adds that name.
        type(add, R.id.et_companyCode, SignIn.freshCreditCode());
        add.findViewById(R.id.btn_submit).performClick();
        StandInRunner.waitFor(add::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());

        // A new manager screen is built so its list is fetched again and includes the company just
        // added.
        LegalManagerActivity again = Robolectric.buildActivity(LegalManagerActivity.class).setup().get();
        RecyclerView list = again.findViewById(R.id.rv_legal);
        // Two rows are expected: the account's original company and the new one. Row 1 is taken to
        // be the new one, and the wait below confirms it.
        StandInRunner.waitFor(() -> list.getChildCount() == 2);
        list.getChildAt(1).performClick();
        // Choosing the row must switch the server-side profile to the new company, not only change
        // what the UI shows.
        StandInRunner.waitFor(() -> "吴江新设测试有限公司".equals(profile().get("enterpriseName").getAsString()));
    }

    @Test
    public void changeTheLegalAvatar() throws Exception {
        SignIn.login(SignIn.newLegalPerson("沈四", SignIn.freshIdNumber(), "吴江头像测试有限公司"), true);
        LegalInfoActivity info = Robolectric.buildActivity(LegalInfoActivity.class).setup().get();
        info.findViewById(R.id.ll_avatar).performClick();
        // Tapping the avatar row starts a picker for a result. The test takes that intent so it
        // can answer it.
        Intent picker = shadowOf(info).getNextStartedActivityForResult().intent;

        File picture = File.createTempFile("avatar", ".png");
        // A 64x64 RGB PNG is written so that the returned URI points at a real image file.
        ImageIO.write(new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB), "png", picture);
        // This delivers RESULT_OK with the file's URI, which is the same path a real picker's
        // answer takes.
        shadowOf(info).receiveResult(picker, android.app.Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        StandInRunner.waitFor(() -> "头像修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // The upload must reach the server: headpicture in the profile is no longer empty.
        assertFalse(profile().get("headpicture").getAsString().isEmpty());
    }

    /**
     * Gson's getAsJsonObject throws if the response's data is not a JSON object, so a malformed
     * reply fails the test here.
     */
    private static JsonObject profile() {
        return SignIn.data("/app_api/user/getLegalUser").getAsJsonObject();
    }

    /**
     * The text is set directly with no key events, and the view must be an EditText, otherwise a
     * ClassCastException is thrown.
     */
    private static void type(android.app.Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * The view must be a TextView. Its CharSequence is turned into a String so assertEquals
     * compares content.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
