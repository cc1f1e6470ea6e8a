/*
 * Shows one-line messages, reusing CardUtils.toast when its view is a TextView; cancelling and
 * refilling it makes a new message replace the one on screen instead of queueing behind it.
 * Otherwise a plain toast is built from the application context of NfcBaseActivity.appContext, and
 * with neither nothing is shown. Empty text is ignored.
 */
package nfc.common;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import app.nfc.card.CardUtils;
import nfc.activity.NfcBaseActivity;

/**
 * Shows short messages of the card screens: through the SDK's styled toast once TYSdkApi has made
 * it, otherwise as a plain toast of the current card screen.
 */
public class MessageHelper {

    public void show(String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        Toast toast = CardUtils.toast;
        if (toast != null && toast.getView() instanceof TextView) {
            toast.cancel();
            ((TextView) toast.getView()).setText(message);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.show();
            return;
        }
        Context context = NfcBaseActivity.appContext;
        if (context != null) {
            Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
        }
    }

    public void showMessage(String message) {
        show(message);
    }
}
