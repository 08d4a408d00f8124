/*
 * Static helpers shared by the Robolectric tests. The UI helpers (type, click, next, signIn) drive
 * activities and idle the main looper, where the app's answers are delivered. The API helpers
 * (api, apiOk, accessToken, registerUser, passRealNameCheck) talk to BackendServer directly over
 * HttpURLConnection for set-up and read-back. Both kinds share JVM-wide state: the proxy
 * properties set by server(), the app-wide record of started activities and OkGo's client. That is
 * why tests drain that record and wait for requests to finish between steps.
 */
package com.tf.chatforum;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.okgo.OkGo;
import com.tf.chatforum.config.ProjectConfig;

import com.tf.chatforum.ui.login.LoginActivity;
import com.tf.chatforum.ui.main.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Random;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;
import server.BackendServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared set-up of the tests: the backend stand-in, waiting for answers, signing a user in, and set-up through the
 * server's HTTP API (the URLs the app uses): calls, sign-in tokens, new users.
 */
public final class TestSupport {

    /** The password of the users that the tests register. */
    public static final String NEW_USER_PASSWORD = "abc12345";

    private static final Random RANDOM = new Random();

    private TestSupport() {
    }

    /** Starts the backend stand-in once and points the app's fixed URLs at it through the JVM proxy setting. */
    public static int server() {
        // The same port serves two roles: proxy target for the app's requests and direct address
        // for api().
        int port = BackendServer.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        return port;
    }

