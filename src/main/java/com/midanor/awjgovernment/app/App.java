/*
 * Starts the application: it settles one server address and derives every endpoint from it, then
 * registers routes, statistics, the citizen-card module and the JS-SDK. setDefaultIP reads the
 * address, stores it in sServerUrl and gives the same host and port to all Retrofit settings.
 * onCreate later hands sServerUrl to the statistics and JS-SDK setup, so it relies on setDefaultIP
 * having run first. getConfig reads every other setting from the config properties, trimmed.
 */
package com.midanor.awjgovernment.app;

import android.provider.Settings;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eldero.android.jssdklib.ElderoJSSDK;
import com.lanvazo.LanvaZoAppInit;
import com.lanvazo.constants.Constant;
import com.midanor.dtbase.base.BaseApplication;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.utils.RetrofitUtil;
import com.midanor.statistics.DtStatistic;

import java.lang.reflect.Method;
import java.net.URI;
import java.util.Properties;

/**
 * 应用入口。服务器地址来自设置：assets/config.properties 的 server_url，可由系统属性
 * server.url 覆盖（测试与启动命令用它指向本机的替身服务器）。所有 Retrofit 端口都取这个地址的端口。
 */
public class App extends BaseApplication {
    private static final String TAG = "App";

    /**
     * 系统属性名，优先于配置文件中的 server_url
     */
    public static final String PROPERTY_SERVER_URL = "server.url";
    private static final String KEY_SERVER_URL = "server_url";
    private static final String KEY_BUILD_TYPE = "build_type";
    private static final String KEY_CHANNEL = "channel";
    private static final String KEY_STATISTIC_APP_KEY = "statistic_app_key";
    private static final String KEY_STATISTIC_PATH = "statistic_path";
    private static final String KEY_HYBRID_JSSDK_PATH = "hybrid_jssdk_path";
    private static final String KEY_HYBRID_UPLOAD_PATH = "hybrid_upload_path";
    private static final String KEY_POINT_PATH = "point_path";
    private static final String KEY_SHARE_GIFT_PATH = "share_gift_path";
    private static final String KEY_SHE_BAO_PATH = "shebao_path";
    private static final String KEY_SHARE_PATH = "share_path";

    /**
     * 数据库版本，拼进数据库文件名
     */
    private static final String DB_VERSION = "1";

    /**
     * 各模块的路由表：arouter-register 插件会把这些类名交给 LogisticsCenter.register。
     * 包括 arouter-api 自带的服务表（拦截器、参数注入服务）。不在构建中的模块的表跳过。
     */
    private static final String[] ROUTE_TABLES = {
            "com.alibaba.android.arouter.routes.ARouter$$Root$$arouterapi",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$arouterapi",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$app",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$user",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$dthybrid",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$dtidentify",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$dtsearch",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$dtsubscribe",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$dtfeedback",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$dtaddress",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$dtcard",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$lanvazo",
    };

    /**
     * 服务器地址（scheme://host:port，无结尾斜杠）
     */
    private static String sServerUrl;

    @Override
    public void onCreate() {
        super.onCreate();
        // build_type defaults to pro when the config lacks it.
        buildType = getConfig(KEY_BUILD_TYPE, "pro");
        initRouter();
        initStatistic();
        // 市民卡模块（电子市民卡、身份码）
        LanvaZoAppInit.getInstance().onCreate(this, getConfig(KEY_CHANNEL, getPackageName()));
        // 实名 JS-SDK：服务器同上（应用密钥取清单里的配置）
        ElderoJSSDK.initJSSDK(this, sServerUrl);
    }

    @Override
    protected String setDeviceId() {
        // 推送注册成功后由推送接收器改写为推送设备号
        String androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null ANDROID_ID becomes an empty string, so callers never get null.
        return androidId == null ? "" : androidId;
    }

