/*
 * Colours an activity's status bar, choosing the mechanism by API level; versions below 4.4 are
 * left untouched. From 5.0 the window draws its own bar; from 6.0 the icon colour follows the
 * chosen colour's brightness. On 4.4 a tagged view is added to the decor once and recoloured on
 * later calls, and the content is inset below it.
 */
package com.eldero.android.widget.statusbar;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar colour on every supported version: the window's own status bar colour from 5.0, a
 * coloured view under a translucent status bar on 4.4. A light colour gets dark status bar icons
 * from 6.0.
 */
public final class StatusBarCompat {

    private static final String TAG_STATUS_VIEW = "eldero_status_bar_view";

    private StatusBarCompat() {
    }

    public static void setStatusBarColor(Activity activity, int statusColor) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The translucent flag must be off and the draws-backgrounds flag on for
            // setStatusBarColor to take effect.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(statusColor);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                View decor = window.getDecorView();
                // Other visibility flags are kept; only the light-status-bar bit is set or
                // cleared.
                int flags = decor.getSystemUiVisibility();
                if (isLight(statusColor)) {
                    flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                } else {
                    flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                }
                decor.setSystemUiVisibility(flags);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            ViewGroup decor = (ViewGroup) window.getDecorView();
            // The tag finds the view added by an earlier call, so repeated calls recolour one view
            // instead of stacking new ones.
            View statusView = decor.findViewWithTag(TAG_STATUS_VIEW);
            if (statusView == null) {
                statusView = new View(activity);
                statusView.setTag(TAG_STATUS_VIEW);
                decor.addView(statusView, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity)));
            }
            statusView.setBackgroundColor(statusColor);
            // 内容让出状态栏的高度
            ViewGroup content = activity.findViewById(android.R.id.content);
            View child = content == null ? null : content.getChildAt(0);
            if (child != null) {
                child.setFitsSystemWindows(true);
            }
        }
    }

    private static boolean isLight(int color) {
        // Weighted channel brightness above 186 counts as light. For example, white scores 255 and
        // gets dark icons, while mid grey scores 128 and keeps light icons.
        double luminance = 0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color);
        return luminance > 186;
    }

    private static int getStatusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Falls back to 0 when the platform has no such dimension, which gives the added view zero
        // height.
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }
}
