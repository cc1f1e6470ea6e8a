/*
 * Exercises the card wallet (CardActivity) and its manager (CardManagerActivity) with native
 * graphics and a fixed 360x720dp screen, so the view positions the drag gesture uses are real.
 * Each test prepares a user through the SignIn, Verified and Wallet helpers and drives the UI by
 * tapping visible text. Results are checked both on screen and against the server through
 * serverWallet. The manager tests wait for both of the manager's lists before entering edit mode,
 * and call redraw after each tap so the RecyclerViews rebind before their text is read.
 */
package com.midanor.awjgovernment;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.midanor.awjgovernment.activity.CardActivity;
import com.midanor.awjgovernment.activity.CardManagerActivity;
import com.midanor.dtbase.dialog.AuthorityAlterDialog;
import com.midanor.dthybrid.BridgeActivity;
import com.midanor.test.Screens;
import com.midanor.test.SignIn;
import com.midanor.test.StandInRunner;
import com.midanor.test.Started;
import com.midanor.test.Tap;
import com.midanor.test.Verified;
import com.midanor.test.Wallet;
import com.midanor.user.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The card wallet, managing its cards, and opening a card. */
@RunWith(StandInRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class CardTest {

    /**
     * Shared with CitizenCardTest, which passes it to Wallet.openCard.
     */
    static final long CITIZEN_CARD = 133288241800413184L;
    /**
     * Derived from CITIZEN_CARD by adding 2, so the two ids always differ.
     */
    static final long SOCIAL_CARD = CITIZEN_CARD + 2;

    /** The server's wallet of the signed-in user: card names in the user's order. */
    private static List<String> serverWallet() {
        // The payload for the signed-in user is read as an array of card objects, and their
        // cardName fields are collected in array order, the order the user saved.
        JsonArray cards = SignIn.data("/app_api/card/selectUserCardCom").getAsJsonArray();
        List<String> names = new ArrayList<>();
        cards.forEach(c -> names.add(c.getAsJsonObject().get("cardName").getAsString()));
        return names;
    }

    /** Lets the lists lay out their changed items (a frame passes). */
    private static void redraw() {
        // Advances the main looper by 100 ms of fake time so posted layout and animation work runs
        // before views are inspected.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    @Test
    public void walletShowsTheUsersCardsInTheirOrder() {
        String phone = SignIn.person();
        // The saved order puts SOCIAL_CARD before CITIZEN_CARD, which the index checks below
        // expect the wallet to follow.
        SignIn.data("/app_api/card/addUserCardSort", "cardCodes", SOCIAL_CARD + "," + CITIZEN_CARD);
        CardActivity card = Wallet.open();
        List<String> text = Screens.visibleText(card);
        // The masked phone keeps the first three and last four digits: 13812345678 becomes
        // 138****5678.
        assertTrue(text.toString(), text.containsAll(Arrays.asList(phone.substring(0, 3) + "****" + phone.substring(7),
                "未认证", "电子市民卡", "我的证照")));
        // indexOf gives -1 for missing text, so requiring the social card's index above 0 also
        // proves it is shown, and requiring it below the citizen card's index proves the saved
        // order.
        assertTrue(text.toString(), text.indexOf("电子社保卡") < text.indexOf("市民卡") && text.indexOf("电子社保卡") > 0);
        // A card left out of the saved order must not appear in the wallet.
        assertTrue(text.toString(), !text.contains("电子身份证"));
    }

    @Test
    public void guestIsAskedToLogInForTheWallet() {
        // No sign-in comes first, so the screen starts as a guest and shows its not-logged-in
        // panel.
        CardActivity card = Robolectric.buildActivity(CardActivity.class).setup().visible().get();
        assertEquals(View.VISIBLE, card.findViewById(R.id.ll_card_not_login).getVisibility());
        card.findViewById(R.id.btn_login).performClick();
        Started.await(LoginActivity.class);
    }

    @Test
    public void managerSavesAddedAndRemovedCardsAndRefusesUnopenedOnes() {
        // Verifying the person and opening SOCIAL_CARD first is what lets that card be added
        // below, while an unopened one is refused.
        Verified.person("赵六");
        Wallet.openCard(SOCIAL_CARD);
        CardActivity card = Wallet.open();
        Tap.text(card, "添加证照");
        CardManagerActivity manager = Screens.next(card, CardManagerActivity.class);
        waitForBothLists(manager);

        Tap.text(manager, "编辑");
        redraw();
        // In edit mode, tapping an owned card removes it from the own list, as the later assertion
        // shows.
        Tap.text(manager.findViewById(R.id.rv_own_card), "电子身份证");
        redraw();
        // Tapping an unopened card in the all-cards list only shows a toast and leaves the own
        // list unchanged.
        Tap.text(manager.findViewById(R.id.rv_all_card), "电子驾驶证");
        assertTrue(ShadowToast.showedToast("该卡尚未绑定，请先绑定该卡"));
        Tap.text(manager.findViewById(R.id.rv_all_card), "电子社保卡");
        redraw();
        assertEquals(Arrays.asList("市民卡", "电子社保卡"), Screens.visibleText(manager.findViewById(R.id.rv_own_card)));
        Tap.text(manager, "完成");
        StandInRunner.waitFor(() -> ShadowToast.showedToast("保存成功"));
        // Saving with 完成 sends the edited list, and serverWallet confirms the server kept the same
        // cards in the same order.
        assertEquals(Arrays.asList("市民卡", "电子社保卡"), serverWallet());
    }

    @Test
    public void managerReordersCardsByDragging() {
        SignIn.person();
        CardActivity card = Wallet.open();
        Tap.text(card, "添加证照");
        CardManagerActivity manager = Screens.next(card, CardManagerActivity.class);
        RecyclerView own = manager.findViewById(R.id.rv_own_card);
        waitForBothLists(manager);
        // A new user starts with two owned cards, which the drag below swaps.
        assertEquals(2, Screens.visibleText(own).size());
        Tap.text(manager, "编辑");
        redraw();
        drag(own.getChildAt(1), own.getChildAt(0));
        assertEquals(Arrays.asList("电子身份证", "市民卡"), Screens.visibleText(own));
        Tap.text(manager, "完成");
        StandInRunner.waitFor(() -> ShadowToast.showedToast("保存成功"));
        assertEquals(Arrays.asList("电子身份证", "市民卡"), serverWallet());
    }

    /**
     * The manager asks twice, for the person's cards and for all cards; editing before both
     * answers are in races them, so wait for both.
     */
    private static void waitForBothLists(CardManagerActivity manager) {
        // The all-cards list counts as loaded only once a specific card appears in it, not merely
        // when it is non-empty.
        StandInRunner.waitFor(() -> !Screens.visibleText(manager.findViewById(R.id.rv_own_card)).isEmpty()
                && Screens.visibleText(manager.findViewById(R.id.rv_all_card)).contains("电子驾驶证"));
    }

    /** A finger long-presses from and moves onto to, then lifts. */
    private static void drag(View from, View to) {
        RecyclerView list = (RecyclerView) from.getParent();
        // The finger starts at the centre of from, in the list's own coordinates, because getLeft
        // and getTop are relative to the parent that receives the events.
        float x = from.getLeft() + from.getWidth() / 2f;
        float y = from.getTop() + from.getHeight() / 2f;
        // past the target's near edge, as far as a finger drags to swap two cards
        float toX = to.getLeft() + (to.getLeft() < from.getLeft() ? 0.1f : 0.9f) * to.getWidth();
        float toY = to.getTop() + to.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Holding 800 ms of looper time passes the platform's long-press timeout before any move,
        // so the list starts a drag rather than a scroll.
        ShadowLooper.idleMainLooper(800, TimeUnit.MILLISECONDS);
        // Each of the ten moves covers a tenth of the path, so i = 5 puts the finger halfway; a
        // redraw after each lets the list react to the dragged position.
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    x + (toX - x) * i / 10, y + (toY - y) * i / 10, 0));
            redraw();
        }
        // All events share down as their down time, so the list treats them as one gesture ending
        // at the target.
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, toX, toY, 0));
        redraw();
    }

    @Test
    public void unverifiedUserIsAskedToVerifyBeforeOpeningACard() {
        SignIn.person();
        CardActivity card = Wallet.open();
        Tap.text(card, "市民卡");
        // The dialog appears asynchronously, so the test waits for its type before reading its
        // text.
        StandInRunner.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AuthorityAlterDialog);
        assertEquals("该服务需要更高等级的实名认证，是否前往认证？", ((TextView) ShadowDialog.getLatestDialog()
                .findViewById(com.midanor.dtbase.R.id.tv_dialog_content)).getText().toString());
        // No screen may be started while the dialog asks for verification.
        Started.none();
    }

    @Test
    public void verifiedUserOpensTheApplyPageUntilTheCardIsOpened() {
        Verified.person("孙七");
        CardActivity card = Wallet.open();
        Tap.text(card, "市民卡");
        String apply = Started.await(BridgeActivity.class).getStringExtra("url");
        // Before the card is opened, the apply URL carries an empty cardNo followed by the
        // cardCode, with the user's token added later in the query.
        assertTrue(apply, apply.startsWith(HomeTest.server("/h5/card/" + CITIZEN_CARD + "/apply?cardNo=&cardCode=" + CITIZEN_CARD)));
        assertTrue(apply, apply.contains("&token=" + SignIn.token()));

        Wallet.openCard(CITIZEN_CARD);
        CardActivity again = Wallet.open();
        Tap.text(again, "市民卡");
        String show = Started.await(BridgeActivity.class).getStringExtra("url");
        assertTrue(show, show.startsWith(HomeTest.server("/h5/card/" + CITIZEN_CARD + "?cardNo=")));
        // After opening, cardNo must have a value: the URL starts with ?cardNo= but not with
        // ?cardNo=&.
        assertTrue(show, !show.startsWith(HomeTest.server("/h5/card/" + CITIZEN_CARD + "?cardNo=&")));
    }
}
