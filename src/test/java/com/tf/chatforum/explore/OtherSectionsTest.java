/*
 * Runs one shared walk over the Art section and the Internet section, passing each its section
 * type and the label its filter dialog shows on the second row. walk seeds three posts and one
 * like through the API. It then checks, in order, the hot tab, like and unlike on the picture row,
 * the Q-card, the filter, search and the long-post editor. Rows are read by position, so the hot
 * tab's order must hold for the steps after it.
 */
package com.tf.chatforum.explore;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.tf.chatforum.R;
import com.tf.chatforum.TestSupport;
import com.tf.chatforum.api.Api;
import com.tf.chatforum.ui.explore.activity.IReleaseAddActivity;
import com.tf.chatforum.ui.explore.activity.ISearchListActivity;
import com.tf.chatforum.ui.explore.fragment.FragmentArtQ2;
import com.tf.chatforum.ui.explore.fragment.FragmentInternetQ3;
import com.tf.chatforum.ui.main.MainActivity;
import com.tf.chatforum.ui.news.activity.IQcardActivity;
import com.tf.chatforum.view.dialogView.DialogExploresType;
import com.tf.chatforum.view.dialogView.DialogReleaseAddView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;


import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The Art and Internet sections (their own screens): the feed of the section, the "hot" tab,
 * the sub-category filter, like/unlike on a row with a picture, the author's Q-card, search and the "+" button. */
@RunWith(RobolectricTestRunner.class)
public class OtherSectionsTest {

    private MainActivity main;

    @Before
    public void seed() {
        Explore.seedState();
    }

    @After
    public void close() {
        Explore.closeAll();
    }

    @Test
    public void artSection() {
        main = Explore.home();
        walk(main, Explore.section(main, FragmentArtQ2.class), 2, "音乐");
    }

    @Test
    public void internetSection() {
        main = Explore.home();
        walk(main, Explore.section(main, FragmentInternetQ3.class), 3, "软件开发");
    }

    private static void walk(MainActivity main, Fragment section, int type, String secondCategory) {
        // The picture address points at the test server's own port.
        String picture = "http://127.0.0.1:" + TestSupport.server() + "/files/none.png";
        // Sub-category type*10+2 is 22 for Art and 32 for Internet; the filter step expects the
        // dialog's second row to select it.
        Explore.publishLong(type, type * 10 + 2, "热帖", "a");
        int hot = Explore.latestPost(type).get("id").getAsInt();
        // The only post with a picture and the newer one; under the hot tab it sits at position 1.
        Explore.publish(type, "新帖", "b", picture);
        // type % 3 + 1 is 3 for Art and 1 for Internet, a post in another section that must not
        // appear: the waits below count 2 rows, not 3.
        Explore.publish(type % 3 + 1, "别的板块", "c");
        // The one like puts the older "热帖" first under the hot tab.
        Explore.api(Api.API_EXPLORE_ZAN_TRUE, "dynamic_id", String.valueOf(hot), "data_type", "1");

        // sort: the second tab lists the hot post first
        FeedTest.clickIn(section, R.id.ll_btn_type2);
        TestSupport.waitFor("hot first", () -> Explore.rows(section) == 2 && "热帖".equals(FeedTest.rowTitle(section, 0)));
        assertEquals(View.VISIBLE, section.getView().findViewById(R.id.tv_type_x_2).getVisibility());

        // like and unlike the row with a picture
        View row = Explore.row(section, 1);
        // The picture row's views have no _n suffix, unlike the rows read in FeedTest.
        assertEquals("新帖", ((TextView) row.findViewById(R.id.title)).getText().toString());
        row.findViewById(R.id.ll_btn_zan).performClick();
        // No polling here: the like and the unlike are each checked once their request is done.
        TestSupport.waitUntilNoRequestInFlight();
        assertEquals(View.VISIBLE, Explore.row(section, 1).findViewById(R.id.ll_btn_zan_).getVisibility());
        assertEquals("1", ((TextView) Explore.row(section, 1).findViewById(R.id.like_count_)).getText().toString());
        Explore.row(section, 1).findViewById(R.id.ll_btn_zan_).performClick();
        TestSupport.waitUntilNoRequestInFlight();
        assertEquals(View.VISIBLE, Explore.row(section, 1).findViewById(R.id.ll_btn_zan).getVisibility());

        // the author's Q-card
        Explore.row(section, 1).findViewById(R.id.avatar).performClick();
        Intent card = shadowOf(main).getNextStartedActivity();
        assertEquals(IQcardActivity.class.getName(), card.getComponent().getClassName());
        // Only the section type is checked here; FeedTest also checks fans_id.
        assertEquals(type, card.getIntExtra("category_type_id", 0));

        // sub-category filter
        FeedTest.clickIn(section, R.id.ll_btn_category_id);
        Explore.clickRow(((DialogExploresType) ShadowDialog.getLatestDialog()).getRecyclerView(), 1);
        assertEquals(secondCategory, FeedTest.text(section, R.id.tv_type_all));
        // Only the post in sub-category type*10+2 remains, which ties the second dialog row to it.
        TestSupport.waitFor("the filtered feed", () -> Explore.rows(section) == 1 && "热帖".equals(FeedTest.rowTitle(section, 0)));

        // search within the section
        FeedTest.clickIn(section, R.id.ll_btn_search);
        // The search screen gets the section type as its id extra.
        assertEquals(type, Explore.next(main, ISearchListActivity.class).getIntent().getIntExtra("id", 0));

        // "+" -> long post editor for this section
        FeedTest.clickIn(section, R.id.img_btn_add);
        ((DialogReleaseAddView) ShadowDialog.getLatestDialog()).getLl_btn_long().performClick();
        // The long-post button of the "+" dialog opens the editor for this section, with type and
        // sign 2.
        IReleaseAddActivity release = Explore.next(main, IReleaseAddActivity.class);
        assertEquals(type, release.getIntent().getIntExtra("type", 0));
        assertEquals(2, release.getIntent().getIntExtra("sign", 0));
    }
}
