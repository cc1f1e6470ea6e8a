/*
 * Holds at most one cookie per identity string, keeping insertion order in a LinkedHashMap;
 * PersistentCookieJar reads it and prunes it through iterator().
 */
package com.lanvazo.net.persistentcookiejar.cache;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Cookie;

/**
 * 按 (name, domain, path, secure, hostOnly) 去重的 Cookie 集合：同一标识的新 Cookie 替换旧的
 */
public class SetCookieCache implements CookieCache {

    private final Map<String, Cookie> cookies = new LinkedHashMap<>();

    static String identity(Cookie cookie) {
        return (cookie.secure() ? "https" : "http") + "://" + cookie.domain() + cookie.path() + "|"
                + cookie.name() + (cookie.hostOnly() ? "|host" : "");
    }

    @Override
    public void addAll(Collection<Cookie> newCookies) {
        for (Cookie cookie : newCookies) {
            String id = identity(cookie);
            // Removing before put moves a replaced cookie to the end of the order; a plain put
            // would keep its old position.
            cookies.remove(id);
            cookies.put(id, cookie);
        }
    }

    @Override
    public void clear() {
        cookies.clear();
    }

    /**
     * 迭代器支持 remove
     */
    @Override
    public Iterator<Cookie> iterator() {
        return cookies.values().iterator();
    }
}
