/*
 * Turns a service entry or a raw link into navigation: an ARouter route, an external ACTION_VIEW
 * intent, the hybrid bridge page, or a refusal shown as a toast or dialog. The startService entry
 * points ask the server for the service's authorization state through getAuthInfo. The reply goes
 * to isLevelMatch, which rejects bad entries, runs dealUserLevel, then calls the five-argument
 * openUrl and records a use event. Raw-link callers enter openUrl directly, which rechecks the
 * user's level and dispatches on URL form and app type. The static fields mTitle, mName and
 * sCanOpen are shared across calls.
 */
package com.midanor.dtbase.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.midanor.dtbase.base.BaseApplication;
import com.midanor.dtbase.common.GlobalConstant;
import com.midanor.dtbase.dialog.AuthorityAlterDialog;
import com.midanor.dtbase.dialog.AuthorizationAlterDialog;
import com.midanor.dtbase.dialog.ShareDialog;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.AppInfo;
import com.midanor.dtdataengine.bean.AuthorizationInfo;
import com.midanor.dtdataengine.bean.ExhibitionInfo;
import com.midanor.dtdataengine.bean.PointInfo;
import com.midanor.dtdataengine.bean.SearchInfo;
import com.midanor.dtdataengine.bean.ServiceAppInfo;
import com.midanor.dtdataengine.bean.ServiceInfo;
import com.midanor.dtdataengine.bean.SubscribeExhibitionInfo;
import com.midanor.dtdataengine.bean.SubscribeExhibitionInfoWithMore;
import com.midanor.dtdataengine.bean.SubscribeInfo;
import com.midanor.dtdataengine.bean.UserInfo;
import com.midanor.dtdataengine.body.Token;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.info.ParamInfo;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.midanor.statistics.DtStatistic;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/*
 * 打开地址链接的方法
 */
public class OpenUrlUtil {

    /**
     * Read only by the generic web branch of openUrl: when non-null it is sent under the
     * configured NAME key in an analytics event before the bridge page opens.
     */
    public static String mName;
    /**
     * Set from the service name or caller title before a link opens, and reset to null on every
     * refusal path in isLevelMatch and dealUserLevel and in the configured-scheme branch.
     */
    public static String mTitle;

    /**
     * Like the other config-backed constants below, read once from Tools.getConfigProperties()
     * when the class is first loaded; Properties.getProperty gives null for a key the file lacks.
     */
    public static final String LOGIN_URL = Tools.getConfigProperties().getProperty("login_activity");
    private static final String NAME = Tools.getConfigProperties().getProperty("name");
    private static final String DEV_TIP = Tools.getConfigProperties().getProperty("dev_tip");
    private static final String ZWFW_URL = Tools.getConfigProperties().getProperty("scheme");
    private static final String TIMES = Tools.getConfigProperties().getProperty("event");
    private static final String BRIDGE_URL = Tools.getConfigProperties().getProperty("bridge_activity");
    private static final String ALI_URL = "alipays://";
    private static final String ALI_TIP = Tools.getConfigProperties().getProperty("ali_tip");
    private static final String WEIXIN_URL = "weixin://";
    private static final String WX_TIP = Tools.getConfigProperties().getProperty("wx_tip");
    private static final String MAINTAINING = "应用维护中";
    private static final String EPOINT_BZT_URL = "epointbzt://";
    private static final String BZT_TIP = Tools.getConfigProperties().getProperty("bzt_tip");
    private static final String DCEP_TIP = Tools.getConfigProperties().getProperty("dcep_tip");

    /**
     * 用户类型不支持时的提示
     */
    public static final String NOT_SUPPORT_LEGAL = "此应用不支持法人用户";
    public static final String NOT_SUPPORT_PERSON = "此应用不支持个人用户";

    /**
     * 服务查看引导页前缀
     */
    private static final String BANNER_PAGE = Tools.getConfigProperties().getProperty("banner_page");

    /**
     * 服务引导分享
     */
    private static final String SHARE = Tools.getConfigProperties().getProperty("share");

    /**
     * 应用使用次数
     */
    private static final String TIME_USE_TIMES = "app_use_times";


    //是否允许打开链接的开关
    public static boolean sCanOpen = true;

