/*
 * Runs the app from its launcher. The splash screen shows a consent dialog on first run. Accepting
 * it and advancing the main looper lets the splash hand over to MainActivity, whose home tab is
 * then awaited until server content appears. The test finally writes a screenshot and the visible
 * text lines to an output directory for the README's start command.
 */
package com.midanor.awjgovernment;

import android.app.Dialog;

import com.midanor.awjgovernment.activity.MainActivity;
import com.midanor.awjgovernment.activity.SplashActivity;
import com.midanor.test.Screens;
import com.midanor.test.StandInRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertTrue;

/**
 * The start: the launcher asks for consent on the first run, hands over to the main screen, and
 * the home tab fills from the server. Also the README's start command: it leaves the screenshot
 * and the visible text of the main screen in target/start (or -Dstart.out=DIR).
 */
@RunWith(StandInRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class StartTest {

    @Test
    public void launcherReachesMainScreenFilledFromServer() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The consent dialog is the latest one shown by the freshly set-up splash screen.
        Dialog consent = ShadowDialog.getLatestDialog();
        consent.findViewById(com.midanor.dtview.R.id.tv_ok).performClick();
        // Advances the paused main looper's clock by 2100 ms, so delayed work posted by the splash
        // (including its handover) runs before Screens.next looks for the started screen.
        ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS);

        MainActivity main = Screens.next(splash, MainActivity.class);
        // The home tab fills from the server asynchronously; this item's appearance marks that the
        // fill is complete.
        StandInRunner.waitFor(() -> Screens.visibleText(main).contains("社保查询"));

        List<String> text = Screens.visibleText(main);
        // The four bottom-navigation labels must all be visible; the message prints the whole text
        // list if one is missing.
        assertTrue(text.toString(), text.containsAll(java.util.Arrays.asList("首页", "办事", "资讯", "我的")));

        // The -Dstart.out property overrides the directory; otherwise target/start is used,
        // relative to the working directory.
        File dir = new File(System.getProperty("start.out", "target/start"));
        Screens.screenshot(main, new File(dir, "main.png"));
        // One visible text per line, written as UTF-8 so the Chinese labels survive.
        Files.write(new File(dir, "main.txt").toPath(), String.join("\n", text).getBytes(StandardCharsets.UTF_8));
    }
}