    @Override
    protected void setDefaultIP() {
        sServerUrl = readServerUrl();
        // URI.create throws IllegalArgumentException for text that is not a valid URI.
        URI uri = URI.create(sServerUrl);
        String scheme = uri.getScheme() == null ? "http" : uri.getScheme();
        int port = uri.getPort();
        if (port == -1) {
            port = "https".equals(scheme) ? 443 : 80;
        }
        String portStr = String.valueOf(port);

        // Only scheme and host go to DataRepository; the port goes to RetrofitUtil separately, and
        // any path in the address is dropped here.
        DataRepository.setDefaultIP(scheme + "://" + uri.getHost());
        // 一台服务器提供全部接口
        RetrofitUtil.setUser(portStr);
        RetrofitUtil.setBasePort(portStr);
        RetrofitUtil.setUpdatePort(portStr);
        RetrofitUtil.setCreditPort(portStr);
        RetrofitUtil.setSearchPort(portStr);
        RetrofitUtil.setWJPort(portStr);
        RetrofitUtil.setWJPort2(portStr);
        RetrofitUtil.setCardPort(portStr);
        RetrofitUtil.setDataPort(portStr);
        RetrofitUtil.setGatePort(portStr);
        RetrofitUtil.setSecretaryPort(portStr);
        RetrofitUtil.setBusinessPort(portStr);
        RetrofitUtil.setLotteryPort(portStr);
        // Debug is off for pro and for a missing build_type, and on for any other value.
        RetrofitUtil.setDebug(!"pro".equals(getConfig(KEY_BUILD_TYPE, "pro")));

        // Paths are appended straight to the slash-less address, so each configured path should
        // start with /; a missing key leaves the bare server address.
        sHybridJssdkUrl = sServerUrl + getConfig(KEY_HYBRID_JSSDK_PATH, "");
        sHybridUploadUrl = sServerUrl + getConfig(KEY_HYBRID_UPLOAD_PATH, "");
        sPointUrl = sServerUrl + getConfig(KEY_POINT_PATH, "");
        sShareGiftUrl = sServerUrl + getConfig(KEY_SHARE_GIFT_PATH, "");
        sSheBaoUrl = sServerUrl + getConfig(KEY_SHE_BAO_PATH, "");
        sShareUrl = sServerUrl + getConfig(KEY_SHARE_PATH, "");
        // 市民卡钱包与身份码（Retrofit 的 baseUrl 须以 / 结尾）
        Constant.BASEURL = sServerUrl + "/";
        Constant.SZ_BASEURL = sServerUrl + "/";
    }

    /**
     * @return 应用的服务器地址（setDefaultIP 之后有值）
     */
    public static String getServerUrl() {
        // Null until setDefaultIP has run.
        return sServerUrl;
    }

    /**
     * 每个用户一个数据库：登录、退出后重新调用，切换到当前用户的库
     */
    @Override
    public void setDatabase() {
        DataRepository.setDatabase(this, "awj" + SharedPreferencesUtil.getUserId(), getPackageName(), DB_VERSION);
    }

    @Override
    protected void setDataRepository() {
        DataRepository.initDataRepository(this);
    }

    /**
     * @return 服务器地址，系统属性 server.url 优先，其次配置 server_url
     */
    private String readServerUrl() {
        // The system property wins over the config file even when both are set; a blank property
        // counts as unset.
        String url = System.getProperty(PROPERTY_SERVER_URL);
        if (url == null || url.trim().isEmpty()) {
            url = getConfig(KEY_SERVER_URL, "");
        }
        url = url.trim();
        if (url.isEmpty()) {
            throw new IllegalStateException("No server address: set " + KEY_SERVER_URL
                    + " in assets/config.properties or the system property " + PROPERTY_SERVER_URL);
        }
        if (!url.contains("://")) {
            url = "http://" + url;
        }
        while (url.endsWith("/")) {
            url = url.substring(0, url.length() - 1);
        }
        return url;
    }

    private String getConfig(String key, String defaultValue) {
        Properties properties = Tools.getConfigProperties();
        // A missing properties file behaves like a missing key and gives the default; found values
        // are trimmed, defaults are not.
        String value = properties == null ? null : properties.getProperty(key);
        return value == null ? defaultValue : value.trim();
    }

    /**
     * ARouter 1.5.2 在 dex 中扫描 com.alibaba.android.arouter.routes 包；没有 dex 时（或未用
     * arouter-register 插件时）扫描结果为空。这里按插件的做法在 init 之前逐个登记路由表，
     * init 随后的扫描不会清掉已登记的表。
     */
    private void initRouter() {
        Method register;
        try {
            register = Class.forName("com.alibaba.android.arouter.core.LogisticsCenter")
                    .getDeclaredMethod("register", String.class);
            // The method is not public, so access is forced; if the lookup fails, register stays
            // null, the loop below does nothing, and ARouter.init's own scan is all that remains.
            register.setAccessible(true);
        } catch (Exception e) {
            Log.e(TAG, "LogisticsCenter.register not found", e);
            register = null;
        }
        for (int i = 0; register != null && i < ROUTE_TABLES.length; i++) {
            try {
                // Loads the class without initializing it, only to test whether the table is in
                // the build.
                Class.forName(ROUTE_TABLES[i], false, getClassLoader());
            } catch (ClassNotFoundException e) {
                Log.d(TAG, "route table not in the build: " + ROUTE_TABLES[i]);
                continue;
            }
            try {
                register.invoke(null, ROUTE_TABLES[i]);
            } catch (Exception e) {
                // A failed registration is logged and the remaining tables are still tried.
                Log.e(TAG, "register " + ROUTE_TABLES[i], e);
            }
        }
        ARouter.init(this);
    }

    private void initStatistic() {
        // Logged-out users are reported with a null user id.
        String userId = Tools.isLogin() ? SharedPreferencesUtil.getUserId() : null;
        // The app key defaults to the package name and the path to /statistics/, so with no config
        // the endpoint is the server address plus /statistics/.
        DtStatistic.Companion.initialize(this, getConfig(KEY_STATISTIC_APP_KEY, getPackageName()), userId,
                sServerUrl + getConfig(KEY_STATISTIC_PATH, "/statistics/"));
    }
}
