/*
 * Opens the login route with a tokenExpired query parameter for every broadcast it receives,
 * whatever the intent holds.
 */
package com.midanor.wjgovernment.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.midanor.dtrouter.Routers;

public class TokenReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Routers.open(context, "router://LoginActivity?tokenExpired=Token过期了");
    }

}
