/*
 * Keeps OkHttp cookies in a CookieCache for lookup and copies the ones that have an expiry date
 * into a CookiePersistor, so they survive a restart. The constructor fills the cache from
 * persistor.loadAll(). saveFromResponse writes to both stores, and loadForRequest collects
 * matching cookies while evicting expired ones from both. clearSession rebuilds the cache from the
 * persistor, which drops every session cookie. All four entry points are synchronized on the jar,
 * so two calls never touch the cache at the same time.
 */
package com.lanvazo.net.persistentcookiejar;

import com.lanvazo.net.persistentcookiejar.cache.CookieCache;
import com.lanvazo.net.persistentcookiejar.persistence.CookiePersistor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * 内存缓存加持久化的 CookieJar：会话 Cookie 只在内存中，带过期时间的 Cookie 同时写入
 * persistor，下次启动时读回。
 */
public class PersistentCookieJar implements ClearableCookieJar {

    private final CookieCache cache;
    private final CookiePersistor persistor;

    public PersistentCookieJar(CookieCache cache, CookiePersistor persistor) {
        this.cache = cache;
        this.persistor = persistor;
        // Runs once at construction, so stored cookies are matched from the first request on.
        this.cache.addAll(persistor.loadAll());
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        // Every cookie goes into the cache, session ones included; only the persistent() ones
        // reach the persistor below.
        cache.addAll(cookies);
        List<Cookie> persistent = new ArrayList<>();
        for (Cookie cookie : cookies) {
            if (cookie.persistent()) {
                persistent.add(cookie);
            }
        }
        persistor.saveAll(persistent);
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> expired = new ArrayList<>();
        List<Cookie> valid = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (Iterator<Cookie> it = cache.iterator(); it.hasNext(); ) {
            Cookie cookie = it.next();
            // Expiry is checked before matching, so an expired cookie is removed even when it does
            // not match this url. Removal goes through the iterator, which SetCookieCache backs
            // with its map.
            if (cookie.expiresAt() < now) {
                expired.add(cookie);
                it.remove();
            } else if (cookie.matches(url)) {
                valid.add(cookie);
            }
        }
        if (!expired.isEmpty()) {
            persistor.removeAll(expired);
        }
        // When nothing matches, returns the shared immutable empty list instead of the fresh one.
        return valid.isEmpty() ? Collections.<Cookie>emptyList() : valid;
    }

    /**
     * 清掉会话 Cookie，只留下已持久化的
     */
    @Override
    public synchronized void clearSession() {
        cache.clear();
        cache.addAll(persistor.loadAll());
    }

    @Override
    public synchronized void clear() {
        cache.clear();
        persistor.clear();
    }
}
