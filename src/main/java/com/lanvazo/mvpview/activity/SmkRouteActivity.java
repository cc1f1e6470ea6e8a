/*
 * Everything happens in onCreate: read one flag, build an intent for the chosen activity, copy
 * four stored user values into it, and start it.
 */
package com.lanvazo.mvpview.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lanvazo.constants.Constant;
import com.midanor.dtbase.utils.SharedPreferencesUtil;

/**
 * The citizen-card module's entry for the app's router. The boolean extra "citizenCard" picks the
 * screen: true opens the identity code, false (or absent) the e-citizen card wallet. Both get the
 * signed-in user's details under the launch extras they read. Shows nothing itself and finishes at
 * once.
 */
@Route(path = "/smk/route")
public class SmkRouteActivity extends Activity {

    public static final String EXTRA_CITIZEN_CARD = "citizenCard";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Class<? extends Activity> target = getIntent().getBooleanExtra(EXTRA_CITIZEN_CARD, false)
                ? IdentityCodeActivity.class : MainActivity.class;
        Intent intent = new Intent(this, target);
        // A missing preference becomes an empty string rather than null, so the target always
        // receives all four extras.
        intent.putExtra(Constant.USER_ID, SharedPreferencesUtil.getString("user_id", ""));
        intent.putExtra(Constant.MOBILE_NUMBER, SharedPreferencesUtil.getString("phone", ""));
        intent.putExtra(Constant.IDCARD_NUMBER, SharedPreferencesUtil.getString("id_original_number", ""));
        intent.putExtra(Constant.REALNAME, SharedPreferencesUtil.getString("user_original_name", ""));
        startActivity(intent);
        // Finishing straight after startActivity keeps this router screen off the back stack, so
        // pressing back in the target does not return here.
        finish();
    }
}