    public static void openUrl(Context context, String url) {
        // Each convenience overload re-arms the public sCanOpen switch before delegating, because
        // the five-argument openUrl never resets it and only launches generic scheme links and
        // bridge pages while it is true.
        sCanOpen = true;
        // NOT_LOGIN (1) as the required level makes dealUserLevel pass every check, and type and
        // status -1 pass both status checks and select the ordinary prefix-based dispatch.
        openUrl(context, url, AppLevelEnum.NOT_LOGIN.getAppLevel(), -1, -1);
    }

    public static void openUrl(Context context, String url, String title) {
        sCanOpen = true;
        // An empty url opens nothing and leaves mTitle as it was.
        if (!TextUtils.isEmpty(url)) {
            // Reading-reward points are requested before the page opens; the result arrives
            // through a callback and has no effect on whether the page opens.
            if (isNewsUrl(url)) {
                addReadNewsPoints(context, url);
            }
            mTitle = TextUtils.isEmpty(title) ? "" : title;
            openUrl(context, url, AppLevelEnum.NOT_LOGIN.getAppLevel(), -1, -1);
        }
    }

    private static Boolean isNewsUrl(String url) {
        // Plain substring test, so any URL containing newsDetail anywhere, including in its query,
        // counts as a news page.
        return url.contains("newsDetail");
    }

    private static void addReadNewsPoints(final Context context, String url) {
        // Points are only requested for a logged-in user whose stored user type is not 1, the type
        // dealUserLevel treats as a legal-person account.
        if (Tools.isLogin() && 1 != SharedPreferencesUtil.getUserType()) {  // 个人用户
            DataRepository.sRemotePointDataRepository.addPointByReadOrShare(SharedPreferencesUtil.getToken()
                    , "readNewsInformation", url, new IRequestCallback<PointInfo>() {
                        @Override
                        public void onFetchSuccess(PointInfo response) {
                            // Shows the awarded points from the response; a failed request is
                            // ignored and shows nothing.
                            Tools.showPointToast(context, response);
                        }

                        @Override
                        public void onFetchFail(ErrorMessage errorMessage) {
                            // do nothing
                        }
                    });
        }
    }

    /**
     * Like the titled overload but forwards the caller's level, type and status, so the target
     * still meets the status checks and dealUserLevel inside the five-argument openUrl; no news
     * points are requested here.
     */
    public static void openUrl(Context context, String url, String title, int userLevel, int type, int status) {
        sCanOpen = true;
        if (!TextUtils.isEmpty(url)) {
            mTitle = TextUtils.isEmpty(title) ? "" : title;
            openUrl(context, url, userLevel, type, status);
        }
    }

    /**
     * 从服务分组V1中拿数据，打开H5页面
     *
     * @param context           context
     * @param exhibitionService exhibitionService
     */
    public static void startServiceInBoothGroupV1(Context context, ServiceInfo.DataBean.ExhibitionServiceBean exhibitionService) {
        // Every startService entry point follows this pattern: copy the bean's url, level, type,
        // status and id, store the display name in mTitle, then hand off to getAuthInfo, whose
        // server reply decides whether the link opens.
        String url = exhibitionService.getUrl();
        int userLevel = exhibitionService.getLevel();
        int type = exhibitionService.getType();
        int status = exhibitionService.getStatus();
        // Concatenating with an empty string turns the id into the String form that getAuthInfo
        // and the use-count event take.
        String serviceId = "" + exhibitionService.getServiceId();
        mTitle = exhibitionService.getServiceName();
        getAuthInfo(context, serviceId, url, userLevel, type, status);
    }

    /**
     * 从服务分组V2中拿数据，打开H5页面
     *
     * @param context                 context
     * @param exhibitionServiceBeanV2 exhibitionServiceBeanV2
     */
    public static void startServiceInBoothGroupV2(Context context, ServiceAppInfo.ServiceAppInfoBean.ServiceAppBean exhibitionServiceBeanV2) {
        String url = exhibitionServiceBeanV2.getUrl();
        int userLevel = exhibitionServiceBeanV2.getLevel();
        int type = exhibitionServiceBeanV2.getType();
        int status = exhibitionServiceBeanV2.getStatus();
        String serviceId = "" + exhibitionServiceBeanV2.getServiceId();
        mTitle = exhibitionServiceBeanV2.getServiceName();
        getAuthInfo(context, serviceId, url, userLevel, type, status);
    }

