/*
 * Tests the real-name screen, AuthenticationActivity, for a user newly registered in setUp. They
 * cover the face-check path to home, the form's local and server checks, the skip button with and
 * without the registration intent, and the home screen's prompts for an unverified user. settle
 * waits for the app's requests after each test so that no answer reaches the next one.
 */
package com.tf.chatforum.account;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Looper;
import android.content.pm.PackageInfo;

import com.tf.chatforum.R;
import com.tf.chatforum.TestSupport;
import com.tf.chatforum.config.LoginHelper;
import com.tf.chatforum.ui.login.AuthenticationActivity;
import com.tf.chatforum.ui.main.MainActivity;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import static com.tf.chatforum.TestSupport.click;
import static com.tf.chatforum.TestSupport.lastToast;
import static com.tf.chatforum.TestSupport.type;
import static com.tf.chatforum.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Real-name verification with the face check, skipping it, and the prompt to verify. */
@RunWith(RobolectricTestRunner.class)
public class AuthenticationTest {

    @After
    public void settle() {
        TestSupport.waitUntilNoRequestInFlight();
    }


    /**
     * The intent that RegisterTest.register answers for the new user; tests open the screen with
     * it, and the skip test also opens the screen without it.
     */
    private Intent verification;

    @Before
    public void setUp() {
        verification = RegisterTest.register(RegisterTest.freshMobile(), "abc123");
    }

    /**
     * Registers a package under the name below with the shadow package manager, so the app sees it
     * as installed; formChecksSendNothing shows that the form will not go on without it.
     */
    private static void installAlipay() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.eg.android.AlipayGphone";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        shadowOf(TestSupport.app().getPackageManager()).installPackage(info);
    }

    @Test
    public void faceCheckVerifiesAndOpensHome() throws Exception {
        ActivityController<AuthenticationActivity> c = Robolectric.buildActivity(AuthenticationActivity.class, verification).setup();
        AuthenticationActivity auth = c.get();
        // The screen asks for the user's status when it opens. Waiting for that refusal toast
        // keeps the answer from landing later among the test's own toasts.
        waitFor("the first status", () -> "验证失败".equals(lastToast()));

        installAlipay();
        type(auth, R.id.et_phone, "赵六");
        type(auth, R.id.et_pwd, "11010119900101123X");
        click(auth, R.id.sbtn_next);
        // The face check opens as an ACTION_VIEW intent whose data is the page URL.
        waitFor("the face check page", () -> shadowOf(auth).peekNextStartedActivity() != null);
        Intent page = shadowOf(auth).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        // the stand-in face check completes when its page is opened
        HttpURLConnection con = (HttpURLConnection) new URL(page.getDataString()).openConnection();
        try (InputStream in = con.getInputStream()) {
            assertTrue(new String(in.readAllBytes(), "UTF-8").contains("人脸核验已完成"));
        }

        // Pausing and resuming mimics the user coming back from the page; the test expects that
        // return to lead to the home screen.
        c.pause().resume();
        waitFor("home", () -> shadowOf(auth).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(auth).getNextStartedActivity().getComponent().getClassName());
        assertEquals("认证成功", lastToast());
        assertTrue(auth.isFinishing());
        // The profile status kept by LoginHelper now shows the check as passed.
        assertEquals(1, LoginHelper.getUsreIsStart().getData().getIs_auth());
    }

    @Test
    public void formChecksSendNothing() {
        AuthenticationActivity auth = Robolectric.buildActivity(AuthenticationActivity.class, verification).setup().get();
        waitFor("the first status", () -> "验证失败".equals(lastToast()));
        // The clicks are checked in order: empty name, empty ID number, missing package, then the
        // server's refusal of a four-character ID number.
        click(auth, R.id.sbtn_next);
        assertEquals("请输真实姓名", lastToast());
        type(auth, R.id.et_phone, "赵六");
        click(auth, R.id.sbtn_next);
        assertEquals("请输入身份证号", lastToast());
        type(auth, R.id.et_pwd, "11010119900101123X");
        click(auth, R.id.sbtn_next);
        assertEquals("您尚未安装支付宝或未得到支付宝响应，请安装登录后再尝试实名认证。", lastToast());
        installAlipay();
        // Only the ID field changes; the name stays from the earlier step.
        type(auth, R.id.et_pwd, "1234");
        click(auth, R.id.sbtn_next);
        waitFor("the refusal", () -> "身份证号格式不正确".equals(lastToast()));
        // No face-check page was started at any step.
        assertNull(shadowOf(auth).getNextStartedActivity());
    }

    @Test
    public void skipGoesHomeOrBack() {
        AuthenticationActivity auth = Robolectric.buildActivity(AuthenticationActivity.class, verification).setup().get();
        // With the registration intent, skip goes home and closes the screen.
        click(auth, R.id.top_right_view);
        assertEquals(MainActivity.class.getName(), shadowOf(auth).getNextStartedActivity().getComponent().getClassName());
        assertTrue(auth.isFinishing());

        // Opened without extras, skip only closes the screen.
        AuthenticationActivity opened = Robolectric.buildActivity(AuthenticationActivity.class).setup().get();
        click(opened, R.id.top_right_view);
        assertTrue(opened.isFinishing());
        assertNull(shadowOf(opened).getNextStartedActivity());
    }

    @Test
    public void unverifiedUserIsPromptedToVerify() {
        // Built directly, with no sign-in step beyond setUp's registration.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor("the profile status", () -> LoginHelper.getUsreIsStart() != null);
        // Called once before any click, with its answer ignored, so the later checks concern only
        // activities the clicks start.
        HttpPathTest.started(home);

        click(home, R.id.layout_home_news);
        assertTrue(ShadowToast.showedToast("您还未进行实名认证"));
        assertTrue(HttpPathTest.started(home).contains(AuthenticationActivity.class.getName()));
        // The news tab's fragment is not added for an unverified user.
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("news") == null);

        click(home, R.id.ll_btn_fund);
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您还未进行实名认证", shadowOf(prompt).getMessage().toString());
        // The negative button closes the prompt without starting anything; the positive one, on a
        // second tap, starts only the verification screen.
        prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(HttpPathTest.started(home).isEmpty());
        click(home, R.id.ll_btn_fund);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(java.util.List.of(AuthenticationActivity.class.getName()), HttpPathTest.started(home));
    }
}
