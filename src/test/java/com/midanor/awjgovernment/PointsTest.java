package com.midanor.awjgovernment;

import android.view.View;
import android.widget.TextView;

import com.midanor.awjgovernment.activity.MainActivity;
import com.midanor.dthybrid.BridgeActivity;
import com.midanor.test.SignIn;
import com.midanor.test.StandInRunner;
import com.midanor.test.Started;
import com.midanor.test.Tap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

/** Points for tasks (issue 15): daily login, signing in and reading news, kept by the server and shown in the Mine tab. */
@RunWith(StandInRunner.class)
public class PointsTest {

    private static int serverPoints() {
        return SignIn.call("GET", "/app_api/home/checkIfSign", "token", SignIn.token())
                .getAsJsonObject("data").get("totalPoint").getAsInt();
    }

    @Test
    public void loginAndSignInPointsShowInMineTab() {
        SignIn.person();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        StandInRunner.waitFor(() -> serverPoints() == 1);

        main.findViewById(com.midanor.dtview.R.id.rb_3).performClick();
        TextView sign = main.findViewById(com.midanor.user.R.id.tv_sign);
        StandInRunner.waitFor(() -> sign.isShown() && "签到".equals(sign.getText().toString()));
        sign.performClick();
        StandInRunner.waitFor(() -> "积分：6".equals(sign.getText().toString()));
        assertEquals(6, serverPoints());
    }

    @Test
    public void readingNewsEarnsPoints() {
        SignIn.person();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        StandInRunner.waitFor(() -> serverPoints() == 1);
        main.findViewById(com.midanor.dtview.R.id.rb_2).performClick();
        String title = "市政务服务中心延长周末服务时间";
        StandInRunner.waitFor(() -> Tap.find(main.getWindow().getDecorView(), title) != null);
        Tap.text(main, title);
        Started.await(BridgeActivity.class);
        StandInRunner.waitFor(() -> serverPoints() == 3);
    }

    @Test
    public void legalPersonIsOfferedNoSignIn() {
        SignIn.login(SignIn.newLegalPerson("赵六", SignIn.freshIdNumber(), "吴江积分测试有限公司"), true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(com.midanor.dtview.R.id.rb_3).performClick();
        TextView name = main.findViewById(com.midanor.user.R.id.tv_name);
        StandInRunner.waitFor(() -> !"未登录".equals(name.getText().toString()));
        assertEquals(View.GONE, main.findViewById(com.midanor.user.R.id.tv_sign).getVisibility());
    }
}
