/*
 * Covers the Work tab, whose pager holds the service market and the personal and legal-person
 * lists. workPage returns whichever page vp_work currently shows. checked climbs from a text view
 * to its list row to read the row's selection mark. Tests either enter from a home-screen group,
 * which must switch the main pager to Work and select that group, or use the tab strip to compare
 * personal and legal-person services for a signed-in person.
 */
package com.midanor.awjgovernment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;

import com.midanor.awjgovernment.activity.MainActivity;
import com.midanor.dthybrid.BridgeActivity;
import com.midanor.test.Screens;
import com.midanor.test.SignIn;
import com.midanor.test.StandInRunner;
import com.midanor.test.Started;
import com.midanor.test.Tap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The Work tab (service market, personal and legal-person affairs), also reached from home. */
@RunWith(StandInRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class WorkTest {

    /**
     * The visible page changes as tabs are tapped, so callers fetch it again each time instead of
     * keeping it.
     */
    private static View workPage(MainActivity main) {
        return Tap.shownPage(main.findViewById(R.id.vp_work));
    }

    /** Whether the market's group row showing name carries the "selected" mark. */
    private static boolean checked(ListView groups, String name) {
        // The view holding the text may sit deep inside a row.
        View row = Tap.find(groups, name);
        // Climbing until the parent is the ListView itself yields the row, which is where the mark
        // lives.
        while (row.getParent() != groups) {
            row = (View) row.getParent();
        }
        return row.findViewById(R.id.iv_checked).getVisibility() == View.VISIBLE;
    }

    @Test
    public void homeGroupOpensThatGroupInTheServiceMarket() {
        MainActivity main = HomeTest.home();
        Tap.text(main.findViewById(R.id.rv_home), "政务公开");

        // Index 1 of the main pager is the Work page, and the matching bottom button rb_1 must be
        // checked too.
        assertEquals(1, ((ViewPager) main.findViewById(R.id.vp_main)).getCurrentItem());
        assertTrue(((RadioButton) main.findViewById(R.id.rb_1)).isChecked());
        ListView groups = workPage(main).findViewById(R.id.lv_exhibition_group);
        // Selection follows the group list's load, so it is polled; the next line checks that no
        // other group is also marked.
        StandInRunner.waitFor(() -> checked(groups, "政务公开"));
        assertFalse(checked(groups, "热门服务"));
    }

    @Test
    public void personalAndLegalAffairsListTheirOwnServices() {
        SignIn.person();
        MainActivity main = HomeTest.home();
        Tap.text(main.findViewById(R.id.nav), "办事");
        Tap.text(main.findViewById(R.id.tab_work), "个人办事");
        StandInRunner.waitFor(() -> Screens.visibleText(workPage(main)).contains("社保医疗"));
        Tap.text(workPage(main), "社保查询");
        // The personal service opens its server page in the web container.
        assertEquals(HomeTest.server("/h5/service/101"), Started.await(BridgeActivity.class).getStringExtra("url"));

        Tap.text(main.findViewById(R.id.tab_work), "法人办事");
        StandInRunner.waitFor(() -> Screens.visibleText(workPage(main)).containsAll(Arrays.asList("企业服务", "企业开办")));
        // a legal-person service is refused to a person
        Tap.text(workPage(main), "企业开办");
        // A legal-person service tapped by a person only shows a toast; the next line confirms no
        // page opened.
        StandInRunner.waitFor(() -> ShadowToast.showedToast("此应用不支持个人用户"));
        Started.none();
    }
}
