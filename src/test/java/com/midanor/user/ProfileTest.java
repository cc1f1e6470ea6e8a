/*
 * Covers the profile screen: uploading an avatar from the gallery, refusing the camera without
 * permission, saving employment, and changing the phone number. profile() opens UserInfoActivity
 * from the Mine tab and waits for the masked phone. chooseAvatar() then taps a choice in the sheet
 * and answers the permission request as the user would. The gallery's answer is given with a real
 * PNG through receiveResult. startedForResult() finds the request the screen started, and me() and
 * SignIn calls check what the server stored.
 */
package com.midanor.user;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.midanor.test.Picker;
import com.midanor.test.SignIn;
import com.midanor.test.StandInRunner;
import com.midanor.test.Started;
import com.midanor.test.Tap;
import com.midanor.user.activity.EmploymentActivity;
import com.midanor.user.activity.RegisterActivity;
import com.midanor.user.activity.UserInfoActivity;
import com.midanor.user.activity.VerifyOldPhoneActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * My profile (avatar from the gallery, employment) and changing the phone number.
 * The gallery is the system's: the test answers for it with a picture.
 */
@RunWith(StandInRunner.class)
public class ProfileTest {

    /**
     * Returns the person's server profile. It throws if the response's data is not a JSON object.
     */
    private static JsonObject me() {
        return SignIn.data("/app_api/user/getUser").getAsJsonObject();
    }

    /** The profile screen from the Mine tab's header, once it shows the account. */
    private static UserInfoActivity profile(String phone) {
        // The header link is tapped and the opened screen is awaited, which is the way a user gets
        // there.
        SignIn.mineTab().findViewById(R.id.tv_to_persson_info).performClick();
        UserInfoActivity info = Started.open(UserInfoActivity.class);
        TextView shown = info.findViewById(R.id.tv_phone);
        // Waiting for the masked phone ensures the profile has loaded before a test taps anything.
        StandInRunner.waitFor(() -> LoginTest.masked(phone).contentEquals(shown.getText()));
        return info;
    }

    /** Taps 头像 and one choice of the sheet, and answers the permission request as the person does. */
    private static void chooseAvatar(UserInfoActivity info, int choice, int grant) {
        info.findViewById(R.id.ll_avatar).performClick();
        // The main looper is idled so the choice sheet is shown before getLatestDialog() reads it.
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(choice).performClick();
        // The choice leads to a permission request. The test answers it instead of any system
        // dialog.
        ShadowActivity.PermissionsRequest asked = shadowOf(info).getLastRequestedPermission();
        int[] results = new int[asked.requestedPermissions.length];
        // Every requested permission gets the same result: two requested permissions with GRANTED
        // give {GRANTED, GRANTED}.
        Arrays.fill(results, grant);
        info.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
    }

    /** The screen the profile asked to answer it with this action (gallery, camera), or null. */
    private static Intent startedForResult(UserInfoActivity info, String action) {
        // Each call takes the next queued request, so requests looked at are used up. Ones with a
        // different action are skipped, so a later call won't see them.
        for (ShadowActivity.IntentForResult next; (next = shadowOf(info).getNextStartedActivityForResult()) != null; ) {
            if (action.equals(next.intent.getAction())) {
                return next.intent;
            }
        }
        // Null means the screen started no request with this action.
        return null;
    }

    @Test
    public void avatarFromTheGalleryIsUploaded() throws Exception {
        String phone = SignIn.person();
        UserInfoActivity info = profile(phone);
        // A new person's profile shows 未认证.
        assertEquals("未认证", ((TextView) info.findViewById(R.id.tv_auth_status)).getText().toString());
        chooseAvatar(info, R.id.tv_album, PackageManager.PERMISSION_GRANTED);

        Intent gallery = startedForResult(info, Intent.ACTION_GET_CONTENT);
        // The image is written to the app's cache directory so the returned file URI points at a
        // readable PNG.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3A7BD5);
        // try-with-resources closes the stream, so the file is complete before the result is
        // delivered.
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(info).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        StandInRunner.waitFor(() -> ShadowToast.showedToast("头像上传成功"));
        String url = me().get("headpicture").getAsString();
        // The stored URL must lie under the server.url system property at /files/upload-. It is
        // included in the failure message.
        assertTrue(url, url.startsWith(System.getProperty("server.url") + "/files/upload-"));
    }

