/*
 * Groups unrelated static helpers: toasts, login and lock checks read through
 * SharedPreferencesUtil, dp and screen size math, the cached assets config, input filters that
 * strip spaces or emoji, keyboard handling, a shared double-click guard and WebView cookie
 * removal. Helpers that need no caller context use appContext(), which may yield null, so each of
 * them carries its own fallback.
 */
package com.midanor.dtbase.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.SystemClock;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.widget.Toast;

import com.hjq.toast.ToastUtils;
import com.midanor.dtbase.base.BaseApplication;
import com.midanor.dtdataengine.bean.PointInfo;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

/**
 * Static helpers shared by every module.
 */
public class Tools {

    private static final String TAG = "Tools";

    /**
     * assets file with the app's settings (scheme, default city, page urls, tips...)
     */
    private static final String CONFIG_FILE = "config.properties";

    /**
     * Two clicks closer than this count as a double click.
     */
    private static final long MIN_CLICK_DELAY_TIME = 800;

    private static Properties sConfigProperties;
    private static long sLastClickTime;

    private static Context appContext() {
        // Null when neither context has been set yet.
        return BaseApplication.sContext != null ? BaseApplication.sContext : CtxHelper.getApp();
    }

    public static void showToast(CharSequence text) {
        // null or "" shows nothing
        if (TextUtils.isEmpty(text)) {
            return;
        }
        ToastUtils.show(text);
    }

    public static boolean isEmpty(CharSequence str) {
        return TextUtils.isEmpty(str);
    }

    /**
     * Logged in = an access token is kept.
     */
    public static boolean isLogin() {
        // getToken gives "" when nothing is stored, so a missing token and an empty one both mean
        // logged out.
        return !TextUtils.isEmpty(SharedPreferencesUtil.getToken());
    }

    /**
     * 打开了指纹或手势验证
     */
    public static boolean isTurnOnFingerOrPatterAuth() {
        // The app and data lock flags are not part of this check.
        return SharedPreferencesUtil.getFingerprintAuth() || SharedPreferencesUtil.getPatternAuth();
    }

    public static int dp2px(float dp) {
        // Resources.getSystem() reflects the device's display metrics rather than any one
        // context's resources.
        float density = Resources.getSystem().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel for positive values: 10 dp at
        // density 2.75 is 27.5, plus 0.5 gives 28.
        return (int) (dp * density + 0.5f);
    }

