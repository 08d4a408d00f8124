/*
 * Exercises a post's details screen and its comment thread screen against the test server: opening
 * a post from the science feed, comment paging, like and collect, commenting and replying through
 * the bottom popup, comment likes, Q-card taps, reply threads and deleting one's own post.
 * Explore.seedState and Explore.home prepare each test's data and home screen, and
 * Explore.closeAll ends the activities afterwards. Posts and other accounts' comments are made
 * straight through the API: registerNewUser's result is handed to TestSupport.apiOk so a second
 * account can act. After every tap that sends a request, tests wait until nothing is in flight
 * before reading views.
 */
package com.tf.chatforum.explore;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tf.chatforum.R;
import com.tf.chatforum.TestSupport;
import com.tf.chatforum.api.Api;
import com.tf.chatforum.event.RxBus;
import com.tf.chatforum.event.RxBusBean;
import com.tf.chatforum.ui.explore.activity.ICommentAllActivity;
import com.tf.chatforum.ui.explore.activity.IDetailsActivity;
import com.tf.chatforum.ui.explore.fragment.FragmentScienceQ1;
import com.tf.chatforum.ui.main.MainActivity;
import com.tf.chatforum.ui.news.activity.IQcardActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A post's details with its comments, like, collect, comment, reply, comment like, the commenter's Q-card,
 * a comment thread and replies in it, and deleting one's own post; comment paging (the last page stops load-more). */
@RunWith(RobolectricTestRunner.class)
public class DetailsTest {

    /**
     * The home screen from Explore.home; open starts the details screen from it.
     */
    private MainActivity main;

    @Before
    public void seed() {
        Explore.seedState();
        main = Explore.home();
    }

    @After
    public void close() {
        Explore.closeAll();
    }

