/*
 * Robolectric tests of a group's settings screen, on a group made through the app by
 * ownersSettings, which also stores the group chat and its id in fields that later helpers and
 * assertions read. The settings grid lists member tiles first, then a "+" tile and, for the owner
 * only, a "-" tile, so tile positions such as 3 and 4 follow from the group having three members.
 * Screens started by the settings are caught from the shadow's started intents, built from those
 * same intents, and their results fed back through Friends.returnResult. Outcomes are checked on
 * the server via fans/flock/query and on the IM service via IMCloud's send, history and
 * notification status.
 */
package com.tf.chatforum.news;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sd.lib.switchbutton.FSwitchButton;
import com.tf.chatforum.R;
import com.tf.chatforum.TestSupport;
import com.tf.chatforum.ui.main.activity.UserInfoNameActivity;
import com.tf.chatforum.ui.news.activity.ConversationActivity;
import com.tf.chatforum.ui.news.activity.IContactsListCheCkActivity;
import com.tf.chatforum.ui.news.activity.IFriendRemoveActivity;
import com.tf.chatforum.ui.news.activity.IGoodFriendGroupSetActivity;
import com.tf.chatforum.ui.news.activity.IQcardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import io.rong.imkit.RongIM;
import io.rong.imlib.IMCloud;
import io.rong.imlib.model.Conversation.ConversationNotificationStatus;
import io.rong.imlib.model.Conversation.ConversationType;
import io.rong.message.TextMessage;

import static com.tf.chatforum.TestSupport.laidOutRow;
import static com.tf.chatforum.news.Friends.rowOf;
import static com.tf.chatforum.news.Friends.rows;
import static com.tf.chatforum.news.Friends.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A group's settings and members, invite, remove, rename, mute, dismiss or leave, a member's Q-card — on a group made through the app. */
@RunWith(RobolectricTestRunner.class)
public class GroupSettingsTest {

    /**
     * New users for every test, because JUnit makes a new instance per test method.
     */
    private final Friends.User owner = Friends.newUser(Friends.unique("Owner"));
    private final Friends.User pal = Friends.newUser(Friends.unique("Pal"));
    private final Friends.User other = Friends.newUser(Friends.unique("Other"));
    /**
     * Filled in by ownersSettings (groupId also by aFullGroupTakesNoInvitations); members() and
     * isMember() read groupId, so they work only after one of these ran.
     */
    private ConversationActivity groupChat;
    private String groupId;

    /** The owner makes a group with pal and other and opens its settings from the group chat. */
    private IGoodFriendGroupSetActivity ownersSettings() {
        Friends.befriend(owner, pal);
        Friends.befriend(owner, other);
        // Signs in the owner, opens the private chat with pal, goes to pal's friend settings and
        // creates a group picking other, so the group holds owner, pal and other.
        groupChat = Friends.createGroup(Friends.friendSettings(Friends.openChat(Friends.signIn(owner), pal), pal), other);
        groupId = groupChat.getIntent().getData().getQueryParameter("targetId");
        // The settings are opened from the group chat, the way a user reaches them.
        return Friends.groupSettings(groupChat);
    }

    private static RecyclerView grid(IGoodFriendGroupSetActivity set) {
        return set.findViewById(R.id.recyclerView);
    }

    /**
     * Queries the server with the asker's token and returns the data.members array of the group
     * held in groupId.
     */
    private JsonArray members(Friends.User asker) {
        return TestSupport.apiOk(asker.token, "fans/flock/query", "group_id", groupId).getAsJsonObject("data").getAsJsonArray("members");
    }

    /**
     * Always asks as the owner and scans members for a matching fan_id; false when none matches.
     */
    private boolean isMember(Friends.User u) {
        JsonArray m = members(owner);
        for (int i = 0; i < m.size(); i++) if (m.get(i).getAsJsonObject().get("fan_id").getAsInt() == u.id) return true;
        return false;
    }

