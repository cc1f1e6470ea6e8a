// Stand-in for the UMeng analytics SDK (com.umeng.analytics.MobclickAgent), a vendor SDK not on Maven Central.
// Plain stand-in: events are only written to the log; nothing is sent anywhere.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class MobclickAgent {

    private static final String TAG = "MobclickAgent";

    private MobclickAgent() {
    }

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
        // Only logs; UMeng records the event for upload.
        Log.d(TAG, "analytics not available, event not sent: " + eventId + " " + map);
    }
}
