/*
 * Hosts a hybrid web page on DtHybridActivity at route /hybrid/BridgeActivity and answers the
 * page's native requests. The start URL arrives by ARouter injection, and getUrl appends the
 * stored refresh token to it unless the page was opened as an external link. The page's calls
 * enter onJsCall, which either hands them to a module along with their CallbackProvider or keeps
 * the provider in mCallbackProvider until a later asynchronous step emits the result. Requests
 * that need a login open the login screen with their own request code and park their callback
 * until onActivityResult resumes them. Alipay payment runs on a worker thread and posts its result
 * to mHandler on the main thread.
 */
package com.midanor.dthybrid;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alipay.sdk.app.PayTask;
import com.midanor.dtbase.base.BaseApplication;
import com.midanor.dtbase.common.GlobalConstant;
import com.midanor.dtbase.utils.OpenUrlUtil;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.base.RespResult;
import com.midanor.dtdataengine.body.JszwAuthBody;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.midanor.dthybrid.info.PayResult;
import com.midanor.dthybrid.info.RealFaceAuthResult;
import com.midanor.dthybrid.module.CityCardNFCModule;
import com.midanor.dthybrid.module.CityCardSynergyModule;
import com.midanor.dthybrid.module.DirectShareModule;
import com.midanor.dthybrid.module.IntegrationPaymentModule;
import com.midanor.dthybrid.module.OCRModule;
import com.midanor.dthybrid.module.QrCodeModule;
import com.midanor.dthybrid.module.UserTypeModule;
import com.midanor.dthybrid.module.VideoPlayerModuleActivity;
import com.midanor.dthybrid.module.YunDunLiveAuthModule;
import com.midanor.dthybridlib.AuthProvider;
import com.midanor.dthybridlib.HybridConfigCreator;
import com.midanor.dthybridlib.activity.DtHybridActivity;
import com.midanor.dthybridlib.internal.bean.HybridConfig;
import com.midanor.dthybridlib.internal.jsbridge.CallBackFunction;
import com.midanor.dthybridlib.internal.result.CallbackProvider;
import com.midanor.dthybridlib.internal.result.FailResult;
import com.midanor.dthybridlib.internal.result.SuccessResult;
import com.eldero.android.utils.CloudWalk;
import com.eldero.android.utils.Constant;
import com.eldero.android.utils.JsRealFaceListener;
import com.eldero.android.utils.RealCallBack;
import com.eldero.android.utils.RealNameUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/hybrid/BridgeActivity")
public class BridgeActivity extends DtHybridActivity {

    /**
     * Distinct request codes let onActivityResult tell which pending callback a returning login
     * screen belongs to: 10 for getUserInfo, 20 for appendRefreshToken, 30 for fetchToken.
     */
    private final int REQUEST_CODE_LOGIN = 10, REQUEST_CODE_UAA = 20, REQUEST_FETCH_TOKEN = 30;

    /**
     * Filled from the "url" intent extra by the generated injector; getUrl may rewrite it by
     * appending the refresh token.
     */
    @Autowired(name = "url")
    String bridgeUrl;

    /**
     * Holds the provider of the latest biz.util.pay, nav bar, realFaceAuth or launchApp call; each
     * such call overwrites it, so an earlier call still waiting on a result reports into the newer
     * provider.
     */
    private CallbackProvider mCallbackProvider;
    /**
     * Shared by getUserInfo and fetchToken while the login screen is open; onActivityResult
     * answers it under REQUEST_CODE_LOGIN or REQUEST_FETCH_TOKEN.
     */
    private CallBackFunction mCallBackFunction;
    /**
     * Kept only while the login screen opened by appendRefreshToken is showing; onActivityResult
     * passes it the refresh token after a successful login.
     */
    private AuthProvider.SingleResult<String> mCallback;

    /**
     * Authorize endpoints handed to the hybrid config as its UAA sites.
     */
    private static final List<String> WU_JIANG_UAA = Arrays.asList(
            "app.portal.example:10006/uaa/authorize",
            "user.portal.example:10006/uaa/authorize",
            "user.portal.example:10122/uaa/authorize",
            "app.portal.example:10122/uaa/authorize",
            "203.0.113.17:10006/uaa/authorize",
            "203.0.113.17:10052/uaa/authorize",
            "10.92.0.16:5010/uaa/authorize",
            "203.0.113.17:10067/uaa/authorize"
    );

