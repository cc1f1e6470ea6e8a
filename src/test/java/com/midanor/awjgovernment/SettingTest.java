/*
 * Drives the settings and about screens reached from the Mine tab. fromMineTab builds a fresh main
 * screen, switches to the tab, clicks a row, and returns the activity that row started via
 * Screens.next. logOutEndsSession is shared by the person and legal-person cases. It confirms
 * logout, checks the local login state, the toast and the return to the main screen, then polls
 * the server until it rejects the old token. Cache clearing is checked through the dialog's text
 * and the cache directory's contents.
 */
package com.midanor.awjgovernment;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.midanor.awjgovernment.activity.AboutUsActivity;
import com.midanor.awjgovernment.activity.MainActivity;
import com.midanor.awjgovernment.activity.SettingActivity;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtview.dialog.ClearCacheAlertDialog;
import com.midanor.test.Screens;
import com.midanor.test.SignIn;
import com.midanor.test.StandInRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Settings (log out, clear cache) and about us, reached from the Mine tab. */
@RunWith(StandInRunner.class)
public class SettingTest {

    /** Opens a Mine-tab row of a fresh main screen and answers the screen it starts. */
    private static <T extends android.app.Activity> T fromMineTab(int row, Class<T> screen) {
        // A new main screen each call, so tab or row state from earlier steps cannot leak in.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(com.midanor.dtview.R.id.rb_3).performClick();
        main.findViewById(row).performClick();
        return Screens.next(main, screen);
    }

    /** Logs out on the settings screen; the server must no longer know the session's token. */
    private static void logOutEndsSession() {
        // Read before logging out, so the old token can be checked against the server afterwards.
        String token = SignIn.token();
        SettingActivity setting = fromMineTab(com.midanor.user.R.id.rl_system, SettingActivity.class);
        setting.findViewById(R.id.tv_logout).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // The positive button confirms; idling the looper lets the logout callback finish before
        // the checks below.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        assertFalse(Tools.isLogin());
        assertEquals("退出成功", ShadowToast.getTextOfLatestToast());
        assertTrue(setting.isFinishing());
        Screens.next(setting, MainActivity.class);
        // The request is polled because logout completes asynchronously; resultCode 3 is what the
        // test accepts as the server no longer knowing the token.
        StandInRunner.waitFor(() -> SignIn.call("POST", "/app_api/user/getUser", "token", token)
                .get("resultCode").getAsInt() == 3);
    }

    @Test
    public void personLogsOutFromSettings() {
        SignIn.person();
        logOutEndsSession();
    }

    @Test
    public void legalPersonLogsOutFromSettings() {
        SignIn.login(SignIn.newLegalPerson("王五", SignIn.freshIdNumber(), "吴江测试有限公司"), true);
        logOutEndsSession();
    }

    @Test
    public void loggedOutSettingsOfferNoLogout() {
        SettingActivity setting = fromMineTab(com.midanor.user.R.id.rl_system, SettingActivity.class);
        // When logged out, the logout row is removed entirely (GONE), not merely hidden.
        assertEquals(View.GONE, setting.findViewById(R.id.tv_logout).getVisibility());
    }

    @Test
    public void clearCacheReportsWhatWasRemoved() throws IOException {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        File cache = setting.getCacheDir();
        // This first click clears whatever the screen started with, so the next count covers only
        // the file written below.
        setting.findViewById(R.id.ll_cleanCache).performClick();
        try (FileOutputStream out = new FileOutputStream(new File(cache, "page.bin"))) {
            // 3 × 1024 = 3072 bytes, which the dialog must report as 3.00KB: bytes divided by
            // 1024, shown with two decimals.
            out.write(new byte[3 * 1024]);
        }

        setting.findViewById(R.id.ll_cleanCache).performClick();
        ClearCacheAlertDialog dialog = (ClearCacheAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("已清除3.00KB缓存", ((TextView) dialog.findViewById(com.midanor.dtview.R.id.tv_dialog_content)).getText().toString());
        // Clearing must leave the cache directory empty, not just report a size.
        assertEquals(0, cache.list().length);

        // A click on an already empty cache must show the other message, not a zero size.
        setting.findViewById(R.id.ll_cleanCache).performClick();
        dialog = (ClearCacheAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("已清空缓存", ((TextView) dialog.findViewById(com.midanor.dtview.R.id.tv_dialog_content)).getText().toString());
    }

    @Test
    public void aboutUsShowsInstalledVersion() {
        // The about screen is reached through its own Mine-tab row.
        AboutUsActivity about = fromMineTab(com.midanor.user.R.id.rl_about, AboutUsActivity.class);
        assertTrue(Screens.visibleText(about).contains("关于我们"));
        assertEquals("版本号 (1.0.0 2025072202)", ((TextView) about.findViewById(R.id.tv_versionCode)).getText().toString());
    }
}
