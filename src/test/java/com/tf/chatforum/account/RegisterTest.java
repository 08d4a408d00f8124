/*
 * Exercises sign-up against the test BackendServer: asking for SMS codes, the register form's
 * local checks, the server's refusals, the agreement page and the apply-to-join form. requestCode
 * and register are shared helpers; SignInTest uses register and freshMobile to create an account
 * of its own. BackendServer.smsCode lets a test read the code the server issued for a mobile, so
 * no real message is needed. setUp makes sure the server is running before each test.
 */
package com.tf.chatforum.account;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.tf.chatforum.R;
import com.tf.chatforum.TestSupport;
import com.tf.chatforum.config.LoginHelper;
import com.tf.chatforum.ui.login.AuthenticationActivity;
import com.tf.chatforum.ui.login.IAgreementWebViewActivity;
import com.tf.chatforum.ui.login.IRegisterActivity;
import com.tf.chatforum.ui.login.ISettledInActivity;
import com.tf.chatforum.ui.login.LoginActivity;
import com.tf.chatforum.utils.SPUtil;
import com.tf.chatforum.view.X5WebView;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Random;

import server.BackendServer;

import static com.tf.chatforum.TestSupport.click;
import static com.tf.chatforum.TestSupport.lastToast;
import static com.tf.chatforum.TestSupport.next;
import static com.tf.chatforum.TestSupport.type;
import static com.tf.chatforum.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sign-up with SMS code and invitation code, its form checks, the service agreement, apply to join. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    @After
    public void settle() {
        TestSupport.waitUntilNoRequestInFlight();
    }


    /**
     * One generator shared by all calls to freshMobile.
     */
    private static final Random RANDOM = new Random();

    /** A mobile no earlier test has used. */
    static String freshMobile() {
        // Pads the draw to eight digits after 139, so the number is always 11 digits; a draw of
        // 4521 gives 13900004521.
        return "139" + String.format("%08d", RANDOM.nextInt(100_000_000));
    }

    /** Asks for the SMS code on a screen with et_phone / tv_btn_code and waits until the server made a new one. */
    static String requestCode(android.app.Activity a, int phoneId, String mobile) {
        // Reads any earlier code first, so a mobile that already had one still waits for a new
        // value.
        String before = BackendServer.smsCode(mobile);
        type(a, phoneId, mobile);
        click(a, R.id.tv_btn_code);
        // Done only when a code exists and differs from the one read before the request.
        waitFor("the SMS code", () -> BackendServer.smsCode(mobile) != null && !BackendServer.smsCode(mobile).equals(before));
        return BackendServer.smsCode(mobile);
    }

    /** Registers a new user through the sign-in and register screens; answers the Intent that opened verification. */
    static Intent register(String mobile, String password) {
        // Makes sure the server runs before the screens send requests.
        TestSupport.server();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tv_btn_register);
        IRegisterActivity reg = next(login, IRegisterActivity.class);
        String code = requestCode(reg, R.id.et_phone, mobile);
        type(reg, R.id.et_code, code);
        type(reg, R.id.et_pwd, password);
        type(reg, R.id.et_invitation_code, BackendServer.SEED_INVITE);
        // layout_btn_che toggles the agreement box; one tap turns it on.
        click(reg, R.id.layout_btn_che);
        click(reg, R.id.sbtn_next);
        // peek leaves the intent in the queue, so getNextStartedActivity can take it next.
        waitFor("verification after sign-up", () -> shadowOf(reg).peekNextStartedActivity() != null);
        Intent intent = shadowOf(reg).getNextStartedActivity();
        assertEquals(AuthenticationActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(reg.isFinishing());
        return intent;
    }

    @Before
    public void setUp() {
        TestSupport.server();
    }

    @Test
    public void smsCodeStartsTheCountdown() {
        IRegisterActivity reg = Robolectric.buildActivity(IRegisterActivity.class).setup().get();
        click(reg, R.id.tv_btn_code);
        // With no phone typed, the code request is refused on the device.
        assertEquals("手机号不可为空", lastToast());

        requestCode(reg, R.id.et_phone, freshMobile());
        TextView button = reg.findViewById(R.id.tv_btn_code);
        // Once a code is sent the button shows a countdown ending in the seconds mark and stops
        // taking taps.
        waitFor("the countdown", () -> button.getText().toString().endsWith("秒"));
        assertTrue(!button.isClickable());
    }

    @Test
    public void signUpWithInvitationCodeEndsOnVerification() {
        Intent intent = register(freshMobile(), "abc123");
        // sign 1 marks the verification screen as opened from sign-up.
        assertEquals(1, intent.getIntExtra("sign", 0));
        assertTrue(lastToast().contains("注册成功"));
        assertEquals("1", SPUtil.getString(LoginHelper.ISLOGIN));
        assertTrue(LoginHelper.getUserToken().startsWith("Bearer "));
    }

    /** Fills the register form on a fresh screen (the button lets one tap through per 3 s) and presses it. */
    private IRegisterActivity submit(String phone, String code, String pwd, String invite, boolean agree) {
        IRegisterActivity reg = Robolectric.buildActivity(IRegisterActivity.class).setup().get();
        type(reg, R.id.et_phone, phone);
        type(reg, R.id.et_code, code);
        type(reg, R.id.et_pwd, pwd);
        type(reg, R.id.et_invitation_code, invite);
        if (agree) click(reg, R.id.layout_btn_che);
        // Clears earlier toasts so lastToast reports only what this press produced.
        ShadowToast.reset();
        click(reg, R.id.sbtn_next);
        return reg;
    }

    @Test
    public void formChecksRunInOrderAndSendNothing() {
        String m = freshMobile();
        // Each case blanks exactly one field, so its own message must show; the fields are checked
        // phone, code, password, invitation code, then the agreement.
        assertEquals("手机号不可为空", lastToastOf(submit("", "1", "abc123", "X", true)));
        assertEquals("验证码不可为空", lastToastOf(submit(m, "", "abc123", "X", true)));
        assertEquals("密码不可为空", lastToastOf(submit(m, "1", "", "X", true)));
        assertEquals("邀请码不可为空", lastToastOf(submit(m, "1", "abc123", "", true)));
        assertEquals("请同意3Q服务协议", lastToastOf(submit(m, "1", "abc123", "X", false)));
        // the agreement box toggles: two taps leave it off again
        IRegisterActivity twice = Robolectric.buildActivity(IRegisterActivity.class).setup().get();
        click(twice, R.id.layout_btn_che);
        type(twice, R.id.et_phone, m);
        type(twice, R.id.et_code, "1");
        type(twice, R.id.et_pwd, "abc123");
        type(twice, R.id.et_invitation_code, "X");
        click(twice, R.id.layout_btn_che);
        click(twice, R.id.sbtn_next);
        assertEquals("请同意3Q服务协议", lastToast());
        // password rule (StringUtil.isPassword): letters and digits mixed, 6 or more
        assertEquals("数字和字母混搭6-12位", lastToastOf(submit(m, "1", "abcdef", "X", true)));
        assertEquals("数字和字母混搭6-12位", lastToastOf(submit(m, "1", "123456", "X", true)));
        // ab123 mixes letters and digits but has only 5 characters; abc_123 below fails on the
        // underscore.
        assertEquals("数字和字母混搭6-12位", lastToastOf(submit(m, "1", "ab123", "X", true)));
        assertEquals("数字和字母混搭6-12位", lastToastOf(submit(m, "1", "abc_123", "X", true)));
        // None of the presses asked the server for a code, so it holds none for this mobile.
        assertNull(BackendServer.smsCode(m));
    }

    private static String lastToastOf(IRegisterActivity reg) {
        // A failed form check has to keep the user on the screen, so no activity may have started.
        assertNull("no screen may open", shadowOf(reg).getNextStartedActivity());
        return lastToast();
    }

    @Test
    public void wrongInvitationCodeOrSmsCodeShowsTheServerMessage() {
        String m = freshMobile();
        IRegisterActivity reg = Robolectric.buildActivity(IRegisterActivity.class).setup().get();
        String code = requestCode(reg, R.id.et_phone, m);
        // A real SMS code with an invitation code the server does not know; the server answers
        // with its own message.
        submit(m, code, "abc123", "NOSUCH", true);
        waitFor("the server's answer", () -> "邀请码不存在".equals(lastToast()));
        // A six-digit code that surely differs from the real one.
        String wrong = code.equals("000000") ? "111111" : "000000";
        // A valid invitation code with the wrong SMS code gets the server's wrong-code message and
        // opens nothing.
        IRegisterActivity again = submit(m, wrong, "abc123", BackendServer.SEED_INVITE, true);
        waitFor("the server's answer", () -> "验证码错误".equals(lastToast()));
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void serviceAgreementShowsTheServersPage() {
        IRegisterActivity reg = Robolectric.buildActivity(IRegisterActivity.class).setup().get();
        click(reg, R.id.tv_btn_agreement);
        IAgreementWebViewActivity page = next(reg, IAgreementWebViewActivity.class);
        X5WebView web = page.findViewById(R.id.webView);
        // The agreement comes from the server and is loaded with loadDataWithBaseURL into the
        // WebView under X5WebView; waits until that call has happened.
        waitFor("the agreement page", () -> shadowOf(web.getView()).getLastLoadDataWithBaseURL() != null);
        // The loaded HTML must contain text from the server's agreement page.
        assertTrue(shadowOf(web.getView()).getLastLoadDataWithBaseURL().data.contains("support@app.example"));
    }

    @Test
    public void applyToJoinSendsTheApplication() {
        IRegisterActivity reg = Robolectric.buildActivity(IRegisterActivity.class).setup().get();
        click(reg, R.id.layout_btn_apply);
        ISettledInActivity apply = next(reg, ISettledInActivity.class);
        click(apply, R.id.sbtn_next);
        // An empty submit stops at the first check, the real name.
        assertEquals("请输入真实姓名", lastToast());

        String m = freshMobile();
        type(apply, R.id.et_realname, "王五");
        // pick confirms the picker's first entry, which then shows in tv_sex.
        pick(apply, R.id.ll_btn_sex);
        assertEquals("男", ((TextView) apply.findViewById(R.id.tv_sex)).getText().toString());
        click(apply, R.id.sbtn_next);
        assertEquals("手机号不可为空", lastToast());
        // Here requestCode types the mobile into et_mobile, not et_phone.
        type(apply, R.id.et_code, requestCode(apply, R.id.et_mobile, m));
        TextView codeButton = apply.findViewById(R.id.tv_btn_code);
        waitFor("the countdown", () -> codeButton.getText().toString().endsWith("秒"));
        type(apply, R.id.et_id_number, "110101199001011234");
        // The education choices come from the server, so the picker is opened and confirmed again
        // until a choice shows.
        waitFor("the education list", () -> {
            pick(apply, R.id.ll_btn_education);
            return ((TextView) apply.findViewById(R.id.tv_education)).length() > 0;
        });
        waitFor("the city list", () -> {
            // The city picker is a dialog whose confirm button is found by its text; retried until
            // the address field fills.
            click(apply, R.id.ll_btn_address);
            java.util.ArrayList<android.view.View> ok = new java.util.ArrayList<>();
            ShadowDialog.getLatestDialog().getWindow().getDecorView()
                    .findViewsWithText(ok, "确定", android.view.View.FIND_VIEWS_WITH_TEXT);
            ok.get(0).performClick();
            return ((TextView) apply.findViewById(R.id.tv_address)).length() > 0;
        });
        type(apply, R.id.et_email, "w5@example.com");
        click(apply, R.id.sbtn_next);
        // With everything else filled, only the reason is missing.
        assertEquals("请输入申请理由", lastToast());
        type(apply, R.id.et_reason, "做研究");
        click(apply, R.id.sbtn_next);
        // The activity finishes once the server accepts the application.
        waitFor("the application to be sent", apply::isFinishing);
        assertEquals("申请已提交，请等待审核", lastToast());
    }

    /** Opens a one-column picker of the screen and confirms its first entry. */
    private static void pick(android.app.Activity a, int rowId) {
        click(a, rowId);
        Dialog picker = ShadowDialog.getLatestDialog();
        // tv_next is the picker's confirm button; confirming without scrolling takes the first
        // entry.
        picker.findViewById(R.id.tv_next).performClick();
    }
}
