/*
 * The constructor does all the work: it copies the status, splits result on & into key=value
 * pairs, optionally strips quotes, and keeps only result_code and auth_code.
 */
package com.midanor.dthybridlib.bean;

import android.text.TextUtils;

import java.util.Map;

/**
 * The map AuthTask.authV2 returns: resultStatus ("9000" done) and result, a query string
 * such as success="true"&amp;auth_code="..."&amp;result_code="200"&amp;user_id="...".
 */
public class AuthResult {

    private String resultStatus;
    private String result;
    private String resultCode;
    private String authCode;

    /**
     * @param removeBrackets whether the values in result are quoted and the quotes are removed
     */
    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        if (TextUtils.isEmpty(result)) {
            return;
        }
        for (String pair : result.split("&")) {
            int eq = pair.indexOf('=');
            // Skips pieces without an equals sign and pieces with an empty key, such as =x.
            if (eq <= 0) {
                continue;
            }
            String key = pair.substring(0, eq);
            // Only the first equals sign splits, so a value that itself contains one is kept
            // whole.
            String value = pair.substring(eq + 1);
            if (removeBrackets) {
                value = removeBrackets(value);
            }
            // Later duplicates overwrite earlier ones, and keys that never appear leave their
            // field null.
            switch (key) {
                case "result_code":
                    resultCode = value;
                    break;
                case "auth_code":
                    authCode = value;
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Example: 200 wrapped in double quotes becomes 200; the two ends are checked separately, so
     * 200 with only a leading quote also gives 200, and a lone quote gives the empty string.
     */
    private static String removeBrackets(String value) {
        String v = value;
        if (v.startsWith("\"")) {
            v = v.substring(1);
        }
        if (v.endsWith("\"")) {
            v = v.substring(0, v.length() - 1);
        }
        return v;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }
}
