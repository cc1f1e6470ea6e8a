/*
 * Forwards to the main screen through the router address and closes itself at once, without
 * setting any layout.
 */
package com.midanor.wjgovernment.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.midanor.dtrouter.Routers;

public class RouterActivity extends Activity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        turn();

        finish();
    }

    private void turn() {
        Routers.open(this, "router://MainActivity");
    }
}
