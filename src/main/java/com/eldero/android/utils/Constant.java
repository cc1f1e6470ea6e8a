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

    public static String NEW_APPMARK = "";
    public static String NEW_APPWORD = "";
    /** Queries the user behind a platform token. */
    public static String USER_URL = GATEWAY_URL;
    /** Raises the user's authentication level after a passed face check. */
    public static String USER_URL_Auth = GATEWAY_URL;

    private Constant() {
    }

    public static void init(String appMark, String appWord) {
        NEW_APPMARK = appMark == null ? "" : appMark;
        NEW_APPWORD = appWord == null ? "" : appWord;
    }
}