    private HybridConfig getConfig() {
        String appVersion = Tools.getVersionName(this);
        // Every "v" is removed, so a version name "v2.3.1" yields the user agent suffix
        // "WJDTPortalWeb/2.3.1/SZSMK".
        appVersion = appVersion.replace("v", "");
        HybridConfigCreator hybridConfigCreator = new HybridConfigCreator()
                .debuggable(false)
                .uaaSites(WU_JIANG_UAA)
                .appendUserAgent("WJDTPortalWeb/" + appVersion + "/SZSMK")
                .uploadSite(BaseApplication.sHybridUploadUrl)
                .jssdkUrl(BaseApplication.sHybridJssdkUrl);
        return hybridConfigCreator.create();
    }

    @Override
    public void appendRefreshToken(AuthProvider.SingleResult<String> callback) {
        if (Tools.isLogin()) {
            super.appendRefreshToken(callback);
        } else {
            ARouter.getInstance().build("/user/LoginActivity").navigation(this, REQUEST_CODE_UAA);
            mCallback = callback;
        }
    }

    @Override
    public void fetchToken(CallBackFunction callBackFunction) {
        if (Tools.isLogin()) {
            onCallback(callBackFunction, "已经登录", false);
        } else {
            ARouter.getInstance().build("/user/LoginActivity").navigation(this, REQUEST_FETCH_TOKEN);
            mCallBackFunction = callBackFunction;
        }
    }

    @Override
    public void getUserInfo(CallBackFunction callBackFunction) {

        // Login here is judged by a non-empty stored access_token rather than Tools.isLogin, and
        // the callback is answered after the login screen returns.
        if ("".equals(SharedPreferencesUtil.getString("access_token", ""))) {
            ARouter.getInstance().build("/user/LoginActivity").navigation(this, REQUEST_CODE_LOGIN);
            mCallBackFunction = callBackFunction;
        } else {
            callBackFunction.onCallBack(new SuccessResult(getUserInfoTuple()).toJson());
        }
    }

    /**
     * Missing preferences come back as empty strings, so the tuple is always built even after a
     * partial login.
     */
    private UserInfoTuple getUserInfoTuple() {
        String accessToken = SharedPreferencesUtil.getString("access_token", "");
        String userId = SharedPreferencesUtil.getString("user_id", "");
        String authLevel = SharedPreferencesUtil.getString("auth_level", "");
        return new UserInfoTuple(accessToken, userId, authLevel);
    }

    String mTitle;

    @Override
    protected String getHeaderTitle() {
        // The title is taken from the static OpenUrlUtil.mTitle and then cleared, so it applies
        // only to the first page opened after it was set and later pages get null.
        mTitle = OpenUrlUtil.mTitle;
        OpenUrlUtil.mTitle = null;
        return mTitle;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // Injection comes first so bridgeUrl is filled from the "url" extra before getUrl can read
        // it; the hybrid config is set before the base initView runs.
        ARouter.getInstance().inject(this);
        setHybridConfig(getConfig());
        super.initView(savedInstanceState);
        // Only the first child of the content frame is marked to fit system windows, keeping the
        // page clear of the status bar.
        View contentView = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        if (contentView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            contentView.setFitsSystemWindows(true);
        }
        shouldAddHeaderExtraPadding(false);
        setHeaderStyle(Color.BLACK, new ColorDrawable(Color.WHITE), Color.BLACK, Color.parseColor("#ededed"));

        // The share-to-Weibo entry is hidden whenever the layout contains it.
        View shareWeiboView = findViewById(R.id.rl_share_weibo);
        if (shareWeiboView != null)
            shareWeiboView.setVisibility(View.GONE);

        setTextMenu("评价", false, false);
    }

    @Override
    protected String getUrl() {
        if (!bridgeUrl.contains("refresh_token") && !getIntent().getBooleanExtra("external_link", false)) {
            String refreshToken = SharedPreferencesUtil.getString("refresh_token", "");
            if (bridgeUrl.contains("?")) {
                bridgeUrl = bridgeUrl + "&refresh_token=" + refreshToken;
            } else {
                bridgeUrl = bridgeUrl + "?refresh_token=" + refreshToken;
            }
        }
        return bridgeUrl;
    }