    /** Opens the newest post of the science feed as a user does. */
    private IDetailsActivity open() {
        // FeedTest.refreshed brings the science feed up to date so row 0 is the newest post;
        // tapping it starts the details screen.
        FragmentScienceQ1 science = Explore.section(main, FragmentScienceQ1.class);
        FeedTest.refreshed(science, 1);
        Explore.row(science, 0).performClick();
        IDetailsActivity details = Explore.next(main, IDetailsActivity.class);
        // Waits for the details and comment requests so callers read filled views.
        TestSupport.waitUntilNoRequestInFlight();
        return details;
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static RecyclerView comments(IDetailsActivity d) {
        return d.findViewById(R.id.rv_comments);
    }

    /** Types into the comment popup that is showing and sends. */
    private static void send(String text) {
        // The comment editor is a PopupWindow, not a dialog, so it is taken from the shadow app's
        // latest popup.
        PopupWindow popup = shadowOf(TestSupport.app()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ((EditText) popup.getContentView().findViewById(R.id.et_summary)).setText(text);
        popup.getContentView().findViewById(R.id.sbtn_next).performClick();
        TestSupport.waitUntilNoRequestInFlight();
    }

    @Test
    public void detailsShowThePostAndItsComments() {
        String other = TestSupport.registerNewUser();
        // The picture URL makes the post carry images, so ll_pics must show.
        Explore.publish(1, "有图的帖子", "图文内容", "http://127.0.0.1:" + TestSupport.server() + "/files/none.png");
        int id = Explore.latestPost(1).get("id").getAsInt();
        // A second account comments through the API, so the list should show one row.
        TestSupport.apiOk(other, Api.API_FANS_EXPLORE_COMMENT_ADD, "dynamic_id", String.valueOf(id), "content", "第一条评论", "dynamic_comment_id", "0");

        IDetailsActivity details = open();
        // The feed opens details with sign 1.
        assertEquals(1, details.getIntent().getIntExtra("sign", 0));
        assertEquals("有图的帖子", text(details, R.id.title));
        assertEquals("图文内容", text(details, R.id.content));
        assertEquals("1", text(details, R.id.comment_count));
        assertEquals(View.VISIBLE, details.findViewById(R.id.ll_pics).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.ll_btn_delete).getVisibility());
        assertEquals(1, comments(details).getAdapter().getItemCount());
        assertEquals("第一条评论", ((TextView) TestSupport.laidOutRow(comments(details), 0).findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void commentsLoadMoreUntilTheLastPage() {
        String other = TestSupport.registerNewUser();
        Explore.publish(1, "热闹的帖子", "内容");
        String postId = Explore.latestPost(1).get("id").getAsString();
        // Twelve comments: with 10 per page that is a full first page and a second page of 2.
        for (int i = 1; i <= 12; i++) {
            TestSupport.apiOk(other, Api.API_FANS_EXPLORE_COMMENT_ADD, "dynamic_id", postId, "content", "评论" + i, "dynamic_comment_id", "0");
        }
        IDetailsActivity details = open();
        assertEquals(10, comments(details).getAdapter().getItemCount());

        SmartRefreshLayout refresh = details.findViewById(R.id.refreshLayout);
        // autoLoadMore returns true when it starts a load; once no more data is set it returns
        // false.
        assertTrue(refresh.autoLoadMore());
        TestSupport.waitUntilNoRequestInFlight();
        // page 2 is the last one: its comments are shown and load-more stops
        assertEquals(12, comments(details).getAdapter().getItemCount());
        // Comments come newest first, so the first one posted ends up last, at index 11.
        assertEquals("评论1", ((TextView) TestSupport.laidOutRow(comments(details), 11).findViewById(R.id.tv_content)).getText().toString());
        assertTrue(refresh.isNoMoreData());
        assertFalse(refresh.autoLoadMore());
    }

    @Test
    public void likeAndCollectThePost() {
        // A long post; only these can be collected, as shortPostsCannotBeCollected shows.
        Explore.publishLong(1, 0, "长文", "正文");
        IDetailsActivity details = open();
        assertEquals("0", text(details, R.id.like_count));

        // Each tap sends a like or unlike; the count toggles between 0 and 1.
        TestSupport.click(details, R.id.ll_btn_zan);
        TestSupport.waitUntilNoRequestInFlight();
        assertEquals("1", text(details, R.id.like_count));
        TestSupport.click(details, R.id.ll_btn_zan);
        TestSupport.waitUntilNoRequestInFlight();
        assertEquals("0", text(details, R.id.like_count));

        TestSupport.click(details, R.id.ll_btn_collection);
        TestSupport.waitUntilNoRequestInFlight();
        // collected reads the user's type-2 collections back from the server.
        assertEquals(1, collected().size());
        TestSupport.click(details, R.id.ll_btn_collection);
        TestSupport.waitUntilNoRequestInFlight();
        assertEquals(0, collected().size());
    }

    @Test
    public void shortPostsCannotBeCollected() {
        Explore.publish(1, "短帖", "短内容");
        IDetailsActivity details = open();
        TestSupport.click(details, R.id.ll_btn_collection);
        // Refused on the device: the toast shows before any wait, and no collection reaches the
        // server.
        assertEquals("该内容暂不支持收藏", TestSupport.lastToast());
        TestSupport.waitUntilNoRequestInFlight();
        assertEquals(0, collected().size());
    }

    private static JsonArray collected() {
        return Explore.api(Api.API_FANS_MY_COLLECT, "type", "2", "page", "1", "per_page", "10").getAsJsonObject("data").getAsJsonArray("data");
    }

    @Test
    public void commentReplyAndLikeAComment() {
        Explore.publish(1, "求评论", "说点什么");
        IDetailsActivity details = open();

        // layout_b opens the comment popup for the post.
        TestSupport.click(details, R.id.layout_b);
        send(""); // the app sends it; the server refuses
        assertEquals("评论内容不能为空", TestSupport.lastToast());
        // The refused comment adds no row.
        assertEquals(0, comments(details).getAdapter().getItemCount());
        send("写得好");
        assertEquals("评论成功", TestSupport.lastToast());
        assertEquals("1", text(details, R.id.comment_count));
        assertEquals(1, comments(details).getAdapter().getItemCount());
        View row = TestSupport.laidOutRow(comments(details), 0);
        assertEquals("写得好", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());

        // Reply to the comment
        row.findViewById(R.id.tv_content).performClick();
        PopupWindow popup = shadowOf(TestSupport.app()).getLatestPopupWindow();
        assertEquals("回复：林知远", ((EditText) popup.getContentView().findViewById(R.id.et_summary)).getHint().toString());
        send("谢谢");
        assertEquals("回复成功", TestSupport.lastToast());
        // The reply goes into the comment's thread, not the top list, so it is read back through
        // the thread API with the top comment's id.
        int commentId = Explore.api(Api.API_FANS_NAV_LIST_DETAILS_COMMENT, "dynamic_id", String.valueOf(Explore.latestPost(1).get("id").getAsInt()),
                "page", "1", "per_page", "10").getAsJsonObject("data").getAsJsonArray("data").get(0).getAsJsonObject().get("id").getAsInt();
        assertEquals("谢谢", replies(commentId).get(0).getAsJsonObject().get("content").getAsString());

        // Like and unlike the comment
        TestSupport.laidOutRow(comments(details), 0).findViewById(R.id.ll_btn_comment_zan).performClick();
        TestSupport.waitUntilNoRequestInFlight();
        row = TestSupport.laidOutRow(comments(details), 0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.ll_btn_comment_zan_true).getVisibility());
        assertEquals("1", ((TextView) row.findViewById(R.id.tv_comment_zan_count_true)).getText().toString());
        row.findViewById(R.id.ll_btn_comment_zan_true).performClick();
        TestSupport.waitUntilNoRequestInFlight();
        row = TestSupport.laidOutRow(comments(details), 0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.ll_btn_comment_zan).getVisibility());
        assertEquals("0", ((TextView) row.findViewById(R.id.tv_comment_zan_count)).getText().toString());
    }

    private static JsonArray replies(int commentId) {
        return Explore.api(Api.API_FANS_NAV_LIST_DETAILS_COMMENT_ALL, "dynamic_id", String.valueOf(Explore.latestPost(1).get("id").getAsInt()),
                "dynamic_comment_id", String.valueOf(commentId), "page", "1", "per_page", "10").getAsJsonObject("data").getAsJsonArray("data");
    }

    @Test
    public void authorAndCommenterOpenTheirQCards() {
        String other = TestSupport.registerNewUser();
        Explore.publish(1, "看名片", "内容");
        JsonObject post = Explore.latestPost(1);
        TestSupport.apiOk(other, Api.API_FANS_EXPLORE_COMMENT_ADD, "dynamic_id", post.get("id").getAsString(), "content", "路过", "dynamic_comment_id", "0");
        // The commenter's fans_id, read from the API, to compare with what the row tap passes.
        int commenter = Explore.api(Api.API_FANS_NAV_LIST_DETAILS_COMMENT, "dynamic_id", post.get("id").getAsString(), "page", "1", "per_page", "10")
                .getAsJsonObject("data").getAsJsonArray("data").get(0).getAsJsonObject().get("fans_id").getAsInt();
        IDetailsActivity details = open();

        // The avatar opens the author's Q-card with the author's fans_id.
        TestSupport.click(details, R.id.avatar);
        Intent author = shadowOf(details).getNextStartedActivity();
        assertEquals(IQcardActivity.class.getName(), author.getComponent().getClassName());
        assertEquals(post.get("fans_id").getAsInt(), author.getIntExtra("fans_id", -1));

        TestSupport.laidOutRow(comments(details), 0).findViewById(R.id.img_head).performClick();
        Intent card = shadowOf(details).getNextStartedActivity();
        assertEquals(IQcardActivity.class.getName(), card.getComponent().getClassName());
        assertEquals(commenter, card.getIntExtra("fans_id", -1));
        // Proves the two taps are told apart, since the commenter is a different account.
        assertTrue(commenter != post.get("fans_id").getAsInt());
    }

    @Test
    public void commentThreadShowsRepliesAndTakesNewOnes() {
        String other = TestSupport.registerNewUser();
        Explore.publish(1, "讨论帖", "内容");
        String postId = Explore.latestPost(1).get("id").getAsString();
        TestSupport.apiOk(other, Api.API_FANS_EXPLORE_COMMENT_ADD, "dynamic_id", postId, "content", "楼主好", "dynamic_comment_id", "0");
        IDetailsActivity details = open();

        // Tapping a comment's content area opens its thread screen.
        TestSupport.laidOutRow(comments(details), 0).findViewById(R.id.ll_content).performClick();
        ICommentAllActivity thread = Explore.next(details, ICommentAllActivity.class);
        TestSupport.waitUntilNoRequestInFlight();
        assertEquals("楼主好", text(thread, R.id.tv_content));
        RecyclerView list = thread.findViewById(R.id.rv_friendapplys);
        assertEquals(0, list.getAdapter().getItemCount());

        // An empty reply is refused
        TestSupport.click(thread, R.id.layout_b);
        // Spaces only are refused by the app with its own message, unlike the empty comment the
        // server refuses on the details screen.
        send("  ");
        assertEquals("请输入您的看法", TestSupport.lastToast());
        // a reply to the parent, then a reply to that reply
        send("欢迎");
        assertEquals("回复成功", TestSupport.lastToast());
        assertEquals(1, list.getAdapter().getItemCount());
        // Tapping a reply row aims the next reply at that reply, so the new row's name line joins
        // replier and replied-to, here the same signed-in user.
        Explore.clickRow(list, 0);
        send("再回一句");
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("林知远 回复 林知远", ((TextView) TestSupport.laidOutRow(list, 1).findViewById(R.id.tv_fans_name)).getText().toString());
        // a reply tapped and left unsent: the bottom bar answers the parent again
        Explore.clickRow(list, 0);
        shadowOf(TestSupport.app()).getLatestPopupWindow().dismiss();
        TestSupport.click(thread, R.id.layout_b);
        send("回楼主");
        // The third row shows only the replier's name, marking a reply to the parent comment.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("林知远", ((TextView) TestSupport.laidOutRow(list, 2).findViewById(R.id.tv_fans_name)).getText().toString());
    }

    @Test
    public void threadLoadsMoreUntilTheLastPage() {
        String other = TestSupport.registerNewUser();
        Explore.publish(1, "长楼", "内容");
        String postId = Explore.latestPost(1).get("id").getAsString();
        TestSupport.apiOk(other, Api.API_FANS_EXPLORE_COMMENT_ADD, "dynamic_id", postId, "content", "主楼", "dynamic_comment_id", "0");
        String commentId = Explore.api(Api.API_FANS_NAV_LIST_DETAILS_COMMENT, "dynamic_id", postId, "page", "1", "per_page", "10")
                .getAsJsonObject("data").getAsJsonArray("data").get(0).getAsJsonObject().get("id").getAsString();
        // Eleven replies: a full first page of 10 and one more on page 2.
        for (int i = 1; i <= 11; i++) {
            TestSupport.apiOk(other, Api.API_FANS_EXPLORE_COMMENT_ADD, "dynamic_id", postId, "content", "楼中楼" + i, "dynamic_comment_id", commentId);
        }
        IDetailsActivity details = open();
        TestSupport.laidOutRow(comments(details), 0).findViewById(R.id.ll_content).performClick();
        ICommentAllActivity thread = Explore.next(details, ICommentAllActivity.class);
        TestSupport.waitUntilNoRequestInFlight();
        RecyclerView list = thread.findViewById(R.id.rv_friendapplys);
        assertEquals(10, list.getAdapter().getItemCount());

        SmartRefreshLayout refresh = thread.findViewById(R.id.refreshLayout);
        assertTrue(refresh.autoLoadMore());
        TestSupport.waitUntilNoRequestInFlight();
        assertEquals(11, list.getAdapter().getItemCount());
        // Page 2 is short, so load-more stops.
        assertTrue(refresh.isNoMoreData());
    }

    @Test
    public void deleteOwnPostAfterConfirming() {
        Explore.publish(1, "要删的帖", "内容");
        int id = Explore.latestPost(1).get("id").getAsInt();
        List<Object> events = new ArrayList<>();
        // Collects the payload of RxBus events with id 33 so the test can check that one arrives
        // with the signM value.
        Subscription sub = RxBus.getDefault().toObservable(RxBusBean.class).subscribe(b -> {
            if (b.getId() == 33) events.add(b.getObjBean());
        });
        // as the own Q-card's list opens it: signM 200 + position
        Intent intent = new Intent(main, IDetailsActivity.class).putExtra("sign", 2).putExtra("dynamic_id", id).putExtra("data_type", 2)
                .putExtra("signM", 200);
        // Built straight from the Intent, so the screen opens as the own post's entry and shows
        // the delete button.
        IDetailsActivity details = Robolectric.buildActivity(IDetailsActivity.class, intent).setup().get();
        TestSupport.waitUntilNoRequestInFlight();
        assertEquals(View.VISIBLE, details.findViewById(R.id.ll_btn_delete).getVisibility());

        TestSupport.click(details, R.id.ll_btn_delete);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative answer keeps both the post and the screen.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestSupport.waitUntilNoRequestInFlight();
        assertFalse(details.isFinishing());
        assertEquals(id, Explore.latestPost(1).get("id").getAsInt());

        TestSupport.click(details, R.id.ll_btn_delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitUntilNoRequestInFlight();
        sub.unsubscribe();
        assertTrue(details.isFinishing());
        assertEquals(List.of(200), events);
        // The explore list then returns no posts for this user's only post.
        assertEquals(0, Explore.api(Api.API_FANS_NAV_LIST, "type", "1", "category_id", "0", "filter", "1", "keys", "", "page", "1",
                "per_page", "10").getAsJsonObject("data").getAsJsonArray("data").size());
    }
}
