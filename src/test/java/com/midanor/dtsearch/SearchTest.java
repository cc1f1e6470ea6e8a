/*
 * Drives the search page through Robolectric the way a person would. Each test opens it from the
 * home screen's search bar and waits until the hot-search section is shown. It then submits words
 * through the input's search action and checks the shown text, the screen opened next, or the
 * history row. The helpers share no state. Every check after a submit goes through
 * StandInRunner.waitFor, so results that arrive from the server later are polled for rather than
 * assumed present at once.
 */
package com.midanor.dtsearch;

import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.midanor.awjgovernment.activity.MainActivity;
import com.midanor.dtfeedback.activity.FeedbackDetailActivity1;
import com.midanor.dtsearch.activity.AppSearchResultActivity;
import com.midanor.dtsearch.activity.SearchActivity;
import com.midanor.dtsearch.activity.SearchVoiceActivity;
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
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Searching services, news and Q&A from the home screen, with history and hot words. */
@RunWith(StandInRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class SearchTest {

    /**
     * Submitting goes through onEditorAction with IME_ACTION_SEARCH, the path the keyboard's
     * search key takes, rather than through any button.
     */
    private static void submit(SearchActivity search, String word) {
        EditText input = search.findViewById(R.id.et_search);
        input.setText(word);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private static SearchActivity openFromHome() {
        // setup() takes the activity to resumed, so the home screen's views exist before the
        // click.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(com.midanor.awjgovernment.R.id.tv_search).performClick();
        SearchActivity search = Screens.next(main, SearchActivity.class);
        // Each test starts only once the hot-search heading is shown, so its first submit never
        // races the page's own loading.
        StandInRunner.waitFor(() -> Screens.visibleText(search).contains("热门搜索"));
        return search;
    }

    @Test
    public void keywordFindsMatchingServicesAndNothingForAWordThatMatchesNothing() {
        SignIn.person();
        SearchActivity search = openFromHome();

        submit(search, "公积金");
        // Waits for a known match, then checks that the services section is present and an
        // unrelated service is absent, so the list is filtered rather than full.
        StandInRunner.waitFor(() -> Screens.visibleText(search).contains("公积金查询"));
        List<String> text = Screens.visibleText(search);
        assertTrue(text.toString(), text.contains("应用服务"));
        assertFalse(text.toString(), text.contains("社保查询"));

        submit(search, "火星移民");
        // A word with no match must show the empty-result message and must also clear the earlier
        // results, which the next line checks.
        StandInRunner.waitFor(() -> Screens.visibleText(search).contains("没有找到相关结果，欢迎提出意见建议"));
        assertFalse(Screens.visibleText(search).contains("公积金查询"));
    }

    /** The words shown under "搜索历史" (the first row of the search page). */
    private static List<String> history(SearchActivity search) {
        // The history list is found inside the first child of the outer RecyclerView, whose nested
        // list reuses the id rv_search. getChildAt(0) is null until the outer list has laid out,
        // and the next line would then throw.
        RecyclerView rows = search.findViewById(R.id.rv_search);
        View first = rows.getChildAt(0);
        return Screens.visibleText(first.findViewById(R.id.rv_search));
    }

    @Test
    public void moreThanFourServicesOpenTheFullListOfServices() {
        SearchActivity search = openFromHome();
        // A single character matches many services, more than the four shown inline. So "查看更多"
        // appears, and "助餐服务" stays hidden until the full list opens.
        submit(search, "查");
        StandInRunner.waitFor(() -> Screens.visibleText(search).contains("查看更多"));
        assertFalse(Screens.visibleText(search).contains("助餐服务"));

        Tap.text(search, "查看更多");
        AppSearchResultActivity all = Screens.next(search, AppSearchResultActivity.class);
        StandInRunner.waitFor(() -> Screens.visibleText(all).contains("助餐服务"));
        assertTrue(Screens.visibleText(all).contains("社保查询"));
    }

    @Test
    public void anEmptySearchUsesTheTopHotWordShownAsHint() {
        SearchActivity search = openFromHome();
        // Reads the top hot word from the server instead of hard-coding it; the input's hint must
        // equal it.
        String top = SignIn.call("GET", "/app_api/search/hotWords").getAsJsonObject("data").get("hotWordFirst").getAsString();
        assertEquals(top, ((EditText) search.findViewById(R.id.et_search)).getHint().toString());

        // An empty submit searches the hint word. Either results section appearing counts as done,
        // and history must then hold exactly that one word.
        submit(search, "");
        StandInRunner.waitFor(() -> Screens.visibleText(search).contains("应用服务") || Screens.visibleText(search).contains("新闻"));
        assertEquals(java.util.Collections.singletonList(top), history(searchBackToHistory(search)));
    }

    private static SearchActivity searchBackToHistory(SearchActivity search) {
        // Back from the results returns to the history view within the same activity, which is why
        // the same SearchActivity is waited on and returned.
        search.onBackPressed();
        StandInRunner.waitFor(() -> Screens.visibleText(search).contains("搜索历史"));
        return search;
    }

    @Test
    public void aQuestionFoundOpensItsAnswer() {
        SearchActivity search = openFromHome();
        submit(search, "实名认证");
        StandInRunner.waitFor(() -> Screens.visibleText(search).contains("为什么要进行实名认证？"));
        assertTrue(Screens.visibleText(search).contains("帮助"));

        Tap.text(search, "为什么要进行实名认证？");
        // The answer screen is reached through routing, not through an intent started by the
        // search activity, hence Routed.next rather than Screens.next.
        FeedbackDetailActivity1 answer = Routed.next(FeedbackDetailActivity1.class);
        StandInRunner.waitFor(() -> Screens.visibleText(answer).contains("部分服务涉及个人信息，需要确认是本人办理。"));
    }

    /** The speech service is a stand-in that recognises nothing, so holding the mic starts no search. */
    @Test
    public void voiceSearchWithNoSpeechRecognisedStartsNoSearch() {
        SearchActivity search = openFromHome();
        search.findViewById(R.id.iv_voice).performClick();
        SearchVoiceActivity voice = Screens.next(search, SearchVoiceActivity.class);

        View mic = voice.findViewById(R.id.iv_search_voice);
        // A DOWN, then an UP 500 ms later, holds the mic. Idling the main looper after each event
        // lets the work that the touch handlers posted run before the next event.
        long t = android.os.SystemClock.uptimeMillis();
        mic.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 5, 5, 0));
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        mic.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 500, android.view.MotionEvent.ACTION_UP, 5, 5, 0));
        org.robolectric.shadows.ShadowLooper.idleMainLooper();

        // Drains every intent the voice screen started; none may target SearchActivity, because
        // nothing recognised means no word to search.
        for (android.content.Intent i; (i = shadowOf(voice).getNextStartedActivity()) != null; ) {
            assertFalse(i.toString(), String.valueOf(i.getComponent()).contains(SearchActivity.class.getName()));
        }
        // The voice screen must stay open, and it must end with its wave view disabled.
        assertFalse(voice.isFinishing());
        assertFalse(voice.findViewById(R.id.waveView1).isEnabled());
    }
}
