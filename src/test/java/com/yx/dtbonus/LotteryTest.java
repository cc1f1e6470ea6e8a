package com.yx.dtbonus;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.midanor.awjgovernment.activity.MainActivity;
import com.midanor.dtuniversalbanner.view.GalleryBanner;
import com.midanor.dtuniversalbanner.view.UniversalBannerViewPager;
import com.midanor.test.Citizens;
import com.midanor.test.Routed;
import com.midanor.test.SignIn;
import com.midanor.test.StandInRunner;
import com.midanor.user.activity.LoginActivity;
import com.yx.dtbonus.activity.BonusActivity;
import com.yx.dtbonus.dialog.LotteryFailedDialog;
import com.yx.dtbonus.dialog.LotterySuccessDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The draw: from the home banner (getExistRaffle, wjzwfw://Lottery) to a draw and its tries. */
@RunWith(StandInRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class LotteryTest {

    @Test
    public void homeBannerOpensTheDrawAndADrawUsesATry() {
        Citizens.verified();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tapLotteryBanner(main);
        // The banner tap is handled asynchronously, so the test waits for a started intent before
        // taking it.
        StandInRunner.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Resolving the intent through the package manager checks which activity it reaches,
        // whatever form the intent was built in.
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        assertEquals(BonusActivity.class.getName(), target.activityInfo.name);

        // BonusActivity is built from that same intent, so it starts as the banner started it.
        BonusActivity bonus = Robolectric.buildActivity(BonusActivity.class, intent).setup().get();
        TextView tries = bonus.findViewById(R.id.tv_num);
        TextView raffle = bonus.findViewById(R.id.tv_raffle_name);
        // the tries and the raffle come in two answers
        StandInRunner.waitFor(() -> "剩余抽奖次数：3".equals(tries.getText().toString())
                && raffle.getText().length() > 0);
        assertEquals("政务服务满意度抽奖", raffle.getText().toString());

        bonus.findViewById(R.id.tv_start).performClick();
        // One draw lowers the shown tries from 3 to 2; the dialog is read once that label has
        // changed.
        StandInRunner.waitFor(() -> "剩余抽奖次数：2".equals(tries.getText().toString()));
        Dialog shown = ShadowDialog.getLatestDialog();
        // won holds the person's wins with status 0; one entry means this draw won, so a success
        // dialog with that prize name is expected, and otherwise the failed dialog.
        JsonArray won = SignIn.data("/society/app_api/lotteryWin/pages", "status", "0").getAsJsonObject()
                .getAsJsonArray("list");
        assertTrue(shown.isShowing());
        if (won.size() == 1) {
            assertTrue(shown instanceof LotterySuccessDialog);
            assertEquals(won.get(0).getAsJsonObject().get("prizeName").getAsString(),
                    ((TextView) shown.findViewById(R.id.tv_prize_name)).getText().toString());
        } else {
            assertTrue(shown instanceof LotteryFailedDialog);
        }
        // The server's lotteryLimit agrees with the screen: 2 tries left.
        assertEquals(2, SignIn.data("/society/app_api/lotteryLimit").getAsInt());
    }

    @Test
    public void aPersonNotYetVerifiedIsToldToVerifyFirst() {
        SignIn.person();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tapLotteryBanner(main);
        // Idling the looper lets the tap's work post its toast; no activity may be started.
        ShadowLooper.idleMainLooper();
        assertEquals("该活动需要实名认证才可参与", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void withoutLoginTheDrawAsksToLogIn() {
        // No one is signed in, so the tries label shows the login prompt and the start tap routes
        // to LoginActivity.
        BonusActivity bonus = Robolectric.buildActivity(BonusActivity.class).setup().get();
        assertEquals("登录后即可参与抽奖", ((TextView) bonus.findViewById(R.id.tv_num)).getText().toString());
        bonus.findViewById(R.id.tv_start).performClick();
        Routed.intent(LoginActivity.class);
    }

    @Test
    public void aFourthDrawOnADayIsRefused() {
        Citizens.verified();
        // Three draws through the API use up the day's tries before the screen opens, so it shows
        // 0.
        for (int i = 0; i < 3; i++) {
            SignIn.data("/society/app_api/lottery/run");
        }
        BonusActivity bonus = Robolectric.buildActivity(BonusActivity.class).setup().get();
        TextView tries = bonus.findViewById(R.id.tv_num);
        TextView name = bonus.findViewById(R.id.tv_raffle_name);
        // Waiting for the raffle name as well makes sure both answers have arrived before the tap.
        StandInRunner.waitFor(() -> "剩余抽奖次数：0".equals(tries.getText().toString()) && name.length() > 0);
        bonus.findViewById(R.id.tv_start).performClick();
        // The refusal is asserted right after the click, without waiting.
        assertEquals("您的抽奖次数已用完", ShadowToast.getTextOfLatestToast());
    }

    /** Swipes the home gallery banner to the raffle's picture and taps its middle, as a person would. */
    private static void tapLotteryBanner(MainActivity main) {
        // index ends at the last entry whose url is the lottery route, and stays -1 when none
        // matches; the list size must equal the pager's real count.
        JsonArray banners = SignIn.call("GET", "/bannerContent/searchBannerContent").getAsJsonArray("data");
        int index = -1;
        for (int i = 0; i < banners.size(); i++) {
            if ("wjzwfw://Lottery".equals(banners.get(i).getAsJsonObject().get("url").getAsString())) {
                index = i;
            }
        }
        // The banner loads after the main screen is set up, so the test waits until the view
        // exists and has an adapter.
        StandInRunner.waitFor(() -> main.findViewById(com.midanor.dtview.R.id.banner) != null
                && ((GalleryBanner<?>) main.findViewById(com.midanor.dtview.R.id.banner)).getViewPager().getAdapter() != null);
        GalleryBanner<?> banner = main.findViewById(com.midanor.dtview.R.id.banner);
        // Auto-turning is stopped so the page cannot move between paging and tapping.
        banner.stopTurning();
        UniversalBannerViewPager pager = banner.getViewPager();
        assertEquals(banners.size(), pager.getAdapter().getRealCount());
        // Raw pager positions include loop copies, so shifting by index minus the current real
        // item reaches the wanted page nearby; e.g. raw 500 showing real 2, with index 4, gives
        // 502, real 4.
        pager.setCurrentItem(pager.getCurrentItem() + index - pager.getRealItem(), false);
        ShadowLooper.idleMainLooper();
        assertEquals(index, pager.getRealItem());
        float x = banner.getWidth() / 2f;
        float y = banner.getHeight() / 2f;
        // Earlier started intents are cleared, so the caller's peek sees only what this tap
        // starts.
        shadowOf(main).clearNextStartedActivities();
        long t = SystemClock.uptimeMillis();
        // A down and an up 50 ms later at the same centre point make a tap rather than a swipe.
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0);
        banner.dispatchTouchEvent(down);
        banner.dispatchTouchEvent(up);
        ShadowLooper.idleMainLooper();
    }
}
