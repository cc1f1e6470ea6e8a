/*
 * Reaches CareModelActivity from the home screen's elder entry and checks its service groups, one
 * service link, and the switch that makes the app start in care mode. careMode waits for the
 * page's content and also consumes the permission-request start the page makes when it shows.
 * Later getNextStartedActivity calls then see only starts the test caused. The switch test runs a
 * fresh SplashActivity, accepts its consent dialog and advances the clock before reading what it
 * started.
 */
package com.midanor.awjgovernment;

import android.app.Dialog;
import android.content.pm.PackageManager;

import com.midanor.awjgovernment.activity.MainActivity;
import com.midanor.awjgovernment.activity.SplashActivity;
import com.midanor.dthybrid.BridgeActivity;
import com.midanor.test.Screens;
import com.midanor.test.StandInRunner;
import com.midanor.test.Started;
import com.midanor.test.Tap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Care (elder) mode, opened from home, its caring services, and the "open in care mode" switch. */
@RunWith(StandInRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class CareModeTest {

    private static CareModelActivity careMode() {
        MainActivity main = HomeTest.home();
        main.findViewById(R.id.ll_elder).performClick();
        CareModelActivity care = Screens.next(main, CareModelActivity.class);
        StandInRunner.waitFor(() -> Screens.visibleText(care).contains("老年人优待证"));
        // the screen asks for the location permission as it shows
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(care).getNextStartedActivity().getAction());
        return care;
    }

    @Test
    public void careModeShowsTheCaringGroupsAndOpensTheirServices() {
        CareModelActivity care = careMode();
        assertTrue(Screens.visibleText(care).toString(), Screens.visibleText(care).containsAll(
                Arrays.asList("常用服务", "助餐服务", "出行服务", "交通违章查询", "医疗服务", "预约挂号")));
        Tap.text(care, "老年人优待证");
        // The service tile opens the web container with the service's page on the test server.
        assertEquals(HomeTest.server("/h5/service/113"), Started.await(BridgeActivity.class).getStringExtra("url"));
    }

    @Test
    public void switchedOnCareModeOpensOverTheMainScreenAtTheNextStart() {
        CareModelActivity care = careMode();
        // One click turns the switch on, so the next start must open care mode.
        care.findViewById(R.id.s_v).performClick();

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog consent = ShadowDialog.getLatestDialog();
        consent.findViewById(com.midanor.dtview.R.id.tv_ok).performClick();
        // 2100 ms of looper time lets the splash screen's delayed work run, so its starts are
        // recorded before they are read.
        ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS);
        // started together, the care page last (on top); the latest start comes out first
        assertEquals(CareModelActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
