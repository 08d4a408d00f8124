/*
 * Covers sign-in on LoginActivity: a seed sign-in that fills the session and the drawer, local
 * form checks that send nothing, the server's refusal of a wrong password, and that the shortest
 * password sign-up allows also signs in. press builds a fresh LoginActivity, fills phone and
 * password and taps next, returning the screen so tests can check whether it started anything.
 * setUp starts the test server before each test.
 */
package com.tf.chatforum.account;

import android.widget.TextView;

import com.tf.chatforum.R;
import com.tf.chatforum.TestSupport;
import com.tf.chatforum.config.LoginHelper;
import com.tf.chatforum.ui.login.LoginActivity;
import com.tf.chatforum.ui.main.MainActivity;
import com.tf.chatforum.utils.SPUtil;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;

import static com.tf.chatforum.TestSupport.click;
import static com.tf.chatforum.TestSupport.lastToast;
import static com.tf.chatforum.TestSupport.type;
import static com.tf.chatforum.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sign in with phone and password, its form checks and the server's refusal. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @After
    public void settle() {
        TestSupport.waitUntilNoRequestInFlight();
    }


    @Before
    public void setUp() {
        TestSupport.server();
    }

    @Test
    public void signInOpensHomeWithTheSession() {
        MainActivity home = TestSupport.signInSeed();
        // signInSeed leaves a Bearer token, a chat id with its prefix and a chat token in
        // LoginHelper, and the login flag set to "1".
        assertTrue(LoginHelper.getUserToken().startsWith("Bearer "));
        assertTrue(LoginHelper.getRyIdData().startsWith("3qlab"));
        assertFalse(LoginHelper.getUserRongYunToken().isEmpty());
        assertEquals("1", SPUtil.getString(LoginHelper.ISLOGIN));
        // the home screen's own request comes back with the user's profile (success fills the view)
        TextView name = home.findViewById(R.id.tv_name);
        // The drawer name fills only once the home screen's profile request answers, so this waits
        // on that request.
        waitFor("the drawer name", () -> name.length() > 0);
        assertNotNull(LoginHelper.getUserInfo());
        // The shown name must equal the real name in the stored profile.
        assertEquals(LoginHelper.getUserInfo().getData().getRealname(), name.getText().toString());
    }

    private LoginActivity press(String phone, String pwd) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_phone, phone);
        type(login, R.id.et_pwd, pwd);
        click(login, R.id.sbtn_next);
        return login;
    }

    @Test
    public void formChecksSendNothing() {
        press("", "abc12345");
        assertEquals("手机号不可为空", lastToast());
        // A password of a single space counts as none.
        press(BackendServer.SEED_MOBILE, " ");
        assertEquals("请输入密码", lastToast());
        // Letters only, then digits only: both 8-character strings fail the mixed rule before any
        // request.
        LoginActivity login = press(BackendServer.SEED_MOBILE, "abcdefgh");
        assertEquals("请输入8-16为数字以及英文", lastToast());
        press(BackendServer.SEED_MOBILE, "12345678");
        assertEquals("请输入8-16为数字以及英文", lastToast());
        // One pass of waitFor, then the checks that no press opened a screen or stored a token.
        TestSupport.waitFor("nothing", () -> true);
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals("", LoginHelper.getUserToken());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        // This password passes the local rule, so the request reaches the server, which refuses
        // it.
        LoginActivity login = press(BackendServer.SEED_MOBILE, "wrong1234");
        waitFor("the refusal", () -> "手机号或密码错误".equals(lastToast()));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals("", LoginHelper.getUserToken());
    }

    /** A password that sign-up accepts (6 long, StringUtil.isPassword) also passes the sign-in form. */
    @Test
    public void shortestSignUpPasswordSignsIn() {
        String mobile = RegisterTest.freshMobile();
        RegisterTest.register(mobile, "a1b2c3");
        // Empties SPUtil's store so the sign-in starts without the session sign-up left.
        SPUtil.clear();
        // a1b2c3 is 6 characters, mixed, and the new account signs in with it.
        assertTrue(TestSupport.signIn(mobile, "a1b2c3") != null);
    }
}
