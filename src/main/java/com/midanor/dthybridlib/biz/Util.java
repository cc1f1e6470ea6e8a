/*
 * Opens MainActivity with the signed-in user's id, name, phone and ID-card number, all read from
 * shared preferences, when the web page calls trunToSmkSDK. The call is refused with a toast when
 * no user is logged in or when the stored auth_level is "1". Every path ends by finishing the
 * hosting Activity.
 */
package com.midanor.dthybridlib.biz;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dthybridlib.internal.jsbridge.BridgeWebView;
import com.midanor.dthybridlib.internal.jsbridge.CallBackFunction;
import com.lanvazo.mvpview.activity.MainActivity;

/**
 * mContext comes from BaseUtil, and it must be an Activity, because every branch casts it to one
 * to call finish().
 */
public class Util extends BaseUtil {
    public Util(BridgeWebView webView, Context context) {
        super(webView, context);
    }

    public void trunToSmkSDK(String data, CallBackFunction function) {
        if (!Tools.isLogin()) {
            Tools.showToast("请先登录~");
            ((Activity) mContext).finish();
        } else {
            String authLevel = SharedPreferencesUtil.getString("auth_level", "");
            // Only the exact string "1" blocks the launch. A missing auth_level reads as "" and
            // goes on to start the SDK screen.
            if (authLevel.equals("1")) {
                // 认证身份未通过
                Tools.showToast("请您先认证身份信息~");
                ((Activity) mContext).finish();
            } else {
                Intent intent = new Intent(mContext, MainActivity.class);
                // Each preference defaults to "", so a value that was never stored reaches the SDK
                // as an empty string rather than null.
                String userId = SharedPreferencesUtil.getString("user_id", "");
                String phone = SharedPreferencesUtil.getString("phone", "");
                String userName = SharedPreferencesUtil.getString("user_original_name", "");
                String userIdNumber = SharedPreferencesUtil.getString("id_original_number", "");
                intent.putExtra("userId", userId);
                intent.putExtra("realName", userName);
                intent.putExtra("mobileNumber", phone);
                intent.putExtra("idCardNumber", userIdNumber);
                intent.putExtra("lkdfksdfdskfsdkf", "YOUR_SMK_SDK_SECRET");
                // finish() runs after startActivity, so the launched screen replaces the web page
                // instead of stacking on top of it.
                mContext.startActivity(intent);
                ((Activity) mContext).finish();
            }
        }
    }
}
