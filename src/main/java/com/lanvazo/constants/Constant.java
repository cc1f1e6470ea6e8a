/*
 * Holds shared strings: cache and intent key names, base URLs, the database name, and code values
 * for QR query results, gender and real-name status. Most fields are non-final statics, so any
 * code can reassign them at runtime, and later reads see the new value.
 */
package com.lanvazo.constants;

public class Constant {

    public static String KEY = "YOUR_16_CHAR_KEY";
    // common
    public static String CHANNEL_ID = "channel_id";
    public static String OPEN_ID = "openId";
    public static String MOBILE_NUMBER = "mobileNumber";
    public static String TOKEN = "token";
    public static String REALNAME = "realName";
    public static String IDCARD_NUMBER = "idCardNumber";
    public static String ID_NAME = "id_name";
    public static String ID_CARD = "id_card";
    public static String LATITUDE = "latitude";
    public static String LONGITUDE = "longitude";
    /**
     * Both cache paths start empty and are non-final, so their values come only from an assignment
     * at runtime.
     */
    public static String CACHEPATH = "";
    public static String CACHEPATH_IMAGE = "";
    public static String DB_NAME = "smk_db";
    /**
     * Holds the same URL as the final BASE_URL below, but this copy can be reassigned.
     */
    public static String SZ_BASEURL = "https://api.example/";

    public static final String A_CARD = "a_card";
    public static String HMLC = "hmlc";

    public static String USER_ID = "userId";
    public static String PWD_SET = "pwd_set";
    public static String QUERY_QR_STATUS = "query_qr_status";

    public static final String PATH = "path";
    public static final String TITLE = "title";
    public static final String TYPE = "type";

    /**
     * QR query result codes are strings, so a numeric result must be turned into a string before
     * matching. "-1" is the no-network case, and the others run from "0" to "4".
     */
    public static String QUERY_QR_RESULT_NO_ENOUGH_BALANCE = "1";
    public static String QUERY_QR_RESULT_NO_AUTH = "0";
    public static String QUERY_QR_RESULT_AUTHED = "2";
    public static String QUERY_QR_RESULT_NO_PAY_PWD_SET = "3";
    public static String QUERY_QR_RESULT_OTHER = "4";
    public static String QUERY_QR_RESULT_NO_NET = "-1";

    public static final String WEBVIEW_PATH_TYPE = "webViewPathType";

    /**
     * All three auth codes hold "4", so a value alone cannot tell which of them it came from.
     */
    public static String SB_AUTH = "4";
    public static String GJJ_AUTH = "4";
    public static String GHF_AUTH = "4";
    /**
     * GENDER_MALE is "1" and GENDER_FEMALE is "0". isOpen, declared between them, also holds "0".
     */
    public static String GENDER_MALE = "1";
    public static String isOpen = "0";
    public static String GENDER_FEMALE = "0";

    public static String EXTENT = "";
    /**
     * BASEURL and BASE_URL are separate fields with different hosts; only BASE_URL is final.
     */
    public static String BASEURL = "https://h5.example/";
    public static final String BASE_URL = "https://api.example/";
    public static final String PAGE_TITLE_TYPE = "pageTitleType";
    public static final String PAGE_TITLE_TYPE_H5 = "userH5Title";
    public static String PHOTO_URL = "photoUrl";

    // 1:实名认证成功，2:未实名认证
    public static String REAL_NAME_STATUS_OK = "1";
    public static String REAL_NAME_STATUS_NO = "2";
}
