/*
 * Helpers shared by the chat tests. Users are made through the test backend's HTTP API (seed,
 * register). The home screen's news tab, its conversation list and its notice page are found once
 * their fragments have views. Lookups into the list go through rowsOf, whose adapter holds
 * UIConversation items matched on target id. started drains the app's started-activity record
 * until an intent matches, so callers clear that record with TestSupport.forgetStartedActivities
 * just before the action whose intent they need.
 */
package com.tf.chatforum.news;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.tf.chatforum.R;
import com.tf.chatforum.TestSupport;
import com.tf.chatforum.ui.main.MainActivity;
import com.tf.chatforum.ui.news.FragmentNews;
import com.tf.chatforum.ui.news.fragment.CustomConversationListFragment;
import com.tf.chatforum.ui.news.fragment.ISystemListFragment;

import io.rong.imkit.model.UIConversation;
import server.BackendServer;

import static org.junit.Assert.assertNotNull;

/** Set-up shared by the chat and messages tests: other users made through the server's HTTP API, and the news tab's parts. */
final class ChatUsers {

    private ChatUsers() {
    }

    /** The seed user's server-side identity (signs in through the HTTP API; set-up only). */
    static Friends.User seed() {
        String token = TestSupport.seedAccessToken();
        // The seed's token comes from TestSupport, and his fans id from the backend's profile
        // call.
        return new Friends.User(BackendServer.SEED_MOBILE, token, fansId(token), "林知远");
    }

    private static int fansId(String token) {
        // Reads data.id from fans/info for the token's user.
        return TestSupport.apiOk(token, "fans/info").getAsJsonObject("data").get("id").getAsInt();
    }

    /** A new user invited by the seed user, with the given name and real-name check passed (set-up through the HTTP API). */
    static Friends.User register(String name) {
        String mobile = TestSupport.freshMobile();
        // Each user gets a fresh mobile and the shared new-user password, so the tests can later
        // sign in as him.
        String token = TestSupport.registerUser(mobile, TestSupport.NEW_USER_PASSWORD);
        TestSupport.apiOk(token, "fans/my/profile", "username", name);
        // The real-name check is passed so that the new user is not held back by that state in the
        // app.
        TestSupport.passRealNameCheck(token, name, "110101199001011234");
        return new Friends.User(mobile, token, fansId(token), name);
    }

    /** Clicks the home screen's news tab and answers its fragment. */
    static FragmentNews newsTab(MainActivity main) {
        // the tab reads the real-name state that the home screen loads first (a tap before it lands would crash)
        TestSupport.waitFor("the user's state", () -> com.tf.chatforum.config.LoginHelper.getUsreIsStart() != null);
        TestSupport.click(main, R.id.layout_home_news);
        // The news tab's fragment is looked up by its tag "news" after the click.
        FragmentNews news = (FragmentNews) main.getSupportFragmentManager().findFragmentByTag("news");
        assertNotNull("news tab", news);
        return news;
    }

    /** The conversation list that the news tab's 消息 page embeds, once shown. */
    static CustomConversationListFragment conversations(MainActivity main) {
        // A one-element array lets the lambda hand the fragment out. Fragments without a view have
        // not been shown yet and are skipped, and the last match wins.
        CustomConversationListFragment[] found = new CustomConversationListFragment[1];
        TestSupport.waitFor("the conversation list", () -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof CustomConversationListFragment && f.getView() != null) found[0] = (CustomConversationListFragment) f;
            }
            return found[0] != null;
        });
        return found[0];
    }

    static ListView rowsOf(CustomConversationListFragment list) {
        // The list fragment's root is a FrameLayout whose first child is the ListView.
        return (ListView) ((FrameLayout) list.getView()).getChildAt(0);
    }

    /** The row of the conversation with targetId, or null. */
    static UIConversation row(CustomConversationListFragment list, String targetId) {
        ListView rows = rowsOf(list);
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            UIConversation c = (UIConversation) rows.getAdapter().getItem(i);
            // Returns the first row whose target id equals; the caller gets null when none does.
            if (c.getConversationTargetId().equals(targetId)) return c;
        }
        return null;
    }

    static int position(CustomConversationListFragment list, String targetId) {
        ListView rows = rowsOf(list);
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            if (((UIConversation) rows.getAdapter().getItem(i)).getConversationTargetId().equals(targetId)) return i;
        }
        // Returns -1 when absent, which openRow asserts against.
        return -1;
    }

    /** The 通知 page of the news tab. */
    static ISystemListFragment noticesPage(FragmentNews news) {
        ISystemListFragment[] found = new ISystemListFragment[1];
        TestSupport.waitFor("the 通知 page", () -> {
            // Searches the news fragment's child fragments, where the notice page lives, unlike
            // conversations, which searches the activity's fragments.
            for (Fragment f : news.getChildFragmentManager().getFragments()) {
                if (f instanceof ISystemListFragment && f.getView() != null) found[0] = (ISystemListFragment) f;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The next intent started in the app that matches, skipping others (permission requests and the like). */
    static android.content.Intent started(String what, java.util.function.Predicate<android.content.Intent> match) {
        android.content.Intent[] found = new android.content.Intent[1];
        // The last toast goes into the wait's description, so a failure also shows any error toast
        // the app raised.
        TestSupport.waitFor(what + " (last toast: " + TestSupport.lastToast() + ")", () -> {
            android.content.Intent i;
            // Non-matching intents are consumed and dropped. The loop stops at the first match, so
            // intents started after it stay for the next call.
            while (found[0] == null && (i = org.robolectric.Shadows.shadowOf(TestSupport.app()).getNextStartedActivity()) != null) {
                if (match.test(i)) found[0] = i;
            }
            return found[0] != null;
        });
        return found[0];
    }

    static android.content.Intent started(Class<?> type) {
        // Matches on the component's class name. Implicit intents have no component and are
        // skipped.
        return started(type.getSimpleName() + " opened",
                i -> i.getComponent() != null && i.getComponent().getClassName().equals(type.getName()));
    }

    /** The next activity of that class started in the app, built and set up as the system would. */
    static <T extends android.app.Activity> T open(Class<T> type) {
        return org.robolectric.Robolectric.buildActivity(type, started(type)).setup().get();
    }

    static void clickIn(View root, int id) {
        View v = root.findViewById(id);
        assertNotNull("no view " + root.getResources().getResourceEntryName(id), v);
        v.performClick();
        // A wait whose condition is already met, used only as a settle step after the click.
        TestSupport.waitFor("idle", () -> true);
    }
}
