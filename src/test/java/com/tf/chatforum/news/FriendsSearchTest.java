/*
 * Robolectric tests that drive the people search against the backend through the TestSupport and
 * Friends helpers. Each test creates fresh users with unique names, signs one in, opens the search
 * from the contacts screen and waits for rows. The tests cover keyword search with a blank query,
 * paging by load-more, and the filter drawer with its sex, education, city, role, reset and age
 * rules. They also cover a friend request that the other user accepts from the notice screen.
 * Pickers and the drawer are driven by hand: settle advances the main looper and draws frames,
 * while wheels and button walk the view tree to find dialog controls.
 */
package com.tf.chatforum.news;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tf.chatforum.R;
import com.tf.chatforum.TestSupport;
import com.tf.chatforum.ui.main.MainActivity;
import com.tf.chatforum.ui.news.FragmentNews;
import com.tf.chatforum.ui.news.activity.IContactsListActivity;
import com.tf.chatforum.ui.news.activity.IFriendApplyActivity;
import com.tf.chatforum.ui.news.activity.ISearchActivity;
import com.tf.chatforum.ui.news.fragment.ISystemListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.tf.chatforum.TestSupport.laidOutRow;
import static com.tf.chatforum.news.Friends.rowOf;
import static com.tf.chatforum.news.Friends.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Find people by keyword and by filters, send a friend request, the other user accepts it. */
@RunWith(RobolectricTestRunner.class)
public class FriendsSearchTest {

    /** News tab › contacts › search button: the people search, first page loaded. */
    private static ISearchActivity search(MainActivity main) {
        IContactsListActivity contacts = Friends.contacts(main);
        TestSupport.click(contacts, R.id.top_right_view);
        ISearchActivity search = TestSupport.next(contacts, ISearchActivity.class);
        // Returns only after at least one row is shown, so later reads of the list see the loaded
        // first page.
        TestSupport.waitFor("the first page", () -> rows(list(search)) > 0);
        return search;
    }

    private static RecyclerView list(ISearchActivity s) {
        return s.findViewById(R.id.recyclerView);
    }

