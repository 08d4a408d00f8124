/*
 * Gives the explore tests one way to reach a signed-in home screen and its three section
 * fragments, to publish and read posts through the backend's HTTP API as the signed-in user, and
 * to read and tap feed rows. Screens opened through next are kept in a static list so that
 * closeAll can destroy them. seedState belongs at a test's start and closeAll at its end. Both
 * wait for requests in flight, so no answer crosses from one test into the next.
 */
package com.tf.chatforum.explore;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.tf.chatforum.R;
import com.tf.chatforum.TestSupport;
import com.tf.chatforum.api.Api;
import com.tf.chatforum.config.LoginHelper;
import com.tf.chatforum.ui.explore.FragmentExplore;
import com.tf.chatforum.ui.login.LoginActivity;
import com.tf.chatforum.ui.main.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import server.BackendServer;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** Set-up shared by the explore tests: the home screen's sections, and posts written through the server's HTTP API. */
final class Explore {

    private Explore() {
    }

    /** The section fragment of the given class on the home screen's default tab, once its feed has loaded. */
    static <F extends Fragment> F section(MainActivity main, Class<F> type) {
        // The explore tab is looked up by its fragment tag; null here means the home screen has
        // not attached it.
        FragmentExplore explore = (FragmentExplore) main.getSupportFragmentManager().findFragmentByTag("explore");
        assertNotNull("explore tab", explore);
        // A one-slot array lets the polling lambda hand the fragment out, since a local it assigns
        // would have to be effectively final; if several fragments match, the last one listed
        // wins.
        Fragment[] found = new Fragment[1];
        TestSupport.waitFor("the section " + type.getSimpleName(), () -> {
            for (Fragment f : explore.getChildFragmentManager().getFragments()) {
                // A fragment without a view is not created yet or already gone, so it does not
                // count as found.
                if (type.isInstance(f) && f.getView() != null) found[0] = f;
            }
            return found[0] != null;
        });
        TestSupport.waitUntilNoRequestInFlight(); // its first page has been loaded
        return type.cast(found[0]);
    }

    /** Screens a test opened through {@link #next}: closed (destroyed) by {@link #closeAll}. */
    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

    /** Like TestSupport.next, but the screen is destroyed when the test ends (its RxBus listener with it). */
    static <T extends Activity> T next(Activity from, Class<T> expected) {
        // getNextStartedActivity takes the intent off the shadow's queue, so each started screen
        // is handed out once; a second call for the same start finds nothing and fails the
        // assertion.
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started from " + from.getClass().getSimpleName(), intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // The screen is built from the captured intent, so its extras reach it as on a device;
        // setup runs create, start and resume before the screen is returned.
        ActivityController<T> c = Robolectric.buildActivity(expected, intent);
        // Recorded so closeAll can destroy it; the list is static and outlives the test until
        // closeAll clears it.
        OPENED.add(c);
        return c.setup().get();
    }

    /**
     * Signs the seed user in through the sign-in screen, as TestSupport.signInSeed does, and answers the home screen once
     * its three sections have their category (the RxBus 203 event that FragmentExplore posts after building its pager).
     * The home screen is built while the backend holds its answers, as on a device the launch steps run in one go.
     */
    static MainActivity home() {
        // The backend must be up before the sign-in screen is built, as the click below sends its
        // request to it.
        TestSupport.server();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TestSupport.type(login, R.id.et_phone, BackendServer.SEED_MOBILE);
        TestSupport.type(login, R.id.et_pwd, BackendServer.SEED_PASSWORD);
        TestSupport.click(login, R.id.sbtn_next);
        // peek leaves the intent queued, so next below can still take it.
        TestSupport.waitFor("the home screen after sign-in", () -> Shadows.shadowOf(login).peekNextStartedActivity() != null);
        MainActivity main;
        // Only building the home screen runs under the lock on BackendServer.class; the sign-in
        // before it and the waits after it run without it.
        synchronized (BackendServer.class) {
            main = next(login, MainActivity.class);
        }
        FragmentExplore explore = (FragmentExplore) main.getSupportFragmentManager().findFragmentByTag("explore");
        // Three child fragments with views means the pager has created every section page.
        TestSupport.waitFor("the three sections", () -> explore.getChildFragmentManager().getFragments().stream()
                .filter(f -> f.getView() != null).count() == 3);
        // The sections' first feed requests must finish before the header text is read.
        TestSupport.waitUntilNoRequestInFlight();
        assertTrue("a section page missed the category event (RxBus 203)",
                explore.getChildFragmentManager().getFragments().stream().allMatch(f ->
                        ((TextView) f.getView().findViewById(R.id.tv_sub_content_1)).length() > 0));
        return main;
    }

