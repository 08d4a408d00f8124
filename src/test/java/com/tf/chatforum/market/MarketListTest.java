/*
 * Tests the market tab list against a freshly reset backend holding three known posts. Each test
 * signs in the seed user, opens the tab and waits for the rows C, B, A. It then drives refresh,
 * filters, sort, search and taps, checking the full row order through MarketScreens.waitTitles.
 * Titles are compared through the adapter's beans, so every expectation is the complete list in
 * order rather than a subset. The seed user also supplies the answers, giving A two answers, B
 * none and C one, which fixes the order the answer sort must produce.
 */
package com.tf.chatforum.market;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tf.chatforum.R;
import com.tf.chatforum.TestSupport;
import com.tf.chatforum.ui.login.LoginActivity;
import com.tf.chatforum.ui.main.MainActivity;
import com.tf.chatforum.ui.market.activity.IMarketDetailsActivity;
import com.tf.chatforum.ui.news.activity.IQcardActivity;
import com.tf.chatforum.view.dialogView.DialogMarketType1;
import com.tf.chatforum.view.dialogView.DialogMarketType2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;

import static com.tf.chatforum.market.MarketScreens.click;
import static com.tf.chatforum.market.MarketScreens.list;
import static com.tf.chatforum.market.MarketScreens.waitTitles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The market tab — browse and refresh, filter by field and by need/offer, sort, search, open a post or the poster's card. */
@RunWith(RobolectricTestRunner.class)
public class MarketListTest {

    /**
     * These titles are unique within a test because posts() resets the backend before publishing,
     * and publish finds each id by searching for its title.
     */
    private static final String A = "显微镜共享", B = "油画颜料转让", C = "服务器托管";
    private String seed;
    /**
     * Only A and C are kept: the row test needs C's id, and these two are the posts that receive
     * answers.
     */
    private int idA, idC;

    /** Seed state plus three posts: A (科研, need, 2 answers), B (艺术, offer, none), C (互联网+科研, offer, 1 answer). */
    @Before
    public void posts() {
        TestSupport.server();
        // Reset drops every earlier post and session, so only the three posts below exist. The
        // seed token is therefore fetched after the reset.
        BackendServer.reset();
        seed = TestSupport.seedAccessToken();
        idA = MarketServer.publish(seed, A, "1", 1, "光学");
        MarketServer.publish(seed, B, "2", 2, "颜料");
        // "3,1" places C in fields 3 and 1, so filtering on field 1 keeps both C and A.
        idC = MarketServer.publish(seed, C, "3,1", 2, "云");
        // Two answers on A, one on C and none on B set the descending sort order A, C, B.
        MarketServer.answer(seed, idA, "我有一台");
        MarketServer.answer(seed, idA, "实验室可借");
        MarketServer.answer(seed, idC, "可以托管");
    }

    private View openTab() {
        View root = MarketScreens.openTab(TestSupport.signInSeed());
        // C was published last, so newest first means it heads the list.
        waitTitles(root, C, B, A);
        return root;
    }