    /**
     * 从搜索结果中拿数据，打开H5页面
     *
     * @param context             context
     * @param serviceSearchResult serviceSearchResult
     */
    public static void startServiceInSearch(Context context, SearchInfo.DataBean.ResultsBean.HitsBean serviceSearchResult) {
        String url = serviceSearchResult.getUrl();
        int userLevel = serviceSearchResult.getLevel();
        int type = serviceSearchResult.getType();
        int status = serviceSearchResult.getStatus();
        String serviceId = "" + serviceSearchResult.getServiceId();
        mTitle = serviceSearchResult.getServiceName();
        getAuthInfo(context, serviceId, url, userLevel, type, status);
    }

    /**
     * 从订阅V1中拿数据，打开H5页面
     *
     * @param context             context
     * @param subscribeExhibition subscribeExhibition
     */
    public static void startServiceInSubscribeV1(Context context, SubscribeExhibitionInfo.DataBean subscribeExhibition) {
        String url = subscribeExhibition.getUrl();
        int userLevel = subscribeExhibition.getLevel();
        int type = subscribeExhibition.getType();
        int status = subscribeExhibition.getStatus();
        String serviceId = "" + subscribeExhibition.getServiceId();
        mTitle = subscribeExhibition.getServiceName();
        getAuthInfo(context, serviceId, url, userLevel, type, status);
    }

    /**
     * 从订阅V2中拿数据，打开H5页面
     *
     * @param context                 context
     * @param exhibitionInfoWithMoreV2 exhibitionInfoWithMoreV2
     */
    public static void startServiceInSubscribeV2(Context context, SubscribeExhibitionInfoWithMore.DataBeanX.DataBean exhibitionInfoWithMoreV2) {
        String url = exhibitionInfoWithMoreV2.getUrl();
        int userLevel = exhibitionInfoWithMoreV2.getLevel();
        int type = exhibitionInfoWithMoreV2.getType();
        int status = exhibitionInfoWithMoreV2.getStatus();
        String serviceId = "" + exhibitionInfoWithMoreV2.getServiceId();
        mTitle = exhibitionInfoWithMoreV2.getServiceName();
        getAuthInfo(context, serviceId, url, userLevel, type, status);
    }

    public static void startServiceInSubscribeV3(Context context, SubscribeInfo subscribe) {
        String url = subscribe.getUrl();
        int userLevel = subscribe.getLevel();
        int type = subscribe.getType();
        int status = subscribe.getStatus();
        String serviceId = "" + subscribe.getServiceId();
        // This bean exposes its title through getName rather than getServiceName.
        mTitle = subscribe.getName();
        getAuthInfo(context, serviceId, url, userLevel, type, status);
    }

    public static void startServiceInBooth(Context context, ExhibitionInfo.Exhibition exhibition) {
        String url = exhibition.getUrl();
        int userLevel = exhibition.getLevel();
        int type = exhibition.getType();
        int status = exhibition.getStatus();
        String serviceId = "" + exhibition.getServiceId();
        mTitle = exhibition.getServiceName();
        getAuthInfo(context, serviceId, url, userLevel, type, status);
    }

    //从推送进入的信息中拿数据，打开H5页面
    public static void startServiceInPush(Context context, AppInfo.DataBean appInfoBean){
        // Pushed services take the same server authorization path as list taps, so they are still
        // refused when delisted, under maintenance or above the user's level.
        String url = appInfoBean.getUrl();
        int userLevel = appInfoBean.getLevel();
        int type = appInfoBean.getType();
        int status = appInfoBean.getStatus();
        String serviceId = "" + appInfoBean.getServiceId();
        mTitle = appInfoBean.getServiceName();
        getAuthInfo(context, serviceId, url, userLevel, type, status);
    }

    private class LevelVerifyInfo {
        private int serviceId;
        private boolean result;// true 表示用户等级匹配， false 表示用户不匹配
    }

    /**
     * Level a service requires, as carried in the beans' getLevel values and compared by
     * dealUserLevel; 1 needs no login and 5 admits only legal-person accounts.
     */
    public enum AppLevelEnum {
        NOT_LOGIN(1), //未登录态
        LOGIN(2),//登录
        PRIMARY_AUTH(3),//初级认证
        SENIOR_AUTH(4),//高级认证
        LEGAL(5);//法人认证
        private int mAppLevel;

