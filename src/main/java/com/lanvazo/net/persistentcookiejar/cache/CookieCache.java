package com.lanvazo.net.persistentcookiejar.cache;

import java.util.Collection;

import okhttp3.Cookie;

/**
 * Cookie store the jar iterates over; addAll and clear follow the Collection contracts referenced
 * below.
 */
public interface CookieCache extends Iterable<Cookie> {

    /**
     * @param newCookies the collection of cookies to add.
     * @see Collection#addAll(Collection)
     */
    void addAll(Collection<Cookie> newCookies);

    /**
     * @see Collection#clear()
     */
    void clear();
}
