/*
 * Handles two app broadcasts. The login-other action shows the shared dialog on the current
 * activity while a user is logged in, and the dismiss action closes that dialog. Both paths do
 * nothing when there is no current activity, when it is the splash screen, or when it is not a
 * BaseActivity.
 */
package com.midanor.awjgovernment.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.midanor.awjgovernment.activity.SplashActivity;
import com.midanor.awjgovernment.app.App;
import com.midanor.awjgovernment.manager.LoginOtherDialogManager;
import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.utils.Tools;

public class LoginOtherReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        if ("com.midanor.awjgovernment.action.login.other".equals(action)) {
            // With no logged-in user there is no session to end, so no dialog is shown.
            if (Tools.isLogin()) {
                Activity activity = App.sInstance.currentActivity();
                if (activity != null && activity instanceof BaseActivity && !(activity instanceof SplashActivity)) {
                    LoginOtherDialogManager.newInstance().showDialog(activity);
                }
            }
        } else if ("com.midanor.awjgovernment.action.dialog.dismiss".equals(action)) {
            Activity activity = App.sInstance.currentActivity();
            if (activity != null && activity instanceof BaseActivity && !(activity instanceof SplashActivity)) {
               // dismissDialog checks that a dialog is showing, so repeated dismiss broadcasts
               // have no effect.
               LoginOtherDialogManager.newInstance().dismissDialog();
            }
        }
    }

}