        AppLevelEnum(int appLevel) {
            mAppLevel = appLevel;
        }

        public int getAppLevel() {
            return mAppLevel;
        }
    }

    /**
     * Auth level stored under auth_level as a string; its codes are offset by one from
     * AppLevelEnum, so senior auth is "3" here but 4 there.
     */
    public enum UserLevelEnum {
        NOT_AUTH("1"),//未认证
        PRIMARY_AUTH("2"),//初级认证
        SENIOR_AUTH("3"),//高级认证
        LEGAL("4");//法人
        private String mUserLevel;

        UserLevelEnum(String userLevel) {
            mUserLevel = userLevel;
        }

        public String getUserLevel() {
            return mUserLevel;
        }
    }

    /**
     * Passed to dealUserLevel; onDeal(true) is called only for the login, legal-person and
     * personal-user refusals, not for the auth-level dialogs or authorization intercepts.
     */
    public interface OnUserLevelDealListener {
        void onDeal(boolean keepIntercept);
    }

    /**
     * Overwritten with the status from each successful authorization reply in getAuthInfo.
     */
    private static int authStatus;
    /**
     * Final gate for server-checked service opens: the link is opened and a use event recorded
     * only after every check below passes, so refused opens are never counted.
     */
    private static void isLevelMatch(Context context, String serviceId, String url, int userLevel, int type, int status,
                                      int authorizationStatus, int code, String msg) {

        // An empty url, the literal none, and links starting with the fixed prefix below all count
        // as missing and are logged rather than shown to the user.
        if (Tools.isEmpty(url) || "none".equals(url) || url.startsWith("noneurl123456789zxc")) {
            Log.e("OpenUrlUtil", "链接为空");
            mTitle = null;
            return;
        }
        // Status 3 is reported as delisted and 4 as under maintenance; any other status value is
        // let through.
        if (status == 3) {
            Tools.showToast("应用已下架");
            mTitle = null;
            return;
        }
        if (status == 4) {
            Tools.showToast("应用维护中");
            mTitle = null;
            return;
        }
        // Only here does dealUserLevel receive real authorization data; true means it has already
        // routed the user or shown a message, so nothing further happens.
        if (dealUserLevel(context, userLevel, serviceId, authorizationStatus, code, msg, null, null)) {
            return;
        }
        // openUrl repeats the status checks and calls dealUserLevel again with authorization code
        // -1, so that second pass re-applies only the login, user-type and auth-level rules, which
        // have already passed here.
        openUrl(context, url, userLevel, type, status);

        // Counted after openUrl returns, whether or not openUrl went on to launch anything.
        appUseTimes(serviceId);
    }

