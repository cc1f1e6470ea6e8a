/*
 * On any broadcast it opens the login screen through ARouter with a tokenExpired extra, but only
 * while a user is logged in; the intent's action and extras are never read.
 */
package com.midanor.awjgovernment.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.midanor.dtbase.utils.Tools;

public class TokenReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Tools.isLogin()) {
            ARouter.getInstance().build("/user/LoginActivity")
                    .withString("tokenExpired", "Token过期了")
                    .navigation();
        }
    }
}
