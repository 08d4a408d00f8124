/*
 * Robolectric tests cover what can be reached from an open chat: friend and group settings, a
 * dismissed group's chat, a member's Q-card, the sticker board, the voice and video call plugins,
 * and the group-call member picker. setUp registers a second user, befriends him with the seed and
 * signs the seed in on main. open starts a chat through RongIM as the app's screens do, checks
 * that the link resolves, builds ConversationActivity and waits for its input bar. group creates a
 * group through the backend with the seed's token. Screens a click starts are caught with
 * ChatUsers.started; picker rows are reached through members, pickRow and memberRow after a forced
 * layout.
 */
package com.tf.chatforum.news;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tf.chatforum.R;
import com.tf.chatforum.TestSupport;
import com.tf.chatforum.ui.main.MainActivity;
import com.tf.chatforum.ui.news.activity.ConversationActivity;
import com.tf.chatforum.ui.news.activity.CustAudioVideoListActivity;
import com.tf.chatforum.ui.news.activity.IGoodFriendGroupSetActivity;
import com.tf.chatforum.ui.news.activity.IGoodFriendSetActivity;
import com.tf.chatforum.ui.news.activity.IQcardActivity;
import com.tf.chatforum.ui.news.fragment.CustomConversationListFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.rong.callkit.CallActivity;
import io.rong.callkit.RongCallKit;
import io.rong.imkit.RongIM;
import io.rong.imlib.IMCloud;
import io.rong.imlib.model.Conversation.ConversationType;
import io.rong.imlib.model.Message;
import io.rong.message.GIFMessage;
import io.rong.message.TextMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** From a chat (and a gone group's chat) — its settings, a member's Q-card, a sticker, voice and video calls and the group call's
 * participant picker (its rules: none picked, the limit). */
@RunWith(RobolectricTestRunner.class)
public class ChatScreenTest {

    /**
     * Rebuilt by setUp for every test: the seed is signed in on main, and bo is a second user
     * already befriended with him.
     */
    private Friends.User seed;
    private Friends.User bo;
    private MainActivity main;

    @Before
    public void setUp() {
        TestSupport.server();
        seed = ChatUsers.seed();
        bo = ChatUsers.register("王博");
        Friends.befriend(bo, seed);
        main = TestSupport.signInSeed();
    }

    /** Opens a chat as the app's screens do (RongIM.startPrivateChat / startGroupChat and its rong:// link). */
    private ConversationActivity open(ConversationType type, String targetId, String title) {
        // The record is cleared so that the ACTION_VIEW intent found next is this chat's, not one
        // left from earlier.
        TestSupport.forgetStartedActivities();
        if (type == ConversationType.GROUP) RongIM.getInstance().startGroupChat(main, targetId, title);
        else RongIM.getInstance().startPrivateChat(main, targetId, title);
        Intent intent = ChatUsers.started("the chat", i -> Intent.ACTION_VIEW.equals(i.getAction()));
        ChatImTest.assertResolvesToChat(intent);
        ConversationActivity chat = Robolectric.buildActivity(ConversationActivity.class, intent).setup().get();
        // The test waits until the extension reports the requested conversation type, which shows
        // the input bar was set up for this chat before any of its buttons is used.
        TestSupport.waitFor("the input bar", () -> ChatScreen.extension(chat).getConversationType() == type);
        return chat;
    }

    private String group(Friends.User... members) {
        StringBuilder ids = new StringBuilder();
        // Joins rong ids with commas and no leading comma; two members give "idA,idB".
        for (Friends.User u : members) ids.append(ids.length() == 0 ? "" : ",").append(u.rongId());
        // The request uses the seed's token, and the new group's id is read from data.group_id.
        return TestSupport.apiOk(seed.token, "fans/flock/create", "rong_user_ids", ids.toString())
                .getAsJsonObject("data").get("group_id").getAsString();
    }

    @Test
    public void settingsOpenFromTheChatAndFromTheListPortrait() {
        ConversationActivity chat = open(ConversationType.PRIVATE, bo.rongId(), "王博");
        // top_right_view opens the friend settings screen, which must load the friend's name.
        TestSupport.click(chat, R.id.top_right_view);
        IGoodFriendSetActivity set = ChatUsers.open(IGoodFriendSetActivity.class);
        TestSupport.waitFor("the friend's name", () -> "王博".equals(((TextView) set.findViewById(R.id.tv_name)).getText().toString()));

        String groupId = group(bo);
        ConversationActivity groupChat = open(ConversationType.GROUP, groupId, "群聊");
        TestSupport.click(groupChat, R.id.top_right_view);
        // For a group, the settings intent must carry the group's id as group_id; only the intent
        // is checked, and the screen is not built.
        Intent groupSet = ChatUsers.started(IGoodFriendGroupSetActivity.class);
        assertEquals(groupId, groupSet.getStringExtra("group_id"));

        // the conversation list: a portrait opens the same settings (MyConversationListBehaviorListener)
        ChatScreen.send(chat, "在吗");
        ChatUsers.newsTab(main);
        CustomConversationListFragment list = ChatUsers.conversations(main);
        TestSupport.waitFor("the chat in the list", () -> ChatUsers.position(list, bo.rongId()) >= 0);
        ListView rows = ChatUsers.rowsOf(list);
        View row = rows.getAdapter().getView(ChatUsers.position(list, bo.rongId()), null, rows);
        ((ViewGroup) row).getChildAt(0).performClick();
        Intent fromList = ChatUsers.started(IGoodFriendSetActivity.class);
        assertEquals(bo.rongId(), fromList.getStringExtra("rongId"));
    }

    @Test
    public void aGoneGroupsChatSaysSoAndCloses() {
        String groupId = group(bo);
        // The group is dismissed before its chat is opened.
        TestSupport.apiOk(seed.token, "fans/flock/dismiss", "group_id", groupId);
        TestSupport.forgetStartedActivities();
        RongIM.getInstance().startGroupChat(main, groupId, "群聊");
        Intent intent = ChatUsers.started("the chat", i -> Intent.ACTION_VIEW.equals(i.getAction()));
        // The chat is built straight from the link; on learning the group is gone it shows a toast
        // and finishes itself.
        ConversationActivity chat = Robolectric.buildActivity(ConversationActivity.class, intent).setup().get();
        TestSupport.waitFor("the chat closed", chat::isFinishing);
        assertTrue(org.robolectric.shadows.ShadowToast.showedToast("该群聊已解散"));
    }

    @Test
    public void aMembersPortraitInTheChatOpensHisQCard() {
        // Injected before the chat opens, so the screen loads the message from history.
        IMCloud.send(bo.rongId(), ConversationType.PRIVATE, seed.rongId(), TextMessage.obtain("看看我的Q卡"));
        ConversationActivity chat = open(ConversationType.PRIVATE, bo.rongId(), "王博");
        ListView messages = ChatScreen.messages(chat);
        TestSupport.waitFor("his message", () -> "看看我的Q卡".equals(ChatScreen.lastText(chat)));
        // The row view of the last message is built, and for a received message its first child is
        // the sender's portrait.
        View row = messages.getAdapter().getView(messages.getAdapter().getCount() - 1, null, messages);
        ((ViewGroup) row).getChildAt(0).performClick();   // his portrait (left of his message)
        Intent card = ChatUsers.started(IQcardActivity.class);
        // The Q-card intent carries the backend fans id as an int; -1 would mean the extra is
        // missing.
        assertEquals(bo.id, card.getIntExtra("fans_id", -1));
    }

    @Test
    public void aStickerIsSentAsAGif() {
        ConversationActivity chat = open(ConversationType.PRIVATE, bo.rongId(), "王博");
        // Button 0 opens the sticker board inside the extension.
        ChatScreen.barButton(chat, 0).performClick();
        // the board: the default emoji tab, then the app's three sticker tabs
        LinearLayout board = (LinearLayout) ((FrameLayout) ChatScreen.extension(chat).getChildAt(1)).getChildAt(0);
        LinearLayout tabs = (LinearLayout) ((HorizontalScrollView) board.getChildAt(1)).getChildAt(0);
        // Four tabs: the default emoji tab and three sticker tabs. Clicking index 1 selects the
        // first sticker tab.
        assertEquals(4, tabs.getChildCount());
        tabs.getChildAt(1).performClick();
        RecyclerView stickers = ((FrameLayout) board.getChildAt(0)).findViewById(R.id.rv_ems);
        assertEquals(9, stickers.getAdapter().getItemCount());
        // A RecyclerView creates no view holders until it is measured and laid out. A fixed width
        // of 1080 and a height of up to 2000 lets holder 0 exist for the click.
        stickers.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        stickers.layout(0, 0, 1080, stickers.getMeasuredHeight());
        stickers.findViewHolderForAdapterPosition(0).itemView.performClick();

        TestSupport.waitFor("the GIF sent", () -> {
            // The history is read on the other user's side, so the GIF counts only once it has
            // been delivered, not merely sent.
            List<Message> h = IMCloud.history(bo.rongId(), ConversationType.PRIVATE, seed.rongId());
            return !h.isEmpty() && h.get(h.size() - 1).getContent() instanceof GIFMessage;
        });
        List<Message> h = IMCloud.history(bo.rongId(), ConversationType.PRIVATE, seed.rongId());
        // The sent GIF points at the first sticker's local file, so tapping cell 0 sent that
        // asset.
        assertTrue(((GIFMessage) h.get(h.size() - 1).getContent()).getLocalUri().getPath().endsWith("/em/em_g1.gif"));
        // The chat must show as many messages as the peer's history holds.
        TestSupport.waitFor("shown in the chat", () -> ChatScreen.messages(chat).getAdapter().getCount() == h.size());
    }

    @Test
    public void aVoiceCallAsksForPermissionsThenCallsTheFriend() {
        ConversationActivity chat = open(ConversationType.PRIVATE, bo.rongId(), "王博");
        // Call requests may already be recorded, so the count before the click is the index at
        // which a new request will appear.
        int before = RongCallKit.getCallRequests().size();
        View audio = plugin(chat, 0);
        TestSupport.forgetStartedActivities();
        audio.performClick();
        // no permissions yet: they are asked for, nothing is dialled
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(chat).getNextStartedActivity().getAction());
        assertNull(shadowOf(chat).getNextStartedActivity());
        assertEquals(before, RongCallKit.getCallRequests().size());
        assertTrue(Arrays.asList(shadowOf(chat).getLastRequestedPermission().requestedPermissions).contains(Manifest.permission.RECORD_AUDIO));

        // Granting both permissions lets later clicks get past the permission check.
        shadowOf(TestSupport.app()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        // no network: a toast, no call
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) chat.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // The current network is saved so it can be restored after the offline step.
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        // A null active network stands for being offline; the plugin must show its network error
        // toast and start nothing.
        shadowOf(cm).setActiveNetworkInfo(null);
        audio.performClick();
        assertTrue(org.robolectric.shadows.ShadowToast.showedToast(chat.getString(R.string.rc_voip_call_network_error)));
        assertNull(shadowOf(chat).getNextStartedActivity());

        shadowOf(cm).setActiveNetworkInfo(online);
        audio.performClick();
        // Intents are filtered on the voip action prefix, so other started intents are skipped.
        Intent call = ChatUsers.started("the call", i -> i.getAction() != null && i.getAction().startsWith("io.rong.intent.action.voip"));
        assertEquals("io.rong.intent.action.voip.SINGLEAUDIO", call.getAction());
        assertEquals(CallActivity.class.getName(),
                TestSupport.app().getPackageManager().resolveActivity(call, 0).activityInfo.name);
        // Building the call screen from the intent is what records the request, found at index
        // before.
        Robolectric.buildActivity(CallActivity.class, call).setup();
        RongCallKit.CallRequest asked = RongCallKit.getCallRequests().get(before);
        assertEquals(RongCallKit.CallMediaType.CALL_MEDIA_TYPE_AUDIO, asked.mediaType);
        // A private voice call dials exactly the friend.
        assertEquals(Arrays.asList(bo.rongId()), asked.userIds);
    }

    @Test
    public void aGroupVideoCallCallsThePickedMembers() {
        Friends.User cy = ChatUsers.register("陈一");
        String groupId = group(bo, cy);
        // Permissions are granted up front so the video plugin goes straight to the member picker.
        shadowOf(TestSupport.app()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        ConversationActivity chat = open(ConversationType.GROUP, groupId, "群聊");
        // Plugin 1 is video; in a group it opens the member picker instead of calling.
        plugin(chat, 1).performClick();
        Intent pick = ChatUsers.started(CustAudioVideoListActivity.class);
        CustAudioVideoListActivity picker = Robolectric.buildActivity(CustAudioVideoListActivity.class, pick).setup().get();
        TextView next = picker.findViewById(R.id.sbtn_next);
        // The counter is picked over selectable members. The group has the seed and two others,
        // and the seed is left out, so it reads 0/2.
        TestSupport.waitFor("the members but me", () -> "0/2选择".equals(next.getText().toString()));

        // With none picked, next shows a toast and the picker stays open.
        TestSupport.click(picker, R.id.sbtn_next);
        assertTrue(org.robolectric.shadows.ShadowToast.showedToast("请选择成员"));
        assertTrue(!picker.isFinishing());

        // The row is found by name, so the member order in the list does not matter.
        int row = memberRow(picker, "陈一");
        pickRow(picker, row);
        assertEquals("1/2选择", next.getText().toString());
        TestSupport.click(picker, R.id.sbtn_next);
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        ArrayList<String> invited = shadowOf(picker).getResultIntent().getStringArrayListExtra("invited");
        // The result lists the picked member followed by the seed himself.
        assertEquals(Arrays.asList(cy.rongId(), seed.rongId()), invited);

        int before = RongCallKit.getCallRequests().size();
        // Handing the picker's result to the chat, as the system would on return, makes the chat
        // place a group video call to the invited list.
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals(before + 1, RongCallKit.getCallRequests().size());
        RongCallKit.CallRequest asked = RongCallKit.getCallRequests().get(before);
        assertEquals(RongCallKit.CallMediaType.CALL_MEDIA_TYPE_VIDEO, asked.mediaType);
        assertEquals(ConversationType.GROUP, asked.conversationType);
        assertEquals(groupId, asked.targetId);
        assertEquals(invited, asked.userIds);
    }

    @Test
    public void thePickerTakesAtMostTwentyIncludingMe() {
        List<Friends.User> many = new ArrayList<>();
        // Twenty others plus the seed make twenty-one members, so the counter reads 0/20.
        for (int i = 0; i < 20; i++) many.add(ChatUsers.register("成员" + i));
        String groupId = group(many.toArray(new Friends.User[0]));
        Intent pick = new Intent(main, CustAudioVideoListActivity.class).putExtra("groupId", groupId);
        CustAudioVideoListActivity picker = Robolectric.buildActivity(CustAudioVideoListActivity.class, pick).setup().get();
        TextView next = picker.findViewById(R.id.sbtn_next);
        TestSupport.waitFor("the members but me", () -> "0/20选择".equals(next.getText().toString()));
        // Picking all twenty gives twenty-one with the seed, over the limit: a toast shows and the
        // picker stays open.
        for (int i = 0; i < 20; i++) pickRow(picker, i);
        TestSupport.click(picker, R.id.sbtn_next);
        assertTrue(org.robolectric.shadows.ShadowToast.showedToast("最多可选择7位成员"));
        assertTrue(!picker.isFinishing());

        // Clicking row 0 again unpicks it: nineteen plus the seed is twenty, which is accepted.
        pickRow(picker, 0);   // 19 picked plus me: 20
        TestSupport.click(picker, R.id.sbtn_next);
        assertTrue(picker.isFinishing());
        assertEquals(20, shadowOf(picker).getResultIntent().getStringArrayListExtra("invited").size());
    }

    /** The cell of the plugin board ("+"): 0 voice, 1 video. */
    private static View plugin(ConversationActivity chat, int index) {
        // Button 3 opens the plugin board. Its grid is the first child of the extension's second
        // child.
        ChatScreen.barButton(chat, 3).performClick();
        ViewGroup grid = (ViewGroup) ((FrameLayout) ChatScreen.extension(chat).getChildAt(1)).getChildAt(0);
        // Exactly two plugins, voice then video.
        assertEquals(2, grid.getChildCount());
        return grid.getChildAt(index);
    }

    private static RecyclerView members(CustAudioVideoListActivity picker) {
        RecyclerView rv = picker.findViewById(R.id.rv_contacts);
        // The height allows up to 20000 so that every row of a twenty-member list gets a holder
        // after layout; rows left off screen would have none, and pickRow would fail.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        return rv;
    }

    private static void pickRow(CustAudioVideoListActivity picker, int position) {
        RecyclerView.ViewHolder h = members(picker).findViewHolderForAdapterPosition(position);
        // A null holder means the row was not laid out, or the position is past the list.
        assertNotNull("row " + position, h);
        h.itemView.performClick();
    }

    private static int memberRow(CustAudioVideoListActivity picker, String name) {
        RecyclerView rv = members(picker);
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            // This assumes members() laid out every row, so each position has a holder.
            TextView tv = rv.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_name);
            if (name.equals(tv.getText().toString())) return i;
        }
        // Fails the test when no row shows the name.
        throw new AssertionError("no row " + name);
    }
}
