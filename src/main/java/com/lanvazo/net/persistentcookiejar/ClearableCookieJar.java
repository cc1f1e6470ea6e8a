package com.lanvazo.net.persistentcookiejar;

import okhttp3.CookieJar;

/**
 * A cookie jar that can also drop its stored cookies, either all of them or only the session ones.
 */
public interface ClearableCookieJar extends CookieJar {

    /**
     * Clear all cookies.
     */
    void clear();

    /**
     * Clear all session cookies.
     */
    void clearSession();
}
