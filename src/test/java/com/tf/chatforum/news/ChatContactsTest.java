/*
 * Tests the contacts list reached from the news tab's right-hand button. setUp registers a user
 * with three friends, signs in and taps the button. It checks that the started intent carries sign
 * 1, builds the contacts activity from that intent and waits for three rows. Because nothing lays
 * the activity out on a screen, list() forces a measure and layout before rows are read from bound
 * view holders. The tests then cover letter ordering, the taps on a row, the search box and the
 * side index bar.
 */
package com.tf.chatforum.news;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tf.chatforum.R;
import com.tf.chatforum.TestSupport;
import com.tf.chatforum.ui.main.MainActivity;
import com.tf.chatforum.ui.news.FragmentNews;
import com.tf.chatforum.ui.news.activity.ConversationActivity;
import com.tf.chatforum.ui.news.activity.IContactsListActivity;
import com.tf.chatforum.ui.news.activity.IQcardActivity;
import com.tf.chatforum.view.WaveSideBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imlib.IMCloud;
import io.rong.imlib.model.Conversation.ConversationType;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** Contacts from the news tab — listed by initial letter, the index bar, the search, the Q-card, and a private chat. */
@RunWith(RobolectricTestRunner.class)
public class ChatContactsTest {

    private Friends.User me;
    /**
     * This friend is expected at position 1 once the list is ordered by initial letter; the test
     * uses its id to check the Q-card and the chat's recipient.
     */
    private Friends.User wang;
    private IContactsListActivity contacts;

    @Before
    public void setUp() {
        TestSupport.server();
        me = ChatUsers.register("周明");
        Friends.befriend(ChatUsers.register("赵磊"), me);
        wang = ChatUsers.register("王博");
        Friends.befriend(wang, me);
        Friends.befriend(ChatUsers.register("安然"), me);
        MainActivity main = TestSupport.signIn(me.mobile, me.password);
        FragmentNews news = ChatUsers.newsTab(main);
        // Forgetting earlier starts ensures ChatUsers.started finds only the intent produced by
        // the tap below.
        TestSupport.forgetStartedActivities();
        ChatUsers.clickIn(news.getView(), R.id.ll_btn_right);
        Intent intent = ChatUsers.started(IContactsListActivity.class);
        assertEquals(1, intent.getIntExtra("sign", 0));
        // Building from the intent the tap produced gives the activity exactly the extras the app
        // sent.
        contacts = Robolectric.buildActivity(IContactsListActivity.class, intent).setup().get();
        TestSupport.waitFor("three contacts", () -> names().size() == 3);
    }

    private RecyclerView list() {
        RecyclerView rv = contacts.findViewById(R.id.rv_contacts);
        // Measures 1080 wide and at most 20000 high, then lays out at the measured height, so
        // every row of this short list gets a bound view holder.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        return rv;
    }

    private View row(int position) {
        RecyclerView.ViewHolder h = list().findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, h);
        return h.itemView;
    }

    private List<String> names() {
        RecyclerView rv = contacts.findViewById(R.id.rv_contacts);
        List<String> out = new ArrayList<>();
        // With no adapter the list has not loaded yet, and an empty result keeps the setUp wait
        // polling.
        if (rv.getAdapter() == null) return out;
        list();
        // Positions with no holder or no name view are skipped, so the result can hold fewer names
        // than the item count.
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(i);
            TextView name = h == null ? null : h.itemView.findViewById(R.id.tv_name);
            if (name != null) out.add(name.getText().toString());
        }
        return out;
    }

    @Test
    public void contactsAreListedByLetterAndARowStartsAPrivateChat() {
        // Rows are ordered by the initial letter of each name's reading (A, W, Z), and row 1 shows
        // the W index label.
        assertEquals(Arrays.asList("安然", "王博", "赵磊"), names());
        assertEquals("W", ((TextView) row(1).findViewById(R.id.tv_index)).getText().toString());

        row(1).findViewById(R.id.iv_avatar).performClick();
        // The default of -1 makes a missing fans_id extra fail the comparison.
        assertEquals(wang.id, ChatUsers.started(IQcardActivity.class).getIntExtra("fans_id", -1));

        row(1).performClick();
        // A row tap must start an ACTION_VIEW intent that resolves to the chat screen, and by then
        // the IM's user info must already carry the friend's name.
        Intent open = ChatUsers.started("the chat", i -> Intent.ACTION_VIEW.equals(i.getAction()));
        ChatImTest.assertResolvesToChat(open);
        assertEquals("王博", RongIM.getInstance().getUserInfo(wang.rongId()).getName());
        ConversationActivity chat = Robolectric.buildActivity(ConversationActivity.class, open).setup().get();
        assertEquals("王博", ((TextView) chat.findViewById(R.id.top_title)).getText().toString());
        ChatScreen.send(chat, "王博你好");
        // The friend's private history with the signed-in user must hold exactly the one message
        // just sent.
        assertEquals(1, IMCloud.history(wang.rongId(), ConversationType.PRIVATE, me.rongId()).size());
    }

    @Test
    public void theSearchFiltersClearsOnNoMatchAndABlankSearchShowsEveryoneAgain() {
        EditText search = contacts.findViewById(R.id.et_search);
        search.setText("王");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The filter runs on the IME search action, and one partial match leaves a single row.
        TestSupport.waitFor("one match", () -> names().equals(Arrays.asList("王博")));

        search.setText("无此人");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A search with no match empties the list instead of keeping the previous result.
        TestSupport.waitFor("no rows for no match", () -> names().isEmpty());

        search.setText("  ");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A whitespace-only search counts as blank and brings back all three contacts.
        TestSupport.waitFor("everyone again", () -> names().size() == 3);
    }

    @Test
    public void theIndexBarJumpsToTheFirstContactOfALetter() {
        RecyclerView rv = contacts.findViewById(R.id.rv_contacts);
        // The row height is taken from the full layout that list() performs inside row().
        int rowHeight = row(0).getHeight();
        // a screen one row high, so that a jump shows
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(rowHeight, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, rowHeight);
        WaveSideBar bar = contacts.findViewById(R.id.side_bar);
        // The bar is laid out 80 wide and 2700 high so the touch point for a letter can be
        // computed from known sizes.
        bar.measure(View.MeasureSpec.makeMeasureSpec(80, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2700, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, 80, 2700);
        // x sits 12sp in from the bar's right padding, which is where the letters are expected to
        // be drawn.
        float x = 80 - bar.getPaddingRight() - android.util.TypedValue.applyDimension(android.util.TypedValue.COMPLEX_UNIT_SP, 12,
                bar.getResources().getDisplayMetrics());
        // The padded height is split into 27 equal slots. 'W' − 'A' = 22, and adding 0.5 aims at
        // the centre of slot 22.
        float y = bar.getPaddingTop() + (2700 - bar.getPaddingTop() - bar.getPaddingBottom()) / 27f * ("W".charAt(0) - 'A' + 0.5f);
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point and time make a tap on W.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        // A second layout at one row high applies the scroll the bar requested before the first
        // visible position is read.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(rowHeight, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, rowHeight);
        // With only one row visible, the jump to W must leave position 1 at the top.
        assertEquals(1, ((LinearLayoutManager) rv.getLayoutManager()).findFirstVisibleItemPosition());
    }
}
