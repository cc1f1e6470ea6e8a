package com.midanor.dtidentify;

import com.midanor.awjgovernment.activity.MainActivity;
import com.midanor.test.StandInRunner;
import com.midanor.test.SignIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

@RunWith(StandInRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h720dp-xhdpi")
public class ScratchTfTest {
    @Test
    public void scratch() throws Exception {
        SignIn.person();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(com.midanor.dtview.R.id.rb_3).performClick();
        android.view.View v = main.findViewById(com.midanor.user.R.id.rl_security);
        System.out.println("TF view " + v + " shown=" + v.isShown() + " click=" + v.hasOnClickListeners());
        v.performClick();
        for (int i = 0; i < 20; i++) { ShadowLooper.idleMainLooper(); Thread.sleep(50); }
        System.out.println("TF app " + shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        System.out.println("TF main " + shadowOf(main).getNextStartedActivity());
        System.out.println("TF toast " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
