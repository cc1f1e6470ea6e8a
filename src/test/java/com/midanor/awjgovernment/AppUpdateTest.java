/*
 * Drives the in-app update flow. A setup step marks storage as mounted and the installed package
 * as version 0.9.0. The main screen's update prompt is then recognised by its message text and
 * either accepted or declined. Accepting leads to UpdateActivity, where the test grants the
 * storage permission itself, waits for the download and checks the install intent and the
 * downloaded archive. Declining rebuilds MainActivity to show the prompt does not come back, which
 * relies on state kept between the two activity instances.
 */
package com.midanor.awjgovernment;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.midanor.awjgovernment.activity.MainActivity;
import com.midanor.dtupdate.activity.UpdateActivity;
import com.midanor.test.Screens;
import com.midanor.test.StandInRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.util.Scanner;
import java.util.zip.ZipInputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An older installed app is offered the server's release, downloads it and hands it to the installer. */
@RunWith(StandInRunner.class)
public class AppUpdateTest {

    /**
     * Must equal the prompt's message exactly; isUpdatePrompt compares against it to tell the
     * update dialog from any other dialog that happens to be the latest.
     */
    private static final String NOTES = "1. 优化首页体验\n2. 修复已知问题";

    /** An older version is installed, on a device with its storage mounted. */
    @Before
    public void olderVersionInstalled() {
        // Mounted storage is set first because the downloaded package is later read from under
        // getExternalFilesDir.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Application app = RuntimeEnvironment.getApplication();
        // Editing the shadow package info makes the app report 0.9.0, the value the update screen
        // later shows as the current version, older than the 1.0.0 it shows as latest.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "0.9.0";
    }

    private static boolean isUpdatePrompt(Dialog d) {
        // A null or dismissed dialog yields a null view, so the method returns false instead of
        // throwing; only a showing dialog's message view is read.
        TextView message = d == null || !d.isShowing() ? null : d.findViewById(android.R.id.message);
        return message != null && NOTES.equals(message.getText().toString());
    }

    private static AlertDialog awaitPrompt() {
        // The prompt appears only after the update check answers, so the latest dialog is looked
        // up again on every evaluation rather than captured once.
        StandInRunner.waitFor(() -> isUpdatePrompt(ShadowDialog.getLatestDialog()));
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void releaseIsDownloadedAndHandedToTheInstaller() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        awaitPrompt().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the click's posted work so the start of UpdateActivity is recorded before
        // Screens.next looks for it.
        ShadowLooper.idleMainLooper();
        UpdateActivity update = Screens.next(main, UpdateActivity.class);
        assertTrue(Screens.visibleText(update).containsAll(java.util.Arrays.asList(
                "当前最新的版本为: 1.0.0", "您当前的版本为: 0.9.0")));

        update.findViewById(com.midanor.dtupdate.R.id.btn_download).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(update).getLastRequestedPermission();
        assertTrue(java.util.Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        // A new int array is all zeros and 0 is PackageManager.PERMISSION_GRANTED, so every
        // requested permission is reported granted; the test answers the request itself because no
        // system dialog runs.
        int[] allowed = new int[asked.requestedPermissions.length];
        update.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, allowed);

        View done = update.findViewById(com.midanor.dtupdate.R.id.ll_after);
        // The after-download panel turning visible is taken as the end of the download.
        StandInRunner.waitFor(() -> done.getVisibility() == View.VISIBLE);
        // Installing from this app is not allowed yet: the person is sent to the system setting.
        assertEquals("请打开安装未知应用的许可！", ShadowToast.getTextOfLatestToast());
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, shadowOf(update).getNextStartedActivity().getAction());

        // The install permission is granted only now, so the second tap goes past the settings
        // redirect to the installer.
        shadowOf(update.getPackageManager()).setCanRequestPackageInstalls(true);
        update.findViewById(com.midanor.dtupdate.R.id.btn_install).performClick();
        Intent install = shadowOf(update).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The installer is handed the downloaded file, the server's release package.
        File apk = new File(update.getExternalFilesDir(null), "WJZW/wjGovernment.apk");
        // The data must be the FileProvider URI under this authority, so a plain file URI for the
        // same path would fail the check.
        assertEquals(FileProvider.getUriForFile(update, "com.midanor.awjgovernment.myprovider", apk), install.getData());
        // The archive's first entry must begin with the line version=1.0.0, tying the file to the
        // release the screen announced.
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(apk))) {
            assertNotNull(zip.getNextEntry());
            assertEquals("version=1.0.0", new Scanner(zip, "UTF-8").nextLine());
        }
    }

    @Test
    public void declinedOptionalUpdateIsNotOfferedAgain() {
        Robolectric.buildActivity(MainActivity.class).setup();
        awaitPrompt().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();

        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waiting for a home tile gives the new instance time to run its update check before
        // asserting that no prompt shows.
        StandInRunner.waitFor(() -> Screens.visibleText(again).contains("社保查询"));
        assertFalse(isUpdatePrompt(ShadowDialog.getLatestDialog()));
    }
}
