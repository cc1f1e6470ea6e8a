/*
 * Immutable holder of three strings set once in the constructor; with only getters and final
 * fields, a changed login needs a new instance.
 */
package com.midanor.dthybrid;

/**
 * The logged-in user as a page receives it from getUserInfo (serialised by Gson, so the field
 * names are the JSON keys).
 */
public class UserInfoTuple {

    private final String accessToken;
    private final String userId;
    /**
     * authLevel is a String, not a number, and is passed on without checks.
     */
    private final String authLevel;

    public UserInfoTuple(String accessToken, String userId, String authLevel) {
        this.accessToken = accessToken;
        this.userId = userId;
        this.authLevel = authLevel;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getUserId() {
        return userId;
    }

    public String getAuthLevel() {
        return authLevel;
    }
}
