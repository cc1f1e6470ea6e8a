/*
 * Parses the map that the Alipay SDK returns from an authorisation into four strings. The
 * constructor first copies resultStatus and result out of the map, then splits result on & and
 * each pair at its first =, keeping auth_code and result_code and ignoring every other key. Fields
 * stay null when the map is null, a key is missing or result is empty, so callers compare them
 * with TextUtils.equals rather than equals.
 */
package com.midanor.user.bean;

import android.text.TextUtils;

import java.util.Map;

/**
 * Result of an Alipay AuthTask.authV2 call. The SDK returns a map with "resultStatus", "result"
 * and "memo"; "result" is an &-joined list of key=value pairs that holds result_code and
 * auth_code.
 */
public class AuthResult {

    private String resultStatus;
    private String result;
    private String resultCode;
    private String authCode;

    /**
     * @param rawResult  the map returned by AuthTask.authV2
     * @param removeBrackets true when the values inside "result" may be wrapped in double quotes,
     *                       which are then removed
     */
    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        if (rawResult == null) {
            return;
        }
        for (Map.Entry<String, String> entry : rawResult.entrySet()) {
            String key = entry.getKey();
            if (TextUtils.equals(key, "resultStatus")) {
                resultStatus = entry.getValue();
            } else if (TextUtils.equals(key, "result")) {
                result = entry.getValue();
            }
        }
        if (TextUtils.isEmpty(result)) {
            return;
        }
        // A pair such as auth_code="abc" gives the key auth_code and the value "abc", which
        // becomes abc when removeBrackets is true; because the split is at the first = only, any
        // later = stays inside the value.
        for (String pair : result.split("&")) {
            int index = pair.indexOf('=');
            // An index of 0 (the pair starts with =) or -1 (no = at all) skips the pair, so an
            // empty key can never match.
            if (index <= 0) {
                continue;
            }
            String key = pair.substring(0, index);
            String value = pair.substring(index + 1);
            if (removeBrackets) {
                value = removeBrackets(value);
            }
            if (TextUtils.equals(key, "auth_code")) {
                authCode = value;
            } else if (TextUtils.equals(key, "result_code")) {
                resultCode = value;
            }
        }
    }

    /**
     * Strips at most one double quote from each end; a value that is a single quote becomes empty
     * after the first step, and the second step then leaves it empty.
     */
    private static String removeBrackets(String value) {
        if (value.startsWith("\"")) {
            value = value.substring(1);
        }
        if (value.endsWith("\"")) {
            value = value.substring(0, value.length() - 1);
        }
        return value;
    }

    /**
     * "9000" when the user finished the authorisation.
     */
    public String getResultStatus() {
        return resultStatus;
    }

    /**
     * "200" when the authorisation succeeded.
     */
    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }
}