    @Test
    public void theOwnerSeesTheMembersAndTheOwnersTiles() {
        IGoodFriendGroupSetActivity set = ownersSettings();
        RecyclerView grid = grid(set);

        // Three member tiles plus "+" and "-" make 5.
        assertEquals("3 members, + and -", 5, rows(grid));
        assertTrue(rowOf(grid, owner.name) >= 0 && rowOf(grid, pal.name) >= 0 && rowOf(grid, other.name) >= 0);
        // laidOutRow lays the grid out so the tile's view exists; img_vip shows on the owner's
        // tile and not on a member's.
        assertEquals(View.VISIBLE, laidOutRow(grid, rowOf(grid, owner.name)).findViewById(R.id.img_vip).getVisibility());
        assertEquals(View.GONE, laidOutRow(grid, rowOf(grid, pal.name)).findViewById(R.id.img_vip).getVisibility());
        assertEquals("解散群组", ((TextView) set.findViewById(R.id.tv_delete)).getText().toString());
        // The settings title must equal the title the group chat was opened with.
        assertEquals(groupChat.getIntent().getData().getQueryParameter("title"), ((TextView) set.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void theOwnerInvitesAFriend() {
        Friends.User newcomer = Friends.newUser(Friends.unique("New"));
        Friends.befriend(owner, newcomer);
        IGoodFriendGroupSetActivity set = ownersSettings();

        // Tiles 0 to 2 are the three members, so 3 is "+".
        tap(grid(set), 3, 0); // the "+" tile
        // The settings' own intent is replayed to build the picker, so the picker sees exactly the
        // extras the settings send.
        Intent request = shadowOf(set).getNextStartedActivity();
        IContactsListCheCkActivity picker = Robolectric.buildActivity(IContactsListCheCkActivity.class, request).setup().get();
        RecyclerView rv = picker.findViewById(R.id.rv_contacts);
        TestSupport.waitFor("the contacts", () -> rowOf(rv, newcomer.name) >= 0);
        // The 2 counts pal and other, the members besides the owner; 49 matches the 50-member
        // limit with the owner taken out.
        assertEquals("the members so far are counted", "2/49选择", ((TextView) picker.findViewById(R.id.sbtn_next)).getText().toString());
        // pal is already a member, so tapping pal leaves the count alone and only newcomer raises
        // it to 3.
        tap(rv, rowOf(rv, pal.name), 0);
        tap(rv, rowOf(rv, newcomer.name), 0);
        assertEquals("3/49选择", ((TextView) picker.findViewById(R.id.sbtn_next)).getText().toString());
        TestSupport.click(picker, R.id.sbtn_next);
        Friends.returnResult(set, request, picker);

        // The grid refreshes asynchronously after the result; 6 is four members plus the two
        // tiles.
        TestSupport.waitFor("the new member in the grid", () -> rowOf(grid(set), newcomer.name) >= 0);
        assertEquals(6, rows(grid(set)));
        assertTrue(isMember(newcomer));
    }

    /**
     * Set by removeScreen so a test can hand the same request to returnResult once the remove
     * screen finishes.
     */
    private Intent removeRequest;

    private IFriendRemoveActivity removeScreen(IGoodFriendGroupSetActivity set) {
        // After three members and "+", tile 4 is "-".
        tap(grid(set), 4, 0); // the "-" tile
        Intent request = removeRequest = shadowOf(set).getNextStartedActivity();
        assertEquals(IFriendRemoveActivity.class.getName(), request.getComponent().getClassName());
        return Robolectric.buildActivity(IFriendRemoveActivity.class, request).setup().get();
    }

    @Test
    public void theOwnerRemovesAMember() {
        IGoodFriendGroupSetActivity set = ownersSettings();
        IFriendRemoveActivity remove = removeScreen(set);
        RecyclerView rv = remove.findViewById(R.id.rv_contacts);
        // The remove screen lists the members other than the owner, so 2 rows, and starts at 0/2
        // because nothing is preset.
        assertEquals("the others, not the owner", 2, rows(rv));
        assertEquals("0/2选择", ((TextView) remove.findViewById(R.id.sbtn_next)).getText().toString());

        tap(rv, rowOf(rv, pal.name), 0);
        assertEquals("1/2选择", ((TextView) remove.findViewById(R.id.sbtn_next)).getText().toString());
        TestSupport.click(remove, R.id.sbtn_next);
        Friends.returnResult(set, removeRequest, remove);

        // Two members plus "+" and "-" make 4 tiles.
        TestSupport.waitFor("the grid without pal", () -> rowOf(grid(set), pal.name) < 0 && rows(grid(set)) == 4);
        assertFalse(isMember(pal));
        assertTrue(isMember(other));
        // the IM service was told: the group's messages reach the members only
        IMCloud.send(owner.rongId(), ConversationType.GROUP, groupId, TextMessage.obtain("still here?"));
        // The IM service received the removal: other still gets the group's message and pal does
        // not.
        assertEquals(1, IMCloud.history(other.rongId(), ConversationType.GROUP, groupId).size());
        assertEquals(0, IMCloud.history(pal.rongId(), ConversationType.GROUP, groupId).size());
    }

    @Test
    public void removingEveryoneAsksFirstAndThenDismissesTheGroup() {
        IGoodFriendGroupSetActivity set = ownersSettings();
        IFriendRemoveActivity remove = removeScreen(set);
        RecyclerView rv = remove.findViewById(R.id.rv_contacts);
        // Rows 0 and 1 are the two non-owner members, so picking both would leave the owner alone.
        tap(rv, 0, 0);
        tap(rv, 1, 0);
        TestSupport.click(remove, R.id.sbtn_next);
        // The remove screen must wait for confirmation before finishing.
        assertFalse(remove.isFinishing());
        Friends.confirm("确定要刪除该群聊吗？");
        Friends.returnResult(set, removeRequest, remove);

        // one member left: the settings dismiss the group themselves
        TestSupport.waitFor("the group to be dismissed", set::isFinishing);
        assertEquals("解散群组成功", TestSupport.lastToast());
        // api is used rather than apiOk because the query is expected to fail; a dismissed group
        // answers with code 0.
        assertEquals(0, TestSupport.api(owner.token, "fans/flock/query", "group_id", groupId).get("code").getAsInt());
    }

    @Test
    public void theOwnerRenamesTheGroup() {
        IGoodFriendGroupSetActivity set = ownersSettings();
        TestSupport.click(set, R.id.ll_btn_title);
        Intent request = shadowOf(set).getNextStartedActivity();
        // The rename goes through UserInfoNameActivity, built from the intent the settings
        // started.
        UserInfoNameActivity edit = Robolectric.buildActivity(UserInfoNameActivity.class, request).setup().get();
        assertEquals("修改群昵称", ((TextView) edit.findViewById(R.id.top_title)).getText().toString());

        // A name of only spaces is rejected like an empty one: a toast, and the edit screen stays
        // open.
        TestSupport.type(edit, R.id.et_name, "  ");
        TestSupport.click(edit, R.id.top_right_view);
        assertEquals("昵称不可为空", TestSupport.lastToast());
        assertFalse(edit.isFinishing());

        TestSupport.type(edit, R.id.et_name, "读书会");
        TestSupport.click(edit, R.id.top_right_view);
        // After the result comes back, the new name must reach the settings title, the IM kit and
        // the server, the last queried as pal.
        Friends.returnResult(set, request, edit);
        assertEquals("读书会", ((TextView) set.findViewById(R.id.tv_title)).getText().toString());
        // The IM kit's cached name updates asynchronously, hence the wait.
        TestSupport.waitFor("the IM kit's group name", () -> "读书会".equals(RongIM.getInstance().getGroupInfo(groupId).getName()));
        assertEquals("读书会", TestSupport.apiOk(pal.token, "fans/flock/query", "group_id", groupId).getAsJsonObject("data").get("group_name").getAsString());
    }

    @Test
    public void theGroupIsMutedAndUnmuted() {
        IGoodFriendGroupSetActivity set = ownersSettings();
        FSwitchButton notify = set.findViewById(R.id.sbtn_notify);
        // Notifications start switched on for a new group.
        assertTrue(notify.isChecked());

        // Each click toggles the switch; the test waits for the matching toast, then reads the
        // status the IM service holds for the owner and this group.
        notify.performClick();
        TestSupport.waitFor("the mute", () -> "消息提示已关闭".equals(TestSupport.lastToast()));
        assertEquals(ConversationNotificationStatus.DO_NOT_DISTURB, IMCloud.notificationStatus(owner.rongId(), ConversationType.GROUP, groupId));

        notify.performClick();
        TestSupport.waitFor("the unmute", () -> "消息提示已开启".equals(TestSupport.lastToast()));
        assertEquals(ConversationNotificationStatus.NOTIFY, IMCloud.notificationStatus(owner.rongId(), ConversationType.GROUP, groupId));
    }

    @Test
    public void theOwnerDismissesTheGroup() {
        IGoodFriendGroupSetActivity set = ownersSettings();
        // For the owner this button dismisses the group, as its tv_delete label reads.
        TestSupport.click(set, R.id.ll_btn_delete);
        Friends.confirm("确定要解散该群组吗？");

        TestSupport.waitFor("the dismissal", set::isFinishing);
        assertEquals("解散群组成功", TestSupport.lastToast());
        // Dismissing also closes the group chat the settings were opened from.
        assertTrue("the group chat closes", groupChat.isFinishing());
        // The server no longer finds the group, asked here as pal.
        assertEquals(0, TestSupport.api(pal.token, "fans/flock/query", "group_id", groupId).get("code").getAsInt());
    }

    @Test
    public void aMemberLeavesTheGroup() {
        // Only the group is needed; the owner's settings screen is left unused and pal signs in
        // next.
        ownersSettings();
        Friends.signIn(pal);
        // the group chat as the IM kit opens it for pal
        ConversationActivity chat = Robolectric.buildActivity(ConversationActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("rong://com.tf.chatforum/conversation/group?targetId=" + groupId + "&title=g"))).setup().get();
        IGoodFriendGroupSetActivity set = Friends.groupSettings(chat);
        // A member who is not the owner sees three member tiles and "+" but no "-".
        assertEquals("3 members and +", 4, rows(grid(set)));
        assertEquals("退出群组", ((TextView) set.findViewById(R.id.tv_delete)).getText().toString());

        // The same button leaves the group when the signed-in user is not the owner.
        TestSupport.click(set, R.id.ll_btn_delete);
        Friends.confirm("确定要退出该群组吗？");
        TestSupport.waitFor("leaving", set::isFinishing);
        assertEquals("退出群组成功", TestSupport.lastToast());
        assertFalse(isMember(pal));
        assertTrue(isMember(other));
        IMCloud.send(owner.rongId(), ConversationType.GROUP, groupId, TextMessage.obtain("bye"));
        // After leaving, pal gets no more group messages from the IM service.
        assertEquals(0, IMCloud.history(pal.rongId(), ConversationType.GROUP, groupId).size());
    }

    @Test
    public void aFullGroupTakesNoInvitations() {
        // set-up through the server's API: a group at its limit of 50
        StringBuilder ids = new StringBuilder();
        // Forty-nine new users' rong ids joined by commas, with none before the first, give 50
        // members once the owner is added.
        for (int i = 0; i < 49; i++) ids.append(i == 0 ? "" : ",").append(Friends.newUser(Friends.unique("M")).rongId());
        // The group is made directly through the API, so no picker limit applies when it is
        // filled.
        groupId = TestSupport.apiOk(owner.token, "fans/flock/create", "rong_user_ids", ids.toString(), "avatar", "")
                .getAsJsonObject("data").get("group_id").getAsString();
        Friends.signIn(owner);
        ConversationActivity chat = Robolectric.buildActivity(ConversationActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("rong://com.tf.chatforum/conversation/group?targetId=" + groupId + "&title=g"))).setup().get();
        IGoodFriendGroupSetActivity set = Friends.groupSettings(chat);
        // Fifty member tiles plus "+" and "-" make 52.
        assertEquals("50 members, + and -", 52, rows(grid(set)));

        // Tiles 0 to 49 are members, so 50 is "+".
        tap(grid(set), 50, 0); // the "+" tile
        assertEquals("本群人数已满,无法邀请", TestSupport.lastToast());
        // Drains every intent the settings started and fails if any opened the picker; intents
        // without a component are skipped.
        for (Intent i; (i = shadowOf(set).getNextStartedActivity()) != null; ) {
            assertFalse("no picker", i.getComponent() != null && i.getComponent().getClassName().equals(IContactsListCheCkActivity.class.getName()));
        }
    }

    @Test
    public void aMembersTileOpensTheirQCard() {
        IGoodFriendGroupSetActivity set = ownersSettings();
        // Tapping a member's tile opens IQcardActivity for that member's fans_id.
        tap(grid(set), rowOf(grid(set), other.name), 0);
        Intent card = shadowOf(set).getNextStartedActivity();
        assertEquals(IQcardActivity.class.getName(), card.getComponent().getClassName());
        assertEquals(other.id, card.getIntExtra("fans_id", 0));
    }
}