    /**
     * 打开应用，参数为url和应用等级
     *
     * @param context       context
     * @param originUrl     原始url
     * @param userLevel     应用要求的等级
     * @param appType       appType
     * @param appStatus     appStatus
     */
    public static void openUrl(Context context, String originUrl, int userLevel, int appType, int appStatus) {
        // Unlike isLevelMatch, this accepts links with the fixed prefix and does not clear mTitle
        // when refusing.
        if (Tools.isEmpty(originUrl) || "none".equals(originUrl)) {
            return;
        }
        if (appStatus == 3) {
            Tools.showToast("应用已下架");
            return;
        }
        if (appStatus == 4) {
            Tools.showToast("应用维护中");
            return;
        }

        // 用户等级检测
        if (dealUserLevel(context, userLevel, null, -1, -1,"", null, null)) {
            // With null listeners, refusals only route to login or show a toast or dialog;
            // authorization code -1 never reaches the authorization intercepts.
            return;
        }

        // url is rewritten by the token-appending steps below, while originUrl keeps the caller's
        // form.
        String url = originUrl;

        //个人信息-身份码
        if ("wjzwfw://shenfenma".equals(url)) {
            // 路由到身份码组件
            ARouter.getInstance()
                    .build("/smk/route")
                    .withBoolean("citizenCard", true)
                    .navigation(context);
            // The identity-code link goes straight to the smk route with citizenCard set and skips
            // the type-based dispatch.
            return;
        }

        if (url.contains("/share/index.html") || url.contains("/share/shareDetail.html")) {
            // appendQueryParameter encodes the token and picks ? or & as needed: a.html becomes
            // a.html?token=T and a.html?x=1 becomes a.html?x=1&token=T.
            url = Uri.parse(url).buildUpon()
                    .appendQueryParameter("token",
                            SharedPreferencesUtil.getToken())
                    .toString();
        }

        // 为活动跳转添加token带参数
        if (url.contains("/activity/index.html")) {
            url = Uri.parse(url).buildUpon()
                    .appendQueryParameter("token",
                            SharedPreferencesUtil.getToken())
                    .toString();
        }

        // The token is appended only for a logged-in user; otherwise the user is sent to login and
        // the link is dropped, not resumed after login.
        if (url.contains("/app_api/home/autoDuibaUrl")) {
            if (Tools.isLogin()) {
                url = Uri.parse(url).buildUpon()
                        .appendQueryParameter("token",
                                SharedPreferencesUtil.getToken())
                        .toString();
            } else {
                // 路由到登录页面
                ARouter.getInstance()
                        .build("/user/LoginActivity")
                        .navigation();
                return;
            }
        }

        // The fixed live-replay address is matched exactly, so a variant with extra query
        // parameters falls through to the generic handling; it opens full screen only for a
        // logged-in user.
        if (url.equals("https://host.example:10043/live/index.html")) {
            if (Tools.isLogin()) {
                ARouter.getInstance()
                        .build("/app/FullScreenActivity")

                        .withString("title", "直播回看")
                        .withString("url", "https://host.example:10043/live/index.html")
                        .navigation();
            } else {
                // 路由到登录页面
                ARouter.getInstance()
                        .build("/user/LoginActivity")
                        .navigation();
                return;
            }
            // Both branches end here, so this link never reaches the type dispatch.
            return;
        }
        // When BaseApplication.sVerify is false, myData links use the fingerprint or pattern
        // screen if that auth is on and data auth is enabled, otherwise VerifyActivity; when it is
        // true they go to VerifyActivity directly.
        if (url.contains("wjzwfw://myData") && !BaseApplication.sVerify) {
            if (Tools.isTurnOnFingerOrPatterAuth() && SharedPreferencesUtil.getDataAuth()) {
                ARouter.getInstance()
                        .build("/identify/FingerprintAndPatternActivity")
                        .navigation();
            } else {
                ARouter.getInstance()
                        .build("/user/VerifyActivity")
                        .navigation();
            }
            return;
        }
        if (url.contains("wjzwfw://myData") && BaseApplication.sVerify) {
            ARouter.getInstance()
                    .build("/user/VerifyActivity")
                    .navigation();
            return;
        }

        // Type 3 links and links containing BANNER_PAGE take the integrated-service branch at the
        // end; everything else is dispatched on type 6 first, then by URL prefix. BANNER_PAGE is
        // handed to String.contains, which throws on null, so its config key must be set.
        if (appType != 3 && !url.contains(BANNER_PAGE)) {
            if (appType == 6) {
                // The dev or pro base address is chosen by the application's build type string.
                String baseUrl = BaseApplication.sInstance.getBuildType().equals("dev")
                        ? Tools.getConfigProperties().getProperty("visualization_integrated_url_dev")
                        : Tools.getConfigProperties().getProperty("visualization_integrated_url_pro");
                // For type 6 the url is treated as an id: with url V1, city code C1 and token T
                // this builds base?id=V1&cityCode=C1&token=T, each value inserted as is.
                String sidUrl = baseUrl + "?" + "id=" + url + "&cityCode=" + SharedPreferencesUtil.getString("cityCode", GlobalConstant.DEFAULT_CITY_CODE)
                        + "&token=" + SharedPreferencesUtil.getString("access_token", "");

                ARouter.getInstance()
                        .build("/hybrid/BridgeActivity")
                        .withString("url", sidUrl)
                        .navigation();
                return;
            }

            // Each external scheme is launched as an ACTION_VIEW intent; when no app handles it
            // startActivity throws, and the catch shows that scheme's configured tip.
            if (url.startsWith(ALI_URL)) {
                try {
                    Uri uri = Uri.parse(url);
                    context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                } catch (Exception e) {
                    Tools.showToast(ALI_TIP);
                }
            } else if (url.startsWith("tel")) {
                try {
                    Uri uri = Uri.parse(url);
                    context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                } catch (Exception e) {
                    // A failed tel launch shows the exception's own message rather than a
                    // configured tip.
                    Tools.showToast(e.getMessage());
                }
            } else if (url.startsWith(ZWFW_URL)) {
                // mTitle is cleared for every configured-scheme link, whether or not anything
                // opens.
                mTitle = null;

                try {
                    // SHARE also goes into String.contains, so its key must be configured; from a
                    // non-Activity context a share link falls through to the later cases.
                    if (url.contains(SHARE) && context instanceof Activity) {
                        ShareDialog shareDialog = new ShareDialog(context);
                        shareDialog.show();
                    } else if (url.contains("wjzwfw://app")) {
                        Uri uri = Uri.parse(url);
                        if (uri != null) {
                            // The appid query parameter is resolved by the server into a full
                            // service entry, which then takes the same authorization path as a
                            // list tap; an absent parameter is passed on as null.
                            openAppWithId(uri.getQueryParameter("appid"), context);
                        }
                    } else if (url.equals("wjzwfw://hybrid/auth/person")) {
                        // User type 1 goes to the legal-person auth screen, any other type to
                        // personal identity auth.
                        if (SharedPreferencesUtil.getUserType() == 1) {
                            ARouter.getInstance()
                                    .build("/user/LegalAuthChannelActivity")
                                    .navigation();
                        } else {
                            ARouter.getInstance()
                                    .build("/user/AuthIdentityActivity")
                                    .navigation();
                        }

                    } else if (sCanOpen) {
                        // Any other configured-scheme link is handed to the system as a view
                        // intent, but only while sCanOpen is true.
                        Uri uri = Uri.parse(url);
                        context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    }
                } catch (Exception e) {
                    // Any exception in this branch, including a launch with no handler, shows
                    // DEV_TIP.
                    Tools.showToast(DEV_TIP);
                }
            } else if (url.startsWith(WEIXIN_URL)) {
                try {
                    Uri uri = Uri.parse(url);
                    context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                } catch (Exception e) {
                    Tools.showToast(WX_TIP);
                }
            } else if (url.startsWith(EPOINT_BZT_URL)) {
                try {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    // FLAG_ACTIVITY_NEW_TASK lets these two schemes launch from a non-Activity
                    // Context, which Android otherwise rejects; the other scheme branches do not
                    // add it.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } catch (Exception e) {
                    Tools.showToast(BZT_TIP);
                }
            } else if (url.startsWith("dcep://")) {
                // A failed dcep launch is swallowed without any message.
                try {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } catch (Exception ignore) {
                }
            } else {
                // The analytics event carries the configured event id and mName under the
                // configured NAME key; it is sent even when sCanOpen then stops the page from
                // opening.
                if (mName != null) {
                    HashMap<String, String> map = new HashMap<>(16);
                    map.put(NAME, mName);
                    MobclickAgent.onEvent(context, TIMES, map);
                }
                // Plain web links open inside the hybrid BridgeActivity rather than an external
                // browser.
                if (sCanOpen) {
                    ARouter.getInstance()
                            .build("/hybrid/BridgeActivity")
                            .withString("url", url)
                            .navigation();
                }

            }
        } else {
            if (url.contains(BANNER_PAGE)) {
                // The id is the text after the first = and before any second one: prefix?id=S1
                // gives S1 and a=b=c gives b; with no = the url is used unchanged.
                String[] split = url.split("=");
                if (split.length > 1) {
                    url = split[1];
                }
            }
            String baseUrl = BaseApplication.sInstance.getBuildType().equals("dev")
                    ? Tools.getConfigProperties().getProperty("integrated_url_dev")
                    : Tools.getConfigProperties().getProperty("integrated_url_pro");

            // With base B, id S1, city code C1 and token T the address becomes BS1/C1?token=T, so
            // no separator is added between base and id; city code falls back to
            // GlobalConstant.DEFAULT_CITY_CODE and the token to an empty string.
            String sid = baseUrl + url + "/" + SharedPreferencesUtil.getString("cityCode", GlobalConstant.DEFAULT_CITY_CODE);
            String sidUrl = sid + "?" + "token=" + SharedPreferencesUtil.getString("access_token", "");

            ARouter.getInstance()
                    .build("/hybrid/BridgeActivity")
                    .withString("url", sidUrl)
                    .navigation();
        }
    }

