/*
 * Checks the identity calls a page makes through the JS bridge. The user-type call is answered
 * only with a sign-in token. The face and liveness checks are answered as refused, and ID-card
 * recognition of a missing picture is refused. The real-name JS-SDK initialisation must leave
 * CordovaWebViewImpl.isvalid false. SignIn.person provides the signed-in user wherever a test
 * needs one.
 */
package com.midanor.dthybrid;

import com.eldero.android.jssdklib.ElderoJSSDK;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.test.Page;
import com.midanor.test.SignIn;
import com.midanor.test.StandInRunner;

import org.apache.cordova.CordovaWebViewImpl;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * Identity checks from a page. The face-check services are outside parties that the
 * stand-ins refuse, so a check is never passed.
 */
@RunWith(StandInRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class IdentityTest {

    private static Page page() {
        return Page.open(System.getProperty("server.url") + "/h5/service/101");
    }

    @Test
    public void pageLearnsTheUserTypeOnlyWhenSignedIn() throws Exception {
        // An empty access token counts as signed out, so getUserType answers code "1".
        SharedPreferencesUtil.putString("access_token", "");
        assertEquals("1", page().ask("biz.user.getUserType", "{}").getString("code"));

        SignIn.person();
        JSONObject answer = page().ask("biz.user.getUserType", "{}");
        assertEquals("0", answer.getString("code"));
        // After SignIn.person the page is given userType 2 for that user.
        assertEquals(2, answer.getJSONObject("result").getInt("userType"));
    }

    @Test
    public void faceChecksFromPageAreNotPassed() throws Exception {
        SignIn.person();
        Page page = page();
        JSONObject face = page.ask("biz.user.realFaceAuth",
                "{\"userName\":\"张三\",\"idCard\":\"" + SignIn.freshIdNumber() + "\",\"mobile\":\"13800000000\"}");
        assertEquals("1", face.getString("code"));
        assertEquals("人脸认证服务不可用", face.getString("msg"));

        // The liveness channel is refused with a msg that sends the user to another way of
        // checking.
        JSONObject live = page.ask("biz.util.yunDunLiveAuth", "{}");
        assertEquals("1", live.getString("code"));
        assertEquals("该认证渠道暂不可用，请选择其他认证方式", live.getString("msg"));
    }

    @Test
    public void idCardRecognitionWithoutAPictureIsRefused() throws Exception {
        // The path names no file, so recognition stops when the picture cannot be read and answers
        // the read-failure msg.
        JSONObject answer = page().ask("biz.util.ocr", "{\"imgPath\":\"/no/such/picture.jpg\"}");
        assertEquals("1", answer.getString("code"));
        assertEquals("图片读取失败", answer.getString("msg"));
    }

    /** The real-name JS-SDK's app check stays in force: with no server address it is not passed. */
    @Test
    public void jsSdkWithNoAddressLeavesTheWebViewInvalid() {
        // isvalid is static, so the test resets it first; the assertion then measures these two
        // initialisations and not a value left by an earlier test.
        CordovaWebViewImpl.isvalid = false;
        ElderoJSSDK.initJSSDK(RuntimeEnvironment.getApplication());
        ElderoJSSDK.initJSSDK(RuntimeEnvironment.getApplication(), "key", "secret");
        // Idling the main looper lets any work the SDK posted finish before isvalid is read.
        ShadowLooper.idleMainLooper();
        assertFalse(CordovaWebViewImpl.isvalid);
    }
}
