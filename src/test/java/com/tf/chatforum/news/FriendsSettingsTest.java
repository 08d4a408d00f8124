/*
 * Tests of a friend's settings screen, opened from the private chat with that friend: muting and
 * unmuting, deleting the friend, and opening the friend's Q-card. Each test gets its own two users
 * from the field initialisers and calls chat once, which befriends them over the API, signs in as
 * me and opens the chat. Mute state is checked from both sides: on the server through alert and in
 * the IM kit through IMCloud.notificationStatus.
 */
package com.tf.chatforum.news;

import android.content.Intent;

import com.sd.lib.switchbutton.FSwitchButton;
import com.tf.chatforum.R;
import com.tf.chatforum.TestSupport;
import com.tf.chatforum.ui.news.activity.ConversationActivity;
import com.tf.chatforum.ui.news.activity.IGoodFriendSetActivity;
import com.tf.chatforum.ui.news.activity.IQcardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.rong.imlib.IMCloud;
import io.rong.imlib.model.Conversation.ConversationNotificationStatus;
import io.rong.imlib.model.Conversation.ConversationType;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A friend's settings (from the private chat), mute and unmute, delete, the friend's Q-card. */
@RunWith(RobolectricTestRunner.class)
public class FriendsSettingsTest {

    /**
     * JUnit makes a new instance for each test, so every test registers a new pair of users.
     */
    private final Friends.User me = Friends.newUser(Friends.unique("Me"));
    private final Friends.User friend = Friends.newUser(Friends.unique("Pal"));

    private ConversationActivity chat() {
        // The friendship is made before sign-in, so the contacts list loaded by openChat already
        // holds the friend.
        Friends.befriend(me, friend);
        return Friends.openChat(Friends.signIn(me), friend);
    }

    private int alert() {
        // message_alert is read from the friend detail, and the asserts below expect 1 with alerts
        // on and 0 when muted.
        return TestSupport.apiOk(me.token, "fans/friend/detail", "focus_fans_id", String.valueOf(friend.id)).getAsJsonObject("data")
                .get("message_alert").getAsInt();
    }

    @Test
    public void showsTheFriendAndMutesAndUnmutesThem() {
        IGoodFriendSetActivity set = Friends.friendSettings(chat(), friend);
        FSwitchButton notify = set.findViewById(R.id.sbtn_notify);
        assertTrue("alerts are on at first", notify.isChecked());

        notify.performClick();
        TestSupport.waitFor("the mute", () -> "消息提示已关闭".equals(TestSupport.lastToast()));
        assertEquals(0, alert());
        // The mute must reach the IM kit as well as the server, so both are checked.
        assertEquals(ConversationNotificationStatus.DO_NOT_DISTURB, IMCloud.notificationStatus(me.rongId(), ConversationType.PRIVATE, friend.rongId()));

        notify.performClick();
        TestSupport.waitFor("the unmute", () -> "消息提示已开启".equals(TestSupport.lastToast()));
        assertEquals(1, alert());
        assertEquals(ConversationNotificationStatus.NOTIFY, IMCloud.notificationStatus(me.rongId(), ConversationType.PRIVATE, friend.rongId()));
    }

    @Test
    public void deletingAFriendClosesTheChatAndEndsTheFriendship() {
        ConversationActivity chat = chat();
        IGoodFriendSetActivity set = Friends.friendSettings(chat, friend);

        TestSupport.click(set, R.id.ll_btn_delete);
        Friends.confirm("确定要删除该知己吗？");
        TestSupport.waitFor("the delete", set::isFinishing);
        assertEquals("删除成功", TestSupport.lastToast());
        // Deleting the friend also finishes the chat activity that opened the settings.
        assertTrue("the chat closes", chat.isFinishing());
        // The friendship must be gone from both users' lists on the server.
        assertFalse(Friends.friendNames(me).contains(friend.name));
        assertFalse(Friends.friendNames(friend).contains(me.name));
    }

    @Test
    public void opensTheFriendsQCard() {
        IGoodFriendSetActivity set = Friends.friendSettings(chat(), friend);
        TestSupport.click(set, R.id.ll_btn_See_Q);
        Intent card = shadowOf(set).getNextStartedActivity();
        assertEquals(IQcardActivity.class.getName(), card.getComponent().getClassName());
        // The Q-card screen gets the friend's fans id in the "fans_id" extra; 0 is the value read
        // when the extra is missing.
        assertEquals(friend.id, card.getIntExtra("fans_id", 0));
    }
}
