/*
 * Helpers shared by the Robolectric friends and group tests. They create accounts and friendships
 * straight through TestSupport's API calls, then drive the app's screens by clicks and read the
 * outcome from started intents, list rows and the server. A usual flow runs in order: newUser
 * makes fresh accounts, befriend links two of them, and signIn waits until LoginHelper holds that
 * user. Then contacts, openChat, friendSettings and createGroup walk the screens, each returning
 * the activity the next step needs. List checks go through rows, rowOf, names and tap, and most
 * steps poll with TestSupport.waitFor or idle the main looper because loads finish asynchronously.
 */
package com.tf.chatforum.news;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tf.chatforum.R;
import com.tf.chatforum.TestSupport;
import com.tf.chatforum.config.LoginHelper;
import com.tf.chatforum.ui.main.MainActivity;
import com.tf.chatforum.ui.news.FragmentNews;
import com.tf.chatforum.ui.news.activity.ConversationActivity;
import com.tf.chatforum.ui.news.activity.IContactsListActivity;
import com.tf.chatforum.ui.news.activity.IContactsListCheCkActivity;
import com.tf.chatforum.ui.news.activity.IGoodFriendGroupSetActivity;
import com.tf.chatforum.ui.news.activity.IGoodFriendSetActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Random;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Set-up shared by the friends and group tests: users made through the server's HTTP API, and the way from the home screen's news tab. */
final class Friends {

    static final String PASSWORD = TestSupport.NEW_USER_PASSWORD;
    /**
     * Unseeded and shared by every caller of unique, so names differ from run to run, though
     * nothing rules out a repeat.
     */
    private static final Random RANDOM = new Random();

    private Friends() {
    }

    /** A user of the stand-in server: mobile, token, fans id, name (password: PASSWORD). */
    static final class User {
        final String mobile, token, name;
        final String password = PASSWORD;
        /**
         * The server's fans id, read from fans/info in newUser; befriend matches requests by it
         * and rongId builds the IM id from it.
         */
        final int id;

        User(String mobile, String token, int id, String name) {
            this.mobile = mobile;
            this.token = token;
            this.id = id;
            this.name = name;
        }

        /**
         * The user's id in the IM kit is the fixed prefix followed by the fans id, so id 42 gives
         * "3qlab42". chat compares it with the targetId of the started intent, and
         * FriendsSettingsTest passes it to IMCloud.
         */
        String rongId() {
            return "3qlab" + id;
        }
    }

    /**
     * Appends six zero-padded digits from 0 to 999999, so a draw of 4217 with prefix "Kw" gives
     * "Kw004217". Tests use it as a search key that only this run's users should carry.
     */
    static String unique(String prefix) {
        return prefix + String.format("%06d", RANDOM.nextInt(1_000_000));
    }

    /** Registers a new user with the seed's invitation code and passes the real-name check (is_auth 1) under the given name. */
    static User newUser(String name) {
        String mobile = TestSupport.freshMobile();
        String token = TestSupport.registerUser(mobile, PASSWORD);
        TestSupport.passRealNameCheck(token, name, "11010119900520123X");
        // The id is read with the new user's own token after the real-name check, from data.id of
        // the fans/info answer.
        int id = TestSupport.apiOk(token, "fans/info").getAsJsonObject("data").get("id").getAsInt();
        return new User(mobile, token, id, name);
    }

    /** Makes two users friends through the server's API (a request and its acceptance). */
    static void befriend(User a, User b) {
        // a sends the request. b then reads only the first page of its applications, ten entries,
        // so a request beyond those ten is not found.
        TestSupport.apiOk(a.token, "fans/friend/add", "focus_fans_id", String.valueOf(b.id));
        JsonArray applies = TestSupport.apiOk(b.token, "fans/friend/apply", "page", "1", "per_page", "10").getAsJsonObject("data").getAsJsonArray("data");
        for (int i = 0; i < applies.size(); i++) {
            JsonObject a1 = applies.get(i).getAsJsonObject();
            // Rows are matched on the requester's fans_id, but the acceptance is sent with the
            // application's own id as focus_id.
            if (a1.get("fans_id").getAsInt() == a.id) {
                TestSupport.apiOk(b.token, "fans/friend/apply/sure", "focus_id", a1.get("id").getAsString());
                return;
            }
        }
        // Reached when no application on that page came from a, so a failed request surfaces here
        // rather than later in the UI.
        throw new AssertionError("no friend request from " + a.name);
    }

