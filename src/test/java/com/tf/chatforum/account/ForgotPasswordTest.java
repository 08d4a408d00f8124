/*
 * Tests password reset for a user registered in setUp with the password old123. The code screen,
 * IForgetPwdActivity, is opened from the sign-in screen and leads to IForgetSetPwdActivity, where
 * the new password is set. The happy path ends by signing in with the new password, and the other
 * tests walk each form check in order.
 */
package com.tf.chatforum.account;

import android.content.Intent;
import android.widget.TextView;

import com.tf.chatforum.R;
import com.tf.chatforum.TestSupport;
import com.tf.chatforum.ui.login.IForgetPwdActivity;
import com.tf.chatforum.ui.login.IForgetSetPwdActivity;
import com.tf.chatforum.ui.login.LoginActivity;
import com.tf.chatforum.utils.SPUtil;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.tf.chatforum.TestSupport.click;
import static com.tf.chatforum.TestSupport.lastToast;
import static com.tf.chatforum.TestSupport.next;
import static com.tf.chatforum.TestSupport.type;
import static com.tf.chatforum.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Forgotten password — SMS code, its check, the new password; and the forms' checks. */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest {

    @After
    public void settle() {
        TestSupport.waitUntilNoRequestInFlight();
    }


    private String mobile;

    @Before
    public void setUp() {
        TestSupport.server();
        mobile = RegisterTest.freshMobile();
        RegisterTest.register(mobile, "old123");
        // Clears stored preferences, so nothing the registration stored carries into the screens
        // under test.
        SPUtil.clear();
    }

    private IForgetPwdActivity open() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tv_btn_pwd);
        // next fails unless tv_btn_pwd started exactly the reset screen.
        return next(login, IForgetPwdActivity.class);
    }

    @Test
    public void resetPasswordThenSignInWithIt() {
        IForgetPwdActivity forget = open();
        String code = RegisterTest.requestCode(forget, R.id.et_phone, mobile);
        TextView button = forget.findViewById(R.id.tv_btn_code);
        // A button text ending in the seconds character means the code request was answered and
        // the countdown is running.
        waitFor("the countdown", () -> button.getText().toString().endsWith("秒"));
        type(forget, R.id.et_code, code);
        click(forget, R.id.sbtn_next);
        waitFor("the new-password screen", () -> shadowOf(forget).peekNextStartedActivity() != null);
        IForgetSetPwdActivity set = next(forget, IForgetSetPwdActivity.class);
        // The code screen closes once it hands over to the new-password screen.
        assertTrue(forget.isFinishing());

        type(set, R.id.et_pwd, "new456xy");
        type(set, R.id.et_pwd_to, "new456xy");
        click(set, R.id.sbtn_next);
        waitFor("the password to be set", set::isFinishing);
        assertEquals("设置密码成功", lastToast());

        // Signing in with the new password proves the server stored it; otherwise signIn fails by
        // timeout.
        assertNotNull(TestSupport.signIn(mobile, "new456xy"));
    }

    @Test
    public void codeFormChecksAndWrongCode() {
        IForgetPwdActivity forget = open();
        // The mobile is checked before anything is sent, both for the code request and for the
        // next step; once a mobile is given, the empty-code check comes next.
        click(forget, R.id.tv_btn_code);
        assertEquals("手机号不可为空", lastToast());
        click(forget, R.id.sbtn_next);
        assertEquals("手机号不可为空", lastToast());
        type(forget, R.id.et_phone, mobile);
        click(forget, R.id.sbtn_next);
        assertEquals("验证码不可为空", lastToast());

        String code = RegisterTest.requestCode(forget, R.id.et_phone, mobile);
        // Picks a code that surely differs from the real one; a real code of 482913, for example,
        // gives 000000.
        type(forget, R.id.et_code, code.equals("000000") ? "111111" : "000000");
        click(forget, R.id.sbtn_next);
        waitFor("the refusal", () -> "验证码错误".equals(lastToast()));
        assertNull(shadowOf(forget).getNextStartedActivity());
    }

    @Test
    public void newPasswordFormChecksSendNothing() {
        // Opens the second screen directly with phone and code extras, skipping the code check of
        // the first screen.
        Intent intent = new Intent(TestSupport.app(), IForgetSetPwdActivity.class)
                .putExtra("phone", mobile).putExtra("code", "000000");
        IForgetSetPwdActivity set = Robolectric.buildActivity(IForgetSetPwdActivity.class, intent).setup().get();
        click(set, R.id.sbtn_next);
        assertEquals("新密码不可为空", lastToast());
        type(set, R.id.et_pwd, "new456xy");
        click(set, R.id.sbtn_next);
        assertEquals("确认密码不可为空", lastToast());
        // new456xz differs from new456xy only in its last letter, which is enough to fail the
        // match check.
        type(set, R.id.et_pwd_to, "new456xz");
        click(set, R.id.sbtn_next);
        assertEquals("两次密码不一致", lastToast());
        // Eight matching letters with no digit, so the mixed 6-12 rule refuses them before any
        // request.
        type(set, R.id.et_pwd, "newpassw");
        type(set, R.id.et_pwd_to, "newpassw");
        click(set, R.id.sbtn_next);
        assertEquals("数字和字母混搭6-12位", lastToast());
        assertFalse(set.isFinishing());
        // the code was not checked first, so the server refuses even a valid password
        type(set, R.id.et_pwd, "new456xy");
        type(set, R.id.et_pwd_to, "new456xy");
        click(set, R.id.sbtn_next);
        waitFor("the refusal", () -> "请先验证手机号".equals(lastToast()));
        assertFalse(set.isFinishing());
    }
}
