/*
 * Tests the news tab's notices page under Robolectric against a test server. Each test first uses
 * the API as a second user, fan, to comment on, like or answer content owned by me, or to send me
 * a friend request. It then signs in as me through the UI, opens the notices page and follows one
 * entry into its list, checking rows and the Intent extras that row clicks start. The helpers
 * publish content and read back its id, force RecyclerView layout so rows exist, and poll until
 * asynchronous loads finish. The news field is set only by noticesPage, and dot reads through it,
 * so dot works only after noticesPage has run.
 */
package com.tf.chatforum.news;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.tf.chatforum.R;
import com.tf.chatforum.TestSupport;
import com.tf.chatforum.ui.explore.activity.IDetailsActivity;
import com.tf.chatforum.ui.main.MainActivity;
import com.tf.chatforum.ui.main.activity.IZanListActivity;
import com.tf.chatforum.ui.market.activity.IMarketDetailsActivity;
import com.tf.chatforum.ui.news.FragmentNews;
import com.tf.chatforum.ui.news.activity.ICommentActivity;
import com.tf.chatforum.ui.news.activity.IFriendApplyActivity;
import com.tf.chatforum.ui.news.activity.INoticeActivity;
import com.tf.chatforum.ui.news.activity.INoticeDetailsActivity;
import com.tf.chatforum.ui.news.activity.IQcardActivity;
import com.tf.chatforum.ui.news.activity.IResponseActivity;
import com.tf.chatforum.ui.news.fragment.ISystemListFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The news tab's 通知 page — the unread counters, comments, answers, friend requests, likes and notices. */
@RunWith(RobolectricTestRunner.class)
public class MessagesNoticesTest {

    /**
     * me owns the posts and market items and is the user who signs in. fan produces the comments,
     * likes, answers and friend requests.
     */
    private Friends.User me;
    private Friends.User fan;

    @Before
    public void setUp() {
        // This runs before every test, so each test registers its own pair of users, and the
        // counters reflect only what that test creates.
        TestSupport.server();
        me = ChatUsers.register("周明");
        fan = ChatUsers.register("吴芳");
    }

    /** me's newest post, published through the API (set-up); answers its id. */
    private int post(String title) {
        // The title is also sent as content. The lookup below searches by that title, so it can
        // find the post.
        TestSupport.apiOk(me.token, "fans/explore/publish", "category_type_id", "1", "type", "0", "category_id", "0", "title", title,
                "keywords", "", "content", title, "images_ids", "", "permission_type", "0");
        // The id is read by listing posts with the title as keys and per_page 1, then taking the
        // first row. Titles therefore need to be unique within a test. If the search finds
        // nothing, get(0) throws.
        return TestSupport.apiOk(me.token, "fans/explore/list", "type", "1", "category_id", "0", "filter", "1", "keys", title, "page", "1",
                "per_page", "1").getAsJsonObject("data").getAsJsonArray("data").get(0).getAsJsonObject().get("id").getAsInt();
    }

    /**
     * Publishes a market post as me and gets its id by searching the list for the title and taking
     * the first hit. It has the same uniqueness need as post.
     */
    private int bazaar(String title) {
        TestSupport.apiOk(me.token, "fans/bazaar/publish", "category_type_ids", "1", "type", "1", "images_ids", "", "title", title,
                "keys", "", "content", title + " 的说明", "expect_price", "0");
        return TestSupport.apiOk(me.token, "fans/bazaar/list", "key", title).getAsJsonObject("data").getAsJsonArray("data")
                .get(0).getAsJsonObject().get("id").getAsInt();
    }

    /**
     * Set by noticesPage. dot dereferences it, so calling dot before noticesPage throws a
     * NullPointerException.
     */
    private FragmentNews news;

    private ISystemListFragment noticesPage(MainActivity main) {
        news = ChatUsers.newsTab(main);
        return ChatUsers.noticesPage(news);
    }

    /** The dot on the news tab's 通知 title. */
    private int dot() {
        com.flyco.tablayout.SlidingTabLayout tabs = news.getView().findViewById(R.id.slitab);
        // Takes the parent of tab 1's title view and reads that parent's child at index 1, which
        // is the dot. The result is a View visibility constant.
        return ((android.view.ViewGroup) tabs.getTitleView(1).getParent()).getChildAt(1).getVisibility();
    }

    private static String text(View root, int id) {
        TextView tv = root.findViewById(id);
        // Any visibility other than VISIBLE is reported as "(gone)" instead of the text the view
        // still holds. This lets a test tell a cleared counter from one that shows a number.
        return tv.getVisibility() == View.VISIBLE ? tv.getText().toString() : "(gone)";
    }

    private static RecyclerView laidOut(Activity a, int id) {
        RecyclerView rv = a.findViewById(id);
        // Measures at exactly 1080 px wide with up to 20000 px of height, then lays out.
        // RecyclerView creates and binds holders only during layout, so without this,
        // findViewHolderForAdapterPosition would find nothing.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        return rv;
    }