    /** The names in a user's contact list as the server has it. */
    static String friendNames(User u) {
        // An empty keyword lists all friends. Here data is the array itself, while the
        // applications list above nests it one level deeper, as data.data.
        JsonArray rows = TestSupport.apiOk(u.token, "fans/friend/list", "keyword", "").getAsJsonArray("data");
        StringBuilder b = new StringBuilder();
        // Names are joined with a trailing ';', so two friends give "A;B;" and no friends give "".
        // Callers test membership with contains.
        for (int i = 0; i < rows.size(); i++) b.append(rows.get(i).getAsJsonObject().get("realname").getAsString()).append(';');
        return b.toString();
    }

    /** TestSupport.signIn as the user, once the home screen has stored the user's info (screens read it when built). */
    static MainActivity signIn(User u) {
        MainActivity main = TestSupport.signIn(u.mobile, PASSWORD);
        // Polls until the stored user info carries u's id, so info left over from a previous
        // sign-in as another user does not end the wait.
        TestSupport.waitFor(u.name + "'s info", () -> LoginHelper.getUserInfo() != null && LoginHelper.getUserInfo().getData() != null
                && LoginHelper.getUserInfo().getData().getId() == u.id);
        return main;
    }

    /** Opens the home screen's news tab (once the home screen knows the real-name state) and answers its fragment. */
    static FragmentNews news(MainActivity main) {
        // The real-name state must be loaded before the tab is clicked, so the wait comes first.
        TestSupport.waitFor("the real-name state", () -> LoginHelper.getUsreIsStart() != null && LoginHelper.getUsreIsStart().getData() != null);
        TestSupport.click(main, R.id.layout_home_news);
        // The fragment is looked up by the tag "news". The assertion fails when the click did not
        // add a fragment under that tag.
        FragmentNews news = (FragmentNews) main.getSupportFragmentManager().findFragmentByTag("news");
        assertNotNull("news tab", news);
        // Callers go straight to news.getView().findViewById, so the view must exist before
        // returning.
        TestSupport.waitFor("the news tab", () -> news.getView() != null);
        return news;
    }

    /** News tab › contacts button. */
    static IContactsListActivity contacts(MainActivity main) {
        FragmentNews news = news(main);
        news.getView().findViewById(R.id.ll_btn_right).performClick();
        // The button starts the contacts screen from the home activity, so TestSupport.next is
        // given main, not the fragment.
        return TestSupport.next(main, IContactsListActivity.class);
    }

