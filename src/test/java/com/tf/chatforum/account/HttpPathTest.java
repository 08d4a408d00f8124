/*
 * Checks how the home screen's startup request deals with two failures: a token the server rejects
 * and a connection that cannot be made. Each test first signs in the seed user, finishes that
 * screen and waits for its requests, so the fresh MainActivity's request is the only one in play.
 * started is shared with HomeTest, which uses it to empty an activity's queue of started intents.
 */
package com.tf.chatforum.account;

import android.app.Activity;
import android.content.Intent;

import com.lzy.okgo.OkGo;
import com.tf.chatforum.TestSupport;
import com.tf.chatforum.config.LoginHelper;
import com.tf.chatforum.ui.login.LoginActivity;
import com.tf.chatforum.ui.main.MainActivity;
import com.tf.chatforum.utils.SPUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import static com.tf.chatforum.TestSupport.lastToast;
import static com.tf.chatforum.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's HTTP path through the home screen's presenter: an expired session (code -1) sends the user
 * back to sign-in with the session cleared; a failed connection reaches the error path; the request sign rules.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpPathTest {

    @After
    public void settle() {
        TestSupport.waitUntilNoRequestInFlight();
    }


    @Test
    public void expiredSessionGoesBackToSignIn() {
        TestSupport.signInSeed().finish();
        TestSupport.waitUntilNoRequestInFlight();
        // Overwrites the stored token with one the server rejects, so the home request takes the
        // expired-session path.
        SPUtil.saveString(LoginHelper.USER_TOKEN, "Bearer expired");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // started empties the queue on each pass and the permission request's intent can come
        // first, so the check looks for sign-in anywhere in the list.
        waitFor("the sign-in screen", () -> started(home).contains(LoginActivity.class.getName()));
        assertEquals("登录已失效，请重新登录", lastToast());
        assertEquals("", LoginHelper.getUserToken());
        assertEquals("", SPUtil.getString(LoginHelper.ISLOGIN));
        assertTrue(home.isFinishing());
    }

    @Test
    public void failedConnectionShowsTheNetworkError() throws IOException {
        TestSupport.signInSeed().finish();
        TestSupport.waitUntilNoRequestInFlight();
        int closed;
        // Binding port 0 takes a free port; closing the socket leaves a port with nothing
        // listening, so connecting to it fails.
        try (ServerSocket s = new ServerSocket(0)) {
            closed = s.getLocalPort();
        }
        // Keeps the current proxy port so the finally block can put it back for later tests.
        String port = System.getProperty("http.proxyPort");
        System.setProperty("http.proxyPort", String.valueOf(closed));
        // Drops pooled connections so the request has to open a new one using the changed proxy
        // port instead of reusing an old one.
        OkGo.getInstance().getOkHttpClient().connectionPool().evictAll();
        try {
            MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
            waitFor("the error", () -> "网络连接失败，请稍后重试".equals(lastToast()));
            // A network failure keeps the session: no sign-in screen opens and the token still
            // carries its Bearer prefix.
            assertTrue(!started(home).contains(LoginActivity.class.getName()));
            assertTrue(LoginHelper.getUserToken().startsWith("Bearer "));
        } finally {
            System.setProperty("http.proxyPort", port);
        }
    }

    /** Class names of the activities the given one started (the permission request included), in any order. */
    static List<String> started(Activity a) {
        List<String> names = new ArrayList<>();
        // Each getNextStartedActivity call removes the intent it returns, so the loop empties the
        // queue; an intent without a component is recorded by its action.
        for (Intent i = shadowOf(a).getNextStartedActivity(); i != null; i = shadowOf(a).getNextStartedActivity()) {
            names.add(i.getComponent() == null ? i.getAction() : i.getComponent().getClassName());
        }
        return names;
    }
}
