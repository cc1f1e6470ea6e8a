/*
 * Runs Alipay authorisation in three steps, each started by the result of the one before.
 * getAlipayAuthInfo asks the server for the signed auth string, startAuthTask hands it to
 * AuthTask.authV2 on a background thread, and the handler brings the SDK map back to the main
 * thread. There onAuthResult parses the map with AuthResult and either sends the auth code to the
 * server or reports a failure. Every failure ends in authFailure, and every outcome reaches the
 * screen only when it is an AuthWayActivity; the progress dialog covers the two server calls but
 * not the time the Alipay app is open.
 */
package com.midanor.user.controller;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.AuthTask;
import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.base.BaseController;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.AlipayAuthInfo;
import com.midanor.dtdataengine.bean.CommonInfo;
import com.midanor.dtdataengine.body.AlipayAuth;
import com.midanor.dtdataengine.body.Token;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.midanor.user.activity.AuthWayActivity;
import com.midanor.user.bean.AuthResult;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * Real-name authentication through Alipay: fetch the signed auth info from the server, let the
 * Alipay app authorise it, then send the returned auth code back to the server.
 */
public class AlipayAuthController extends BaseController {

    /**
     * Tags the SDK reply message; handleMessage ignores any other what value.
     */
    private static final int SDK_AUTH_FLAG = 23;
    /**
     * Created in the constructor, so it is bound to the main looper before any background thread
     * posts to it.
     */
    private final AlipayAuthHandler mHandler;

    public AlipayAuthController(BaseActivity baseActivity) {
        super(baseActivity);
        mHandler = new AlipayAuthHandler(this);
    }

    public void getAlipayAuthInfo() {
        showDialog();
        DataRepository.sRemoteUserDataRepository.getAlipayAuthInfo(new Token(SharedPreferencesUtil.getToken()), new IRequestCallback<AlipayAuthInfo>() {
            @Override
            public void onFetchSuccess(AlipayAuthInfo alipayAuthInfo) {
                dismissDialog();
                // A reply without data is treated like a failed request, because authV2 needs the
                // signed string.
                if (alipayAuthInfo == null || Tools.isEmpty(alipayAuthInfo.getData())) {
                    authFailure("获取认证信息失败");
                    return;
                }
                startAuthTask(alipayAuthInfo.getData());
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                dismissDialog();
                authFailure(errorMessage.getErrorDetail());
            }
        });
    }

    /**
     * AuthTask.authV2 blocks until the Alipay app answers, so it runs on its own thread and posts
     * the result back to the main thread.
     */
    private void startAuthTask(final String authInfo) {
        final BaseActivity activity = mBaseActivity;
        new Thread(new Runnable() {
            @Override
            public void run() {
                AuthTask authTask = new AuthTask(activity);
                Map<String, String> result = authTask.authV2(authInfo, true);
                // Message.obtain takes a message from the pool; the map travels in obj and is cast
                // back in handleMessage.
                Message msg = Message.obtain();
                msg.what = SDK_AUTH_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    private void onAuthResult(Map<String, String> result) {
        AuthResult authResult = new AuthResult(result, true);
        // resultStatus 9000 with result_code 200 is the only successful authorisation.
        if (TextUtils.equals(authResult.getResultStatus(), "9000")
                && TextUtils.equals(authResult.getResultCode(), "200")) {
            sendAuthCode(authResult.getAuthCode());
        } else if (TextUtils.equals(authResult.getResultStatus(), "6001")) {
            authFailure("已取消支付宝授权");
        } else {
            authFailure("支付宝授权失败");
        }
    }

    private void sendAuthCode(String authCode) {
        showDialog("身份信息认证中");
        AlipayAuth alipayAuth = new AlipayAuth(SharedPreferencesUtil.getToken(), authCode);
        DataRepository.sRemoteUserDataRepository.alipayAuth(alipayAuth, new IRequestCallback<CommonInfo>() {
            @Override
            public void onFetchSuccess(CommonInfo commonInfo) {
                dismissDialog();
                // Only an AuthWayActivity is told about the success; on any other screen the
                // dialog just closes.
                if (mBaseActivity instanceof AuthWayActivity) {
                    ((AuthWayActivity) mBaseActivity).changeAliAuthStatusSuccess();
                }
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                dismissDialog();
                authFailure(errorMessage.getErrorDetail());
            }
        });
    }

    private void authFailure(String description) {
        // An empty description drops the failure without any update, so a server error that has no
        // detail shows nothing.
        if (Tools.isEmpty(description)) {
            return;
        }
        if (mBaseActivity instanceof AuthWayActivity) {
            ((AuthWayActivity) mBaseActivity).changeAliAuthStatusFailure(description);
        }
    }

    private static class AlipayAuthHandler extends Handler {
        /**
         * Held weakly, so a pending message does not keep the controller alive after its screen is
         * gone; get() then returns null and the message is dropped.
         */
        private final WeakReference<AlipayAuthController> mController;

        AlipayAuthHandler(AlipayAuthController controller) {
            super(Looper.getMainLooper());
            mController = new WeakReference<>(controller);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void handleMessage(Message msg) {
            AlipayAuthController controller = mController.get();
            // The result is also dropped while the activity is finishing, so no dialog or status
            // update runs on a screen that is closing.
            if (msg.what == SDK_AUTH_FLAG && controller != null && controller.mBaseActivity != null
                    && !controller.mBaseActivity.isFinishing()) {
                controller.onAuthResult((Map<String, String>) msg.obj);
            }
        }
    }
}