    @Test
    public void browseShowsNewestFirstAndRefreshAndLoadMoreFetchNewPosts() {
        View root = openTab();
        View first = MarketScreens.row(list(root), 0);
        assertEquals(C, ((TextView) first.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("云", ((TextView) first.findViewById(R.id.tv_keywords)).getText().toString());
        // C has type 2, which is shown in the second type label.
        assertEquals("拥有者", ((TextView) first.findViewById(R.id.tv_type_des_2)).getText().toString());

        // Nine more posts push the total newer than B and A to ten.
        for (int i = 1; i <= 9; i++) MarketServer.publish(seed, "新帖" + i, "2", 1, "k");
        SmartRefreshLayout refresh = root.findViewById(R.id.refreshLayout);
        refresh.autoRefresh();   // pull down: page 1 replaces the rows
        // The refreshed first page is expected to hold ten rows (the nine new posts plus C), which
        // leaves B and A for the next page.
        waitTitles(root, "新帖9", "新帖8", "新帖7", "新帖6", "新帖5", "新帖4", "新帖3", "新帖2", "新帖1", C);
        refresh.autoLoadMore();  // pull up: page 2 is appended
        // Load more appends page 2 after the existing rows instead of replacing them.
        waitTitles(root, "新帖9", "新帖8", "新帖7", "新帖6", "新帖5", "新帖4", "新帖3", "新帖2", "新帖1", C, B, A);
    }

    @Test
    public void fieldFilterUsesTheNavNamesAndThreeQResets() {
        View root = openTab();
        Object fragment = ((MainActivity) root.getContext()).getSupportFragmentManager().findFragmentByTag("market");
        // Field names arrive from the server into typeBean. Waiting for them means the dialog's
        // buttons already carry the names asserted next.
        TestSupport.waitFor("the field names", () -> MarketScreens.field(fragment, "typeBean") != null);
        click(root, R.id.tv_btn_type_1);
        DialogMarketType1 dialog = (DialogMarketType1) ShadowDialog.getLatestDialog();
        assertEquals("3Q", dialog.getTv_btn_0().getText().toString());
        assertEquals("艺术", dialog.getTv_btn_2().getText().toString());

        // Button 1 picks the first field. C and A carry category 1, so they remain, newest first,
        // and the chip takes the field's name.
        dialog.getTv_btn_1().performClick();
        waitTitles(root, C, A);
        assertEquals("科研", ((TextView) root.findViewById(R.id.tv_btn_type_1)).getText().toString());
        assertTrue(!dialog.isShowing());

        click(root, R.id.tv_btn_type_1);
        // The same dialog object is reused after the chip is tapped again; button 2 keeps only B.
        dialog.getTv_btn_2().performClick();
        waitTitles(root, B);
        click(root, R.id.tv_btn_type_1);
        // The 3Q button clears the field filter and restores the chip's text.
        dialog.getTv_btn_0().performClick();
        waitTitles(root, C, B, A);
        assertEquals("3Q", ((TextView) root.findViewById(R.id.tv_btn_type_1)).getText().toString());
    }

    @Test
    public void needOfferFilterAndSortByAnswers() {
        View root = openTab();
        click(root, R.id.tv_btn_type_2);
        DialogMarketType2 dialog = (DialogMarketType2) ShadowDialog.getLatestDialog();
        // In the need/offer dialog, button 2 keeps the type 1 post A and button 3 keeps the type 2
        // posts C and B. Button 1 shows all posts and restores the chip's default label.
        dialog.getTv_btn_2().performClick();
        waitTitles(root, A);
        assertEquals("我需要", ((TextView) root.findViewById(R.id.tv_btn_type_2)).getText().toString());
        click(root, R.id.tv_btn_type_2);
        dialog.getTv_btn_3().performClick();
        waitTitles(root, C, B);
        click(root, R.id.tv_btn_type_2);
        dialog.getTv_btn_1().performClick();
        waitTitles(root, C, B, A);
        assertEquals("类型", ((TextView) root.findViewById(R.id.tv_btn_type_2)).getText().toString());

        // sort: most answers first, then fewest first, then back to most
        click(root, R.id.tv_btn_type_3);
        // Each tap on the sort chip flips the order: descending by answers, then ascending, then
        // descending again.
        waitTitles(root, A, C, B);
        click(root, R.id.tv_btn_type_3);
        waitTitles(root, B, C, A);
        click(root, R.id.tv_btn_type_3);
        waitTitles(root, A, C, B);
    }

    @Test
    public void searchKeyFiltersBlankOrClearedResetsAndNoMatchShowsEmptyView() {
        View root = openTab();
        EditText search = root.findViewById(R.id.et_search);
        search.setText("颜料");
        // Searching runs on the IME search action rather than on each keystroke, except that
        // emptying the box resets the list straight away.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitTitles(root, B);
        search.setText("");              // clearing the box resets at once
        waitTitles(root, C, B, A);
        search.setText("不存在的东西");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // No match expects zero titles. waitTitles still needs one laid-out child, which here is
        // the empty view checked next.
        waitTitles(root);
        RecyclerView rv = list(root);
        // The empty view must be the list's only child and must contain a TextView showing the
        // empty_data string, found by a depth-first search.
        TestSupport.waitFor("the empty view", () -> rv.getChildCount() == 1
                && MarketScreens.find(rv.getChildAt(0), v -> v instanceof TextView
                && ((TextView) v).getText().toString().equals(root.getContext().getString(R.string.empty_data))) != null);
        search.setText("   ");           // blank search key sends key ""
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitTitles(root, C, B, A);
    }

    @Test
    public void anExpiredSessionSendsTheUserToSignIn() {
        View root = openTab();
        MainActivity main = (MainActivity) root.getContext();
        BackendServer.reset();   // the server forgets every session
        // Clearing recorded toasts means only a toast raised by the refresh below can satisfy the
        // final check.
        ShadowToast.reset();
        ((SmartRefreshLayout) root.findViewById(R.id.refreshLayout)).autoRefresh();
        boolean[] signIn = {false};
        // started() drains the queue on every poll, so a match seen in an earlier poll is kept by
        // or-ing it into the array.
        TestSupport.waitFor("the sign-in screen", () -> signIn[0] |= MarketScreens.started(main, LoginActivity.class));
        assertTrue(ShadowToast.showedToast("登录已失效，请重新登录"));
    }

    @Test
    public void rowOpensThePostAndAvatarOpensThePostersCard() {
        View root = openTab();
        MainActivity main = (MainActivity) root.getContext();
        // Row 0 is C, the newest post. Tapping it must start the details screen with C's id and
        // signM 0.
        View rowC = MarketScreens.row(list(root), 0);
        rowC.performClick();
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals(IMarketDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(idC, details.getExtras().getInt("bazaar_id"));
        assertEquals(0, details.getExtras().getInt("signM"));

        // The avatar inside the same row must open the poster's Q-card, keyed by the seed
        // account's server id.
        rowC.findViewById(R.id.avatar).performClick();
        Intent card = shadowOf(main).getNextStartedActivity();
        assertEquals(IQcardActivity.class.getName(), card.getComponent().getClassName());
        assertEquals(MarketServer.userId(seed), card.getExtras().getInt("fans_id"));
    }
}
