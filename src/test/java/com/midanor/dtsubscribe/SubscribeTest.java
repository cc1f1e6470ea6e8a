/*
 * Exercises the subscription editor. Each test signs a person in, opens SubscribeServiceActivity
 * (from the home screen, or directly with type "1"), and waits for the four default subscriptions
 * in the header. It then enters edit mode, tapping names in the full list (rv_category) to add
 * them and in the subscribed list (rv_subscribe) to remove them. Results are checked both on
 * screen and against the server's own record through onServer, so a save that changed only the UI
 * would fail. The rules covered are a minimum of four, a maximum of seven, and cancel restoring
 * the saved list.
 */
package com.midanor.dtsubscribe;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.midanor.awjgovernment.activity.MainActivity;
import com.midanor.dtsubscribe.activity.SubscribeServiceActivity;
import com.midanor.test.Routed;
import com.midanor.test.Screens;
import com.midanor.test.SignIn;
import com.midanor.test.StandInRunner;
import com.midanor.test.Tap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** My subscribed services (add, remove, save in order; the saved list is cached locally). */
@RunWith(StandInRunner.class)
@Config(qualifiers = "w360dp-h1280dp-xhdpi")
public class SubscribeTest {

    /**
     * The four subscriptions a new person starts with, in the server's order; tests compare lists
     * with equals, so order matters.
     */
    private static final List<String> DEFAULTS = Arrays.asList("社保查询", "交通违章查询", "预约挂号", "办事指南");

    /** The names in "我的订阅" at the top of the screen. */
    private static List<String> header(SubscribeServiceActivity sub) {
        return Screens.visibleText(sub.findViewById(R.id.ll_data));
    }

    /** The user's subscriptions as the server keeps them. */
    private static List<String> onServer() {
        List<String> names = new ArrayList<>();
        // Keeps the server's order of entries, so the order of a save is checked, not just its
        // members.
        for (JsonElement s : SignIn.call("GET", "/app_api/selectExhibitionServiceByUserId", "token", SignIn.token())
                .getAsJsonArray("data")) {
            names.add(s.getAsJsonObject().get("serviceName").getAsString());
        }
        return names;
    }

    private static SubscribeServiceActivity editing() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubscribeServiceActivity.class).putExtra("type", "1");
        SubscribeServiceActivity sub = Robolectric.buildActivity(SubscribeServiceActivity.class, intent).setup().get();
        StandInRunner.waitFor(() -> header(sub).equals(DEFAULTS));
        Tap.text(sub, "编辑");
        // Edit mode counts as ready once the full list shows a service that is not among the
        // defaults.
        StandInRunner.waitFor(() -> Tap.find(all(sub), "政策解读") != null);
        return sub;
    }

    /** Taps a shown name once the lists have been laid out again. */
    private static void tap(View root, String text) {
        // Idling before the tap lets the lists finish laying out after the last change, so the
        // moved item is found. Idling after lets the tap's own updates settle before the next
        // step.
        ShadowLooper.idleMainLooper();
        Tap.text(root, text);
        ShadowLooper.idleMainLooper();
    }

    private static View all(SubscribeServiceActivity sub) {
        return sub.findViewById(R.id.rv_category);
    }

    private static View mine(SubscribeServiceActivity sub) {
        return sub.findViewById(R.id.rv_subscribe);
    }

    @Test
    public void subscriptionsEditedFromTheHomeScreenAreSavedOnTheServerInOrder() {
        SignIn.person();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // "更多应用" is polled for because it only appears once the home screen's service grid has
        // loaded.
        StandInRunner.waitFor(() -> Tap.find(main.getWindow().getDecorView(), "更多应用") != null);
        Tap.text(main, "更多应用");
        SubscribeServiceActivity sub = Routed.next(SubscribeServiceActivity.class);
        StandInRunner.waitFor(() -> header(sub).equals(DEFAULTS));
        assertEquals("应用订阅", ((TextView) sub.findViewById(R.id.tv_title)).getText().toString());

        Tap.text(sub, "编辑");
        StandInRunner.waitFor(() -> Tap.find(all(sub), "公积金查询") != null);
        // Adds one service and removes another, so the count stays at four and the save is
        // allowed.
        tap(all(sub), "公积金查询");
        tap(mine(sub), "交通违章查询");
        Tap.text(sub, "完成");
        StandInRunner.waitFor(() -> ShadowToast.showedToast("编辑成功"));

        // The defaults with 交通违章查询 removed and 公积金查询 appended: existing order is kept, and the
        // added one goes last.
        List<String> saved = Arrays.asList("社保查询", "预约挂号", "办事指南", "公积金查询");
        assertEquals(saved, header(sub));
        assertEquals(saved, onServer());
    }

    @Test
    public void fewerThanFourSubscriptionsAreNotSaved() {
        SignIn.person();
        SubscribeServiceActivity sub = editing();
        // Removing one of four leaves three, below the minimum. The save must be refused with a
        // toast, the editor must stay in edit mode (right button still "完成"), and the server must
        // keep the defaults.
        tap(mine(sub), "预约挂号");
        Tap.text(sub, "完成");

        assertEquals("最少保留4个应用", ShadowToast.getTextOfLatestToast());
        assertEquals("完成", ((TextView) sub.findViewById(R.id.tv_right)).getText().toString());
        assertEquals(DEFAULTS, onServer());
    }

    @Test
    public void cancelBringsBackTheSavedSubscriptions() {
        SignIn.person();
        SubscribeServiceActivity sub = editing();
        tap(all(sub), "政策解读");
        tap(mine(sub), "社保查询");
        // Cancel after both an add and a remove must discard both. Re-entering edit mode then
        // shows the defaults, and the server is unchanged.
        Tap.text(sub, "取消");

        tap(sub.getWindow().getDecorView(), "编辑");
        assertEquals(DEFAULTS, Screens.visibleText(mine(sub)));
        assertEquals(DEFAULTS, onServer());
    }

    @Test
    public void noMoreThanSevenServicesCanBeSubscribed() {
        SignIn.person();
        SubscribeServiceActivity sub = editing();
        // Four defaults plus these three makes seven. The eighth tap, on 政策解读, must be refused
        // with a toast, and the list stays at 7.
        for (String name : Arrays.asList("公积金查询", "医保电子凭证", "生活缴费")) {
            tap(all(sub), name);
        }
        tap(all(sub), "政策解读");

        assertEquals("最多只能订阅7个应用.", ShadowToast.getTextOfLatestToast());
        assertEquals(7, Screens.visibleText(mine(sub)).size());
    }
}
