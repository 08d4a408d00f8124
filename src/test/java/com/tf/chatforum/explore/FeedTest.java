/*
 * Drives the science section end to end through Robolectric against the test backend. Each test
 * signs in through Explore.home and seeds posts through the HTTP API. It then acts on the
 * section's views and waits for the feed to show the server's answer. seed and close bracket every
 * test, so it starts from reset server data and leaves no screen listening on the app-wide bus.
 * The static helpers at the end are also used by OtherSectionsTest.
 */
package com.tf.chatforum.explore;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tf.chatforum.R;
import com.tf.chatforum.TestSupport;
import com.tf.chatforum.ui.explore.activity.IDetailsActivity;
import com.tf.chatforum.ui.explore.fragment.FragmentArtQ2;
import com.tf.chatforum.ui.explore.fragment.FragmentInternetQ3;
import com.tf.chatforum.ui.explore.fragment.FragmentScienceQ1;
import com.tf.chatforum.ui.main.MainActivity;
import com.tf.chatforum.ui.news.activity.IQcardActivity;
import com.tf.chatforum.view.dialogView.DialogExploresType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The explore sections, a section's feed (pull-refresh, load-more, last page), sorting, the sub-category filter,
 * like/unlike in the list, the author's Q-card and opening a post. */
@RunWith(RobolectricTestRunner.class)
public class FeedTest {

    /**
     * Holds the home screen for the length of one test; each test sets it.
     */
    private MainActivity main;

    @Before
    public void seed() {
        // With the data reset, every test starts with empty sections.
        Explore.seedState();
    }

    @After
    public void close() {
        // Destroys the screens opened through Explore.next, so their bus listeners do not receive
        // the next test's events.
        Explore.closeAll();
    }

    @Test
    public void sectionsShowTheirHeadersAndAnEmptyFeedSaysSo() {
        main = Explore.home();
        FragmentScienceQ1 science = Explore.section(main, FragmentScienceQ1.class);
        FragmentArtQ2 art = Explore.section(main, FragmentArtQ2.class);
        FragmentInternetQ3 net = Explore.section(main, FragmentInternetQ3.class);
        // Only the first header is waited for; once it is set, the other pages are read directly.
        TestSupport.waitFor("headers", () -> "科研".equals(text(science, R.id.tv_title)));
        assertEquals("艺术", text(art, R.id.tv_title));
        assertEquals("互联网", text(net, R.id.tv_title));
        assertEquals("“提出一个问题往往比解决一个问题更重要”", text(science, R.id.tv_sub_content_1));
        assertEquals("—— 科研频道", text(science, R.id.sub_username));
        // With the data just reset, the science feed is empty, and this toast is the section's
        // answer to an empty first page.
        TestSupport.waitFor("the empty-feed toast", () -> "快来在消息/通讯录中添加吧".equals(TestSupport.lastToast()));
    }

    @Test
    public void pullRefreshLoadsPageOneAndLoadMoreStopsAtTheLastPage() {
        main = Explore.home();
        FragmentScienceQ1 science = Explore.section(main, FragmentScienceQ1.class);
        // Twelve posts make two pages, ten and two, which the row counts below trace.
        for (int i = 1; i <= 12; i++) Explore.publish(1, "帖子" + i, "内容" + i);
        SmartRefreshLayout refresh = science.getView().findViewById(R.id.refresh_home);

        // A true result shows a refresh was started rather than declined.
        assertTrue(refresh.autoRefresh());
        TestSupport.waitFor("page 1", () -> Explore.rows(science) == 10 && !refresh.isRefreshing());
        assertTrue(refresh.autoLoadMore());
        // 12 rows shows page 2 was appended to page 1 rather than replacing it.
        TestSupport.waitFor("page 2 appended", () -> Explore.rows(science) == 12 && !refresh.isLoading());
        // page 2 is the last one: no further load-more
        assertTrue(refresh.isNoMoreData());
        // Once no-more-data is set, autoLoadMore declines and answers false.
        assertFalse(refresh.autoLoadMore());
        // a pull-refresh starts over from page 1
        assertTrue(refresh.autoRefresh());
        // Back to 10 rows shows the refresh replaced the list and started the paging over.
        TestSupport.waitFor("page 1 again", () -> Explore.rows(science) == 10 && !refresh.isRefreshing());
    }

    @Test
    public void sortTabsReorderTheFeed() {
        main = Explore.home();
        FragmentScienceQ1 science = Explore.section(main, FragmentScienceQ1.class);
        // The post to be liked is published first, so it is the older of the two.
        Explore.publish(1, "旧而热", "a");
        // Its id is read right after publishing, while it is still the section's newest.
        int hot = Explore.latestPost(1).get("id").getAsInt();
        Explore.publish(1, "新而冷", "b");
        // One like gives the older post the higher count, so the two sort tabs must put the posts
        // in opposite orders.
        Explore.api(com.tf.chatforum.api.Api.API_EXPLORE_ZAN_TRUE, "dynamic_id", String.valueOf(hot), "data_type", "2");

        clickIn(science, R.id.ll_btn_type1); // 近期
        TestSupport.waitFor("recent first", () -> Explore.rows(science) == 2 && "新而冷".equals(rowTitle(science, 0)));
        // tv_type_x_1 marks the first tab as selected; clicking the second tab moves the mark, as
        // the checks below show.
        assertEquals(View.VISIBLE, science.getView().findViewById(R.id.tv_type_x_1).getVisibility());
        clickIn(science, R.id.ll_btn_type2); // 热门
        TestSupport.waitFor("hot first", () -> "旧而热".equals(rowTitle(science, 0)));
        assertEquals(View.VISIBLE, science.getView().findViewById(R.id.tv_type_x_2).getVisibility());
        assertEquals(View.GONE, science.getView().findViewById(R.id.tv_type_x_1).getVisibility());
    }

