/*
 * Stores each cookie as a JSON string in a private SharedPreferences file, one entry per
 * key(cookie), and rebuilds cookies with Cookie.Builder on load. saveAll and removeAll batch their
 * changes in one editor and commit with apply(), which writes to disk asynchronously. clear()
 * wipes the whole file. Entries that are not strings, or that fail to decode, are skipped, so one
 * bad entry never stops the rest from loading.
 */
package com.lanvazo.net.persistentcookiejar.persistence;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;

/**
 * 把 Cookie 以 JSON 存进 SharedPreferences "lanvazo_cookies"，每个 Cookie 一项
 */
public class SharedPrefsCookiePersistor implements CookiePersistor {

    private static final String PREF_NAME = "lanvazo_cookies";

    private final SharedPreferences sharedPreferences;

    public SharedPrefsCookiePersistor(Context context) {
        this.sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    @Override
    public List<Cookie> loadAll() {
        List<Cookie> cookies = new ArrayList<>();
        // getAll() gives no defined order, so the returned list has no particular order either.
        for (Map.Entry<String, ?> entry : sharedPreferences.getAll().entrySet()) {
            Object value = entry.getValue();
            if (!(value instanceof String)) {
                continue;
            }
            Cookie cookie = decode((String) value);
            if (cookie != null) {
                cookies.add(cookie);
            }
        }
        return cookies;
    }

    @Override
    public void saveAll(Collection<Cookie> cookies) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        for (Cookie cookie : cookies) {
            // A cookie with the same key overwrites the earlier entry, so saving again updates the
            // value and the expiry.
            editor.putString(key(cookie), encode(cookie));
        }
        editor.apply();
    }

    @Override
    public void removeAll(Collection<Cookie> cookies) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        for (Cookie cookie : cookies) {
            editor.remove(key(cookie));
        }
        editor.apply();
    }

    @Override
    public void clear() {
        sharedPreferences.edit().clear().apply();
    }

    private static String key(Cookie cookie) {
        return (cookie.secure() ? "https" : "http") + "://" + cookie.domain() + cookie.path() + "|" + cookie.name();
    }

    private static String encode(Cookie cookie) {
        JSONObject json = new JSONObject();
        try {
            json.put("name", cookie.name());
            json.put("value", cookie.value());
            json.put("expiresAt", cookie.expiresAt());
            json.put("domain", cookie.domain());
            json.put("path", cookie.path());
            json.put("secure", cookie.secure());
            json.put("httpOnly", cookie.httpOnly());
            json.put("hostOnly", cookie.hostOnly());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    private static Cookie decode(String text) {
        try {
            // getString and getLong throw JSONException when a required field is missing, and
            // Cookie.Builder throws IllegalArgumentException on an invalid value; both cases
            // become null.
            JSONObject json = new JSONObject(text);
            Cookie.Builder builder = new Cookie.Builder()
                    .name(json.getString("name"))
                    .value(json.getString("value"))
                    .expiresAt(json.getLong("expiresAt"))
                    .path(json.getString("path"));
            String domain = json.getString("domain");
            // The hostOnly flag chooses between hostOnlyDomain and domain, so the rebuilt cookie
            // keeps the hostOnly() value it was saved with. optBoolean reads a missing flag as
            // false.
            if (json.optBoolean("hostOnly")) {
                builder.hostOnlyDomain(domain);
            } else {
                builder.domain(domain);
            }
            if (json.optBoolean("secure")) {
                builder.secure();
            }
            if (json.optBoolean("httpOnly")) {
                builder.httpOnly();
            }
            return builder.build();
        } catch (JSONException | IllegalArgumentException e) {
            return null;
        }
    }
}
