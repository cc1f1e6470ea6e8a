/*
 * Checks the screen opened by the bottom bar's centre button. For a verified user it shows a QR
 * code carrying the user's id and the device position, and its scan button opens the scanned
 * address in the web container. identityScreen grants the location permissions before building
 * MainActivity, then hands HotAccessActivity a location fix directly through onLocationChanged.
 * Guests pressing the button go to login instead.
 */
package com.midanor.awjgovernment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.amap.api.location.AMapLocation;
import com.midanor.awjgovernment.activity.HotAccessActivity;
import com.midanor.awjgovernment.activity.MainActivity;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dthybrid.BridgeActivity;
import com.midanor.test.Screens;
import com.midanor.test.StandInRunner;
import com.midanor.test.Started;
import com.midanor.test.Verified;
import com.midanor.user.activity.LoginActivity;
import com.zhq.dtqrcode.CaptureActivity;
import com.zhq.dtqrcode.zxing.decoding.ImageDecoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The identity QR screen of the main screen's centre button, and scanning from it. */
@RunWith(StandInRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class HotAccessTest {

    /** The centre button of the bottom bar. */
    private static void centre(MainActivity main) {
        // The button's id comes from the dtview library's R class, not the app's.
        main.findViewById(com.midanor.dtview.R.id.tv).performClick();
    }

    /** The identity screen once the device reported where it is (the QR carries the position). */
    private static HotAccessActivity identityScreen() {
        // Permissions are granted before any activity is built, so the screen can ask for a
        // position without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity main = HomeTest.home();
        centre(main);
        HotAccessActivity hot = Screens.next(main, HotAccessActivity.class);
        AMapLocation fix = new AMapLocation("gps");
        // This fix, with error code 0 and these coordinates, is the one the QR assertion later
        // finds as 120.64,31.16.
        fix.setErrorCode(0);
        fix.setLongitude(120.64);
        fix.setLatitude(31.16);
        hot.onLocationChanged(fix);
        return hot;
    }

    @Test
    public void centreButtonShowsTheUsersIdentityQr() {
        Verified.person("陈三");
        HotAccessActivity hot = identityScreen();
        ImageView qr = hot.findViewById(R.id.iv_qrCode);
        // The QR is drawn asynchronously, so the test waits until the ImageView holds a bitmap.
        StandInRunner.waitFor(() -> qr.getDrawable() instanceof BitmapDrawable);
        Bitmap code = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        // The bitmap is decoded back to text, so the check covers what the code actually encodes.
        String text = ImageDecoder.decode(code);
        // Fields are separated by '|': EID1, then the stored user id, and further on the
        // longitude,latitude pair.
        assertTrue(text, text.startsWith("EID1|" + SharedPreferencesUtil.getString("user_id", "") + "|"));
        assertTrue(text, text.contains("|120.64,31.16|"));
    }

    @Test
    public void scanningFromTheIdentityScreenOpensTheAddress() {
        Verified.person("褚四");
        HotAccessActivity hot = identityScreen();
        hot.findViewById(R.id.tv_scan).performClick();
        Intent scan = shadowOf(hot).getNextStartedActivityForResult().intent;
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        // The scanner's reply is simulated with a test-server address in the result extra.
        shadowOf(hot).receiveResult(scan, Activity.RESULT_OK,
                new Intent().putExtra("result", HomeTest.server("/h5/service/108")));
        assertEquals(HomeTest.server("/h5/service/108"), Started.await(BridgeActivity.class).getStringExtra("url"));
    }

    @Test
    public void guestPressingTheCentreButtonIsSentToLogin() {
        MainActivity main = HomeTest.home();
        centre(main);
        Started.await(LoginActivity.class);
    }
}
