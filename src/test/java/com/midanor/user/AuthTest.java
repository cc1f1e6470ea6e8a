package com.midanor.user;

import android.view.View;

import com.midanor.awjgovernment.activity.MainActivity;
import com.midanor.test.Screens;
import com.midanor.test.SignIn;
import com.midanor.test.StandInRunner;
import com.midanor.user.activity.AuthWayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

/** Jobs 38-41: choosing a way to verify the identity, and the checks behind each way. */
@RunWith(StandInRunner.class)
public class AuthTest {

    @Test
    public void mineAuthLabelOpensTheWaysWithTheCheckPassed() {
        SignIn.person();
        SignIn.data("/app_api/user/certificationByIdCode", "realName", "张三", "idCode", SignIn.freshIdNumber());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(com.midanor.dtview.R.id.rb_3).performClick();
        View authed = main.findViewById(R.id.tv_authed);
        StandInRunner.waitFor(authed::isShown);
        authed.performClick();

        AuthWayActivity way = Screens.next(main, AuthWayActivity.class);
        View police = way.findViewById(R.id.iv_policeAuthStatus);
        StandInRunner.waitFor(() -> police.getVisibility() == View.VISIBLE);
        assertEquals(View.INVISIBLE, way.findViewById(R.id.iv_police_auth_status).getVisibility());
    }
}
