package com.midanor.user;

import android.widget.TextView;
import com.midanor.awjgovernment.activity.MainActivity;
import com.midanor.dtbase.utils.Tools;
import com.midanor.test.StandInRunner;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import static org.robolectric.Shadows.shadowOf;

@RunWith(StandInRunner.class)
public class DbgAccountsTest {
    @Test
    public void dbg() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println("DBG first started " + shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() + " / " + shadowOf(main).peekNextStartedActivity());
        main.findViewById(com.midanor.dtview.R.id.rb_3).performClick();
        TextView name = main.findViewById(R.id.tv_name);
        System.out.println("DBG login=" + Tools.isLogin() + " name=" + name.getText() + " shown=" + name.isShown());
        name.performClick();
        for (int i = 0; i < 50; i++) { ShadowLooper.idleMainLooper(); Thread.sleep(20); }
        System.out.println("DBG started " + shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() + " / " + shadowOf(main).peekNextStartedActivity());
    }
}