    static int rows(RecyclerView rv) {
        // A list without an adapter counts as zero rows, so waits can poll it before its data has
        // arrived.
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    /** Position of the row whose tv_name shows the text, or -1 (a hidden tv_name of a recycled row does not count). */
    static int rowOf(RecyclerView rv, String name) {
        for (int i = 0; i < rows(rv); i++) {
            // Positions are tried from 0 and the first match wins. contentEquals needs the whole
            // text, so "Kw1" does not match a row showing "Kw12".
            TextView tv = TestSupport.laidOutRow(rv, i).findViewById(R.id.tv_name);
            if (tv != null && tv.getVisibility() == View.VISIBLE && name.contentEquals(tv.getText())) return i;
        }
        return -1;
    }

    /** Taps a view of a row (the row itself when id is 0), as the user does. */
    static void tap(RecyclerView rv, int position, int id) {
        View row = TestSupport.laidOutRow(rv, position);
        View v = id == 0 ? row : row.findViewById(id);
        assertNotNull("view in row " + position, v);
        v.performClick();
        // Idling runs the work the click posted, such as a started activity or a dialog, before
        // the caller inspects it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The chat screen the activity opened through the IM kit (ACTION_VIEW rong://…/conversation/<type>). */
    static ConversationActivity chat(Activity from, String type, String targetId) {
        // getNextStartedActivity takes the intent off Robolectric's queue, so a second call for
        // the same start finds nothing and fails here.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no chat opened from " + from.getClass().getSimpleName(), intent);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("/conversation/" + type, intent.getData().getPath());
        // Group chats are checked with a null targetId because the test does not know the new
        // group's id.
        if (targetId != null) assertEquals(targetId, intent.getData().getQueryParameter("targetId"));
        // The chat screen is built from the very intent the app started, so it sees the same
        // conversation type and target.
        return Robolectric.buildActivity(ConversationActivity.class, intent).setup().get();
    }

    /** News tab › contacts › the friend's row: the private chat. */
    static ConversationActivity openChat(MainActivity main, User friend) {
        IContactsListActivity contacts = contacts(main);
        RecyclerView rv = contacts.findViewById(R.id.rv_contacts);
        // The row position is looked up again after the wait, because the first lookup lives
        // inside the polled lambda.
        TestSupport.waitFor(friend.name + " in the contacts", () -> rowOf(rv, friend.name) >= 0);
        tap(rv, rowOf(rv, friend.name), 0);
        return chat(contacts, "private", friend.rongId());
    }

    /** Chat › settings button: the friend settings screen, loaded. */
    static IGoodFriendSetActivity friendSettings(ConversationActivity chat, User friend) {
        TestSupport.click(chat, R.id.top_right_view);
        IGoodFriendSetActivity set = TestSupport.next(chat, IGoodFriendSetActivity.class);
        // The screen counts as loaded once its tv_name shows the friend's name, which arrives
        // after the detail request.
        TestSupport.waitFor("the friend's settings", () -> friend.name.contentEquals(((TextView) set.findViewById(R.id.tv_name)).getText()));
        return set;
    }

    /** The rows' names of a picker list, in order. */
    static String names(RecyclerView rv) {
        StringBuilder b = new StringBuilder();
        // Unlike rowOf, every row is read with no visibility check, and each row must hold a
        // TextView with id tv_name or the cast fails.
        for (int i = 0; i < rows(rv); i++) b.append(((TextView) TestSupport.laidOutRow(rv, i).findViewById(R.id.tv_name)).getText()).append(';');
        return b.toString();
    }

    /** Hands the result the finished activity set back to the activity that started it for a result. */
    static void returnResult(Activity caller, Intent request, Activity finished) {
        // A result is handed back only after the picker has finished, which is when its result
        // code and intent are final.
        assertTrue(finished.getClass().getSimpleName() + " finished", finished.isFinishing());
        // Robolectric does not deliver results between activities by itself, so the caller's
        // result handling is triggered here with the request that started the picker.
        shadowOf(caller).receiveResult(request, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A group made through the app: friend settings › 发起群聊 › the picker (the friend comes locked) › the others › next: the group chat it opens. */
    static ConversationActivity createGroup(IGoodFriendSetActivity set, User... others) {
        TestSupport.click(set, R.id.ll_btn_group_chat);
        // This one intent both builds the picker and later serves as the request in returnResult,
        // tying the result to the group chat button's start.
        Intent request = shadowOf(set).getNextStartedActivity();
        IContactsListCheCkActivity picker = Robolectric.buildActivity(IContactsListCheCkActivity.class, request).setup().get();
        RecyclerView rv = picker.findViewById(R.id.rv_contacts);
        // The friend's locked row is listed too, so with two others the wait needs at least three
        // rows.
        TestSupport.waitFor("the contacts to pick from", () -> rows(rv) > others.length);
        for (User o : others) tap(rv, rowOf(rv, o.name), 0);
        TestSupport.click(picker, R.id.sbtn_next);
        returnResult(set, request, picker);
        // The settings screen finishes once the group exists, and the group chat start is read
        // from it afterwards.
        TestSupport.waitFor("the group to be created", set::isFinishing);
        return chat(set, "group", null);
    }

    /** Group chat › settings button: the group settings, loaded. */
    static IGoodFriendGroupSetActivity groupSettings(ConversationActivity chat) {
        TestSupport.click(chat, R.id.top_right_view);
        IGoodFriendGroupSetActivity set = TestSupport.next(chat, IGoodFriendGroupSetActivity.class);
        RecyclerView grid = set.findViewById(R.id.recyclerView);
        // Loaded means the member grid shows at least one member.
        TestSupport.waitFor("the members", () -> rows(grid) > 0);
        return set;
    }

    /** Taps the positive (confirm) button of the dialog on top. */
    static void confirm(String message) {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull("no dialog", d);
        assertTrue(d.isShowing());
        // A null message skips the text check and still taps the confirm button.
        if (message != null) assertEquals(message, shadowOf(d).getMessage().toString());
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
