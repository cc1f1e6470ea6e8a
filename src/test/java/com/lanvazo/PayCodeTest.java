package com.lanvazo;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.app.AlertDialog;
import android.widget.ImageView;

import com.lanvazo.mvpview.activity.MainActivity;
import com.midanor.test.CitizenWallet;
import com.midanor.test.PassedPreAuth;
import com.midanor.test.StandInRunner;
import com.zhq.dtqrcode.zxing.decoding.ImageDecoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job a of the wallet: the pay code, behind a passed pre-auth. */
@RunWith(StandInRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi", shadows = PassedPreAuth.class, instrumentedPackages = "com.lanvazo.mvppersenter")
public class PayCodeTest {

    @Test
    public void payCodeShowsACodeFromTheServerAndATapFetchesAnother() {
        String phone = CitizenWallet.ready("周一", 5000);
        MainActivity wallet = Robolectric.buildActivity(MainActivity.class, CitizenWallet.entry(phone)).setup().visible().get();
        ImageView code = wallet.findViewById(R.id.iv_qr_code);
        refuseLocation(wallet);
        StandInRunner.waitFor(() -> shown(code) != null);
        String first = shown(code);
        assertTrue(first, first.matches("28\\d{16}"));
        code.performClick();
        StandInRunner.waitFor(() -> !first.equals(shown(code)));
    }

    /** The person refuses the location the pay code asks for, and declines to grant it in settings. */
    static void refuseLocation(MainActivity wallet) {
        StandInRunner.waitFor(() -> shadowOf(wallet).peekNextStartedActivity() != null);
        Intent ask = shadowOf(wallet).getNextStartedActivity();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, ask.getAction());
        shadowOf(wallet).receiveResult(ask, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", ask.getStringArrayExtra(
                        "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"))
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{PackageManager.PERMISSION_DENIED}));
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
    }

    /** The text of the QR code shown, or null. */
    private static String shown(ImageView code) {
        return code.getDrawable() instanceof BitmapDrawable
                ? ImageDecoder.decode(((BitmapDrawable) code.getDrawable()).getBitmap()) : null;
    }
}
