/*
 * Works out a per-install device UUID once per process and caches it in a static field. The
 * constructor fills that field, first from the value saved in the preferences file, else by
 * hashing ANDROID_ID or drawing a random UUID and saving that. getUuid only reads the field, so an
 * instance must have been constructed before it is called.
 */
package com.midanor.dtbase.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.nio.charset.Charset;
import java.util.UUID;

/**
 * A device id that stays the same for this install: derived from ANDROID_ID when the device has a
 * usable one, otherwise random, and kept in its own preferences file once made.
 */
public class DeviceUuidUtil {

    private static final String PREFS_FILE = "device_id";
    private static final String PREFS_DEVICE_ID = "device_id";
    /**
     * ANDROID_ID that a batch of old devices all report; it identifies nothing.
     */
    private static final String BROKEN_ANDROID_ID = "9774d56d682e549c";

    private static volatile UUID sUuid;

    public DeviceUuidUtil(Context context) {
        // Unlocked fast path; sUuid is volatile, so a value set by another thread is seen here
        // without taking the lock.
        if (sUuid != null) {
            return;
        }
        synchronized (DeviceUuidUtil.class) {
            if (sUuid != null) {
                return;
            }
            Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            SharedPreferences prefs = appContext.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
            // The saved id wins over ANDROID_ID, so the result stays fixed even if ANDROID_ID
            // later reads differently.
            String id = prefs.getString(PREFS_DEVICE_ID, null);
            if (id != null) {
                sUuid = UUID.fromString(id);
                return;
            }
            String androidId = Settings.Secure.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
            UUID uuid;
            if (!TextUtils.isEmpty(androidId) && !BROKEN_ANDROID_ID.equals(androidId)) {
                // nameUUIDFromBytes is deterministic: the same ANDROID_ID always yields the same
                // UUID.
                uuid = UUID.nameUUIDFromBytes(androidId.getBytes(Charset.forName("UTF-8")));
            } else {
                uuid = UUID.randomUUID();
            }
            // apply writes the preference in the background; sUuid is set right after, so this
            // process does not wait for the disk.
            prefs.edit().putString(PREFS_DEVICE_ID, uuid.toString()).apply();
            sUuid = uuid;
        }
    }

    public String getUuid() {
        return sUuid.toString();
    }
}