    @Test
    public void cameraWithoutPermissionIsExplained() {
        String phone = SignIn.person();
        UserInfoActivity info = profile(phone);
        // With the camera permission denied, an explaining dialog is shown instead of the camera.
        chooseAvatar(info, R.id.tv_photo, PackageManager.PERMISSION_DENIED);
        android.app.Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        // 取消 dismisses the explanation without starting anything.
        Tap.text(notice.getWindow().getDecorView(), "取消");
        // No camera capture request was started.
        assertEquals(null, startedForResult(info, android.provider.MediaStore.ACTION_IMAGE_CAPTURE));
        // The avatar stays unset: headpicture is still the empty string.
        assertEquals("", me().get("headpicture").getAsString());
    }

    @Test
    public void employmentIsSaved() {
        String phone = SignIn.person();
        UserInfoActivity screen = profile(phone);
        TextView employment = screen.findViewById(R.id.tv_employment);
        // A new person's employment reads 待就业.
        StandInRunner.waitFor(() -> "待就业".contentEquals(employment.getText()));
        screen.findViewById(R.id.ll_employment).performClick();

        EmploymentActivity edit = Started.open(EmploymentActivity.class);
        edit.findViewById(R.id.ll_employment_status).performClick();
        // Choosing index 1 of the picker is stored by the server as entranceStatus 1.
        Picker.choose(1);
        ((EditText) edit.findViewById(R.id.et_employment_company)).setText("吴江就业测试有限公司");
        edit.findViewById(R.id.tv_confirm).performClick();
        StandInRunner.waitFor(edit::isFinishing);
        assertTrue(ShadowToast.showedToast("编辑成功"));
        JsonObject saved = SignIn.call("GET", "/app_api/user/entranceInfo", "token", SignIn.token())
                .getAsJsonObject("data");
        // The server holds both the chosen status and the typed company.
        assertEquals(1, saved.get("entranceStatus").getAsInt());
        assertEquals("吴江就业测试有限公司", saved.get("entranceCompany").getAsString());

        // Opened to add a record (as when none was fetched), confirming with no choice saves 待就业.
        EmploymentActivity add = Robolectric.buildActivity(EmploymentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EmploymentActivity.class).putExtra("classname", "add")).setup().get();
        // Confirming with nothing chosen still saves a record.
        add.findViewById(R.id.tv_confirm).performClick();
        StandInRunner.waitFor(add::isFinishing);
        assertTrue(ShadowToast.showedToast("添加成功"));
        // An add with no choice saves status 0, which the screen earlier showed as 待就业.
        assertEquals(0, SignIn.call("GET", "/app_api/user/entranceInfo", "token", SignIn.token())
                .getAsJsonObject("data").get("entranceStatus").getAsInt());
    }

    @Test
    public void phoneNumberIsChangedWithACodeSentToTheNewOne() {
        String phone = SignIn.person();
        profile(phone).findViewById(R.id.ll_phone).performClick();
        VerifyOldPhoneActivity old = Started.open(VerifyOldPhoneActivity.class);
        ((EditText) old.findViewById(R.id.et_phoneNumber)).setText(phone);
        // Once the old number is confirmed, RegisterActivity opens to take the new one.
        old.findViewById(R.id.btn_next).performClick();

        RegisterActivity change = Started.open(RegisterActivity.class);
        String newPhone = SignIn.freshPhone();
        ((EditText) change.findViewById(R.id.et_phoneNumber)).setText(newPhone);
        change.findViewById(R.id.btn_getCaptcha).performClick();
        // The code is typed only after one has been recorded for the new number.
        StandInRunner.waitFor(() -> SignIn.sms(newPhone) != null);
        ((EditText) change.findViewById(R.id.et_captcha)).setText(SignIn.sms(newPhone));
        change.findViewById(R.id.btn_next).performClick();
        StandInRunner.waitFor(change::isFinishing);
        assertTrue(ShadowToast.showedToast("手机号修改成功"));
        // The account's phone is now the new number, and the same password logs in with it.
        assertEquals(newPhone, me().get("originalPhone").getAsString());
        assertTrue(SignIn.call("POST", "/app_api/user/login", "loginname", newPhone, "password", SignIn.PASSWORD)
                .get("success").getAsBoolean());
    }

    @Test
    public void aNumberOfAnotherAccountGetsNoCode() {
        SignIn.person();
        String taken = SignIn.newPerson();
        // The screen is built directly in its set-new-phone mode by passing TYPE_SET_NEW_PHONE.
        RegisterActivity change = Robolectric.buildActivity(RegisterActivity.class,
                new Intent().putExtra("type", RegisterActivity.TYPE_SET_NEW_PHONE)).setup().get();
        ((EditText) change.findViewById(R.id.et_phoneNumber)).setText(taken);
        change.findViewById(R.id.btn_getCaptcha).performClick();
        // A number already used by another account is refused before any code is sent.
        StandInRunner.waitFor(() -> ShadowToast.showedToast("该手机号已被其他账号使用"));
    }
}
