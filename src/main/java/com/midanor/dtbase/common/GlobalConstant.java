/*
 * Shared constants: string keys for user, login, authentication and setting values, plus integer
 * codes for user kinds, page kinds and maintenance states. Every field is implicitly static and
 * final. The two defaults are read from configuration through Tools, so that lookup runs when the
 * interface is initialized.
 */
package com.midanor.dtbase.common;

import com.midanor.dtbase.utils.Tools;

public interface GlobalConstant {
    String U_ACCESS_TOKEN="access_token";
    String U_REFRESH_TOKEN="refresh_token";
    String U_USER_ID="user_id";
    String U_USER_NAME="user_name";
    String U_USER_TYPE="user_type";
    String LOGIN_ACCOUNT="sp_login_account";
    String LOGIN_PWD="sp_login_pwd";
    String LOGIN_LEGAL="sp_login_legal";
    String SP_48_LOCATION = "sp_location";
    String SP_48_CAMERA = "sp_camera";
    String U_ORIGINAL_USER_NAME = "user_original_name";
    String U_ORIGINAL_ID_NUMBER = "id_original_number";
    String U_ID_NUMBER = "id_number";
    String U_REAL_PEOPLE = "real_people";
    String U_THIRD_LOGIN = "ThirdLogin";
    String U_AUTH_LEVEL = "auth_level";
    String U_USER_PHONE = "phone";
    String PRIMARY_AUTH_CHANNEL = "primaryAuthChannel";
    int LEGAL_PERSON=1;
    int PERSON=2;

    String PATTERN_PWD = "PatternPwd";
    String FINGERPRINT_AUTH = "FingerprintAuth";
    String PATTERN_AUTH = "PatternAuth";
    String DATA_AUTH = "WJDataAuth";
    String APP_AUTH = "WJAppAuth";
    String BACK_FINGERPRINT_AUTH = "BackFingerprintAuth";
    String SPLASH_FINGER_AUTH = "SplashFingerAuth";
    String PATTERN_TRACK = "PatternTrack";
    String PATTERN_AUTH_TIMES = "PatternAuthTimes";
    String FINGER_PRINT_AUTH_SHOWING = "fingerPrintAuthShowing";
    String IS_CARE_MODE_OPEN = "isCareModeOpen";
    String LIVE_URL = "https://app.service.example:10043/live/index.html";
    String LOGIN_OTHER_DEVICE = "loginOtherDevice";
    String SCHEME_MY_DATA = "wjzwfw://myData";
    String EXHIBITION_CODE_SHOUYE = "SHOUYE2";
    String EXHIBITION_CODE_USER = "YONGHU2";
    String CITY_CODE = "cityCode";
    String IP = "ip";
    String ADDRESSST = "addressSt";
    String WORKST = "workSt";
    String SCHOOLST = "schoolSt";
    String SP_TRAVEL_STATUS = "TRAVEL_STATUS";
    String SP_SHOW_BU_DONG_CHAN= "SP_SHOW_BU_DONG_CHAN";
    //患病状态
    String SP_MEDICAL_STATUS = "MEDICAL_STATUS";
    /**
     * These two are not compile-time constants, so the lookup runs on first use.
     * Properties.getProperty returns null when the key is absent.
     */
    String DEFAULT_IP=Tools.getConfigProperties().getProperty("default_url");
    String DEFAULT_CITY_CODE = Tools.getConfigProperties().getProperty("default_city_code");
    /**
     * UN_INTEGRATED_PAGE and UN_MAINTAIN are both -1, and INTEGRATED_PAGE and REMOVED are both 3,
     * so a value's meaning depends on which group it is compared against.
     */
    int UN_INTEGRATED_PAGE=-1;
    int INTEGRATED_PAGE=3;

    // 整合信息页 实时的可视化 跳转
    int VISUALIZATION_INTEGRATED_PAGE=6;


    /**
     * Maintenance state codes: 4 for maintaining, -1 for not maintaining, 3 for removed.
     */
    int MAINTAIN=4;
    int UN_MAINTAIN=-1;
    int REMOVED=3;
}
