/*
 * Checks that the server and the Mine tab agree on the points total. Opening the main screen as a
 * signed-in person earns one point on the server. Tapping the sign button in the Mine tab then
 * raises the total, and both the tab's label and the server must show 6. serverPoints reads the
 * stored total directly.
 */
package com.midanor.awjgovernment;

import android.widget.TextView;

import com.midanor.awjgovernment.activity.MainActivity;
import com.midanor.test.SignIn;
import com.midanor.test.StandInRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

/**
 * Points for tasks: the main screen earns the daily login point, which the server keeps and the
 * Mine tab counts once signed in (signing itself: MineTest; reading news: NewsTest).
 */
@RunWith(StandInRunner.class)
public class PointsTest {

    private static int serverPoints() {
        return SignIn.call("GET", "/app_api/home/checkIfSign", "token", SignIn.token())
                .getAsJsonObject("data").get("totalPoint").getAsInt();
    }

    @Test
    public void dailyLoginPointCountsInTheMineTabTotal() {
        SignIn.person();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The login point arrives asynchronously; waiting for exactly 1 also shows that nothing
        // else was awarded first.
        StandInRunner.waitFor(() -> serverPoints() == 1);

        // rb_3 switches the main screen to the Mine tab.
        main.findViewById(com.midanor.dtview.R.id.rb_3).performClick();
        TextView sign = main.findViewById(com.midanor.user.R.id.tv_sign);
        StandInRunner.waitFor(() -> sign.isShown() && "签到".equals(sign.getText().toString()));
        sign.performClick();
        // Going from 1 to 6 means the sign tap adds 5; the label changes only after the server
        // answers, hence the wait.
        StandInRunner.waitFor(() -> "积分：6".equals(sign.getText().toString()));
        assertEquals(6, serverPoints());
    }
}
