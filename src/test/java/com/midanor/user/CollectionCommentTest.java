/*
 * Tests favourites and service comments against the server. A favourite added through the API
 * appears in Mine › favourites and can be deleted. The comment centre is opened by centre() with
 * the service name as its "application" extra and leads to the rating form, which checks the score
 * before the text. Votes count once per user, and authors can delete their own comment. comments()
 * reads the server's list for a service, with the signed-in user's own comments under myComment
 * and the listed ones under commentList.
 */
package com.midanor.user;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.midanor.awjgovernment.activity.MainActivity;
import com.midanor.test.Screens;
import com.midanor.test.SignIn;
import com.midanor.test.StandInRunner;
import com.midanor.user.activity.CollectionActivity;
import com.midanor.user.activity.CommentActivity;
import com.midanor.user.activity.CommentCenterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/** My favourites, and rating and commenting on a service. */
@RunWith(StandInRunner.class)
public class CollectionCommentTest {

    @Test
    public void mineFavouritesListAndDeleteOne() {
        SignIn.person();
        // Adds the favourite on the server so the list has exactly one row to delete.
        SignIn.data("/app_api/favorites/insert", "title", "公积金贷款额度调整", "url", "http://127.0.0.1/news/1", "type", "1");
        MainActivity main = SignIn.mineTab();
        main.findViewById(R.id.cv_collection).performClick();

        CollectionActivity favourites = Screens.next(main, CollectionActivity.class);
        RecyclerView list = favourites.findViewById(R.id.rv_collection);
        // The list comes from the server; the wait ends when the title is on screen.
        StandInRunner.waitFor(() -> Screens.visibleText(favourites).contains("公积金贷款额度调整"));
        // As the only row, child 0 is the added favourite; deleting asks for confirmation in an
        // AlertDialog.
        list.getChildAt(0).findViewById(R.id.tv_delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        StandInRunner.waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, favourites.findViewById(R.id.ll_collection_empty).getVisibility());
        // The server total for type 0 must also drop to zero.
        assertEquals(0, SignIn.data("/app_api/collection/select", "type", "0").getAsJsonObject().get("total").getAsInt());
    }

    @Test
    public void rateAndCommentOnAService() {
        SignIn.person();
        CommentCenterActivity centre = centre("公积金查询");
        View submit = centre.findViewById(R.id.bt_submit);
        // Waiting for the title means the centre's data has loaded before submit is tapped.
        StandInRunner.waitFor(() -> "公积金查询".equals(text(centre, R.id.tv_comment_center_title)));
        submit.performClick();

        CommentActivity comment = Screens.next(centre, CommentActivity.class);
        // The form checks the score before the text, and each refusal is a toast in the same turn.
        comment.findViewById(R.id.bt_submit).performClick();
        assertEquals("请选择评价分数", ShadowToast.getTextOfLatestToast());
        ((RatingBar) comment.findViewById(R.id.ratingBar)).setRating(4);
        comment.findViewById(R.id.bt_submit).performClick();
        assertEquals("请填写评价", ShadowToast.getTextOfLatestToast());
        ((EditText) comment.findViewById(R.id.edit_content)).setText("办理很方便");
        comment.findViewById(R.id.bt_submit).performClick();

        StandInRunner.waitFor(comment::isFinishing);
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        StandInRunner.waitFor(() -> "办理很方便".equals(text(centre, R.id.tv_comment_content)));
        // Once the user has commented, the submit button is gone.
        assertEquals(View.GONE, submit.getVisibility());
        // The stored point matches the 4 set on the rating bar.
        assertEquals(4, comments("公积金查询").getAsJsonArray("myComment").get(0).getAsJsonObject().get("point").getAsInt());
    }

    @Test
    public void aCommentTakesOneVoteFromEachUser() {
        SignIn.person();
        // The first person posts a comment; the second person, signed in next, votes on it.
        SignIn.data("/app_api/userinfo/addComment", "ServiceName", "预约挂号", "content", "号源充足", "point", "5");
        SignIn.person();
        CommentCenterActivity centre = centre("预约挂号");
        RecyclerView list = centre.findViewById(R.id.recyclerView);
        StandInRunner.waitFor(() -> list.getChildCount() > 0);
        View row = list.getChildAt(0);

        // A down vote succeeds; the up vote after it is refused in the same turn on the same row.
        row.findViewById(R.id.tv_comment_item_down).performClick();
        StandInRunner.waitFor(() -> "评价成功".equals(ShadowToast.getTextOfLatestToast()));
        row.findViewById(R.id.tv_comment_item_up).performClick();
        assertEquals("您已评论过", ShadowToast.getTextOfLatestToast());

        JsonObject voted = comments("预约挂号").getAsJsonArray("commentList").get(0).getAsJsonObject();
        // The server counts only the first vote: praise 0, down 1.
        assertEquals(0, voted.get("praise").getAsInt());
        assertEquals(1, voted.get("down").getAsInt());
    }

    @Test
    public void deleteMyComment() {
        SignIn.person();
        SignIn.data("/app_api/userinfo/addComment", "ServiceName", "生活缴费", "content", "缴费顺利", "point", "3");
        CommentCenterActivity centre = centre("生活缴费");
        StandInRunner.waitFor(() -> "缴费顺利".equals(text(centre, R.id.tv_comment_content)));
        // Deleting asks in a support AlertDialog, hence the cast of the latest dialog.
        centre.findViewById(R.id.iv_del).performClick();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        StandInRunner.waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // Submit shows again once the user has no comment.
        StandInRunner.waitFor(() -> centre.findViewById(R.id.bt_submit).getVisibility() == View.VISIBLE);
        assertEquals(0, comments("生活缴费").getAsJsonArray("myComment").size());
        StandInRunner.waitFor(() -> !Screens.visibleText(centre).contains("缴费顺利"));
    }

    private static CommentCenterActivity centre(String service) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentCenterActivity.class);
        // The centre reads the service name from the "application" extra.
        intent.putExtra("application", service);
        return Robolectric.buildActivity(CommentCenterActivity.class, intent).setup().get();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static JsonObject comments(String service) {
        return SignIn.data("/app_api/userinfo/commentList", "ServiceName", service).getAsJsonObject();
    }
}
