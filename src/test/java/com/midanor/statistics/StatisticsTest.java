/*
 * Checks that usage points recorded by DtStatistic reach the server, read back per user through a
 * debug endpoint. Before each test the statistics singletons are rebound to the current
 * Application by reflection, because Robolectric gives each test a new Application while static
 * fields live on in the JVM. One test follows a login, a service launch and an app restart, and
 * orders the points by the times the app stamped. The other cuts the network so that a page jump
 * is kept in BaseDaoImpl's store, then restores it and expects exactly one upload and an emptied
 * store.
 */
package com.midanor.statistics;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.midanor.awjgovernment.activity.MainActivity;
import com.midanor.awjgovernment.activity.SettingActivity;
import com.midanor.awjgovernment.app.App;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.statistics.db.BaseDaoImpl;
import com.midanor.statistics.http.DtHttpClient;
import com.midanor.test.SignIn;
import com.midanor.test.StandInRunner;
import com.midanor.test.Started;
import com.midanor.test.Tap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.AbstractMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Usage statistics: what DtStatistic records while the app is used reaches the server, later if offline. */
@RunWith(StandInRunner.class)
public class StatisticsTest {

    private Application app;

    /**
     * DtStatistic, its HTTP client and its store are process singletons bound to the Application
     * that made them. A device has one Application per process, the test JVM one per test: start
     * them again for this test's Application, as its App.onCreate did.
     */
    @Before
    public void statisticsOfThisApplication() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Field instance = field(DtStatistic.class, "instance");
        Object current = instance.get(null);
        // The reset is skipped when instance is already bound to this very Application, compared
        // by identity.
        if (current != null && field(DtStatistic.class, "mContext").get(current) == app) {
            return;
        }
        // All three singletons are cleared together so that none keeps a Context from an earlier
        // test. The private initStatistic is then invoked reflectively to build them afresh.
        instance.set(null, null);
        field(DtHttpClient.class, "instance").set(null, null);
        field(BaseDaoImpl.class, "instance").set(null, null);
        Method init = App.class.getDeclaredMethod("initStatistic");
        init.setAccessible(true);
        init.invoke(app);
    }

    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        // getDeclaredField finds only fields declared on that exact class; setAccessible allows
        // private static fields to be read and set.
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    /** "type/detail" of each point the server has from the user, in order of arrival, with the time the app made it. */
    private static List<Map.Entry<String, Long>> points(String user) {
        List<Map.Entry<String, Long>> out = new ArrayList<>();
        for (JsonElement e : SignIn.call("GET", "/debug/statistics", "username", user).getAsJsonArray("data")) {
            JsonObject p = e.getAsJsonObject();
            String type = p.get("type").getAsString();
            // One key per point type: jumpPage as refer>to, customEvent as eventId:serviceId, and
            // any other type with an empty detail. For example, a jump from LoginActivity to
            // MainActivity becomes "jumpPage/LoginActivity>MainActivity".
            String detail = "jumpPage".equals(type) ? p.get("referUrl").getAsString() + ">" + p.get("toUrl").getAsString()
                    : "customEvent".equals(type) ? p.get("eventId").getAsString() + ":" + p.getAsJsonObject("entry").get("serviceId").getAsString()
                    : "";
            out.add(new AbstractMap.SimpleEntry<>(type + "/" + detail, p.get("time").getAsLong()));
        }
        return out;
    }

    private static List<String> serverPoints(String user) {
        List<String> out = new ArrayList<>();
        // Keys only, in arrival order, with the times dropped.
        for (Map.Entry<String, Long> p : points(user)) {
            out.add(p.getKey());
        }
        return out;
    }

    @Test
    public void usageReachesTheServer() {
        SignIn.person();
        String user = SharedPreferencesUtil.getUserId();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        StandInRunner.waitFor(() -> Tap.find(main.get().getWindow().getDecorView(), "交通违章查询") != null);
        Tap.text(main.get(), "交通违章查询");
        // Waits until the service's screen has started, then destroys MainActivity and builds a
        // new one, a close followed by an open of the app.
        Started.await(com.midanor.dthybrid.BridgeActivity.class);
        main.pause().stop().destroy();
        Robolectric.buildActivity(MainActivity.class).setup();

        List<String> expected = java.util.Arrays.asList("login/", "jumpPage/LoginActivity>MainActivity",
                "customEvent/app_use_times:104", "closeApp/", "openApp/");
        // containsAll tolerates extra points and any arrival order; the order is checked below by
        // the stamped times.
        StandInRunner.waitFor(() -> serverPoints(user).containsAll(expected));
        // Points travel in parallel, so their order is that of the times the app made them.
        Map<String, Long> made = new HashMap<>();
        for (Map.Entry<String, Long> p : points(user)) {
            // putIfAbsent keeps the first arrival of each key, so a repeated point, such as a
            // second openApp, does not move its time.
            made.putIfAbsent(p.getKey(), p.getValue());
        }
        // Times must not decrease along the expected list. Equal times pass, since the comparison
        // is <=.
        for (int i = 1; i < expected.size(); i++) {
            assertTrue(made.toString(), made.get(expected.get(i - 1)) <= made.get(expected.get(i)));
        }
    }

    @Test
    public void pointsMadeOfflineAreSentWhenTheNetworkReturns() {
        SignIn.person();
        String user = SharedPreferencesUtil.getUserId();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ConnectivityManager network = app.getSystemService(ConnectivityManager.class);
        // The online NetworkInfo is kept so it can be put back, and then no active network is
        // reported.
        NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);

        // Opens SettingActivity from the rl_system row under rb_3, making one
        // MainActivity>SettingActivity jump while offline.
        main.findViewById(com.midanor.dtview.R.id.rb_3).performClick();
        main.findViewById(com.midanor.user.R.id.rl_system).performClick();
        Started.open(SettingActivity.class);
        String jump = "jumpPage/MainActivity>SettingActivity";
        // The jump must sit in the local store as exactly one row, and must not be on the server
        // yet.
        StandInRunner.waitFor(() -> BaseDaoImpl.getInstance(app).query("jumpPage").size() == 1);
        assertTrue(!serverPoints(user).contains(jump));

        shadowOf(network).setActiveNetworkInfo(online);
        // Setting the shadow's network info sends no broadcast of its own, so the connectivity
        // change is broadcast by hand.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        StandInRunner.waitFor(() -> serverPoints(user).contains(jump));
        // After the upload, the stored row must be gone and the server must hold the jump exactly
        // once, so a resend would fail the check.
        StandInRunner.waitFor(() -> BaseDaoImpl.getInstance(app).query("jumpPage").isEmpty());
        assertEquals(1, java.util.Collections.frequency(serverPoints(user), jump));
    }
}
