/*
 * Holds the SDK's process-wide settings as mutable statics: the app mark and word, the gateway
 * addresses, and the JS-SDK server address with the check address built from it. init() stores the
 * app credentials. initUrl() must run after JSSDK_HTTP_URL is assigned, because JSSDK_CHECK_APP is
 * rebuilt only there and stays "" until then.
 */
package com.eldero.android.utils;

/**
 * Settings of the real-name SDK. The app mark and app word identify the calling app to the user
 * gateway (they sign every request) and are set by init() before a face authentication starts.
 */
public class Constant {

    /**
     * Address of the user gateway of the government service platform (the same gateway the
     * fourth-level authentication screen posts to).
     */
    private static final String GATEWAY_URL = "https://gateway.example/gateway/interface.do";

    /**
     * Both start empty; init() never stores null in them, so a null argument leaves "".
     */
    public static String NEW_APPMARK = "";
    public static String NEW_APPWORD = "";
    /** Queries the user behind a platform token. */
    public static String USER_URL = GATEWAY_URL;
    /** Raises the user's authentication level after a passed face check. */
    public static String USER_URL_Auth = GATEWAY_URL;

    /** Path of the app key check on the JS-SDK server. */
    private static final String PATH_CHECK_APP = "/jssdk/checkApp";

    /**
     * Address of the JS-SDK server (scheme://host[:port][/path]), handed to
     * ElderoJSSDK.initJSSDK; initUrl() builds the SDK's addresses from it.
     */
    public static String JSSDK_HTTP_URL = "";
    /** App key check, built by initUrl(). */
    public static String JSSDK_CHECK_APP = "";
    /**
     * Whether initJSSDK checks the app key with the JS-SDK server: always. No address, setting or
     * overload turns the check off; with no server address it fails as a refused one does, and
     * the web view stays invalid.
     */
    public static final boolean APP_CHECK = true;

    private Constant() {
    }

    /**
     * Builds the SDK's addresses from JSSDK_HTTP_URL (a trailing "/" is dropped).
     */
    public static void initUrl() {
        // A null address is treated as "", so after this call JSSDK_HTTP_URL is never null.
        String base = JSSDK_HTTP_URL == null ? "" : JSSDK_HTTP_URL.trim();
        // Every trailing slash is removed, not just one: a value ending in "//" loses both, so
        // appending a path that starts with "/" gives exactly one separator.
        while (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        JSSDK_HTTP_URL = base;
        // With no base the check address stays "" rather than the bare path on its own.
        JSSDK_CHECK_APP = base.isEmpty() ? "" : base + PATH_CHECK_APP;
    }

    public static void init(String appMark, String appWord) {
        NEW_APPMARK = appMark == null ? "" : appMark;
        NEW_APPWORD = appWord == null ? "" : appWord;
    }
}
