/*
 * Robolectric tests for starting a group chat and for the contact picker it uses, run against the
 * backend through the TestSupport and Friends helpers. Each test object creates three fresh users,
 * and the tests make friendships between them. One test goes through friend settings to a new
 * group chat and checks the group record on the server and in RongIM. Others start the picker
 * directly with the extras that friend settings or group settings pass, then read its counter
 * label, toasts and result intent. The last test lays out the contacts screen and taps the letter
 * index bar to check where the list scrolls.
 */
package com.tf.chatforum.news;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tf.chatforum.R;
import com.tf.chatforum.TestSupport;
import com.tf.chatforum.ui.news.activity.ConversationActivity;
import com.tf.chatforum.ui.news.activity.IContactsListActivity;
import com.tf.chatforum.ui.news.activity.IContactsListCheCkActivity;
import com.tf.chatforum.ui.news.activity.IGoodFriendSetActivity;
import com.tf.chatforum.ui.news.bean.ContactsListBean;
import com.tf.chatforum.ui.news.bean.CustCheCkListBean;
import com.tf.chatforum.view.WaveSideBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.rong.imkit.RongIM;

import static com.tf.chatforum.news.Friends.rowOf;
import static com.tf.chatforum.news.Friends.rows;
import static com.tf.chatforum.news.Friends.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Start a group chat from a friend's settings and pick its members; the picker's rules and the contact index bar. */
@RunWith(RobolectricTestRunner.class)
public class GroupCreateTest {

    /**
     * JUnit builds a new instance for each test, so every test gets its own three users.
     */
    private final Friends.User me = Friends.newUser(Friends.unique("Me"));
    private final Friends.User pal = Friends.newUser(Friends.unique("Pal"));
    private final Friends.User other = Friends.newUser(Friends.unique("Other"));

    @Test
    public void startsAGroupChatWithTheFriendAndThePickedContact() {
        Friends.befriend(me, pal);
        Friends.befriend(me, other);
        ConversationActivity privateChat = Friends.openChat(Friends.signIn(me), pal);
        IGoodFriendSetActivity set = Friends.friendSettings(privateChat, pal);

        ConversationActivity groupChat = Friends.createGroup(set, other);

        // The new group's id is the targetId query parameter of the chat intent's URI.
        String groupId = groupChat.getIntent().getData().getQueryParameter("targetId");
        JsonObject group = TestSupport.apiOk(me.token, "fans/flock/query", "group_id", groupId).getAsJsonObject("data");
        assertEquals(me.id, group.get("fans_id").getAsInt());
        JsonArray members = group.getAsJsonArray("members");
        ArrayList<Integer> ids = new ArrayList<>();
        for (int i = 0; i < members.size(); i++) ids.add(members.get(i).getAsJsonObject().get("fan_id").getAsInt());
        // Compared as sets, so order does not matter: the creator, the friend and the picked
        // contact.
        assertEquals(new java.util.HashSet<>(Arrays.asList(me.id, pal.id, other.id)), new java.util.HashSet<>(ids));
        String name = group.get("group_name").getAsString();
        assertEquals(name, ((TextView) groupChat.findViewById(R.id.top_title)).getText().toString());
        // The group name must match both the title bar and RongIM's group info.
        assertEquals(name, RongIM.getInstance().getGroupInfo(groupId).getName());
        assertTrue("the private chat closes", privateChat.isFinishing());
    }

    private IContactsListCheCkActivity picker(Intent intent) {
        // setup runs the activity through its creation and resume steps before the wait for rows.
        IContactsListCheCkActivity picker = Robolectric.buildActivity(IContactsListCheCkActivity.class, intent).setup().get();
        TestSupport.waitFor("the contacts", () -> rows(picker.findViewById(R.id.rv_contacts)) > 0);
        return picker;
    }

    private static String label(IContactsListCheCkActivity picker) {
        return ((TextView) picker.findViewById(R.id.sbtn_next)).getText().toString();
    }

    /** The picker as friend settings starts it (the friend, pal, comes locked), with pal, other and third as my friends. */
    private IContactsListCheCkActivity friendSettingsPicker(Friends.User third, int groupChatLimit) {
        Friends.befriend(me, pal);
        Friends.befriend(me, other);
        Friends.befriend(me, third);
        Friends.signIn(me);
        // sign 2 with fans_id marks the friend as the locked member; group_chat_limit caps the
        // count.
        return picker(new Intent(TestSupport.app(), IContactsListCheCkActivity.class)
                .putExtra("sign", 2).putExtra("fans_id", pal.id).putExtra("group_chat_limit", groupChatLimit));
    }

    @Test
    public void thePickerLocksTheFriendAndStopsAtTheLimit() {
        Friends.User third = Friends.newUser(Friends.unique("Third"));
        // a group limit of 3: me, the friend and one more
        IContactsListCheCkActivity picker = friendSettingsPicker(third, 3);
        RecyclerView rv = picker.findViewById(R.id.rv_contacts);
        // A limit of 3 minus me leaves 2 places, and the locked friend already fills 1.
        assertEquals("1/2选择", label(picker));

        // Tapping the locked friend changes nothing.
        tap(rv, rowOf(rv, pal.name), 0);
        assertEquals("the friend stays picked", "1/2选择", label(picker));
        tap(rv, rowOf(rv, other.name), 0);
        assertEquals("2/2选择", label(picker));
        tap(rv, rowOf(rv, third.name), 0);
        // A third pick past 2/2 is refused with this toast and not counted.
        assertEquals("选择人数已满", TestSupport.lastToast());
        assertEquals("2/2选择", label(picker));
        // Tapping a picked contact again unpicks it.
        tap(rv, rowOf(rv, other.name), 0);
        assertEquals("1/2选择", label(picker));
    }

