/*
 * Covers the message screens. MsgActivity lists apps with an unread dot. Tapping a row, or the
 * Mine tab's message card, opens MsgDetailActivity. Tests log in through SignIn, read screen text
 * with Screens and tap by text with Tap. They compare what the list shows with the server's unread
 * count, and firstRow() waits for the asynchronous list to fill before touching it.
 */
package com.midanor.user;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.midanor.awjgovernment.activity.MainActivity;
import com.midanor.test.Screens;
import com.midanor.test.SignIn;
import com.midanor.test.Started;
import com.midanor.test.StandInRunner;
import com.midanor.test.Tap;
import com.midanor.user.activity.LoginActivity;
import com.midanor.user.activity.MsgActivity;
import com.midanor.user.activity.MsgDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** My messages, all of them and per app, and marking an app's messages read. */
@RunWith(StandInRunner.class)
public class MessageTest {

    @Test
    public void mineMessageCardListsMyMessages() {
        // A new person is logged in, so the list holds only the messages that registration
        // produced.
        SignIn.person();
        MainActivity main = SignIn.mineTab();
        main.findViewById(R.id.cv_message).performClick();

        MsgDetailActivity messages = Screens.next(main, MsgDetailActivity.class);
        // The registration message appears under the system-message heading for a new account.
        StandInRunner.waitFor(() -> Screens.visibleText(messages).contains("注册成功"));
        assertTrue(Screens.visibleText(messages).contains("系统消息"));
    }

    @Test
    public void openingAnAppMarksItsMessagesRead() {
        SignIn.person();
        MsgActivity apps = Robolectric.buildActivity(MsgActivity.class).setup().get();
        View row = firstRow(apps);
        // Before the app is opened, its row's unread dot must be VISIBLE.
        assertEquals(View.VISIBLE, row.findViewById(com.midanor.dtview.R.id.iv_notification).getVisibility());
        row.performClick();

        Screens.next(apps, MsgDetailActivity.class);
        // Opening the detail must reach the server: the unread count drops to 0.
        StandInRunner.waitFor(() -> SignIn.data("/app_api/home/unReadMessageNum").getAsInt() == 0);
        // A new MsgActivity is built so its list reflects the read state after the detail was
        // opened.
        View again = firstRow(Robolectric.buildActivity(MsgActivity.class).setup().get());
        // The dot becomes INVISIBLE, not GONE, so the assertion checks that exact value.
        assertEquals(View.INVISIBLE, again.findViewById(com.midanor.dtview.R.id.iv_notification).getVisibility());
    }

    @Test
    public void anAppsRowListsOnlyThatAppsMessages() {
        // A fixed existing account is used because its list has a 社保查询 row carrying that app's
        // messages.
        SignIn.login("13800000000", false);
        MsgActivity apps = Robolectric.buildActivity(MsgActivity.class).setup().get();
        // The tap waits until a view with the text exists, because the rows load asynchronously.
        StandInRunner.waitFor(() -> Tap.find(apps.getWindow().getDecorView(), "社保查询") != null);
        Tap.text(apps, "社保查询");

        MsgDetailActivity messages = Screens.next(apps, MsgDetailActivity.class);
        StandInRunner.waitFor(() -> Screens.visibleText(messages).contains("社保缴费提醒"));
        // The per-app list must leave out messages from other apps, such as the registration
        // message.
        assertFalse(Screens.visibleText(messages).contains("注册成功"));
    }

    @Test
    public void messagesAskALoggedOutUserToLogIn() {
        MainActivity main = SignIn.mineTab();
        main.findViewById(R.id.cv_message).performClick();
        // With no session, the message card sends the user to the login screen instead.
        Started.await(LoginActivity.class);
    }

    /**
     * The method waits for at least one row, then returns child 0. That is the first laid-out row,
     * which is not necessarily adapter position 0 after scrolling.
     */
    private static View firstRow(MsgActivity activity) {
        RecyclerView list = activity.findViewById(R.id.rv_msg);
        StandInRunner.waitFor(() -> list.getChildCount() > 0);
        return list.getChildAt(0);
    }
}
