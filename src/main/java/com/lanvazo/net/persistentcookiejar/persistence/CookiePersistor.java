package com.lanvazo.net.persistentcookiejar.persistence;

import java.util.Collection;
import java.util.List;

import okhttp3.Cookie;

/**
 * Storage for cookies, kept apart from the cache. saveAll adds to what is already stored without
 * clearing it, and removeAll deletes only the cookies passed in.
 */
public interface CookiePersistor {
    /**
     * @return all stored cookies currently stored
     */
    List<Cookie> loadAll();

    /**
     * Adds the specified cookies to the storage.
     *
     * @param cookies cookies to add to the persistent storage
     */
    void saveAll(Collection<Cookie> cookies);

    /**
     * Removes all the specified cookies from the storage.
     *
     * @param cookies cookies to remove from the persistent storage
     */
    void removeAll(Collection<Cookie> cookies);

    /**
     * Removes all cookies
     */
    void clear();
}
