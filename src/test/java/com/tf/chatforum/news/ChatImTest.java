/*
 * Robolectric tests drive the app's sign-in, news tab, conversation list and chat screen against
 * the test backend started by TestSupport.server and the IMCloud IM double. They check
 * conversations, messages and push notifications end to end. setUp starts the server and fetches
 * the seed user. ChatUsers builds other users and finds the list's rows, and ChatScreen types and
 * sends in an open chat. Messages from other users are injected with IMCloud.send, and every check
 * that depends on delivery or a list refresh polls through TestSupport.waitFor. openRow and
 * assertResolvesToChat are shared with ChatScreenTest: a chat opens through an ACTION_VIEW intent
 * that must resolve to ConversationActivity before that activity is built from it.
 */
package com.tf.chatforum.news;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.ListView;

import com.tf.chatforum.R;
import com.tf.chatforum.TestSupport;
import com.tf.chatforum.config.LoginHelper;
import com.tf.chatforum.ui.main.MainActivity;
import com.tf.chatforum.ui.news.activity.ConversationActivity;
import com.tf.chatforum.ui.news.fragment.CustomConversationListFragment;
import com.tf.chatforum.utils.SPUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.IMCloud;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation.ConversationType;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Signing in connects to the IM service; the news tab's conversation list (empty, named through
 * the user and group providers, a gone group dropped), opening a chat from a row, a message exchanged through the chat
 * screen; received messages and their push notifications (the drawer's switch). */
@RunWith(RobolectricTestRunner.class)
public class ChatImTest {

    /**
     * The seed user's identity, rebuilt before every test; it is the signed-in user and the
     * receiver of injected messages.
     */
    private Friends.User seed;

    @Before
    public void setUp() {
        // The server has to run before ChatUsers.seed, which calls its HTTP API for the seed's
        // token and fans id.
        TestSupport.server();
        seed = ChatUsers.seed();
    }

    @Test
    public void signingInConnectsWithTheTokenTheBackendIssued() {
        // Four views of the same sign-in must agree: the user id inside the token the backend
        // issued, the IM client's current user, the rong id LoginHelper stored, and the login flag
        // set to "1".
        TestSupport.signInSeed();
        String token = LoginHelper.getUserRongYunToken();
        assertEquals(seed.rongId(), IMCloud.userIdOf(token));
        assertEquals(seed.rongId(), RongIMClient.getInstance().getCurrentUserId());
        assertEquals(seed.rongId(), LoginHelper.getRyIdData());
        assertEquals("1", SPUtil.getString(LoginHelper.ISLOGIN));
    }

    @Test
    public void aMessageSentFromTheChatScreenReachesTheOtherUsersList() {
        Friends.User bo = ChatUsers.register("王博");
        MainActivity main = TestSupport.signInSeed();
        ChatUsers.newsTab(main);
        CustomConversationListFragment list = ChatUsers.conversations(main);

        // the other user writes first (from his own client)
        IMCloud.send(bo.rongId(), ConversationType.PRIVATE, seed.rongId(), TextMessage.obtain("林老师好"));
        // The row is named through the app's user provider (API_RONG_USER)
        TestSupport.waitFor("the new conversation, named", () -> {
            // Polled until the row exists and carries the registered name. The title is looked up
            // through the user provider, so it can appear later than the row itself.
            UIConversation row = ChatUsers.row(list, bo.rongId());
            return row != null && "王博".equals(row.getUIConversationTitle());
        });
        UIConversation row = ChatUsers.row(list, bo.rongId());
        assertEquals("林老师好", row.getConversationContent().toString());
        // Exactly one unread, the single injected message, because the seed has not opened this
        // chat yet.
        assertEquals(1, row.getUnReadMessageCount());

        // Tapping the row opens the app's conversation screen through its rong:// link
        ConversationActivity chat = openRow(main, list, bo.rongId());
        // The link carries the other user's name, and the chat screen's title shows it.
        assertEquals("王博", ((android.widget.TextView) chat.findViewById(R.id.top_title)).getText().toString());
        ChatScreen.send(chat, "你好，王博");
        // The history now holds two messages: the one received and the reply just sent from the
        // screen.
        assertEquals(2, RongIM.getInstance().getHistoryMessages(ConversationType.PRIVATE, bo.rongId()).size());

        // the other user signs in on this phone and finds the reply in his list
        RongIM.getInstance().logout();
        // The started-activity record is cleared so that later ChatUsers.started calls see only
        // intents from the second user's session, not intents left over from the seed's.
        TestSupport.forgetStartedActivities();
        MainActivity his = TestSupport.signIn(bo.mobile, bo.password);
        ChatUsers.newsTab(his);
        CustomConversationListFragment hisList = ChatUsers.conversations(his);
        TestSupport.waitFor("the reply in his list", () -> {
            UIConversation r = ChatUsers.row(hisList, seed.rongId());
            // The row must show the seed's name as title and the reply as preview. contentEquals
            // compares the CharSequence content without converting it first.
            return r != null && "林知远".equals(r.getUIConversationTitle()) && "你好，王博".contentEquals(r.getConversationContent());
        });
        // One unread, the reply; the second user has not opened the chat yet.
        assertEquals(1, ChatUsers.row(hisList, seed.rongId()).getUnReadMessageCount());
        // and answers from his chat screen: the reply is stored for the seed user as unread
        ConversationActivity hisChat = openRow(his, hisList, seed.rongId());
        // The adapter holds two items: the first message and the reply, both loaded from history
        // when the chat opens.
        assertEquals(2, ChatScreen.messages(hisChat).getAdapter().getCount());
        ChatScreen.send(hisChat, "收到，谢谢");
        // Read on the IM side for the seed user, without signing him back in. The first
        // conversation is expected to be the one with the second user.
        io.rong.imlib.model.Conversation mine = IMCloud.conversations(seed.rongId()).get(0);
        assertEquals(bo.rongId(), mine.getTargetId());
        // One unread: the answer just sent, which the seed has not seen.
        assertEquals(1, mine.getUnreadMessageCount());
    }

    @Test
    public void groupsAreNamedThroughTheGroupProviderAndAGoneGroupLeavesTheList() {
        Friends.User bo = ChatUsers.register("王博");
        // The second user creates two groups with the seed as a member; the group id comes back
        // under data.group_id.
        String live = TestSupport.apiOk(bo.token, "fans/flock/create", "rong_user_ids", seed.rongId())
                .getAsJsonObject("data").get("group_id").getAsString();
        String gone = TestSupport.apiOk(bo.token, "fans/flock/create", "rong_user_ids", seed.rongId())
                .getAsJsonObject("data").get("group_id").getAsString();
        // Both groups get a message so that each one has a conversation for the seed before one of
        // them is dismissed.
        IMCloud.send(bo.rongId(), ConversationType.GROUP, live, TextMessage.obtain("大家好"));
        IMCloud.send(bo.rongId(), ConversationType.GROUP, gone, TextMessage.obtain("这个群要解散了"));
        // The dismissal happens before the seed signs in, so the list has to drop the gone group
        // when it loads.
        TestSupport.apiOk(bo.token, "fans/flock/dismiss", "group_id", gone);

        MainActivity main = TestSupport.signInSeed();
        ChatUsers.newsTab(main);
        CustomConversationListFragment list = ChatUsers.conversations(main);
        // The live group's title is its members' names joined by the list separator, supplied
        // through the group provider. The dismissed group's row must be absent in the same poll.
        TestSupport.waitFor("the live group named, the gone one removed", () -> {
            UIConversation row = ChatUsers.row(list, live);
            return row != null && "王博、林知远".equals(row.getUIConversationTitle()) && ChatUsers.row(list, gone) == null;
        });
        // Besides the UI, the IM store must no longer hold the dismissed group's conversation for
        // the seed, so the removal reached the store and not only the list.
        for (io.rong.imlib.model.Conversation c : IMCloud.conversations(seed.rongId())) {
            assertTrue("still listed: " + gone, !c.getTargetId().equals(gone));
        }
    }

    @Test
    public void anEmptyListSaysSo() {
        Friends.User fresh = ChatUsers.register("新人");
        // Registration is retried up to five times until the new user has no conversations. If all
        // five attempts still have conversations, the last user is kept and the empty-list checks
        // below fail.
        for (int i = 0; i < 5 && !IMCloud.conversations(fresh.rongId()).isEmpty(); i++) fresh = ChatUsers.register("新人");
        MainActivity main = TestSupport.signIn(fresh.mobile, fresh.password);
        ChatUsers.newsTab(main);
        CustomConversationListFragment list = ChatUsers.conversations(main);
        // rc_empty_tv is the list's empty-state text, looked up inside the fragment's own view.
        android.view.View empty = list.getView().findViewById(R.id.rc_empty_tv);
        assertEquals(android.view.View.VISIBLE, empty.getVisibility());
        // The list's adapter has no rows while the empty text is shown.
        assertEquals(0, ChatUsers.rowsOf(list).getAdapter().getCount());
        // tapping the empty text does nothing and throws nothing (the list gets no listener for it)
        empty.performClick();
    }

    @Test
    public void receivedMessagesNotifyUnlessTheDrawerSwitchIsOffAndTheNotificationOpensTheChat() {
        Friends.User bo = ChatUsers.register("王博");
        MainActivity main = TestSupport.signInSeed();
        NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification switch lives in the home screen's drawer, so it is found on main.
        android.view.View notifySwitch = main.findViewById(R.id.sbtn_notify);

        // the drawer's 消息通知 switch off: SealNotificationReceiver keeps the notification back
        notifySwitch.performClick();
        // After the first click APP_IS_PUSH reads "1", the state in which the receiver holds
        // notifications back; the second click below turns notifications on again.
        assertEquals("1", SPUtil.getString(LoginHelper.APP_IS_PUSH));
        IMCloud.send(bo.rongId(), ConversationType.PRIVATE, seed.rongId(), TextMessage.obtain("第一条"));
        // The test waits until the message is stored, so the absence of a notification is checked
        // after delivery rather than before it.
        TestSupport.waitFor("the message stored for me", () -> lastFrom(bo).equals("第一条"));
        // A wait whose condition already holds, used only as a settle step before counting
        // notifications.
        TestSupport.waitFor("idle", () -> true);
        assertEquals(0, shadowOf(nm).getAllNotifications().size());

        // switched on again: the message that arrives is notified with the sender's name
        notifySwitch.performClick();
        IMCloud.send(bo.rongId(), ConversationType.PRIVATE, seed.rongId(), TextMessage.obtain("第二条"));
        // Exactly one notification, because the first message produced none.
        TestSupport.waitFor("a notification", () -> shadowOf(nm).getAllNotifications().size() == 1);
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("王博", shadowOf(n).getContentTitle().toString());
        assertEquals("第二条", shadowOf(n).getContentText().toString());

        // Cleared so that the chat intent found after the broadcast comes from the notification
        // tap, not from the earlier sign-in.
        TestSupport.forgetStartedActivities();
        // tapping it: the receiver lets the chat open (a push link, which reconnects)
        Intent click = shadowOf(n.contentIntent).getSavedIntent();
        main.sendBroadcast(click);
        Intent open = ChatUsers.started("the chat", i -> Intent.ACTION_VIEW.equals(i.getAction()));
        // The link carries push=true and the sender's targetId as query parameters.
        assertEquals("true", open.getData().getQueryParameter("push"));
        assertEquals(bo.rongId(), open.getData().getQueryParameter("targetId"));
        assertResolvesToChat(open);
        ConversationActivity chat = Robolectric.buildActivity(ConversationActivity.class, open).setup().get();
        ListView messages = ChatScreen.messages(chat);
        // Both messages show, so muting held back only the notification and never the message
        // itself.
        TestSupport.waitFor("both messages shown", () -> messages.getAdapter().getCount() == 2);
    }

    /**
     * Returns the text of the last private message from the given user in the seed's stored
     * history, or "" when there is none, so polling equals checks never meet null. It assumes the
     * last message is a TextMessage.
     */
    private String lastFrom(Friends.User from) {
        List<Message> h = IMCloud.history(seed.rongId(), ConversationType.PRIVATE, from.rongId());
        return h.isEmpty() ? "" : ((TextMessage) h.get(h.size() - 1).getContent()).getContent();
    }

    /** Taps the list row of targetId and answers the conversation screen the link opens. */
    static ConversationActivity openRow(MainActivity main, CustomConversationListFragment list, String targetId) {
        // The row view is built from the adapter rather than taken from the screen, so it works
        // before layout.
        ListView rows = ChatUsers.rowsOf(list);
        int pos = ChatUsers.position(list, targetId);
        // position returns -1 when no row has targetId, so this fails when the conversation is
        // missing.
        assertTrue(pos >= 0);
        // The record is cleared before the click so that ChatUsers.started returns the intent this
        // row produces.
        TestSupport.forgetStartedActivities();
        // A freshly built row view is passed to performItemClick so that the list's item listener
        // runs for pos; pos is also passed as the row id.
        rows.performItemClick(rows.getAdapter().getView(pos, null, rows), pos, pos);
        Intent intent = ChatUsers.started("the chat", i -> Intent.ACTION_VIEW.equals(i.getAction()));
        assertResolvesToChat(intent);
        // Building from the captured intent stands in for the system starting the activity the
        // link resolves to.
        return Robolectric.buildActivity(ConversationActivity.class, intent).setup().get();
    }

    static void assertResolvesToChat(Intent intent) {
        // The package manager resolves the intent as the system would. A null result means no
        // manifest entry accepts the link.
        ResolveInfo info = TestSupport.app().getPackageManager().resolveActivity(intent, 0);
        assertNotNull("no activity for " + intent.getData(), info);
        assertEquals(ConversationActivity.class.getName(), info.activityInfo.name);
    }
}
