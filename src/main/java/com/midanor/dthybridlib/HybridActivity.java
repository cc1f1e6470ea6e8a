/*
 * Hosts a bridge-enabled WebView for hybrid pages. A subclass supplies a HybridConfig, then a
 * BridgeWebView, and then loads pages through loadPage. JavaScript calls arrive on the single
 * "dd.native.call" handler. Each call goes either to a subclass override of onJsCall or, by
 * reflection, to a module class derived from the handler name. setHybridConfig must run before
 * initWebView and loadPage because both read mConfig, and loadPage also needs the WebView stored
 * by initWebView. Abstract methods declare the native features a concrete activity must provide,
 * and a string-keyed map keeps bridge callbacks that must outlive one call.
 */
package com.midanor.dthybridlib;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dthybridlib.bean.MenuItemBean;
import com.midanor.dthybridlib.internal.bean.HybridConfig;
import com.midanor.dthybridlib.internal.bean.TransparentHeaderMode;
import com.midanor.dthybridlib.internal.jsbridge.BridgeHandler;
import com.midanor.dthybridlib.internal.jsbridge.BridgeWebView;
import com.midanor.dthybridlib.internal.jsbridge.BridgeWebViewClient;
import com.midanor.dthybridlib.internal.jsbridge.CallBackFunction;
import com.midanor.dthybridlib.internal.jsbridge.DefaultHandler;
import com.midanor.dthybridlib.internal.result.CallbackProvider;
import com.midanor.dthybridlib.internal.result.DefaultCallbackProvider;
import com.midanor.dthybridlib.internal.utils.Hybrid;
import com.midanor.dthybridlib.util.WBH5FaceVerifySDK;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionNo;
import com.yanzhenjie.permission.PermissionYes;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class HybridActivity extends BaseActivity implements AuthProvider, BridgeWebViewClient.OnLoadPage {
    private static final String TAG = "Hybrid";
    protected HybridConfig mConfig;
    private BridgeWebView mWebView;
    /**
     * Keyed by a caller-chosen identifier. putCallback replaces any earlier entry with the same
     * key, and getCallback returns null for unknown keys.
     */
    private Map<String, CallBackFunction> mCallBackFunctionMap = new HashMap<String, CallBackFunction>();
    /**
     * Request code tying checkPermission to the annotated handlers below; the default branch of
     * onRequestPermissionsResult forwards it to AndPermission.
     */
    private static final int REQUECT_READ_PHONE = 666;
    /**
     * Holds the scheme and host of the last page loaded through the plain branch of loadPage, and
     * is sent as the Referer for payment pages. Pages on uaa sites and payment pages themselves
     * never update it.
     */
    private String mWechatReferer = "";

    /**
     * Besides storing the config, copies its menu icons into the static Hybrid.MENU_ICON map,
     * merging with entries from earlier calls and replacing equal keys. It also sets the static
     * upload site.
     */
    protected void setHybridConfig(@NonNull HybridConfig config) {
        this.mConfig = config;
        Hybrid.MENU_ICON.putAll(config.menuIcons);
        Hybrid.UPLOAD_FILE_SITE = config.uploadSite;
    }

    /**
     * Null or empty URLs are ignored. On a uaa site, a URL already containing "?" gets
     * "&refresh_token=" plus the token, and any other URL gets "?refresh_token=". If no token can
     * be obtained, the URL is loaded unchanged.
     */
    protected void loadPage(final String url) {
        if (!TextUtils.isEmpty(url)) {
            if (shouldOverride(url, mConfig.uaaSites)) {
                appendRefreshToken(new SingleResult<String>() {
                    @Override
                    public void onSuccess(@NonNull String token) {
                        mWebView.loadUrl(url + (url.contains("?") ? "&" : "?") + "refresh_token=" + token);
                    }

                    @Override
                    public void onFail() {
                        mWebView.loadUrl(url);
                    }
                });
            } else if (url.contains("https://wx.tenpay.com")) {
                // 微信支付页面带上之前页面的Referer
                Map<String, String> header = new HashMap<>(1);
                header.put("Referer", mWechatReferer);
                mWebView.loadUrl(url, header);
            } else {
                Uri uri = Uri.parse(url);
                if (uri != null) {
                    mWechatReferer = uri.getScheme() + "://" + uri.getHost();
                }
                mWebView.loadUrl(url);
            }
        }
    }

    private boolean shouldOverride(@NonNull String url, @NonNull Set<String> uaaSites) {
        String URI = url.replaceFirst("(http|https)://", "");
        for (String u : uaaSites) {
            if (URI.startsWith(u)) {
                return true;
            }
        }
        return false;
    }

    /**
     * mConfig must already be set, since the settings step reads debuggable and customUserAgent.
     * WBH5FaceVerifySDK adjusts the same WebView last, after the bridge handlers are installed.
     */
    protected void initWebView(BridgeWebView view) {
        this.mWebView = view;
        initWebViewSetting(view);
        view.setDefaultHandler(new DefaultHandler());
        view.registerHandler("dd.native.call", new BridgeHandler() {//注册需要JS调用的方法
            @Override
            public void handle(String data, CallBackFunction function) {
                dispatchTask(data, function);
            }
        });
        view.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {
                Log.d(TAG, "Download file: " + url);
                try {
                    // Downloads are not handled in the WebView: the URL goes to whichever app
                    // handles ACTION_VIEW. If none exists, the exception is dropped with no
                    // feedback.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.getMessage();
                }
            }
        });
        WBH5FaceVerifySDK.getInstance().setWebViewSettings(view, getApplicationContext());
    }

    /**
     * JS调用原生方法的处理
     */
    private void dispatchTask(String data, CallBackFunction function) {
        // data must be a JSON object with string fields handlerName and params; params stays a raw
        // string and is passed unchanged to whichever handler takes the call.
        try {
            JSONObject jsonObject = new JSONObject(data);
            final String handlerName = jsonObject.getString("handlerName");
            String params = jsonObject.getString("params");
            Log.d(TAG, "# ============ ");
            Log.d(TAG, "# request call ---> " + handlerName);
            Log.d(TAG, "# request params ---> " + params);
            // Without a JavaScript callback, the result is sent back by calling the JavaScript
            // handler that has the same name as the request, with no response callback.
            if (function == null) {
                function = new CallBackFunction() {
                    @Override
                    public void onCallBack(String data) {
                        mWebView.callHandler(handlerName, data, null);
                    }
                };
            }

            // Subclasses get the first chance; returning true stops the reflective lookup below.
            if (onJsCall(handlerName, params, DefaultCallbackProvider.newInstance(function))) {
                return;
            }

            // The last segment is the method name, and the one before it is the class name with
            // its first letter upper-cased. Any earlier segments form a subpackage, so "a.b.c.d"
            // resolves to class com.midanor.dthybridlib.a.b.C and its method d. A name with fewer
            // than two segments is dropped without a reply.
            String[] handlerParts = handlerName.split("\\.");
            if (handlerParts.length < 2) {
                return;
            }

            String moduleClass = handlerParts[handlerParts.length - 2];

            String methodName = handlerParts[handlerParts.length - 1];

            String rootPackage = "com.midanor.dthybridlib";

            String subPackagePath = "";

            for (int i = 0; i < handlerParts.length - 2; i++) {
                subPackagePath += "." + handlerParts[i];
            }

            Class<?> clz = Class.forName(rootPackage + subPackagePath + "." +
                    Character.toUpperCase(moduleClass.charAt(0)) + moduleClass.substring(1));

            // The module class needs a public (BridgeWebView, Context) constructor and a public
            // method taking (String, CallBackFunction). A new instance is made for every call, so
            // nothing carries over between calls. Any lookup or invocation failure is only
            // printed, and the callback is never called.
            Object handlerInstance = clz.getConstructor(BridgeWebView.class, Context.class).newInstance(mWebView, HybridActivity.this);

            clz.getMethod(methodName, String.class, CallBackFunction.class).invoke(handlerInstance, params, function);
        } catch (JSONException | IllegalAccessException
                | InvocationTargetException | NoSuchMethodException | ClassNotFoundException
                | InstantiationException e) {
            e.printStackTrace();
        }
    }

    /**
     * Return true when the call was handled; callbackProvider wraps the same function the
     * reflective route would receive.
     */
    protected boolean onJsCall(String handlerName, String params, CallbackProvider callbackProvider) {
        return false;
    }

    private void initWebViewSetting(BridgeWebView view) {
        WebSettings setting = view.getSettings();
        // setWebContentsDebuggingEnabled exists only from API 19 and applies to every WebView in
        // the process, so the last config applied wins.
        if (Build.VERSION.SDK_INT >= 19) {
            WebView.setWebContentsDebuggingEnabled(mConfig.debuggable);
        }
        // A fixed 100% zoom keeps page text independent of the system font size setting.
        setting.setTextZoom(100);
        setting.setJavaScriptEnabled(true);
        setting.setUseWideViewPort(true);
        setting.setAllowFileAccess(true);
        setting.setLoadWithOverviewMode(true);
        setting.setLoadsImagesAutomatically(true);
        // Every resource is fetched from the network, never from the HTTP cache.
        setting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        setting.setDomStorageEnabled(true);
        setting.setSavePassword(false);
        //设置UserAgent
        String ua = setting.getUserAgentString();
        // The existing agent string is kept and a fixed marker plus the configured suffix is
        // appended; a null customUserAgent is appended as the text "null".
        setting.setUserAgentString(ua
                + " midanor/1.0.0 " + mConfig.customUserAgent);
        // Mixed-content mode and third-party cookie control exist only from API 21; below that the
        // platform defaults apply.
        if (Build.VERSION.SDK_INT >= 21) {
            setting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(view, true);
        }
    }

    public abstract void clearShake();

    public abstract void watchShake();

    public abstract void share(String title, String text, String url, String img);

    public abstract void openInNewWindow(String url);

    public abstract void plain(String data, String size);

    public abstract void scan();

    public abstract void getUserInfo(CallBackFunction function);

    public abstract void fetchToken(CallBackFunction function);

    public abstract void shoot(boolean cut);

    public abstract void chooseImage(boolean cut);

    public abstract void chooseVideo(boolean cut);

    public abstract void selectCity(CallBackFunction function);

    public abstract void selectLocalCity();

    public abstract void capture(boolean cut);

    public abstract void setHeadTitle(String title);

    public abstract void setHeaderVisible(boolean visible);

    public abstract void setHeaderBackgroundColor(String color);

    public abstract void setTextMenu(String title, boolean back, boolean backMessage);

    public abstract void setMenuGroup(String groupId, String groupType, List<MenuItemBean> item);

    public abstract void setHeaderTransparent(@Nullable TransparentHeaderMode mode, int number);

    public abstract void setSegmentedTitles(List<String> titles, int position);

    public abstract void setHeaderBackground(String option);

    public abstract void onCallback(CallBackFunction callbackFunction, Object result, boolean success);

    public abstract void onCallback(final CallBackFunction callbackFunction, final boolean success);

    public abstract void zhimaRealAuthentication(CallBackFunction function);

    public void checkPermission() {
        // Requests camera and storage in one batch; AndPermission routes the outcome to the
        // methods annotated with the same request code.
        AndPermission.with(this)
                .requestCode(REQUECT_READ_PHONE)
                .permission(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .send();
    }

    @PermissionYes(REQUECT_READ_PHONE)
    private void getCameraYes(List<String> grantPermissions) {
        //PERMISSION OPEN
    }

    /**
     * On any denial, shows a dialog that cannot be dismissed by back or outside touch. Its
     * positive button opens this app's details page in system settings, and its negative button
     * only closes it.
     */
    @PermissionNo(REQUECT_READ_PHONE)
    private void getCameraNo(List<String> deniedPermissions) {
        //PERMISSION CLOSE
        new AlertDialog.Builder(this).setTitle("友好提醒").setMessage("拒绝授予相关权限，可能会导致应用无法正常使用。").setPositiveButton("去设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).setCancelable(false).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first grant result is checked. Code 11 falls through into 12, so an audio
        // request also checks the phone rationale and may show both toasts. Both paths end by
        // forwarding to AndPermission.
        switch (requestCode) {
            case 11:
                //音频权限提示
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED &&
                        ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO)) {
                    Toast.makeText(this, "录音功能需要使用手机的录音权限，拒绝后将无法正常使用", Toast.LENGTH_SHORT).show();
                }
                // fall through
            case 12:
                //电话权限
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED &&
                        ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CALL_PHONE)) {
                    Toast.makeText(this, "拨打电话需要使用手机的电话权限，拒绝后将无法正常使用", Toast.LENGTH_SHORT).show();
                }
                //授权回调
                AndPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
                break;
            default:
                //授权回调
                AndPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
                break;
        }
    }

    public void putCallback(String identify, CallBackFunction function) {
        mCallBackFunctionMap.put(identify, function);
    }

    public CallBackFunction getCallback(String identify) {
        return mCallBackFunctionMap.get(identify);
    }

    public void clearCallback(String identify) {
        mCallBackFunctionMap.remove(identify);
    }
}