    @Test
    public void picksHiddenByASearchAreKept() {
        Friends.User third = Friends.newUser(Friends.unique("Third"));
        // A limit of 50 leaves 49 places beside me.
        IContactsListCheCkActivity picker = friendSettingsPicker(third, 50);
        RecyclerView rv = picker.findViewById(R.id.rv_contacts);
        tap(rv, rowOf(rv, other.name), 0);
        EditText search = picker.findViewById(R.id.et_search);
        search.setText(third.name);
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestSupport.waitFor("one match", () -> rows(rv) == 1);
        // Still counts other, picked before the search hid its row, plus the locked friend.
        assertEquals("2/49选择", label(picker));
        tap(rv, rowOf(rv, third.name), 0);
        search.setText("");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // An empty search shows all three friends again, with both picks kept.
        TestSupport.waitFor("everyone again", () -> rows(rv) == 3);
        assertEquals("3/49选择", label(picker));

        TestSupport.click(picker, R.id.sbtn_next);
        // The result carries every pick, the locked friend included.
        List<CustCheCkListBean> picked = (List<CustCheCkListBean>) shadowOf(picker).getResultIntent().getSerializableExtra("custChecks");
        ArrayList<Integer> ids = new ArrayList<>();
        for (CustCheCkListBean p : picked) ids.add(p.getFans_id());
        assertEquals(new java.util.HashSet<>(Arrays.asList(pal.id, other.id, third.id)), new java.util.HashSet<>(ids));
    }

    @Test
    public void invitingWithNothingPickedReturnsNothing() {
        Friends.befriend(me, pal);
        Friends.befriend(me, other);
        Friends.signIn(me);
        // as group settings starts it: the members so far come locked
        IContactsListCheCkActivity picker = picker(new Intent(TestSupport.app(), IContactsListCheCkActivity.class)
                .putExtra("sign", 1).putExtra("fans_ids", new ArrayList<>(Arrays.asList(me.id, pal.id))).putExtra("group_chat_limit", 50));
        RecyclerView rv = picker.findViewById(R.id.rv_contacts);
        tap(rv, rowOf(rv, pal.name), 0);
        // The locked pal counts as 1 and cannot be unpicked.
        assertEquals("1/49选择", label(picker));

        TestSupport.click(picker, R.id.sbtn_next);
        // With no new member picked, the next button does not finish the picker.
        assertFalse(picker.isFinishing());
    }

    @Test
    public void theIndexBarJumpsToTheFirstContactOfALetter() {
        String[] letters = {"A", "B", "C", "D", "E", "F", "G", "H", "J", "K", "L", "M"};
        for (String l : letters) Friends.befriend(me, Friends.newUser(Friends.unique(l + "ce")));
        IContactsListActivity contacts = Friends.contacts(Friends.signIn(me));
        RecyclerView rv = contacts.findViewById(R.id.rv_contacts);
        TestSupport.waitFor("the contacts", () -> rows(rv) >= letters.length);
        WaveSideBar bar = contacts.findViewById(R.id.side_bar);
        // touch needs a measured height to place its taps.
        assertTrue("laid out", bar.getHeight() > 0);

        touch(bar, 10); // "K", the 11th of A-Z#
        // Adapter data in display order, read to find where K starts.
        List<?> data = ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData();
        int firstK = -1;
        // Walks backwards so that the last match kept is the lowest index, the first K row.
        for (int i = data.size() - 1; i >= 0; i--) if ("K".equals(((ContactsListBean.DataBean) data.get(i)).getFirst_letter())) firstK = i;
        assertTrue(firstK > 0);
        LinearLayoutManager lm = (LinearLayoutManager) rv.getLayoutManager();
        // The tap must scroll so that the first K contact is the top visible row.
        assertEquals(firstK, lm.findFirstVisibleItemPosition());

        touch(bar, 25); // "Z": no contact, the list stays
        // A letter with no contact leaves the scroll where it was.
        assertEquals(firstK, lm.findFirstVisibleItemPosition());
    }

    /** A press and release on the index-th letter of the bar's column. */
    private static void touch(WaveSideBar bar, int index) {
        // The column is split into 27 equal slots for A-Z and #, and y is the centre of slot
        // index. For example, no padding and a height of 540 give slot 10 at 20 × 10.5 = 210.
        float y = bar.getPaddingTop() + (bar.getHeight() - bar.getPaddingTop() - bar.getPaddingBottom()) / 27f * (index + 0.5f);
        long now = SystemClock.uptimeMillis();
        // Down and up at the same spot and time: a tap in the middle of the bar's width.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, bar.getWidth() / 2f, y, 0));
        // Waits until no layout is pending, so the scroll has been applied before the test reads
        // positions.
        TestSupport.waitFor("the list to settle", () -> !bar.getRootView().isLayoutRequested());
    }
}
