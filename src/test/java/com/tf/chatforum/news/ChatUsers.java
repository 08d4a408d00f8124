package com.tf.chatforum.news;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tf.chatforum.R;
import com.tf.chatforum.TestSupport;
import com.tf.chatforum.config.ProjectConfig;
import com.tf.chatforum.ui.main.MainActivity;
import com.tf.chatforum.ui.news.FragmentNews;
import com.tf.chatforum.ui.news.fragment.CustomConversationListFragment;
import com.tf.chatforum.ui.news.fragment.ISystemListFragment;

import java.io.IOException;
import java.util.Random;

import io.rong.imkit.model.UIConversation;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** Set-up shared by the chat and messages tests: other users made through the server's HTTP API, and the news tab's parts. */
final class ChatUsers {

    private ChatUsers() {
    }

    static final class User {
        final int id;
        final String mobile;
        final String password = "abc12345";
        final String name;
        final String auth;

        User(int id, String mobile, String name, String auth) {
            this.id = id;
            this.mobile = mobile;
            this.name = name;
            this.auth = auth;
        }

        String rongId() {
            return "3qlab" + id;
        }
    }

    /** The seed user's server-side identity (signs in through the HTTP API; set-up only). */
    static User seed() {
        JsonObject data = call(null, "fans/login", "mobile", BackendServer.SEED_MOBILE, "password", BackendServer.SEED_PASSWORD)
                .getAsJsonObject("data");
        String rongId = data.getAsJsonObject("user").get("rongyun_user_id").getAsString();
        return new User(Integer.parseInt(rongId.substring(5)), BackendServer.SEED_MOBILE, "林知远",
                "Bearer " + data.get("access_token").getAsString());
    }

    /** A new user invited by the seed user, with the given name and real-name check passed (set-up through the HTTP API). */
    static User register(String name) {
        TestSupport.server();
        String mobile = "139" + String.format("%08d", new Random().nextInt(100_000_000));
        call(null, "sms_code", "mobile", mobile);
        JsonObject data = call(null, "fans/register", "mobile", mobile, "password", "abc12345", "code", BackendServer.SEED_INVITE,
                "phone_code", BackendServer.smsCode(mobile)).getAsJsonObject("data");
        String auth = "Bearer " + data.get("access_token").getAsString();
        call(auth, "fans/my/profile", "username", name);
        String url = call(auth, "fans/verify/ali/user", "realname", name, "card_no", "110101199001011234")
                .getAsJsonObject("data").get("certify_url").getAsString();
        try (okhttp3.Response res = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            assertEquals(200, res.code());
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        String rongId = data.getAsJsonObject("user").get("rongyun_user_id").getAsString();
        return new User(Integer.parseInt(rongId.substring(5)), mobile, name, auth);
    }

    /** Makes a and b friends: a asks, b accepts (set-up). */
    static void befriend(User a, User b) {
        call(a.auth, "fans/friend/add", "focus_fans_id", String.valueOf(b.id));
        JsonObject page = call(b.auth, "fans/friend/apply", "page", "1").getAsJsonObject("data");
        String applyId = page.getAsJsonArray("data").get(0).getAsJsonObject().get("id").getAsString();
        call(b.auth, "fans/friend/apply/sure", "focus_id", applyId);
    }

    /** A call of the app's API as the given user (null: none); answers the JSON body, code 200 asserted. */
    static JsonObject call(String auth, String path, String... kv) {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i + 1 < kv.length; i += 2) form.add(kv[i], kv[i + 1]);
        Request.Builder req = new Request.Builder().url(ProjectConfig.getBaseUrl() + path).post(form.build());
        if (auth != null) req.header("Authorization", auth);
        try (okhttp3.Response res = new OkHttpClient().newCall(req.build()).execute()) {
            JsonObject json = JsonParser.parseString(res.body().string()).getAsJsonObject();
            assertEquals(json.toString(), 200, json.get("code").getAsInt());
            return json;
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Clicks the home screen's news tab and answers its fragment. */
    static FragmentNews newsTab(MainActivity main) {
        // the tab reads the real-name state that the home screen loads first (a tap before it lands would crash)
        TestSupport.waitFor("the user's state", () -> com.tf.chatforum.config.LoginHelper.getUsreIsStart() != null);
        TestSupport.click(main, R.id.layout_home_news);
        FragmentNews news = (FragmentNews) main.getSupportFragmentManager().findFragmentByTag("news");
        assertNotNull("news tab", news);
        return news;
    }

    /** The conversation list that the news tab's 消息 page embeds, once shown. */
    static CustomConversationListFragment conversations(MainActivity main) {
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
        return (ListView) ((FrameLayout) list.getView()).getChildAt(0);
    }

    /** The row of the conversation with targetId, or null. */
    static UIConversation row(CustomConversationListFragment list, String targetId) {
        ListView rows = rowsOf(list);
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            UIConversation c = (UIConversation) rows.getAdapter().getItem(i);
            if (c.getConversationTargetId().equals(targetId)) return c;
        }
        return null;
    }

    static int position(CustomConversationListFragment list, String targetId) {
        ListView rows = rowsOf(list);
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            if (((UIConversation) rows.getAdapter().getItem(i)).getConversationTargetId().equals(targetId)) return i;
        }
        return -1;
    }

    /** The 通知 page of the news tab. */
    static ISystemListFragment noticesPage(FragmentNews news) {
        ISystemListFragment[] found = new ISystemListFragment[1];
        TestSupport.waitFor("the 通知 page", () -> {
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
        TestSupport.waitFor(what + " (last toast: " + TestSupport.lastToast() + ")", () -> {
            android.content.Intent i;
            while (found[0] == null && (i = org.robolectric.Shadows.shadowOf(TestSupport.app()).getNextStartedActivity()) != null) {
                if (match.test(i)) found[0] = i;
            }
            return found[0] != null;
        });
        return found[0];
    }

    static android.content.Intent started(Class<?> type) {
        return started(type.getSimpleName() + " opened",
                i -> i.getComponent() != null && i.getComponent().getClassName().equals(type.getName()));
    }

    /** The next activity of that class started in the app, built and set up as the system would. */
    static <T extends android.app.Activity> T open(Class<T> type) {
        return org.robolectric.Robolectric.buildActivity(type, started(type)).setup().get();
    }

    /** Forgets the activities started so far (before the next screen is awaited). */
    static void drain() {
        while (org.robolectric.Shadows.shadowOf(TestSupport.app()).getNextStartedActivity() != null) {
            // dropped
        }
    }

    static void clickIn(View root, int id) {
        View v = root.findViewById(id);
        assertNotNull("no view " + root.getResources().getResourceEntryName(id), v);
        v.performClick();
        TestSupport.waitFor("idle", () -> true);
    }
}