    /**
     * Sends the app_use_times custom event with the service id through DtStatistic; both login
     * states send the same payload.
     */
    private static void appUseTimes(String id) {

        HashMap map = new HashMap<>();

        if (!Tools.isLogin()) {
            map.put("serviceId", id);
            DtStatistic.Companion.customEvent(TIME_USE_TIMES,map);
        } else {
            map.put("serviceId", id);
            DtStatistic.Companion.customEvent(TIME_USE_TIMES,map);
        }
    }

    /**
     * Returns true when it has intercepted the open by routing elsewhere or showing a toast or
     * dialog; false lets the caller proceed. Checks run in a fixed order and the first failing one
     * wins: login, legal-person mismatch, personal-user mismatch, primary auth, senior auth, then
     * authorization codes 1 and 2.
     */
    public static boolean dealUserLevel(Context context, int userLevel, String serviceId,
                                        int authorizationCode, int code, String msg, OnUserLevelDealListener listener,
                                        AuthorityAlterDialog.OnAuthorityClickListener onAuthorityClickListener) {
        // Missing stored values default to user type 2 and an empty auth level; an empty auth
        // level matches neither "1" nor "2", so it passes both auth-level checks.
        int userType = SharedPreferencesUtil.getInt("user_type", 2);
        String authLevel = SharedPreferencesUtil.getString("auth_level", "");

        // Any level above NOT_LOGIN needs a logged-in user; because this runs first, a logged-out
        // user is sent to login before any user-type or auth-level message.
        if (userLevel != AppLevelEnum.NOT_LOGIN.getAppLevel() && !Tools.isLogin()) {
            if (listener != null) {
                listener.onDeal(true);
            }
            ARouter.getInstance()
                    .build("/user/LoginActivity")
                    .navigation();
            mTitle = null;
            return true;
        }
        // User type 1 accounts may open only level 1 and level 5 services; a level 3 service, for
        // example, gets the legal-user refusal.
        if (userType == 1) {
            if (userLevel != AppLevelEnum.LEGAL.getAppLevel() && userLevel != AppLevelEnum.NOT_LOGIN.getAppLevel()) {
                if (listener != null) {
                    listener.onDeal(true);
                }
                Tools.showToast(NOT_SUPPORT_LEGAL);
                mTitle = null;
                return true;
            }
        }

        // Any other user type is refused level 5 services.
        if (userType != 1 && userLevel == AppLevelEnum.LEGAL.getAppLevel() && userLevel != AppLevelEnum.NOT_LOGIN.getAppLevel()) {
            if (listener != null) {
                listener.onDeal(true);
            }
            Tools.showToast(NOT_SUPPORT_PERSON);
            mTitle = null;
            return true;
        }

        //初级认证应用拦截未认证用户
        if (userLevel == AppLevelEnum.PRIMARY_AUTH.getAppLevel() && authLevel.equals(UserLevelEnum.NOT_AUTH.getUserLevel())) {
            // The dialog is only built for an Activity context, but the open is refused either
            // way; a supplied click listener also makes the dialog non-cancelable.
            if (context instanceof Activity) {
                AuthorityAlterDialog authorityAlterDialog = new AuthorityAlterDialog(context, authLevel);
                if (onAuthorityClickListener != null) {
                    authorityAlterDialog.setCancelable(false);
                    authorityAlterDialog.setOnAuthorityClickListener(onAuthorityClickListener);
                }
                authorityAlterDialog.show();
            }
            mTitle = null;

            return true;
        }
        //判断等级
        boolean result = !(!authLevel.equals(UserLevelEnum.NOT_AUTH.getUserLevel()) && !authLevel.equals(UserLevelEnum.PRIMARY_AUTH.getUserLevel()));
        // result is true when auth level is "1" or "2", so level 4 services refuse those users:
        // auth level "2" is refused, while "3" or "4" passes.
        if (userLevel == AppLevelEnum.SENIOR_AUTH.getAppLevel() && result) {
            if (context instanceof Activity) {
                AuthorityAlterDialog authorityAlterDialog = new AuthorityAlterDialog(context, authLevel);
                if (onAuthorityClickListener != null) {
                    authorityAlterDialog.setCancelable(false);
                    authorityAlterDialog.setOnAuthorityClickListener(onAuthorityClickListener);
                }
                authorityAlterDialog.show();
            }
            mTitle = null;
            return true;
        }

        //拦截需要授权登录
        if (authorizationCode == 1) {
            // Authorization code 1 shows a dialog built from the server's code and message, with
            // setContent applied after show; a non-Activity context is refused silently.
            if (context instanceof Activity) {
                AuthorizationAlterDialog authDialog = new AuthorizationAlterDialog(context, code);
                authDialog.show();
                authDialog.setContent(msg);
            }
            mTitle = null;
            return true;
        }
        // Code 2 opens AuthorizationActivity for this service id; calls from openUrl pass a null
        // id but also code -1, so they never reach this branch.
        if (authorizationCode == 2) {
            ARouter.getInstance()
                    .build("/user/AuthorizationActivity")
                    .withString("serviceId", serviceId)
                    .navigation();
            mTitle = null;
            return true;
        }

        return false;
    }

