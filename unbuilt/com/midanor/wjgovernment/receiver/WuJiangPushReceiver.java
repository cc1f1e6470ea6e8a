/*
 * Handles callbacks from the push library. A successful registration stores the returned id in
 * App.sDeviceId. When a notification arrives, the user info is fetched again, but only if the
 * app's current activity is a BaseActivity other than SplashActivity. A tapped notification hands
 * its title and URL to OpenUrlUtil. Pass-through messages and command results are only logged.
 */
package com.midanor.wjgovernment.receiver;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.midanor.android.pushlib.CommonPushMessageReceiver;
import com.midanor.android.pushlib.bean.CommonCommandMessage;
import com.midanor.android.pushlib.bean.CommonPushMessage;
import com.midanor.android.pushlib.bean.RegisterResult;
import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.base.BaseController;
import com.midanor.dtbase.utils.OpenUrlUtil;
import com.midanor.wjgovernment.activity.SplashActivity;
import com.midanor.wjgovernment.app.App;

public class WuJiangPushReceiver extends CommonPushMessageReceiver {

    private static final String TAG = "WuJiangPushReceiver";

    @Override
    protected void onRegister(Context context, RegisterResult registerResult) {
        // On failure App.sDeviceId keeps its previous value; only the error code and message are
        // logged.
        if (registerResult.isSuccess()) {    //订阅成功
            Log.d(TAG, "订阅成功，当前订阅号：" + registerResult.getResponse());
            //订阅成功，保存订阅号
            App.sDeviceId = registerResult.getResponse();
        } else {                             //订阅失败
            Log.d(TAG, "订阅失败，errorcode:" + registerResult.getErrorCode() + " -- errorMessage:" + registerResult.getErrorMessage());
        }
    }

    @Override
    public void onNotificationArrived(Context context, String title, String content, String url) {
        // The super call comes first, so the base receiver's own handling of the notification
        // still happens.
        super.onNotificationArrived(context, title, content, url);
        Log.d(TAG, "收到通知：" + title + "//" + url);
        // currentActivity can be null when no activity is in front; the check below also leaves
        // out the splash screen and any activity that is not a BaseActivity.
        Activity activity = App.sInstance.currentActivity();
        //收到消息就拉取用户信息
        if (activity != null && activity instanceof BaseActivity && !(activity instanceof SplashActivity)) {
            // A fresh controller is made for each notification just to trigger fetchUserInfo; it
            // is not kept.
            BaseController baseController = new BaseController();
            baseController.fetchUserInfo();
        }
    }

    @Override
    public void onNotificationClicked(Context context, String title, String content, String url) {
        super.onNotificationClicked(context, title, content, url);
        Log.d(TAG, "通知被点击：" + title + "//" + url);
        // The title goes into the shared static field before openUrl runs, so it is already set
        // when the URL is opened.
        OpenUrlUtil.mTitle = title;
        OpenUrlUtil.openUrl(context, url);
    }

    @Override
    public void onPassThroughMessage(Context context, CommonPushMessage pushMessage) {
        Log.d(TAG, "收到透传消息：" + pushMessage.getContent());
    }

    @Override
    public void onCommandResult(Context context, CommonCommandMessage message) {
        Log.d(TAG, "#收到操作结果信息：" + "\n"
                + ">请求： " + message.getCommand() + "\n"
                + ">详情： " + (message.isSuccess() ? "成功" : message.getErrorDetail()));
    }

}
