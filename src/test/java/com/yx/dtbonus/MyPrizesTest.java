/*
 * Checks a winner's own view of prizes. openMyPrizes goes through the Mine tab to
 * BonusPrizeActivity, whose pager holds the unclaimed page at index 0 and the claimed page at 1;
 * page and list reach each page's fragment and its RecyclerView. One test finds a new win
 * unclaimed, with its code and redemption point. The other has the merchant verify the win first
 * and then finds it under claimed, with the seller's name.
 */
package com.yx.dtbonus;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.midanor.awjgovernment.activity.MainActivity;
import com.midanor.test.Citizens;
import com.midanor.test.Screens;
import com.midanor.test.SignIn;
import com.midanor.test.StandInRunner;
import com.yx.dtbonus.activity.BonusPrizeActivity;
import com.yx.dtbonus.activity.ClaimedPrizeDetailActivity;
import com.yx.dtbonus.activity.UnclaimedPrizeDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** My prizes: Mine's 我的奖品 with its unclaimed and claimed tabs and their detail screens. */
@RunWith(StandInRunner.class)
public class MyPrizesTest {

    @Test
    public void aWonPrizeIsListedUnclaimedWithItsCode() {
        Citizens.Win win = Citizens.winner();
        // Logging in with the winner's phone shows that person's prizes.
        SignIn.login(win.phone, false);
        BonusPrizeActivity prizes = openMyPrizes();

        RecyclerView unclaimed = list(prizes, 0);
        // Exactly one row is expected, the win made above.
        StandInRunner.waitFor(() -> unclaimed.getChildCount() == 1);
        assertEquals(win.name, ((TextView) unclaimed.getChildAt(0).findViewById(R.id.tv_prize_name)).getText().toString());
        unclaimed.getChildAt(0).performClick();

        UnclaimedPrizeDetailActivity detail = Screens.next(prizes, UnclaimedPrizeDetailActivity.class);
        TextView code = detail.findViewById(R.id.tv_prize_code);
        StandInRunner.waitFor(() -> code.length() > 0);
        assertEquals(win.code, code.getText().toString());
        assertEquals(win.name, ((TextView) detail.findViewById(R.id.tv_prize_name)).getText().toString());
        assertTrue(Screens.visibleText(detail).contains("市民服务中心兑奖点"));
    }

    @Test
    public void aVerifiedPrizeMovesToClaimedWithWhereItWasClaimed() {
        Citizens.Win win = Citizens.winner();
        // The code is verified as the merchant before the winner logs in, so the prize is already
        // claimed when the list opens.
        Citizens.verifyAsMerchant(win.code);
        SignIn.login(win.phone, false);
        BonusPrizeActivity prizes = openMyPrizes();

        // The unclaimed page shows its empty view once its load returns no prizes.
        View unclaimedEmpty = page(prizes, 0).getView().findViewById(R.id.ll_empty);
        StandInRunner.waitFor(() -> unclaimedEmpty.getVisibility() == View.VISIBLE);
        ((TabLayout) prizes.findViewById(R.id.tab_prize)).getTabAt(1).select();
        RecyclerView claimed = list(prizes, 1);
        StandInRunner.waitFor(() -> claimed.getChildCount() == 1);
        claimed.getChildAt(0).performClick();

        ClaimedPrizeDetailActivity detail = Screens.next(prizes, ClaimedPrizeDetailActivity.class);
        TextView code = detail.findViewById(R.id.tv_prize_code);
        StandInRunner.waitFor(() -> code.length() > 0);
        assertEquals(win.code, code.getText().toString());
        assertEquals("市民服务中心兑奖点", ((TextView) detail.findViewById(R.id.tv_seller_name)).getText().toString());
    }

    /** Mine tab, then its 我的奖品 row. */
    private static BonusPrizeActivity openMyPrizes() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(com.midanor.dtview.R.id.rb_3).performClick();
        View myPrize = main.findViewById(com.midanor.user.R.id.rl_my_prize);
        StandInRunner.waitFor(myPrize::isShown);
        myPrize.performClick();
        return Screens.next(main, BonusPrizeActivity.class);
    }

    private static Fragment page(BonusPrizeActivity prizes, int index) {
        ViewPager pager = prizes.findViewById(R.id.vp_prize);
        // Index 0 is the unclaimed page and 1 the claimed page, as the tests use them.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index);
    }

    private static RecyclerView list(BonusPrizeActivity prizes, int index) {
        return page(prizes, index).getView().findViewById(R.id.rv_prize);
    }
}