    @Test
    public void subCategoryFilterNarrowsTheFeed() {
        main = Explore.home();
        FragmentScienceQ1 science = Explore.section(main, FragmentScienceQ1.class);
        // Two long posts in sub-categories 12 and 11; the dialog's second row, index 1, must
        // select the one holding "化学帖".
        Explore.publishLong(1, 12, "化学帖", "c");
        Explore.publishLong(1, 11, "物理帖", "p");

        clickIn(science, R.id.ll_btn_category_id);
        DialogExploresType dialog = (DialogExploresType) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // clickRow idles the looper, so the label has changed and the filtered request has been
        // sent when it returns.
        Explore.clickRow(dialog.getRecyclerView(), 1); // 化学
        assertEquals("化学", text(science, R.id.tv_type_all));
        TestSupport.waitFor("the chemistry posts", () -> Explore.rows(science) == 1 && "化学帖".equals(rowTitle(science, 0)));

        clickIn(science, R.id.ll_btn_category_id);
        ((DialogExploresType) ShadowDialog.getLatestDialog()).getTv_btn_1().performClick();
        assertEquals("全部", text(science, R.id.tv_type_all));
        TestSupport.waitFor("all posts", () -> Explore.rows(science) == 2);
    }

    @Test
    public void likeAndUnlikeInTheList() {
        main = Explore.home();
        FragmentScienceQ1 science = Explore.section(main, FragmentScienceQ1.class);
        Explore.publish(1, "可点赞", "x");
        // refreshed pulls the new post into the list, as the feed was loaded before it was
        // published.
        refreshed(science, 1);

        // A row has two like buttons, ll_btn_zan_n when not liked and ll_btn_zan_n_ when liked,
        // with one shown at a time; each has its own count view with the matching suffix.
        Explore.row(science, 0).findViewById(R.id.ll_btn_zan_n).performClick();
        TestSupport.waitFor("liked row", () -> Explore.row(science, 0).findViewById(R.id.ll_btn_zan_n_).getVisibility() == View.VISIBLE);
        assertEquals("1", ((TextView) Explore.row(science, 0).findViewById(R.id.like_count_n_)).getText().toString());
        assertEquals(View.GONE, Explore.row(science, 0).findViewById(R.id.ll_btn_zan_n).getVisibility());

        Explore.row(science, 0).findViewById(R.id.ll_btn_zan_n_).performClick();
        TestSupport.waitFor("unliked row", () -> Explore.row(science, 0).findViewById(R.id.ll_btn_zan_n).getVisibility() == View.VISIBLE);
        assertEquals("0", ((TextView) Explore.row(science, 0).findViewById(R.id.like_count_n)).getText().toString());
        // the server agrees
        refreshed(science, 1);
        // After the refresh the row is rebuilt from the server's answer, so a visible not-liked
        // button shows that the unlike reached the backend.
        assertEquals(View.VISIBLE, Explore.row(science, 0).findViewById(R.id.ll_btn_zan_n).getVisibility());
    }

    @Test
    public void authorAvatarOpensTheQCardAndARowOpensThePost() {
        main = Explore.home();
        FragmentScienceQ1 science = Explore.section(main, FragmentScienceQ1.class);
        // Category 0, as this test does not filter.
        Explore.publishLong(1, 0, "长帖", "正文");
        com.google.gson.JsonObject post = Explore.latestPost(1);
        int id = post.get("id").getAsInt();
        refreshed(science, 1);

        Explore.row(science, 0).findViewById(R.id.avatar_n).performClick();
        // Taking the Q-card intent off the queue leaves the details intent as the next one for
        // Explore.next.
        Intent card = shadowOf(main).getNextStartedActivity();
        assertEquals(IQcardActivity.class.getName(), card.getComponent().getClassName());
        // The Q-card is given the section type and the author's fans_id from the row.
        assertEquals(1, card.getIntExtra("category_type_id", -1));
        assertEquals(post.get("fans_id").getAsInt(), card.getIntExtra("fans_id", -1));

        Explore.row(science, 0).performClick();
        // Going through Explore.next records the details screen so that closeAll destroys it.
        IDetailsActivity details = Explore.next(main, IDetailsActivity.class);
        TestSupport.waitFor("the post", () -> "长帖".equals(((TextView) details.findViewById(R.id.title)).getText().toString()));
        assertEquals(id, details.getIntent().getIntExtra("dynamic_id", -1));
        assertEquals(2, details.getIntent().getIntExtra("sign", -1));
    }

    /**
     * Starts a pull-refresh and waits for exactly the given row count and the end of the refresh;
     * both are needed, since the old rows may already match the count.
     */
    static void refreshed(Fragment section, int rows) {
        SmartRefreshLayout refresh = section.getView().findViewById(R.id.refresh_home);
        assertTrue(refresh.autoRefresh());
        TestSupport.waitFor(rows + " rows", () -> Explore.rows(section) == rows && !refresh.isRefreshing());
    }

    static void clickIn(Fragment f, int id) {
        f.getView().findViewById(id).performClick();
        // Idling runs what the click posted, such as showing a dialog, before the caller reads it.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    static String rowTitle(Fragment f, int position) {
        // Reads title_n, the title view of the rows in FeedTest's lists; the picture row in
        // OtherSectionsTest uses title instead.
        return ((TextView) Explore.row(f, position).findViewById(R.id.title_n)).getText().toString();
    }

    static String text(Fragment f, int id) {
        return ((TextView) f.getView().findViewById(id)).getText().toString();
    }
}