    /** Idles the main looper until the condition holds (answers of the server arrive there), at most 10 s. */
    public static void waitFor(String what, BooleanSupplier condition) {
        // Polls about every 20 ms plus idling time. The condition is checked after each idle and
        // the deadline only after a failed check, so a condition that holds on the last poll still
        // passes.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The activity that the given one started last, built and resumed like the system would. */
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        // getNextStartedActivity removes the intent it returns, so a second next on the same
        // activity fails unless another start happened in between.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("no activity started from " + from.getClass().getSimpleName(), intent != null);
        assertTrue("started " + intent.getComponent().getClassName(),
                intent.getComponent().getClassName().equals(expected.getName()));
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    public static String lastToast() {
        CharSequence text = ShadowToast.getTextOfLatestToast();
        // Null when no toast has been recorded.
        return text == null ? null : text.toString();
    }

    /**
     * Sets the text directly, with no key events, so text listeners see one change; the view must
     * be a TextView or a subclass such as EditText.
     */
    public static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    public static void click(Activity a, int id) {
        View v = a.findViewById(id);
        assertTrue("no view " + a.getResources().getResourceEntryName(id), v != null);
        v.performClick();
        // Idling lets work posted by the click handler run before the caller asserts; answers from
        // the server still need waitFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Signs in through the sign-in screen, as a user does, and answers the home screen that it opens. */
    public static MainActivity signIn(String mobile, String password) {
        server();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        forgetStartedActivities(); // so that the next one started is the home screen
        type(login, R.id.et_phone, mobile);
        type(login, R.id.et_pwd, password);
        click(login, R.id.sbtn_next);
        // peek, not get, so the intent stays for next() to take and check.
        waitFor("the home screen after sign-in", () -> shadowOf(login).peekNextStartedActivity() != null);
        MainActivity home = next(login, MainActivity.class);
        waitUntilNoRequestInFlight(); // the home screen's first answers, and their toasts, land before the test goes on
        return home;
    }

    public static MainActivity signInSeed() {
        return signIn(BackendServer.SEED_MOBILE, BackendServer.SEED_PASSWORD);
    }


    public static android.app.Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Forgets the activities started so far (the record is one list for the whole app), before the next screen is awaited. */
    public static void forgetStartedActivities() {
        // Each call removes one intent from the app's record and null means the record is empty,
        // so the loop body has nothing to do.
        while (shadowOf(app()).getNextStartedActivity() != null) {
            // dropped
        }
    }

    /**
     * Waits until no request of the app is running or queued and their answers have been handled (three polls in a
     * row with none, the main looper idled between), so that no answer of one step or test lands in the next one
     * (the HTTP client, the event bus and the activity list are static).
     */
    public static void waitUntilNoRequestInFlight() {
        Dispatcher d = OkGo.getInstance().getOkHttpClient().dispatcher();
        // An array, because the lambda may only capture effectively final locals. Any busy poll
        // resets the count, so the sequence busy, quiet, quiet, busy, quiet, quiet, quiet returns
        // on the seventh poll.
        int[] quietPolls = {0};
        waitFor("the app's requests in flight", () -> {
            quietPolls[0] = d.runningCallsCount() == 0 && d.queuedCallsCount() == 0 ? quietPolls[0] + 1 : 0;
            return quietPolls[0] >= 3;
        });
        // One more idle delivers answers posted after the last quiet poll.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row view of a list at an adapter position, laid out (1080 px wide). */
    public static View laidOutRow(RecyclerView list, int position) {
        // Width is exactly 1080 px and height at most 20000 px, so rows within that height are
        // bound; a row below it has no holder and fails the assert.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertTrue("row " + position, holder != null);
        return holder.itemView;
    }

    /** A fresh mobile number ("139" + 8 random digits) for a user a test registers. */
    public static String freshMobile() {
        // nextInt(100_000_000) gives 0..99,999,999 and %08d pads it to eight digits, so 4217 gives
        // 13900004217.
        return "139" + String.format("%08d", RANDOM.nextInt(100_000_000));
    }

    /**
     * Posts a form to the backend's API (set-up and read-back only) as the user of the access token (without "Bearer ";
     * null: none) and answers the JSON reply {code, message, data}, whatever its code. The path is the part after /api/
     * or one of the app's own URLs (com.tf.chatforum.api.Api).
     */
    public static JsonObject api(String token, String path, String... keyValues) {
        // Strips the app's base URL, so a full app URL and its relative path both end up after
        // /api/ on the local server.
        if (path.startsWith(ProjectConfig.getBaseUrl())) path = path.substring(ProjectConfig.getBaseUrl().length());
        try {
            // NO_PROXY keeps this connection off the proxy properties that server() sets and sends
            // it straight to the port.
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server() + "/api/" + path).openConnection(Proxy.NO_PROXY);
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            if (token != null) c.setRequestProperty("Authorization", "Bearer " + token);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            StringBuilder form = new StringBuilder();
            // Arguments are read as key, value pairs, and a trailing key without a value is
            // dropped, so ("a","1","b") posts a=1.
            for (int i = 0; i + 1 < keyValues.length; i += 2) {
                if (form.length() > 0) form.append('&');
                form.append(URLEncoder.encode(keyValues[i], "UTF-8")).append('=').append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
            }
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            // HttpURLConnection throws on an HTTP status of 400 or above, which becomes an
            // AssertionError; a 200 status with a non-200 code in the JSON is returned as is.
            try (InputStream in = c.getInputStream()) {
                return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** As api(), and asserts that the reply's code is 200. */
    public static JsonObject apiOk(String token, String path, String... keyValues) {
        JsonObject reply = api(token, path, keyValues);
        // The check is on the JSON code, not on the HTTP status.
        if (reply.get("code").getAsInt() != 200) throw new AssertionError(path + ": " + reply);
        return reply;
    }

    /** The access token of a sign-in through the HTTP API. */
    public static String accessToken(String mobile, String password) {
        return apiOk(null, "fans/login", "mobile", mobile, "password", password).getAsJsonObject("data").get("access_token").getAsString();
    }

    public static String seedAccessToken() {
        return accessToken(BackendServer.SEED_MOBILE, BackendServer.SEED_PASSWORD);
    }

    /** Registers a user through the HTTP API (SMS code, then sign-up with the seed's invitation code) and answers its access token. */
    public static String registerUser(String mobile, String password) {
        // The code is requested first; registration then sends the code BackendServer.smsCode
        // reports for this mobile, together with the seed's invitation code.
        apiOk(null, "sms_code", "mobile", mobile);
        return apiOk(null, "fans/register", "mobile", mobile, "password", password, "code", BackendServer.SEED_INVITE,
                "phone_code", BackendServer.smsCode(mobile)).getAsJsonObject("data").get("access_token").getAsString();
    }

    /** Registers a user with a fresh mobile and NEW_USER_PASSWORD and answers its access token. */
    public static String registerNewUser() {
        return registerUser(freshMobile(), NEW_USER_PASSWORD);
    }

    /** Passes the user's real-name check (is_auth 1) under the name: the check's request, then the visit of its certify page. */
    public static void passRealNameCheck(String token, String realName, String idCardNumber) {
        // The token's user is the one verified, and the reply's data carries the certify URL that
        // the next request opens.
        String certifyUrl = apiOk(token, "fans/verify/ali/user", "realname", realName, "card_no", idCardNumber)
                .getAsJsonObject("data").get("certify_url").getAsString();
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(certifyUrl).openConnection(Proxy.NO_PROXY);
            try (InputStream in = c.getInputStream()) {
                // The body is read fully before the status is checked; an error status has already
                // thrown from getInputStream as an IOException.
                in.readAllBytes();
            }
            if (c.getResponseCode() != 200) throw new AssertionError("certify page: " + c.getResponseCode());
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
