/*
 * Tests the News tab and the news channels screen against the server. points asks the server's
 * sign-in check endpoint with the signed-in token and reads data.totalPoint. A signed-in reader's
 * news link carries the token and earns points, a guest's link carries no token, and an item from
 * another site opens at its own address. Every opened item is observed as a BridgeActivity intent
 * whose url extra the tests inspect.
 */
package com.midanor.awjgovernment;

import com.alibaba.android.arouter.launcher.ARouter;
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

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The News tab, reading an item (points), and the news channels screen. */
@RunWith(StandInRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class NewsTest {

    private static final String FIRST_NEWS = "市政务服务中心延长周末服务时间";

    private static int points() {
        // Needs a signed-in token and reads the total from the data object of the answer.
        return SignIn.call("GET", "/app_api/home/checkIfSign", "token", SignIn.token())
                .getAsJsonObject("data").get("totalPoint").getAsInt();
    }

    @Test
    public void readingANewsItemOpensItAndEarnsPoints() {
        SignIn.person();
        MainActivity main = HomeTest.home();
        Tap.text(main.findViewById(R.id.nav), "资讯");
        StandInRunner.waitFor(() -> Tap.find(main.findViewById(R.id.vp_main), FIRST_NEWS) != null);
        assertTrue(Screens.visibleText(main).containsAll(Arrays.asList("要闻", "政策", "通知公告")));
        // The total is read before the item is opened, so that the gain can be measured.
        int before = points();

        Tap.text(main.findViewById(R.id.vp_main), FIRST_NEWS);
        // Opening an item starts BridgeActivity with the page address in the url extra.
        String url = Started.await(BridgeActivity.class).getStringExtra("url");
        assertTrue(url, url.startsWith(HomeTest.server("/h5/news/newsDetail.html?id=")));
        // The signed-in token is appended as the last parameter.
        assertTrue(url, url.endsWith("&token=" + SignIn.token()));
        // The server credits reading asynchronously; the wait passes when the total has risen by
        // exactly 2.
        StandInRunner.waitFor(() -> points() == before + 2);
    }

    @Test
    public void guestReadsNewsWithoutAToken() {
        MainActivity main = HomeTest.home();
        Tap.text(main.findViewById(R.id.nav), "资讯");
        StandInRunner.waitFor(() -> Tap.find(main.findViewById(R.id.vp_main), FIRST_NEWS) != null);
        Tap.text(main.findViewById(R.id.vp_main), FIRST_NEWS);
        String url = Started.await(BridgeActivity.class).getStringExtra("url");
        // The pattern requires the URL to end right after the numeric id, so a guest's link
        // carries no token.
        assertTrue(url, url.matches(".*/h5/news/newsDetail\\.html\\?id=\\d+"));
    }

    @Test
    public void newsOnAnotherSiteOpensWithoutTheToken() {
        SignIn.person();
        HomeTest.home();
        // The screen is opened by its router path, the same way the app opens it.
        ARouter.getInstance().build("/news/SubscribeNewsActivity").navigation();
        SubscribeNewsActivity channels = Started.open(SubscribeNewsActivity.class);
        StandInRunner.waitFor(() -> Screens.visibleText(channels).contains("通知公告"));
        Tap.text(channels.findViewById(R.id.tab_classify), "通知公告");
        StandInRunner.waitFor(() -> Screens.visibleText(channels).contains("省政务服务网新版上线"));
        Tap.text(channels, "省政务服务网新版上线");
        // An item that belongs to another site opens at its own address, unchanged and with no
        // token added.
        assertEquals("https://gov.example/notice/1.html", Started.await(BridgeActivity.class).getStringExtra("url"));
    }

    @Test
    public void newsChannelsScreenHasAPagePerCategory() {
        HomeTest.home();
        ARouter.getInstance().build("/news/SubscribeNewsActivity").navigation();
        SubscribeNewsActivity channels = Started.open(SubscribeNewsActivity.class);
        StandInRunner.waitFor(() -> Screens.visibleText(channels).containsAll(Arrays.asList("要闻", "政策", "通知公告", FIRST_NEWS)));
        Tap.text(channels.findViewById(R.id.tab_classify), "通知公告");
        // Choosing a tab loads that category's items; here the notice tab must show its own entry.
        StandInRunner.waitFor(() -> Screens.visibleText(channels).contains("系统维护公告"));
    }
}
