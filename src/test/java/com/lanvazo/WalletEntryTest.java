package com.lanvazo;

import android.content.Intent;

import com.midanor.awjgovernment.activity.MainActivity;
import com.midanor.test.SignIn;
import com.midanor.test.StandInRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

@RunWith(StandInRunner.class)
public class WalletEntryTest {

    @Test
    public void explore() {
        String phone = SignIn.newPerson();
        String token = SignIn.call("POST", "/app_api/user/login", "loginname", phone, "password", SignIn.PASSWORD)
                .getAsJsonObject("data").get("token").getAsString();
        System.out.println("CERT " + SignIn.call("POST", "/app_api/user/certificationNormal", "token", token, "realName", "李四",
                "idCode", SignIn.freshIdNumber()));
        SignIn.login(phone, false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainActivity.onECitizenCardClick(main);
        Intent next = shadowOf(main).getNextStartedActivity();
        System.out.println("NEXT " + next + " " + next.getExtras());
        try {
            com.lanvazo.mvpview.activity.MainActivity w = Robolectric.buildActivity(com.lanvazo.mvpview.activity.MainActivity.class, next).setup().get();
            StandInRunner.waitFor(() -> w.isFinishing());
            System.out.println("FINISHING " + ShadowToast.getTextOfLatestToast());
        } catch (Throwable t) {
            t.printStackTrace(System.out);
        }
    }
}