    static RecyclerView list(Fragment f) {
        return f.getView().findViewById(R.id.recyclerView);
    }

    static int rows(Fragment f) {
        RecyclerView rv = list(f);
        // A list with no adapter yet counts as zero rows rather than failing.
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    /** The row view at a position, laid out. */
    static View row(Fragment f, int position) {
        return TestSupport.laidOutRow(list(f), position);
    }

    /** A call of the app's API as the signed-in user (set-up only); answers the JSON body, code 200 asserted. */
    static JsonObject api(String url, String... kv) {
        // The stored token is expected to start with "Bearer "; substring drops its first seven
        // characters whatever they are, so a shorter token throws.
        return TestSupport.apiOk(LoginHelper.getUserToken().substring("Bearer ".length()), url, kv);
    }

    /** Publishes a short post (no pictures unless given) in the section type 1..3 as the signed-in user. */
    static void publish(int type, String title, String content, String... images) {
        // images_ids is the given picture ids joined by commas, or empty when none are given; type
        // is 0 here and 1 in publishLong.
        api(Api.API_FANS_EXPLORE_ADD, "category_type_id", String.valueOf(type), "type", "0", "category_id", "0", "title", title,
                "keywords", "", "content", content, "images_ids", String.join(",", images), "permission_type", "0");
    }

    /** Publishes a long post (data_type 1). */
    static void publishLong(int type, int categoryId, String title, String content) {
        // categoryId is the sub-category that a section's filter dialog later narrows on, for
        // example 12 in FeedTest.
        api(Api.API_FANS_EXPLORE_ADD, "category_type_id", String.valueOf(type), "type", "1", "category_id", String.valueOf(categoryId),
                "title", title, "keywords", "k1", "content", content, "images_ids", "", "permission_type", "0");
    }

    /** The newest post of a section as the server lists it (id, fans_id, ...). */
    static JsonObject latestPost(int type) {
        // Asks for page 1 with one row per page and takes data.data[0]; an empty section makes
        // get(0) throw, so call it only after a publish.
        return api(Api.API_FANS_NAV_LIST, "type", String.valueOf(type), "category_id", "0", "filter", "1", "keys", "", "page", "1",
                "per_page", "1").getAsJsonObject("data").getAsJsonArray("data").get(0).getAsJsonObject();
    }

    /** Lays out a list and clicks the row at a position, as a tap does. */
    static void clickRow(RecyclerView rv, int position) {
        TestSupport.laidOutRow(rv, position).performClick();
        // Idling the main looper runs what the click posted, so its effects are in place when this
        // returns.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Seed state for a test: requests still running from an earlier test are let finish first, so that no answer to an
     * older session (code -1, which signs the app out) lands in this one.
     */
    static void seedState() {
        // The server is started first so that the wait below and the reset act on it.
        TestSupport.server();
        TestSupport.waitUntilNoRequestInFlight();
        // Reset only after the wait, so that no request of the earlier test reaches the server
        // after the data is fresh.
        BackendServer.reset();
    }

    /**
     * Ends a test's screens: the section pages and the editor listen on the app-wide RxBus, which outlives the test, so
     * the screens opened through {@link #next} are destroyed (they unsubscribe) once the running requests are done.
     */
    static void closeAll() {
        TestSupport.waitUntilNoRequestInFlight();
        // Destroyed newest first, so a screen goes before the one that opened it.
        for (int i = OPENED.size() - 1; i >= 0; i--) {
            ActivityController<?> c = OPENED.get(i);
            // A screen the app has already destroyed is skipped rather than taken through pause,
            // stop and destroy again.
            if (!c.get().isDestroyed()) c.pause().stop().destroy();
        }
        OPENED.clear();
        // Waits again for requests sent while the screens were being destroyed.
        TestSupport.waitUntilNoRequestInFlight();
    }
}
