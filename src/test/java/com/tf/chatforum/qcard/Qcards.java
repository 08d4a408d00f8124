package com.tf.chatforum.qcard;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.tf.chatforum.R;
import com.tf.chatforum.TestSupport;
import com.tf.chatforum.ui.main.MainActivity;
import com.tf.chatforum.ui.main.activity.IQcardListActivity;
import com.tf.chatforum.ui.news.activity.IQcardActivity;

import java.util.ArrayList;
import java.util.List;

import server.BackendServer;

import static com.tf.chatforum.TestSupport.click;
import static com.tf.chatforum.TestSupport.next;
import static com.tf.chatforum.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;

/** Set-up for the Q-card tests: a second user through the server's HTTP API, and the ways the app opens a card. */
final class Qcards {
    private Qcards() {
    }

    /** A registered user of the backend stand-in: mobile, name, session token, fans id. */
    static final class User {
        String mobile, name, token;
        int id;
    }

    /** Registers a user with a real name (sign-up with the seed's invitation code, then the profile's first step). */
    static User register(String name) {
        User u = new User();
        u.mobile = TestSupport.freshMobile();
        u.name = name;
        u.token = TestSupport.registerUser(u.mobile, TestSupport.NEW_USER_PASSWORD);
        TestSupport.apiOk(u.token, "fans/complete/one", "realname", name, "sex", "2", "birthday", "1995-03-01", "address", "上海市上海市徐汇区",
                "email", "x@mail.example");
        u.id = TestSupport.apiOk(u.token, "fans/info").getAsJsonObject("data").get("id").getAsInt();
        return u;
    }

    /** The card as the server now returns it to the given viewer (q_card_id, or owner + category). */
    static JsonObject card(String token, String... kv) {
        return TestSupport.apiOk(token, "fans/user/q_card/detail", kv).getAsJsonObject("data");
    }

    /** Opens one's own first card as the app does: drawer "Q卡" -> the card list -> the card's face. */
    static IQcardActivity openOwnCard(MainActivity main) {
        TestSupport.forgetStartedActivities();
        click(main, R.id.ll_btn_q);
        IQcardListActivity list = next(main, IQcardListActivity.class);
        waitFor("my cards", () -> find(list.getWindow().getDecorView(), R.id.ll_btn_main).size() > 0);
        tap(find(list.getWindow().getDecorView(), R.id.ll_btn_main).get(0));
        IQcardActivity card = build(list);
        waitFor("the card's details", () -> card.findViewById(R.id.tv_realname) != null
                && ((TextView) card.findViewById(R.id.tv_realname)).getText().length() > 0);
        waitForBrief(card);
        return card;
    }

    /**
     * Builds the card screen that `from` started. The stand-in server answers within milliseconds, sooner than a
     * device's first frame; it is held (its lock) until the screen is set up, so the details reach tabs that exist,
     * as they do on a phone.
     */
    static IQcardActivity build(Activity from) {
        android.content.Intent intent = started(from);
        assertEquals(IQcardActivity.class.getName(), intent.getComponent().getClassName());
        synchronized (BackendServer.class) {
            return org.robolectric.Robolectric.buildActivity(IQcardActivity.class, intent).setup().get();
        }
    }

    /** Waits until the brief tab has been filled from the card's details (they reach the tabs through the bus). */
    static void waitForBrief(IQcardActivity card) {
        View brief = fragment(card, com.tf.chatforum.ui.news.fragment.qcard.IQcardBriefFragments.class).getView();
        waitFor("the brief", () -> ((TextView) brief.findViewById(R.id.tv_phone)).getText().length() > 0);
    }

    /** Opens another user's card as the app does: the author's avatar on their post in the explore feed. */
    static IQcardActivity openCardFromFeed(MainActivity main, String author) {
        View[] avatar = new View[1];
        waitFor("a post of " + author + " in the feed", () -> {
            for (View v : find(main.getWindow().getDecorView(), R.id.username_n)) {
                if (v.isShown() && author.equals(((TextView) v).getText().toString())) {
                    View row = v;
                    while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
                    avatar[0] = row.findViewById(R.id.avatar_n);
                    return true;
                }
            }
            return false;
        });
        TestSupport.forgetStartedActivities();
        tap(avatar[0]);
        IQcardActivity card = build(main);
        waitFor("the card's details", () -> ((TextView) card.findViewById(R.id.tv_realname)).getText().length() > 0);
        waitForBrief(card);
        return card;
    }

    /**
     * Clicks a view and idles the main looper, as TestSupport.click does: ButterKnife's click guard re-enables
     * clicks through a main-looper post, and a post left queued at the end of a test is dropped, which would
     * leave every bound click of the later tests in the JVM ignored.
     */
    static void tap(View v) {
        v.performClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** All views with the id under root (RecyclerView rows included). */
    static List<View> find(View root, int id) {
        List<View> out = new ArrayList<>();
        if (root.getId() == id) out.add(root);
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) out.addAll(find(g.getChildAt(i), id));
        }
        return out;
    }

    /** The rows of the RecyclerView rvId in the card's tab (its fragment class), laid out, once at least n are there. */
    static List<View> rows(IQcardActivity card, Class<?> tab, int rvId, int n) {
        androidx.fragment.app.Fragment f = (androidx.fragment.app.Fragment) fragment(card, tab);
        RecyclerView rv = (RecyclerView) f.getView().findViewById(rvId);
        waitFor(n + " rows in " + tab.getSimpleName(), () -> {
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
            rv.layout(0, 0, rv.getMeasuredWidth(), rv.getMeasuredHeight());
            return rv.getAdapter().getItemCount() >= n && rv.getChildCount() >= n;
        });
        List<View> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) out.add(rv.getChildAt(i));
        return out;
    }

    @SuppressWarnings("unchecked")
    static <T> T fragment(IQcardActivity card, Class<T> type) {
        for (androidx.fragment.app.Fragment f : card.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return (T) f;
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The texts shown in a view and its children, joined by "|". */
    static String texts(View v) {
        StringBuilder b = new StringBuilder();
        if (v instanceof TextView && v.isShown()) b.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    /** The next activity the given one started, skipping the system's permission prompts; null if none. */
    static android.content.Intent started(Activity a) {
        android.content.Intent i;
        do {
            i = org.robolectric.Shadows.shadowOf(a).getNextStartedActivity();
        } while (i != null && i.getComponent() == null && String.valueOf(i.getAction()).endsWith("REQUEST_PERMISSIONS"));
        return i;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
