/*
 * Handles push-library callbacks. A successful registration stores the returned subscription ID as
 * App.sDeviceId. Each arriving notification is checked for type "xiaxian" in its extras; when a
 * user is logged in, that type shows the shared login-other dialog on the current activity. A
 * notification click opens its URL, with a separate path for EMUI. Pass-through messages and
 * command results are only logged.
 */
package com.midanor.awjgovernment.receiver;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.midanor.android.pushlib.CommonPushMessageReceiver;
import com.midanor.android.pushlib.bean.CommonCommandMessage;
import com.midanor.android.pushlib.bean.CommonPushMessage;
import com.midanor.android.pushlib.bean.RegisterResult;
import com.midanor.android.pushlib.util.RomUtil;
import com.midanor.awjgovernment.activity.SplashActivity;
import com.midanor.awjgovernment.app.App;
import com.midanor.awjgovernment.manager.LoginOtherDialogManager;
import com.midanor.dtbase.base.BaseApplication;
import com.midanor.dtbase.utils.OpenUrlUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtupdate.util.AlertDialogUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class WuJiangPushReceiver extends CommonPushMessageReceiver {
    private static final String TAG = "WuJiangPushReceiver";

    @Override
    protected void onRegister(Context context, RegisterResult result) {

        if (result.isSuccess()) {
            Log.d(TAG, "订阅成功，当前订阅号：" + result.getResponse());
            // On failure this field is left as it was, keeping any earlier value.
            App.sDeviceId = result.getResponse();
        } else {
            Log.d(TAG, "订阅失败，errorcode:" + result.getErrorCode() + " -- errorMessage:" + result.getErrorMessage());
        }

    }

    @Override
    public void onNotificationArrived(Context context, String title, String content, String pushUrl, JSONObject extras) {
        super.onNotificationArrived(context, title, content, pushUrl, extras);

        // Starts as an empty map, so a notification without extras passes the null check but fails
        // the type check.
        Map<String, String> map = new HashMap<>();
        if (extras != null) {
            // Gson parses the extras JSON text into a map keyed by its top-level field names.
            map = new Gson().fromJson(extras.toString(), Map.class);
            Log.e(TAG, "the json object is:" + extras.toString());
        }

        if (map != null && map.containsKey("type") && map.get("type").equals("xiaxian")) {
            if (Tools.isLogin()) {
                Activity activity = App.sInstance.currentActivity();
                // Unlike LoginOtherReceiver, this check only requires a current activity that is
                // not the splash screen; it need not be a BaseActivity.
                if (activity != null && !(activity instanceof SplashActivity)) {
                    LoginOtherDialogManager.newInstance().showDialog(activity);
                }
            }
        }
    }

    /**
     * Shows an alert with the notification's title and content. One button listener only dismisses
     * it; the other runs the same handling as a notification click.
     */
    private void showNotificationDialog(Context context, final Activity activity, final String title, final String content, final String pushUrl, final JSONObject jsonObject) {

        AlertDialogUtils.showAlertDialog(activity, title, content, (dialogInterface, i) ->
                dialogInterface.dismiss(), (dialogInterface, i) ->
                onNotificationClicked(context, title, content, pushUrl));

    }

    @Override
    public void onNotificationClicked(Context context, String title, String content, String pushUrl) {
        super.onNotificationClicked(context, title, content, pushUrl);
        Log.d(TAG, "通知被点击：" + title + "//" + pushUrl);
        // Stored in a static field before either branch runs, so both paths can read the title.
        OpenUrlUtil.mTitle = title;
        if (RomUtil.isEMUI()) {
            if (!pushUrl.contains("wjzwfw://app")){
                BaseApplication.sPushUrl = pushUrl;
                ARouter.getInstance().build("/app/MainActivity").navigation();
            }
        } else {
            OpenUrlUtil.openUrl(context, pushUrl);
        }

    }

    @Override
    public void onPassThroughMessage(Context context, CommonPushMessage message) {
        Log.d(TAG, "收到透传消息：" + message.getContent());
    }

    @Override
    public void onCommandResult(Context context, CommonCommandMessage message) {

        Log.d(TAG, "#收到操作结果信息：\n"
                + ">请求： " + message.getCommand()
                + "\n>详情： " + (message.isSuccess() ? "成功" : message.getErrorDetail()));

    }

}
