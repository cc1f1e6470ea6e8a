/*
 * Keeps one process-wide dialog for logins on other devices, plus the action taken when the user
 * confirms it. Receivers get the shared instance through newInstance and call showDialog or
 * dismissDialog. The dialog reference is the only state, and dismissal clears it. Confirming
 * clears the stored loginOtherDevice flag, broadcasts the app's token action and removes any
 * fingerprint prompt, then dismisses.
 */
package com.midanor.awjgovernment.manager;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.midanor.dtbase.dialog.LoginOtherAlterDialog;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtidentify.fingerprint.FingerprintManager;

public class LoginOtherDialogManager {

    /**
     * Created eagerly; newInstance returns this same object on every call instead of building a
     * new manager.
     */
    private static LoginOtherDialogManager mDialogManager = new LoginOtherDialogManager();
    private LoginOtherAlterDialog mLoginOtherAlterDialog;

    public static LoginOtherDialogManager newInstance() {
        return mDialogManager;
    }

    /**
     * The context must be a FragmentActivity, because the click handler casts it. A new dialog is
     * built unless one is already showing.
     */
    public void showDialog(final Context context) {
        if (mLoginOtherAlterDialog == null || !mLoginOtherAlterDialog.isShowing()) {
            mLoginOtherAlterDialog = new LoginOtherAlterDialog(context);
        }
        // The listener is set again on every call, so it always captures the latest context, even
        // when a dialog that is already showing is reused.
        mLoginOtherAlterDialog.setOnAuthorityClickListener(new LoginOtherAlterDialog.OnAuthorityClickListener() {
            @Override
            public void onAuthorityClick() {
                SharedPreferencesUtil.putBoolean("loginOtherDevice", false);
                // The action is the package name plus a fixed suffix, so the broadcast stays
                // scoped to this app's token receiver action.
                Intent intent = new Intent(context.getPackageName() + ".action.token");
                intent.putExtra("tokenExpired", "Token过期了");
                context.sendBroadcast(intent);
                if (FingerprintManager.isFingerprintAuthShowing((FragmentActivity) context)) {
                    FingerprintManager.removeFingerprintAuth((FragmentActivity) context);
                }
                dismissDialog();
            }
        });
        mLoginOtherAlterDialog.show();
    }

    public void dismissDialog() {
        if (mLoginOtherAlterDialog != null && mLoginOtherAlterDialog.isShowing()) {
            mLoginOtherAlterDialog.dismiss();
            // Dropping the reference makes the next showDialog build a fresh dialog on the
            // then-current activity rather than reuse one tied to an old activity.
            mLoginOtherAlterDialog = null;
        }
    }

}
