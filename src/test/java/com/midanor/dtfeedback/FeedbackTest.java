/*
 * Robolectric tests take a signed-in person through the feedback centre opened from the Mine tab:
 * hot and typed questions, keyword search, rating and sharing an answer, sending feedback with
 * gallery screenshots, and reading it back in the records list. Screen checks read visible text,
 * while mine and question query the server directly through SignIn.call, so each test can compare
 * what the screens did with what the server stored. centreFromMine is the common way in.
 * addScreenshots repeats the tile, dialog, permission and picker steps that each picture needs.
 */
package com.midanor.dtfeedback;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.midanor.awjgovernment.activity.MainActivity;
import com.midanor.dtfeedback.activity.AddFeedbackActivity;
import com.midanor.dtfeedback.activity.FeedbackActivity1;
import com.midanor.dtfeedback.activity.FeedbackDetailActivity;
import com.midanor.dtfeedback.activity.FeedbackDetailActivity1;
import com.midanor.dtfeedback.activity.FeedbackListActivity;
import com.midanor.test.Routed;
import com.midanor.test.Screens;
import com.midanor.test.SignIn;
import com.midanor.test.StandInRunner;
import com.midanor.test.Tap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The feedback centre and FAQ, sending feedback with screenshots, and my feedback records. */
@RunWith(StandInRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class FeedbackTest {

    /**
     * Builds the main screen, selects the third bottom tab and taps the feedback row. It returns
     * the routed centre only once its hot question list has loaded.
     */
    private static FeedbackActivity1 centreFromMine() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The tab id comes from another module's resources, hence the qualified R.
        main.findViewById(com.midanor.dtview.R.id.rb_3).performClick();
        main.findViewById(com.midanor.user.R.id.rl_feedback).performClick();
        FeedbackActivity1 centre = Routed.next(FeedbackActivity1.class);
        StandInRunner.waitFor(() -> Screens.visibleText(centre).contains("忘记密码怎么办？"));
        return centre;
    }

    /** The user's feedback as the server keeps it, newest first. */
    private static JsonArray mine() {
        // Only the first ten records are read. Each test sends at most one feedback, so index 0 is
        // the one just sent.
        return SignIn.call("GET", "/app_api/feedback/getFeedback", "token", SignIn.token(), "pageNum", "1", "pageSize", "10")
                .getAsJsonObject("data").getAsJsonArray("feedbackDoList");
    }

    /**
     * Looks up a question by its exact text in the server's hot-and-know list and returns its JSON
     * object. Each call asks the server again, so the counts it returns are current. When no
     * question matches, it throws AssertionError with the missing text.
     */
    private static JsonObject question(String text) {
        for (com.google.gson.JsonElement q : SignIn.call("GET", "/app_api/feedback/selectHotAndKnow")
                .getAsJsonObject("data").getAsJsonArray("question")) {
            if (text.equals(q.getAsJsonObject().get("questionInfo").getAsString())) {
                return q.getAsJsonObject();
            }
        }
        throw new AssertionError("no question " + text);
    }

    /** Adds pictures from the gallery as a person would: add tile, "album", allow storage, pick one. */
    private static void addScreenshots(AddFeedbackActivity add, int count) throws Exception {
        for (int i = 0; i < count; i++) {
            // Lets the list lay out the tile added by the previous pick before the last child is
            // read.
            ShadowLooper.idleMainLooper();
            RecyclerView tiles = add.findViewById(R.id.rv_screenshots);
            // The add tile is taken to be the last child; after each pick the list grows, and the
            // loop clicks the new last tile.
            tiles.getChildAt(tiles.getChildCount() - 1).findViewById(R.id.iv_screenshot).performClick();
            ShadowLooper.idleMainLooper();
            Dialog choose = ShadowDialog.getLatestDialog();
            choose.findViewById(R.id.tv_album).performClick();
            // The permission result for request code 112 is delivered by hand, with both storage
            // permissions granted, so the album choice goes on to the picker.
            add.onRequestPermissionsResult(112, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE",
                    "android.permission.READ_EXTERNAL_STORAGE"}, new int[]{PackageManager.PERMISSION_GRANTED,
                    PackageManager.PERMISSION_GRANTED});
            ShadowActivity.IntentForResult pick;
            // Skips any other activity started for a result until the GET_CONTENT picker intent
            // comes up.
            do {
                pick = shadowOf(add).getNextStartedActivityForResult();
            } while (!Intent.ACTION_GET_CONTENT.equals(pick.intent.getAction()));
            // Each loop writes its own file, shot0.png then shot1.png, so the picks are distinct
            // files in the cache dir.
            File shot = new File(add.getCacheDir(), "shot" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(shot)) {
                // An 8x8 PNG keeps the upload small; only a real image file is needed.
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // The file's URI goes back as the picker's result, as a gallery app would send it.
            shadowOf(add).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(shot)));
        }
        // Settles the last insertion before the caller fills in the form.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void theFeedbackCentreShowsHotQuestionsAndTheirAnswers() {
        SignIn.person();
        FeedbackActivity1 centre = centreFromMine();
        List<String> text = Screens.visibleText(centre);
        // The screen text is the failure message, so a failed check shows what was on screen.
        assertTrue(text.toString(), text.containsAll(java.util.Arrays.asList("帮助与反馈", "热门问题", "全部问题", "账号与登录")));

        Tap.text(centre, "忘记密码怎么办？");
        FeedbackDetailActivity1 answer = Screens.next(centre, FeedbackDetailActivity1.class);
        StandInRunner.waitFor(() -> Screens.visibleText(answer).contains("在登录页点击“忘记密码”，通过短信验证码重置密码。"));
    }

    @Test
    public void aQuestionTypeOrAKeywordNarrowsTheQuestions() {
        SignIn.person();
        FeedbackActivity1 centre = centreFromMine();
        // Tapping a question type opens another FeedbackActivity1 that lists only that type's
        // questions.
        Tap.text(centre, "实名认证");
        FeedbackActivity1 type = Screens.next(centre, FeedbackActivity1.class);
        StandInRunner.waitFor(() -> Screens.visibleText(type).contains("实名认证失败怎么办？"));
        assertFalse(Screens.visibleText(type).contains("忘记密码怎么办？"));

        // The search runs on the first centre screen, not the typed one, so the keyword filter is
        // checked on its own.
        EditText search = centre.findViewById(R.id.et_search);
        search.setText("手机号");
        // IME_ACTION_SEARCH stands for pressing the keyboard's search key.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        StandInRunner.waitFor(() -> Screens.visibleText(centre).contains("如何修改绑定的手机号？"));
        assertFalse(Screens.visibleText(centre).contains("忘记密码怎么办？"));
    }

    @Test
    public void anAnswerCanBeRatedOnlyOnce() {
        SignIn.person();
        // The counts are read from the server before the screen opens, so the checks below compare
        // against the real starting values.
        long id = question("办事进度在哪里查看？").get("id").getAsLong();
        int useful = question("办事进度在哪里查看？").get("useful").getAsInt();
        int useless = question("办事进度在哪里查看？").get("useless").getAsInt();
        FeedbackDetailActivity1 answer = Robolectric.buildActivity(FeedbackDetailActivity1.class,
                new Intent().putExtra("id", id)).setup().get();
        StandInRunner.waitFor(() -> Screens.visibleText(answer).contains("办事进度在哪里查看？"));

        // The toast confirms the first vote. The opposite vote after it must not reach the stored
        // counts.
        answer.findViewById(R.id.tv_up).performClick();
        StandInRunner.waitFor(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        answer.findViewById(R.id.tv_down).performClick();
        // Lets any request from the second click run before the counts are read again.
        ShadowLooper.idleMainLooper();

        // useful grows by exactly one and useless stays the same, which shows that only the first
        // rating counted.
        assertEquals(useful + 1, question("办事进度在哪里查看？").get("useful").getAsInt());
        assertEquals(useless, question("办事进度在哪里查看？").get("useless").getAsInt());
    }

    /**
     * Sharing goes through UMeng, a stand-in with no share platform: the share ends in error, which
     * the sheet only logs; no toast is shown.
     */
    @Test
    public void sharingAnAnswerOffersThePlatformsButNothingIsShared() {
        SignIn.person();
        long id = question("忘记密码怎么办？").get("id").getAsLong();
        FeedbackDetailActivity1 answer = Robolectric.buildActivity(FeedbackDetailActivity1.class,
                new Intent().putExtra("id", id)).setup().get();
        answer.findViewById(R.id.iv_right).performClick();
        // Waits until the share sheet is the newest dialog.
        StandInRunner.waitFor(() -> ShadowDialog.getLatestDialog() instanceof com.midanor.dtbase.dialog.ShareDialog);
        // The toast and log counts are taken before the tap, so only what the tap adds is
        // measured.
        int toasts = ShadowToast.shownToastCount();
        int logged = ShadowLog.getLogsForTag("throw").size();
        ShadowDialog.getLatestDialog().findViewById(com.midanor.dtbase.R.id.ll_wxFriend).performClick();
        ShadowLooper.idleMainLooper();
        List<ShadowLog.LogItem> errors = ShadowLog.getLogsForTag("throw");
        assertEquals(logged + 1, errors.size());
        // The new log entry sits at index logged, right after the entries that were there before.
        assertTrue(errors.get(logged).msg, errors.get(logged).msg.startsWith("throw:"));
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    @Test
    public void feedbackWithScreenshotsReachesTheServer() throws Exception {
        SignIn.person();
        FeedbackActivity1 centre = centreFromMine();
        centre.findViewById(R.id.bt_submit).performClick();
        AddFeedbackActivity add = Screens.next(centre, AddFeedbackActivity.class);
        // Two pictures, to match the two ';'-separated image paths checked below.
        addScreenshots(add, 2);
        ((EditText) add.findViewById(R.id.et_content)).setText("办事指南页面打不开");
        add.findViewById(R.id.tv_commit).performClick();

        // Waiting for the form to finish lets the send complete before the server is queried.
        StandInRunner.waitFor(add::isFinishing);
        assertEquals("感谢您的反馈，我们会尽快处理", ShadowToast.getTextOfLatestToast());
        JsonObject sent = mine().get(0).getAsJsonObject();
        assertEquals("办事指南页面打不开", sent.get("content").getAsString());
        // The stored image field joins the paths with ';', so two screenshots give two parts.
        assertEquals(2, sent.get("image").getAsString().split(";").length);
    }

    @Test
    public void emptyFeedbackIsRefused() {
        SignIn.person();
        AddFeedbackActivity add = Robolectric.buildActivity(AddFeedbackActivity.class).setup().get();
        ((EditText) add.findViewById(R.id.et_content)).setText(" \n ");
        add.findViewById(R.id.tv_commit).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals("内容请控制在1~500字之间", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        // The server holds no record at all for this person, so nothing was sent.
        assertEquals(0, mine().size());
    }

    @Test
    public void sentFeedbackShowsInMyRecordsWithItsScreenshots() throws Exception {
        SignIn.person();
        FeedbackActivity1 centre = centreFromMine();
        Tap.text(centre, "反馈记录");
        FeedbackListActivity records = Screens.next(centre, FeedbackListActivity.class);
        // A person with no feedback sees the empty-records message first.
        StandInRunner.waitFor(() -> Screens.visibleText(records).contains("暂无反馈记录"));

        records.findViewById(R.id.ll_add_feedback).performClick();
        // The records screen starts the form for a result; the test builds the form from that same
        // intent.
        ShadowActivity.IntentForResult adding = shadowOf(records).getNextStartedActivityForResult();
        AddFeedbackActivity add = Robolectric.buildActivity(AddFeedbackActivity.class, adding.intent).setup().get();
        addScreenshots(add, 2);
        ((EditText) add.findViewById(R.id.et_content)).setText("希望增加夜间办理");
        add.findViewById(R.id.tv_commit).performClick();
        StandInRunner.waitFor(add::isFinishing);
        // Passing the form's result code back to the records screen, as the system would when the
        // form finishes, lets it show the new record.
        shadowOf(records).receiveResult(adding.intent, shadowOf(add).getResultCode(), null);

        StandInRunner.waitFor(() -> Screens.visibleText(records).contains("希望增加夜间办理"));
        Tap.text(records, "希望增加夜间办理");
        FeedbackDetailActivity detail = Screens.next(records, FeedbackDetailActivity.class);
        assertTrue(Screens.visibleText(detail).containsAll(java.util.Arrays.asList("希望增加夜间办理", "等待回复")));
        ShadowLooper.idleMainLooper();
        // Idling first lets the image list fill; both uploaded screenshots must appear in it.
        assertEquals(2, ((RecyclerView) detail.findViewById(R.id.rv_img)).getAdapter().getItemCount());
    }
}