    @Override
    protected void openLink(String url) {
        // Each link opens a new BridgeActivity; external_link is true when the link's host differs
        // from the current page's host, so a link from host a to host b does not receive the
        // refresh token in getUrl.
        ARouter.getInstance().build("/hybrid/BridgeActivity")
                .withString("url", url)
                .withBoolean("external_link", !TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(bridgeUrl).getHost()))
                .navigation();
    }

    @Override
    protected boolean isUrlSchemeInWhiteList(String url) {
        // Only these prefixes are passed on to openScheme; "tel" is matched without a colon, so
        // any URL beginning with those three letters qualifies.
        return url.startsWith("alipays://") ||
                url.startsWith("alipay://") ||
                url.startsWith("wjzwfw:") ||
                url.startsWith("weixin:") ||
                url.startsWith("tel")||url.startsWith("epointbzt://")||url.startsWith("dcep://");
    }

    @Override
    protected void openScheme(String url) {
        // Whitelisted scheme URLs are opened through OpenUrlUtil, not loaded in the web view.
        OpenUrlUtil.openUrl(BridgeActivity.this, url);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A successful login returns the freshly stored user info; any other result code reports a
        // not-logged-in failure.
        if (requestCode == REQUEST_CODE_LOGIN) {
            if (resultCode == Activity.RESULT_OK) {
                mCallBackFunction.onCallBack(new SuccessResult(getUserInfoTuple()).toJson());
            } else {
                mCallBackFunction.onCallBack(new FailResult("尚未登录").toJson());
            }
        } else if (requestCode == REQUEST_CODE_UAA) {
            // Cancelling the login, or a missing pending callback, finishes the activity, since
            // the page asked for a token it cannot get.
            if (resultCode == Activity.RESULT_OK && mCallback != null) {
                String refreshToken = SharedPreferencesUtil.getString("refresh_token", "");
                mCallback.onSuccess(refreshToken);
            } else {
                finish();
            }
        } else if (requestCode == REQUEST_FETCH_TOKEN) {
            // On success the access token is returned as {"token": ...}; on failure only a false
            // result is sent.
            if (resultCode == Activity.RESULT_OK) {
                String accessToken = SharedPreferencesUtil.getString("access_token", "");
                Map<String, String> map = new HashMap<>();
                map.put("token", accessToken);
                onCallback(mCallBackFunction, map, true);
            } else {
                onCallback(mCallBackFunction, false);
            }
        } else if (requestCode == 121) {
            if (resultCode == Activity.RESULT_OK) {
                // Code 121 results carry a scanned string in the "result" extra, which is sent to
                // the static QrCodeModule.sQrCallbackProvider when one is set.
                Bundle bundle = data.getExtras();
                String result = bundle.getString("result");
                try {
                    // The same scanned text goes under both "text" and "qrcode" keys.
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("text", result);
                    jsonObject.put("qrcode", result);
                    if (QrCodeModule.sQrCallbackProvider != null) {
                        QrCodeModule.sQrCallbackProvider.emitSuccessResult(jsonObject);
                    }
                } catch (Exception e) {
                }
            }
        } else if (requestCode == 20001) {
            if (resultCode == Activity.RESULT_OK) {
                String cardNo = data.getStringExtra("card_no");
                String balance = data.getStringExtra("balance");
            }
        }
    }

    @Override
    protected Map<String, String> getCurrentSelectedCity() {
        // Falls back to GlobalConstant.DEFAULT_CITY_CODE and a fixed city name when no city has
        // been saved.
        Map<String, String> map = new HashMap<>(2);
        map.put("cityId", SharedPreferencesUtil.getString("cityCode", GlobalConstant.DEFAULT_CITY_CODE));
        map.put("cityName", SharedPreferencesUtil.getString("locationName", "吴江"));
        return map;
    }

    @Override
    protected boolean onJsCall(String action, String paramJsonStr, CallbackProvider callbackProvider) {
        // Returning true marks the action as handled here; each case either passes its provider to
        // a module or stores it in mCallbackProvider for a later result.
        switch (action) {
            case "biz.util.pay":
                mCallbackProvider = callbackProvider;
                startPay(paramJsonStr);
                return true;
            case "biz.payUtil.pay":
                new IntegrationPaymentModule(this, callbackProvider).pay(paramJsonStr);
                return true;
            case "biz.navigation.showNavBar":
                mCallbackProvider = callbackProvider;
                setHeaderVisibility(true);
                return true;
            case "biz.navigation.hideNavBar":
                mCallbackProvider = callbackProvider;
                setHeaderVisibility(false);
                return true;
            case "biz.util.scan":
                new QrCodeModule(this, callbackProvider).scan();
                return true;
            case "biz.util.directShare":
                new DirectShareModule(this).directShare(paramJsonStr, callbackProvider);
                return true;
            case "device.video.play":
                // Starts the player activity with the raw parameter JSON and never uses the
                // callback provider.
                mContext.startActivity(VideoPlayerModuleActivity.intentForVideoPlayer(mContext, paramJsonStr));
                return true;
            case "biz.user.realFaceAuth":
                mCallbackProvider = callbackProvider;
                realFaceAuth(paramJsonStr);
                return true;
            case "biz.user.getUserType":
                new UserTypeModule(this, callbackProvider).getUserType();
                return true;
            case "biz.util.jumptoZX":
                new CityCardSynergyModule(this).cityCard(callbackProvider);
                return true;
            case "biz.util.citycardnfc":
                new CityCardNFCModule(this).cityCard(paramJsonStr, callbackProvider);
                return true;
            case "biz.util.ocr":
                new OCRModule(this, callbackProvider).ocr(paramJsonStr);
                return true;
            case "biz.util.yunDunLiveAuth":
                new YunDunLiveAuthModule(this, callbackProvider).initYunDunLiveAuth2(paramJsonStr);
                return true;
            case "device.launcher.launchApp":
                mCallbackProvider = callbackProvider;
                launchApp(paramJsonStr);
                return true;
            default:
                // Actions not listed here fall through to the base class.
                return super.onJsCall(action, paramJsonStr, callbackProvider);
        }
    }

    /**
     * Launches another installed app from JSON {"app", optional "activity", optional
     * "extraParams"} and reports success or failure to mCallbackProvider.
     */
    private void launchApp(String paramJsonStr) {
        try {
            JSONObject jsonObject = new JSONObject(paramJsonStr);
            // "app" is required; if it is missing, getString throws a JSONException, caught by the
            // general handler below, which reports failure.
            String app = jsonObject.getString("app");
            String act = jsonObject.optString("activity", "");
            JSONObject extraParams = jsonObject.optJSONObject("extraParams");

            Intent intent;
            if (TextUtils.isEmpty(act)) {
                // With no activity named, the package's launcher intent is used, and a null intent
                // is turned into NameNotFoundException so it reports failure.
                intent = mContext.getPackageManager().getLaunchIntentForPackage(app);
                if (intent == null) {
                    throw new PackageManager.NameNotFoundException();
                }
            } else {
                // A name starting with "." is relative to the package, so app "com.x" with
                // activity ".Main" targets "com.x.Main".
                if (act.startsWith(".")) {
                    act = app + act;
                }

                intent = new Intent();
                intent.setComponent(new ComponentName(app, act));
                // getActivityInfo throws NameNotFoundException for an unknown component, and a
                // non-exported activity is refused with SecurityException before any start is
                // tried.
                if (!mContext.getPackageManager().getActivityInfo(intent.getComponent(), 0).exported) {
                    throw new SecurityException();
                }
                if (extraParams != null) {
                    Iterator<String> it = extraParams.keys();
                    while (it.hasNext()) {
                        String key = it.next();
                        try {
                            // Each extra value is cast to String; a number or object value throws
                            // ClassCastException, which this inner catch does not handle, so the
                            // outer catch reports failure.
                            intent.putExtra(key, (String) extraParams.get(key));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            mContext.startActivity(intent);
            // Success is reported only after startActivity returns without throwing.
            mCallbackProvider.emitSuccessResult();
        } catch (PackageManager.NameNotFoundException | ActivityNotFoundException | SecurityException e) {
            e.printStackTrace();
            mCallbackProvider.emitFailResult();
        } catch (Exception e) {
            e.printStackTrace();
            mCallbackProvider.emitFailResult();
        }
    }

    /**
     * Missing fields become empty strings through optString; only malformed JSON is reported as
     * failure here.
     */
    private void realFaceAuth(String paramJsonStr) {
        try {
            JSONObject jsonObject = new JSONObject(paramJsonStr);
            String userName = jsonObject.optString("userName");
            String idCard = jsonObject.optString("idCard");
            String mobile = jsonObject.optString("mobile");
            scanFace(userName, idCard, mobile);
        } catch (JSONException e) {
            e.printStackTrace();
            mCallbackProvider.emitFailResult();
        }
    }

    /**
     * Created on the main thread with the activity, so handleMessage runs there even though alipay
     * posts from a worker thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        mCallbackProvider.emitSuccessResult(payResult);
                    } else {
                        mCallbackProvider.emitFailResult(payResult.toString());
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    // 人脸实名认证
    private void scanFace(String userName, String idCard, String mobile) {
        Constant.init("YOUR_CLOUDWALK_KEY", "YOUR_CLOUDWALK_SECRET");
        RealNameUtils.getInstance().setFaceData(this, userName, idCard, mobile, new RealCallBack() {

            @Override
            public void onSuccess(String code, String result) {
                // The SDK's code and result are wrapped with a fixed success text, and errors are
                // passed through as the failure message.
                RealFaceAuthResult resultData = new RealFaceAuthResult();
                resultData.setResult(result);
                resultData.setCode(code);
                resultData.setAuthResult("认证成功");
                mCallbackProvider.emitSuccessResult(resultData);
            }

            @Override
            public void onFail(String error) {
                mCallbackProvider.emitFailResult(error);
            }
        });
    }

    private void startNewScanFace(String userName, String idCard, String mobile) {
        showDialog("身份信息认证中");
        JszwAuthBody jszwAuthBody = new JszwAuthBody(mobile, userName, idCard);
        DataRepository.sRemoteUserDataRepository.getTokenByJszw(jszwAuthBody, new IRequestCallback<RespResult>() {
            @Override
            public void onFetchSuccess(RespResult data) {
                dismissDialog();
                newScanFace((String) data.getData());
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                dismissDialog();
                if (!Tools.isEmpty(errorMessage.getErrorDetail())) {
                    Tools.showToast(errorMessage.getErrorDetail());
                }
            }
        });
    }

    private void newScanFace(String token) {
        int userType = SharedPreferencesUtil.getUserType();
        String userTypeNumber = "1";
        if (userType == 1) {
            userTypeNumber = "2";
        }
        CloudWalk.getInstance().startLiveNew(this,
                "YOUR_CLOUDWALK_SECRET",
                token,
                userTypeNumber,
                new JsRealFaceListener() {
                    @Override
                    public void realFaceResult(String s, boolean b, String text) {
                        if (!b) {
                            mCallbackProvider.emitFailResult(s);
                        } else {
                            RealFaceAuthResult resultData = new RealFaceAuthResult();
                            resultData.setResult(s);
                            resultData.setCode(text);
                            resultData.setAuthResult("认证成功");
                            mCallbackProvider.emitSuccessResult(resultData);
                        }
                    }
                });
    }

    private void setHeaderVisibility(boolean visibility) {
        // Reports failure when either view is absent from the layout, so the page learns the
        // request had no effect.
        View headerView = findViewById(R.id.rl_bar);
        View webMainView = findViewById(R.id.rl_web_main);
        if (headerView != null && webMainView != null) {
            headerView.setVisibility(visibility ? View.VISIBLE : View.GONE);

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            // The web area gets a 43dp top margin below a visible header and none when it is
            // hidden; the fresh MATCH_PARENT params replace any earlier layout rules on it.
            layoutParams.setMargins(0, visibility ? Tools.dp2px(43) : 0, 0, 0);
            webMainView.setLayoutParams(layoutParams);

            mCallbackProvider.emitSuccessResult();
        } else {
            mCallbackProvider.emitFailResult();
        }
    }

    /**
     * Values the page sends in "platform"; only ALIPAY is handled by startPay.
     */
    private static final String ALIPAY = "1", WXPAY = "2";        //支付方式
    /**
     * The message code alipay posts and mHandler matches, so both sides must agree on it.
     */
    private static final int SDK_PAY_FLAG = 1;

    private void startPay(String paramJsonStr) {
        try {
            JSONObject jsonObject = new JSONObject(paramJsonStr);
            // Both "platform" and "arg" are required; missing either throws JSONException and
            // reports a parameter-format failure.
            String platform = jsonObject.getString("platform");
            JSONObject arg = jsonObject.getJSONObject("arg");
            final String data;
            switch (platform) {
                case ALIPAY:        //支付宝
                    data = arg.getString("credential");
                    alipay(data);
                    break;
                // Any platform other than "1", WXPAY included, is answered with an
                // unsupported-method failure.
                default:
                    mCallbackProvider.emitFailResult("暂不支持该支付方式");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            mCallbackProvider.emitFailResult("参数格式错误");
        }
    }

    /**
     * payV2 blocks until the payment finishes, so it runs on a new thread and hands the result map
     * to mHandler, which reports to mCallbackProvider on the main thread.
     */
    private void alipay(final String orderInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(BridgeActivity.this);
                // 调用支付接口，获取支付结果
                Map<String, String> result = alipay.payV2(orderInfo, true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // Sending through the handler moves the result back to the main thread before the
                // page's callback is used.
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    public void onBackPressed() {
        // Back first closes a visible share panel and only leaves the page when no panel is
        // showing.
        View view = findViewById(R.id.ll_shared);
        if (view != null && view.getVisibility() == View.VISIBLE) {
            view.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }
}