    public static float px2dp(float px) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        return px / density;
    }

    /**
     * Screen width in px from the system display metrics.
     */
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Screen width in px as the window manager reports it for the app's window.
     */
    public static int getScreenWidth2() {
        return windowMetrics().widthPixels;
    }

    /**
     * Screen height in px as the window manager reports it for the app's window.
     */
    public static int getScreenHeight2() {
        return windowMetrics().heightPixels;
    }

    private static DisplayMetrics windowMetrics() {
        Context context = appContext();
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = context == null ? null : (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // No context or no window manager falls back to the system display metrics, so the result
        // is never null.
        if (wm == null) {
            return Resources.getSystem().getDisplayMetrics();
        }
        wm.getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }

    /**
     * The settings from assets/config.properties. Loaded once; an empty Properties when the file
     * can't be read (every getProperty then gives null).
     */
    public static Properties getConfigProperties() {
        // A loaded Properties is cached; a failed load is not, so the next call tries the file
        // again.
        if (sConfigProperties != null) {
            return sConfigProperties;
        }
        Properties properties = new Properties();
        Context context = appContext();
        InputStream in = null;
        try {
            if (context != null) {
                in = context.getAssets().open(CONFIG_FILE);
            } else {
                in = Tools.class.getClassLoader().getResourceAsStream("assets/" + CONFIG_FILE);
            }
            if (in == null) {
                return properties;
            }
            // Reading through a UTF-8 reader keeps non-ASCII values intact; Properties.load on a
            // bare stream would decode ISO-8859-1.
            properties.load(new InputStreamReader(in, "UTF-8"));
            sConfigProperties = properties;
        } catch (IOException e) {
            Log.e(TAG, "can't read " + CONFIG_FILE, e);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
        return properties;
    }

    /**
     * 禁止输入空格
     */
    public static InputFilter getInputFilterForSpace() {
        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                StringBuilder sb = null;
                // Characters before the first whitespace are copied in one go and later
                // non-whitespace ones one by one; typing "a b" yields "ab".
                for (int i = start; i < end; i++) {
                    char c = source.charAt(i);
                    if (Character.isWhitespace(c)) {
                        if (sb == null) {
                            sb = new StringBuilder(source.subSequence(start, i));
                        }
                    } else if (sb != null) {
                        sb.append(c);
                    }
                }
                // null keeps the input as typed
                return sb;
            }
        };
    }

    /**
     * 禁止输入表情
     */
    public static InputFilter getInputFilterForEmoji() {
        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                StringBuilder sb = null;
                int i = start;
                while (i < end) {
                    // Stepping by code point keeps both halves of a surrogate pair together, so a
                    // supplementary-plane emoji is dropped whole: "hi" followed by U+1F600 yields
                    // "hi".
                    int cp = Character.codePointAt(source, i);
                    int len = Character.charCount(cp);
                    if (isEmoji(cp)) {
                        if (sb == null) {
                            sb = new StringBuilder(source.subSequence(start, i));
                        }
                    } else if (sb != null) {
                        sb.appendCodePoint(cp);
                    }
                    i += len;
                }
                return sb;
            }
        };
    }

    private static boolean isEmoji(int cp) {
        // The SURROGATE test catches an unpaired surrogate, which codePointAt returns as a single
        // char value.
        return cp > 0xFFFF                                  // supplementary planes: emoji and pictographs
                || (cp >= 0x2600 && cp <= 0x27BF)           // misc symbols, dingbats
                || (cp >= 0x2B00 && cp <= 0x2BFF)           // arrows and stars used as emoji
                || (cp >= 0xFE00 && cp <= 0xFE0F)           // variation selectors
                || cp == 0x200D || cp == 0x20E3             // zero-width joiner, keycap
                || Character.getType(cp) == Character.SURROGATE;
    }

    public static String getVersionName(Context context) {
        try {
            // Gives "" when the package can't be found.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Whether the soft keyboard is up: the window's visible frame is shorter than its root by more
     * than a fifth of the screen.
     */
    public static boolean isShow(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        Rect rect = new Rect();
        decor.getWindowVisibleDisplayFrame(rect);
        int rootHeight = decor.getRootView().getHeight();
        // Example: root 2000 px and visible bottom 1200 px leave 800 hidden, above 2000/5=400, so
        // the keyboard counts as shown; a root height of 0 before layout always gives false.
        int hidden = rootHeight - rect.bottom;
        return rootHeight > 0 && hidden > rootHeight / 5;
    }

    public static void hideSoft(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        // Without a focused view the decor view's window token is used, which still targets this
        // activity's window.
        View target = focus != null ? focus : activity.getWindow().getDecorView();
        imm.hideSoftInputFromWindow(target.getWindowToken(), 0);
    }

    /**
     * Shows the reply of a points call (its message) when points were granted.
     */
    public static void showPointToast(Context context, PointInfo pointInfo) {
        // Nothing shows unless the call succeeded and carries a non-empty message.
        if (pointInfo == null || !pointInfo.isSuccess() || TextUtils.isEmpty(pointInfo.getErrorDetail())) {
            return;
        }
        Context ctx = context != null ? context : appContext();
        if (ctx == null) {
            return;
        }
        CustomToast.makeText(ctx, "积分", pointInfo.getErrorDetail(), Toast.LENGTH_SHORT).show();
    }

    /**
     * true when the previous call came less than 800 ms ago.
     */
    public static boolean isFastDoubleClick() {
        // elapsedRealtime does not move when the wall clock is changed.
        long now = SystemClock.elapsedRealtime();
        // sLastClickTime is one static for all callers, so taps on different views count against
        // each other; the first call ever returns false, and calls at 1000 and 1500 ms give 500 <
        // 800, so true.
        boolean fast = sLastClickTime != 0 && now - sLastClickTime < MIN_CLICK_DELAY_TIME;
        // The time is stored even for a fast click, so taps that keep coming under 800 ms apart
        // all stay fast.
        sLastClickTime = now;
        return fast;
    }

    /**
     * 清除WebView的cookie
     */
    public static void removeCookies(Context context) {
        CookieManager cookieManager = CookieManager.getInstance();
        // Session and persistent cookies are removed without callbacks, and flush then writes the
        // emptied cookie store to storage.
        cookieManager.removeSessionCookies(null);
        cookieManager.removeAllCookies(null);
        cookieManager.flush();
    }
}
