package com.midanor.dtsearch;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.midanor.awjgovernment.activity.MainActivity;
import com.midanor.dtsearch.activity.SearchActivity;
import com.midanor.test.Screens;
import com.midanor.test.SignIn;
import com.midanor.test.StandInRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 62: searching services, news and Q&A from the home screen, with history and hot words. */
@RunWith(StandInRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class SearchTest {

    private static void submit(SearchActivity search, String word) {
        EditText input = search.findViewById(R.id.et_search);
        input.setText(word);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private static SearchActivity openFromHome() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(com.midanor.awjgovernment.R.id.tv_search).performClick();
        SearchActivity search = Screens.next(main, SearchActivity.class);
        StandInRunner.waitFor(() -> Screens.visibleText(search).contains("热门搜索"));
        return search;
    }

    @Test
    public void keywordFindsMatchingServicesAndNothingForAWordThatMatchesNothing() {
        SignIn.person();
        SearchActivity search = openFromHome();

        submit(search, "公积金");
        StandInRunner.waitFor(() -> Screens.visibleText(search).contains("公积金查询"));
        List<String> text = Screens.visibleText(search);
        assertTrue(text.toString(), text.contains("应用服务"));
        assertFalse(text.toString(), text.contains("社保查询"));

        submit(search, "火星移民");
        StandInRunner.waitFor(() -> Screens.visibleText(search).contains("没有找到相关结果，欢迎提出意见建议"));
        assertFalse(Screens.visibleText(search).contains("公积金查询"));
    }
}