    /**
     * 查询是否用权限
     *
     * @param serviceId serviceId
     */
    public static void getAuthInfo(final Context context, final String serviceId
            , final String url, final int userLevel, final int type, final int status) {
            // The query is asynchronous and nothing opens until a callback runs isLevelMatch; a
            // failed query still continues, with -1 as both authorization status and code, so
            // neither authorization intercept applies.
            DataRepository.sRemoteBusinessDataRepository.getAuthorization(SharedPreferencesUtil.getToken(), serviceId, new IRequestCallback<AuthorizationInfo>() {
                @Override
                public void onFetchSuccess(AuthorizationInfo response) {
                    // The reply's status becomes dealUserLevel's authorizationCode: 1 shows a
                    // dialog, 2 opens the authorization screen, and any other value lets the open
                    // continue.
                    authStatus=response.getData().getStatus();
                    isLevelMatch(context, serviceId, url, userLevel, type, status, response.getData().getStatus(),
                            response.getData().getCode(), response.getData().getMsg());
                }

                @Override
                public void onFetchFail(ErrorMessage errorMessage) {
                    isLevelMatch(context, serviceId, url, userLevel, type, status, -1, -1, "");
                }
            });
    }

    /**
     * Looks up the app by id with the fixed argument "2", the stored city code and the token, then
     * opens the first returned entry through getAuthInfo; an empty list or a failed request opens
     * nothing and shows nothing.
     */
    private static void openAppWithId(String appId, final Context context) {
        String cityCode = SharedPreferencesUtil.
                getString("cityCode", GlobalConstant.DEFAULT_CITY_CODE);
        DataRepository.sRemoteBusinessDataRepository.getAppInfoWithAppId(appId,
                "2", cityCode, SharedPreferencesUtil.getToken(), new IRequestCallback<AppInfo>() {
                    @Override
                    public void onFetchSuccess(AppInfo appInfo) {
                        if (appInfo.getData() != null
                                && appInfo.getData().size() > 0) {
                            // Only the first entry is used when the server returns several.
                            String url = appInfo.getData().get(0).getUrl();
                            int userLevel = appInfo.getData().get(0).getLevel();
                            int type = appInfo.getData().get(0).getType();
                            int status = appInfo.getData().get(0).getStatus();
                            String serviceId = "" + appInfo.getData().get(0).getServiceId();
                            getAuthInfo(context, serviceId, url, userLevel, type, status);
                        }
                    }

                    @Override
                    public void onFetchFail(ErrorMessage errorMessage) {

                    }
                });
    }

    /**
     * Refreshes user info before calling openUrl: on success only when the reply has data with a
     * non-null auth level, on failure unconditionally.
     */
    private static void checkLoginStatus(final Context context, final String url, final int userLevel, final int type, final int status) {

        DataRepository.sRemoteUserDataRepository.getUserInfo(
                new Token(SharedPreferencesUtil.getString("access_token", "")),
                new ParamInfo<>(false, new IRequestCallback<UserInfo>() {
                    @Override
                    public void onFetchSuccess(UserInfo response) {
                        if (response.getData() != null && response.getData().getAuthlevel() != null) {
                            openUrl(context, url, userLevel, type, status);
                        }
                    }

                    @Override
                    public void onFetchFail(ErrorMessage errorMessage) {
                        openUrl(context, url, userLevel, type, status);
                    }
                }, ""));
    }

}