    private static View row(Activity a, int listId, int position) {
        // Layout runs again on every call, so the returned row reflects the latest bind, for
        // example after notifyItemChanged.
        RecyclerView.ViewHolder h = laidOut(a, listId).findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, h);
        return h.itemView;
    }

    private static void waitRows(Activity a, int listId, int n) {
        RecyclerView rv = a.findViewById(listId);
        // Polls until an adapter is attached and holds exactly n items. A list that loads more
        // than n never matches, so n must be the exact expected count.
        TestSupport.waitFor(n + " rows", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == n);
    }

    @Test
    public void countersShowWhatIsUnreadAndReadingClearsThem() {
        // fan adds two comments, one like, one market answer and one friend request. The expected
        // counters are therefore 2 comments, 1 answer and 1 request. The like and notice counters
        // are checked only for visibility.
        int p = post("我的第一条动态");
        TestSupport.apiOk(fan.token, "fans/explore/comment", "dynamic_id", String.valueOf(p), "content", "写得好");
        TestSupport.apiOk(fan.token, "fans/explore/comment", "dynamic_id", String.valueOf(p), "content", "再来一条");
        TestSupport.apiOk(fan.token, "fans/explore/like", "dynamic_id", String.valueOf(p));
        TestSupport.apiOk(fan.token, "fans/bazaar/answer", "bazaar_id", String.valueOf(bazaar("求一台显微镜")), "content", "我有");
        TestSupport.apiOk(fan.token, "fans/friend/add", "focus_fans_id", String.valueOf(me.id));

        MainActivity main = TestSupport.signIn(me.mobile, me.password);
        ISystemListFragment page = noticesPage(main);
        View v = page.getView();
        // The counters fill in asynchronously. The test waits on the comment counter and then
        // reads the others directly.
        TestSupport.waitFor("the counters", () -> "2".equals(text(v, R.id.tv_count_comment)));
        assertEquals("1", text(v, R.id.tv_count_yingda));
        assertEquals("1", text(v, R.id.tv_count_apply));
        assertEquals(View.VISIBLE, v.findViewById(R.id.tv_count_like).getVisibility());
        assertEquals(View.VISIBLE, v.findViewById(R.id.tv_count_notice).getVisibility());
        assertEquals(View.VISIBLE, dot());

        // reading the comments clears their counter when the page shows again
        ChatUsers.clickIn(v, R.id.ll_btn_news_comment);
        ICommentActivity comments = ChatUsers.open(ICommentActivity.class);
        waitRows(comments, R.id.rv_notice, 2);
        // onResume is called by hand to stand in for the page showing again after the comment
        // list.
        page.onResume();
        TestSupport.waitFor("the comment counter gone", () -> "(gone)".equals(text(v, R.id.tv_count_comment)));
        // The apply counter keeps its value, so opening the comments cleared only the comment
        // counter.
        assertEquals("1", text(v, R.id.tv_count_apply));
    }

    @Test
    public void commentsOnMyPostsOpenThePostAndTheCommentersCard() {
        int p = post("关于石墨烯");
        TestSupport.apiOk(fan.token, "fans/explore/comment", "dynamic_id", String.valueOf(p), "content", "很有启发");
        MainActivity main = TestSupport.signIn(me.mobile, me.password);
        ChatUsers.clickIn(noticesPage(main).getView(), R.id.ll_btn_news_comment);
        ICommentActivity list = ChatUsers.open(ICommentActivity.class);
        waitRows(list, R.id.rv_notice, 1);
        View r = row(list, R.id.rv_notice, 0);
        assertEquals("吴芳", ((TextView) r.findViewById(R.id.realname)).getText().toString());
        assertEquals("很有启发", ((TextView) r.findViewById(R.id.content)).getText().toString());

        // Clicking the avatar opens the commenter's card. The -1 default in the assertion below
        // would show up if the fans_id extra were missing.
        r.findViewById(R.id.avatar).performClick();
        Intent card = ChatUsers.started(IQcardActivity.class);
        assertEquals(fan.id, card.getIntExtra("fans_id", -1));

        // Clicking the row itself opens the commented post, with dynamic_id set to the post's id
        // and sign set to 2.
        r.performClick();
        Intent details = ChatUsers.started(IDetailsActivity.class);
        assertEquals(p, details.getIntExtra("dynamic_id", -1));
        assertEquals(2, details.getIntExtra("sign", -1));
    }

    @Test
    public void answersToMyMarketPostsOpenTheMarketPost() {
        int b = bazaar("求购离心机");
        TestSupport.apiOk(fan.token, "fans/bazaar/answer", "bazaar_id", String.valueOf(b), "content", "实验室有闲置");
        MainActivity main = TestSupport.signIn(me.mobile, me.password);
        ChatUsers.clickIn(noticesPage(main).getView(), R.id.ll_btn_news_yingda);
        IResponseActivity list = ChatUsers.open(IResponseActivity.class);
        waitRows(list, R.id.rv_notice, 1);
        View r = row(list, R.id.rv_notice, 0);
        assertEquals("实验室有闲置", ((TextView) r.findViewById(R.id.content)).getText().toString());
        r.performClick();
        Intent details = ChatUsers.started(IMarketDetailsActivity.class);
        assertEquals(b, details.getIntExtra("bazaar_id", -1));
    }

    @Test
    public void acceptingAFriendRequestMakesUsFriends() {
        TestSupport.apiOk(fan.token, "fans/friend/add", "focus_fans_id", String.valueOf(me.id));
        MainActivity main = TestSupport.signIn(me.mobile, me.password);
        ChatUsers.clickIn(noticesPage(main).getView(), R.id.ll_btn_news_apply);
        IFriendApplyActivity list = ChatUsers.open(IFriendApplyActivity.class);
        waitRows(list, R.id.rv_friendapplys, 1);
        View r = row(list, R.id.rv_friendapplys, 0);
        assertEquals("吴芳", ((TextView) r.findViewById(R.id.tv_name)).getText().toString());
        // Before the request is accepted, the row shows sbtn_no. Clicking it is the accept action,
        // and the row should then show sbtn_yes instead.
        assertEquals(View.VISIBLE, r.findViewById(R.id.sbtn_no).getVisibility());

        r.findViewById(R.id.sbtn_no).performClick();
        TestSupport.waitFor("the row accepted", () -> {
            View now = row(list, R.id.rv_friendapplys, 0);
            return now.findViewById(R.id.sbtn_yes).getVisibility() == View.VISIBLE && now.findViewById(R.id.sbtn_no).getVisibility() != View.VISIBLE;
        });
        // a full rebind, as when the row scrolls off and back, keeps the state
        ((RecyclerView) list.findViewById(R.id.rv_friendapplys)).getAdapter().notifyItemChanged(0);
        assertEquals(View.VISIBLE, row(list, R.id.rv_friendapplys, 0).findViewById(R.id.sbtn_yes).getVisibility());
        JsonObject friends = TestSupport.apiOk(fan.token, "fans/friend/list", "keyword", "");
        // Checked from fan's side: the first entry in fan's friend list is me, which shows the
        // acceptance reached the server.
        assertEquals(me.id, friends.getAsJsonArray("data").get(0).getAsJsonObject().get("id").getAsInt());
    }

    @Test
    public void likesOnMyPostsOpenThePost() {
        int p = post("新材料进展");
        TestSupport.apiOk(fan.token, "fans/explore/like", "dynamic_id", String.valueOf(p));
        MainActivity main = TestSupport.signIn(me.mobile, me.password);
        ChatUsers.clickIn(noticesPage(main).getView(), R.id.ll_btn_news_zan);
        IZanListActivity list = ChatUsers.open(IZanListActivity.class);
        waitRows(list, R.id.rv_notice, 1);
        View r = row(list, R.id.rv_notice, 0);
        assertEquals("吴芳", ((TextView) r.findViewById(R.id.realname)).getText().toString());
        r.performClick();
        Intent details = ChatUsers.started(IDetailsActivity.class);
        assertEquals(p, details.getIntExtra("dynamic_id", -1));
        assertEquals(1, details.getIntExtra("data_type", -1));
    }

    @Test
    public void noticesListAndShowTheirDetails() {
        // Nothing is seeded here. The server supplies the notices, which must be exactly two, with
        // the first titled 社区公约.
        MainActivity main = TestSupport.signIn(me.mobile, me.password);
        ISystemListFragment page = noticesPage(main);
        TestSupport.waitFor("the notice dot", () -> page.getView().findViewById(R.id.tv_count_notice).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, dot());
        ChatUsers.clickIn(page.getView(), R.id.ll_btn_news_notice);
        INoticeActivity list = ChatUsers.open(INoticeActivity.class);
        waitRows(list, R.id.rv_notice, 2);
        View r = row(list, R.id.rv_notice, 0);
        assertEquals("社区公约", ((TextView) r.findViewById(R.id.tv_title)).getText().toString());
        r.performClick();
        INoticeDetailsActivity details = ChatUsers.open(INoticeDetailsActivity.class);
        assertEquals("社区公约", ((TextView) details.findViewById(R.id.tv_title)).getText().toString());
        // The details page holds the Tencent SDK WebView. getView returns the platform WebView,
        // whose Robolectric shadow records the last loadDataWithBaseURL call.
        android.webkit.WebView web = ((com.tencent.smtt.sdk.WebView) details.findViewById(R.id.webView)).getView();
        TestSupport.waitFor("the notice's text", () -> {
            // Before any load the shadow returns null, so the poll guards against it before
            // checking the HTML for the notice text.
            String html = shadowOf(web).getLastLoadDataWithBaseURL() == null ? null : shadowOf(web).getLastLoadDataWithBaseURL().data;
            return html != null && html.contains("请遵守社区公约");
        });
        // all read: the page shows again without the notice dot, and the news tab's dot goes
        page.onResume();
        TestSupport.waitFor("no dots", () -> page.getView().findViewById(R.id.tv_count_notice).getVisibility() != View.VISIBLE);
        assertTrue(dot() != View.VISIBLE);
    }
}