    private static void searchFor(ISearchActivity s, String text) {
        EditText et = s.findViewById(R.id.et_search);
        et.setText(text);
        // Fires the keyboard's search action, which is how the screen takes the query.
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private static String names(RecyclerView rv) {
        return Friends.names(rv);
    }

    @Test
    public void findsPeopleByKeywordAndIgnoresABlankQuery() {
        // A unique prefix means only users made by this test can match the keyword.
        String key = Friends.unique("Kw");
        Friends.User found = Friends.newUser(key + "甲");
        ISearchActivity s = search(Friends.signIn(Friends.newUser(Friends.unique("Me"))));

        searchFor(s, key);
        // names puts each row's name followed by ;, so one match reads as the name plus a single
        // ;.
        TestSupport.waitFor("the search result", () -> names(list(s)).equals(found.name + ";"));

        // A query of spaces only; the reload below shows that it did not replace the keyword.
        searchFor(s, "   ");
        // a pull-to-refresh reloads with the query in force: still the keyword, the blank one was ignored
        SmartRefreshLayout refresh = s.findViewById(R.id.refreshLayout);
        // autoRefresh returns true when a refresh was started; the test then waits for it to
        // finish.
        assertTrue(refresh.autoRefresh());
        TestSupport.waitFor("the reload", () -> !refresh.isRefreshing());
        assertEquals("a blank query is ignored", found.name + ";", names(list(s)));
    }

    @Test
    public void loadingMoreAppendsTheNextPagesUpToTheLast() {
        String key = Friends.unique("Pg");
        // Makes 22 users with the same prefix, suffixed a to v, so a page of 20 leaves 2 for the
        // second page.
        for (int i = 0; i < 22; i++) Friends.newUser(key + (char) ('a' + i));
        ISearchActivity s = search(Friends.signIn(Friends.newUser(Friends.unique("Me"))));
        searchFor(s, key);
        // Checks both the full first page and that its rows belong to this test's users.
        TestSupport.waitFor("the first 20", () -> rows(list(s)) == 20 && names(list(s)).startsWith(key));

        SmartRefreshLayout refresh = s.findViewById(R.id.refreshLayout);
        refresh.autoLoadMore();
        TestSupport.waitFor("the last page's 2 rows", () -> rows(list(s)) == 22);
        // The short last page must switch the layout to its no-more-data state.
        assertTrue("no more to load", refresh.isNoMoreData());
    }

    /** Lets the drawer's slide run: frames of the window drawn 16 ms apart (Robolectric draws none itself). */
    private static void settle(android.app.Activity a) {
        View decor = a.getWindow().getDecorView();
        // An off-screen 1080 by 1920 bitmap gives draw a target; drawing is what advances the
        // drawer's animation.
        android.graphics.Canvas canvas = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(1080, 1920, android.graphics.Bitmap.Config.ARGB_8888));
        // Runs 60 steps of 16 ms, about 960 ms of looper time, each followed by one drawn frame.
        for (int i = 0; i < 60; i++) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
            decor.draw(canvas);
        }
    }

    /** Sets the only wheel of the picker dialog on top to the item shown as text, then taps tv_next. */
    private static void pick(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        LinearLayout box = d.findViewById(R.id.optionspicker);
        NumberPicker wheel = (NumberPicker) box.getChildAt(0);
        // Position of the text in the wheel's displayed values; a text that is not there gives -1.
        wheel.setValue(java.util.Arrays.asList(wheel.getDisplayedValues()).indexOf(text));
        // tv_next makes the picker return the wheel's value and close, which the next line checks.
        d.findViewById(R.id.tv_next).performClick();
        assertFalse(d.isShowing());
    }

    @Test
    public void findsPeopleWithTheFilterDrawer() {
        String research = Friends.unique("Topic");
        Friends.User man = Friends.newUser(Friends.unique("Man"));
        Friends.User woman = Friends.newUser(Friends.unique("Woman"));
        Friends.User bachelor = Friends.newUser(Friends.unique("Bachelor"));
        Friends.User shanghai = Friends.newUser(Friends.unique("Shanghai"));
        // Each other user differs from man in one criterion only (sex, education or city), so a
        // correct filter leaves man alone.
        profile(man, 1, "硕士", research, "北京市北京市海淀区");
        profile(woman, 2, "硕士", research, "北京市北京市海淀区");
        profile(bachelor, 1, "本科", research, "北京市北京市海淀区");
        profile(shanghai, 1, "硕士", research, "上海市上海市浦东新区");
        ISearchActivity s = search(Friends.signIn(Friends.newUser(Friends.unique("Me"))));
        DrawerLayout drawer = s.findViewById(R.id.drawer_layout);

        TestSupport.click(s, R.id.top_right_view);
        settle(s);
        assertTrue(drawer.isDrawerOpen(Gravity.RIGHT));
        TestSupport.type(s, R.id.r_tv_research, research);
        TestSupport.click(s, R.id.r_ll_btn_sex_nan);
        TestSupport.click(s, R.id.r_tv_btn_education);
        pick("硕士");
        assertEquals("硕士", ((TextView) s.findViewById(R.id.r_tv_btn_education)).getText().toString());
        // the city picker (province.json, read in the background): 北京市 › 北京市 are the first wheels' first items
        TestSupport.waitFor("the provinces", () -> {
            TestSupport.click(s, R.id.r_tv_btn_address);
            Dialog d = ShadowDialog.getLatestDialog();
            if (wheels(d.getWindow().getDecorView()).get(0).getDisplayedValues()[0].equals("北京市")) return true;
            d.dismiss();
            return false;
        });
        Dialog cities = ShadowDialog.getLatestDialog();
        assertEquals(3, wheels(cities.getWindow().getDecorView()).size());
        // Confirms with the wheels left at their first items.
        button(cities.getWindow().getDecorView(), "确定").performClick();
        // After this choice the drawer's address field shows only the province.
        assertEquals("北京市", ((TextView) s.findViewById(R.id.r_tv_btn_address)).getText().toString());
        TestSupport.click(s, R.id.r_sbtn_next);

        // All four users share the research text; only man fits 男, 硕士 and 北京市.
        TestSupport.waitFor("the filtered list", () -> names(list(s)).equals(man.name + ";"));
        settle(s);
        // Submitting a valid filter closes the drawer.
        assertFalse(drawer.isDrawerVisible(Gravity.RIGHT));
    }

    @Test
    public void resetClearsTheRoleAndTheSexChoice() {
        String research = Friends.unique("Reset");
        Friends.User scientist = Friends.newUser(Friends.unique("Sci"));
        Friends.User artist = Friends.newUser(Friends.unique("Art"));
        profile(scientist, 1, "硕士", research, "北京市北京市海淀区");
        profile(artist, 2, "硕士", research, "北京市北京市海淀区");
        // Switches the artist's role to 2, while profile gave both users role 1.
        TestSupport.apiOk(artist.token, "fans/complete/three", "category_type", "2", "main_research", research, "belong_org", "Lab");
        ISearchActivity s = search(Friends.signIn(Friends.newUser(Friends.unique("Me"))));
        TestSupport.click(s, R.id.top_right_view);
        settle(s);
        TestSupport.type(s, R.id.r_tv_research, research);
        TestSupport.click(s, R.id.r_ll_btn_sex_nv);
        TestSupport.click(s, R.id.r_tv_btn_type);
        // Picks the role picker's 艺术 item; together with sex 女, only the artist matches.
        pick("艺术");
        TestSupport.click(s, R.id.r_sbtn_next);
        TestSupport.waitFor("the artist only", () -> names(list(s)).equals(artist.name + ";"));

        TestSupport.click(s, R.id.top_right_view);
        settle(s);
        TestSupport.click(s, R.id.r_sbtn_reset);
        for (int id : new int[]{R.id.r_img_sex_nan, R.id.r_img_sex_nv}) {
            // After reset, each sex icon's background must come from the sex_false drawable.
            assertEquals("no sex shown chosen", R.drawable.sex_false,
                    org.robolectric.Shadows.shadowOf(s.findViewById(id).getBackground()).getCreatedFromResId());
        }
        TestSupport.type(s, R.id.r_tv_research, research);
        TestSupport.click(s, R.id.r_sbtn_next);
        // With sex and role cleared, the research text alone matches both users.
        TestSupport.waitFor("users of every role", () -> rows(list(s)) == 2);
    }

    @Test
    public void anAgeUnderTwentyIsRefused() {
        ISearchActivity s = search(Friends.signIn(Friends.newUser(Friends.unique("Me"))));
        String before = names(list(s));
        DrawerLayout drawer = s.findViewById(R.id.drawer_layout);
        TestSupport.click(s, R.id.top_right_view);
        settle(s);

        // A start age under 20 is refused with a toast.
        TestSupport.type(s, R.id.r_et_age_start, "18");
        TestSupport.click(s, R.id.r_sbtn_next);
        assertEquals("输入年龄值不可小于20", TestSupport.lastToast());

        TestSupport.type(s, R.id.r_et_age_start, "");
        // The end age is checked the same way when the start is empty.
        TestSupport.type(s, R.id.r_et_age_end, "19");
        TestSupport.click(s, R.id.r_sbtn_next);
        assertEquals("输入年龄值不可小于20", TestSupport.lastToast());
        settle(s);
        assertTrue("the drawer stays open", drawer.isDrawerOpen(Gravity.RIGHT));
        // No search ran, so the drawer stays open and the list is unchanged.
        assertEquals(before, names(list(s)));
    }

    /**
     * Collects every NumberPicker under v, depth-first in child order.
     */
    private static java.util.List<NumberPicker> wheels(View v) {
        java.util.List<NumberPicker> out = new java.util.ArrayList<>();
        if (v instanceof NumberPicker) out.add((NumberPicker) v);
        else if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) out.addAll(wheels(((android.view.ViewGroup) v).getChildAt(i)));
        }
        return out;
    }

    private static View button(View v, String text) {
        // Returns the first view, depth-first, that is a TextView with exactly this text, or null
        // when none matches.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View found = button(((android.view.ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void profile(Friends.User u, int sex, String education, String research, String address) {
        // Fills the first profile step: name, sex, a fixed birthday, education and address.
        TestSupport.apiOk(u.token, "fans/complete/one", "realname", u.name, "sex", String.valueOf(sex), "birthday", "1990-01-01",
                "education", education, "address", address);
        // Fills the third profile step: role 1, the shared research text and an organisation.
        TestSupport.apiOk(u.token, "fans/complete/three", "category_type", "1", "main_research", research, "belong_org", "Lab");
    }

    @Test
    public void aFriendRequestIsSentAcceptedAndBothSeeEachOther() {
        Friends.User me = Friends.newUser(Friends.unique("Asker"));
        Friends.User other = Friends.newUser(Friends.unique("Taker"));
        ISearchActivity s = search(Friends.signIn(me));
        searchFor(s, other.name);
        // The other user's unique name makes it the only row, at position 0.
        TestSupport.waitFor("the other user", () -> rowOf(list(s), other.name) == 0);

        // sbtn_no sends the friend request from this row; the row then swaps it for sbtn_yes.
        Friends.tap(list(s), 0, R.id.sbtn_no);
        TestSupport.waitFor("the row to show the request sent", () -> laidOutRow(list(s), 0).findViewById(R.id.sbtn_yes).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, laidOutRow(list(s), 0).findViewById(R.id.sbtn_no).getVisibility());
        // a full rebind, as when the row scrolls off and back, keeps the state
        list(s).getAdapter().notifyItemChanged(0);
        assertEquals(View.VISIBLE, laidOutRow(list(s), 0).findViewById(R.id.sbtn_yes).getVisibility());

        // the other user: news tab › 通知 › 伴星申请, accepts
        MainActivity otherMain = Friends.signIn(other);
        FragmentNews news = Friends.news(otherMain);
        ISystemListFragment notices = child(news, ISystemListFragment.class);
        notices.getView().findViewById(R.id.ll_btn_news_apply).performClick();
        IFriendApplyActivity applies = TestSupport.next(otherMain, IFriendApplyActivity.class);
        RecyclerView rv = applies.findViewById(R.id.rv_friendapplys);
        // Waits for the asker's request; its row position is read again after the wait.
        TestSupport.waitFor("the request", () -> rowOf(rv, me.name) >= 0);
        int pos = rowOf(rv, me.name);
        // On this screen sbtn_no accepts the request, and sbtn_yes then shows it as accepted.
        Friends.tap(rv, pos, R.id.sbtn_no);
        TestSupport.waitFor("the row to show accepted", () -> laidOutRow(rv, pos).findViewById(R.id.sbtn_yes).getVisibility() == View.VISIBLE);

        IContactsListActivity otherContacts = Friends.contacts(otherMain);
        TestSupport.waitFor("the asker in the contacts", () -> rowOf(otherContacts.findViewById(R.id.rv_contacts), me.name) >= 0);
        IContactsListActivity myContacts = Friends.contacts(Friends.signIn(me));
        // Signs me in again and checks the friendship from that side too.
        TestSupport.waitFor("the taker in the contacts", () -> rowOf(myContacts.findViewById(R.id.rv_contacts), other.name) >= 0);
    }

    static <F extends Fragment> F child(FragmentNews news, Class<F> type) {
        // A one-element array, so the lambda can hand back the fragment it found.
        Object[] found = new Object[1];
        TestSupport.waitFor(type.getSimpleName(), () -> {
            for (Fragment f : news.getChildFragmentManager().getFragments()) {
                // Only a fragment whose view exists counts; with several matches, the last one in
                // the list wins.
                if (type.isInstance(f) && f.getView() != null) found[0] = f;
            }
            return found[0] != null;
        });
        return type.cast(found[0]);
    }
}
