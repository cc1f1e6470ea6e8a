/*
 * Reads the system screen brightness, and overrides brightness for a single window.
 */
package com.lanvazo.utils;

import android.app.Activity;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;

/**
 * 付款码页的屏幕亮度
 */
public class SmkUtil {

    /**
     * @return 系统屏幕亮度 0~255，读不到时为 255
     */
    public static int getSystemBrightness(Activity activity) {
        try {
            return Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            // A missing setting is treated as full brightness.
            return 255;
        }
    }

    /**
     * 只改当前窗口的亮度（0~255），不改系统设置
     */
    public static void changeSystemBrightness(Window window, int brightness) {
        WindowManager.LayoutParams lp = window.getAttributes();
        // Clamps to 0..255, then maps onto the window's 0..1 scale; for example, 300 is clamped to
        // 255 and becomes 1.0.
        lp.screenBrightness = Math.max(0, Math.min(255, brightness)) / 255f;
        window.setAttributes(lp);
    }
}
