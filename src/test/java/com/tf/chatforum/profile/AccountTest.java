/*
 * Tests the drawer's personal-info screen and its avatar, research-field, phone and password
 * changes under Robolectric against a test backend. Each test signs in through ProfileKit, as
 * either the seed account or a newly registered one, and opens personal info from the drawer. It
 * then fills forms by typing and clicking. Results are checked against screen text and toasts,
 * against the user info stored through LoginHelper, and with direct API calls. The validation
 * tests check each toast in turn and confirm that the form stays open.
 */
package com.tf.chatforum.profile;

import android.view.View;
import android.widget.TextView;

import com.tf.chatforum.R;
import com.tf.chatforum.TestSupport;
import com.tf.chatforum.config.LoginHelper;
import com.tf.chatforum.ui.login.LoginActivity;
import com.tf.chatforum.ui.main.MainActivity;
import com.tf.chatforum.ui.main.activity.IEdPhoneActivity;
import com.tf.chatforum.ui.main.activity.IEdPhoneOneActivity;
import com.tf.chatforum.ui.main.activity.IUpPwdActivity;
import com.tf.chatforum.ui.main.activity.IUserInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import server.BackendServer;

import static com.tf.chatforum.TestSupport.click;
import static com.tf.chatforum.TestSupport.lastToast;
import static com.tf.chatforum.TestSupport.type;
import static com.tf.chatforum.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Personal info, avatar, phone change and password change from the drawer, with their form checks. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Casts the view to TextView, so it throws a ClassCastException if the id is not one.
     */
    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static IUserInfoActivity personalInfo(MainActivity main) {
        // Clicks the drawer's user entry on main and waits for the personal-info activity that
        // this click starts.
        click(main, R.id.ll_btn_user);
        return ProfileKit.awaitNext(main, IUserInfoActivity.class);
    }

    @Test
    public void personalInfoShowsTheAccountAndItsState() {
        MainActivity main = ProfileKit.signInSeed();
        IUserInfoActivity info = personalInfo(main);
        // The completion label loads asynchronously. Waiting for non-empty text avoids asserting
        // against the blank initial label.
        waitFor("the completion state", () -> !text(info, R.id.tv_user_start).isEmpty());
        assertEquals("已完善", text(info, R.id.tv_user_start));
        assertEquals(BackendServer.SEED_MOBILE, text(info, R.id.tv_user_phone));
        assertEquals(View.GONE, info.findViewById(R.id.tv_state).getVisibility());
        assertEquals("林知远", text(main, R.id.tv_name));

        // a new user has not completed the profile yet
        MainActivity other = ProfileKit.signIn(ProfileKit.register("abc12345"), "abc12345");
        IUserInfoActivity fresh = personalInfo(other);
        waitFor("the completion state", () -> !text(fresh, R.id.tv_user_start).isEmpty());
        assertEquals("未认证", text(fresh, R.id.tv_user_start));
        assertEquals(View.VISIBLE, fresh.findViewById(R.id.tv_state).getVisibility());
    }

    @Test
    public void changeAvatarFromTheGallery() {
        File picture = ProfileKit.devicePicture("avatar_t11.png");
        String mobile = ProfileKit.register("abc12345");
        IUserInfoActivity info = personalInfo(ProfileKit.signIn(mobile, "abc12345"));
        click(info, R.id.ll_btn_head);
        ProfileKit.clickInDialog("相册");
        ProfileKit.pickPicture(info, picture);

        // Until the upload is saved, the stored avatar is empty, so the test polls LoginHelper's
        // user info rather than the screen.
        waitFor("the new avatar saved", () -> !LoginHelper.getUserInfo().getData().getAvatar().isEmpty());
        String avatar = LoginHelper.getUserInfo().getData().getAvatar();
        assertTrue(avatar, avatar.contains("/files/"));
        String onServer = TestSupport.api(TestSupport.accessToken(mobile, "abc12345"), "fans/info").toString();
        // The server's fans/info JSON must contain the same avatar string that was stored locally.
        // This shows the upload was saved on the server as well.
        assertTrue(onServer, onServer.contains("\"avatar\":\"" + avatar + "\""));
    }

    @Test
    public void changeTheResearchField() {
        String mobile = ProfileKit.register("abc12345");
        IUserInfoActivity info = personalInfo(ProfileKit.signIn(mobile, "abc12345"));
        ProfileKit.openPicker(info, R.id.ll_btn_type);
        // Confirms the picker at index 2, which is expected to be the 互联网 field.
        ProfileKit.confirmPicker(2);
        waitFor("the change", () -> "修改成功".equals(lastToast()));
        assertEquals("互联网", text(info, R.id.text_user_type));
        String onServer = TestSupport.api(TestSupport.accessToken(mobile, "abc12345"), "fans/info").toString();
        assertTrue(onServer, onServer.contains("\"catetory_name\":\"互联网\""));
    }

    @Test
    public void changePhoneInTwoSteps() {
        String mobile = ProfileKit.register("abc12345");
        IUserInfoActivity info = personalInfo(ProfileKit.signIn(mobile, "abc12345"));
        click(info, R.id.ll_btn_phone);
        IEdPhoneOneActivity one = ProfileKit.awaitNext(info, IEdPhoneOneActivity.class);
        assertEquals(mobile, text(one, R.id.tv_phone));
        // Next is disabled until a code is typed.
        assertFalse("next is off while the code is empty", one.findViewById(R.id.sbtn_next).isEnabled());

        click(one, R.id.tv_btn_code);
        // A button label ending in 秒 means the countdown started. The code is then read from
        // BackendServer.smsCode for this mobile.
        waitFor("the code countdown", () -> text(one, R.id.tv_btn_code).endsWith("秒"));
        type(one, R.id.et_code, BackendServer.smsCode(mobile));
        click(one, R.id.sbtn_next);
        IEdPhoneActivity two = ProfileKit.awaitNext(one, IEdPhoneActivity.class);

        String newMobile = TestSupport.freshMobile();
        type(two, R.id.et_phone, newMobile);
        click(two, R.id.tv_btn_code);
        waitFor("the code countdown", () -> text(two, R.id.tv_btn_code).endsWith("秒"));
        type(two, R.id.et_code, BackendServer.smsCode(newMobile));
        click(two, R.id.sbtn_next);
        waitFor("the change", two::isFinishing);
        assertEquals("修改成功", lastToast());
        assertEquals(newMobile, LoginHelper.getUserInfo().getData().getMobile());
        // Signing in with the new mobile and the unchanged password returns code 200. This proves
        // the server now has the new number.
        assertTrue(TestSupport.api(null, "fans/login", "mobile", newMobile, "password", "abc12345").toString().contains("\"code\":200"));
    }

    @Test
    public void phoneFormsRefuseEmptyFields() {
        IUserInfoActivity info = personalInfo(ProfileKit.signInSeed());
        click(info, R.id.ll_btn_phone);
        IEdPhoneOneActivity one = ProfileKit.awaitNext(info, IEdPhoneOneActivity.class);
        // Clears the list of started activities, so the peek below sees only what the next click
        // starts.
        TestSupport.forgetStartedActivities();
        click(one, R.id.sbtn_next);
        assertEquals("请先验证手机号", lastToast());
        assertTrue(shadowOf(one).peekNextStartedActivity() == null);

        // Step two is built on its own, not reached through step one, so its empty-field checks
        // run without a verified code.
        IEdPhoneActivity two = org.robolectric.Robolectric.buildActivity(IEdPhoneActivity.class).setup().get();
        click(two, R.id.tv_btn_code);
        assertEquals("手机号不可为空", lastToast());
        type(two, R.id.et_phone, TestSupport.freshMobile());
        click(two, R.id.sbtn_next);
        assertEquals("验证码不可为空", lastToast());
        // The activity is still open after both refusals, which shows nothing was submitted.
        assertFalse(two.isFinishing());
    }

    @Test
    public void changePasswordThenSignInWithTheNewOne() {
        String mobile = ProfileKit.register("abc12345");
        MainActivity main = ProfileKit.signIn(mobile, "abc12345");
        IUserInfoActivity info = personalInfo(main);
        click(info, R.id.ll_btn_pwd);
        IUpPwdActivity pwd = ProfileKit.awaitNext(info, IUpPwdActivity.class);
        type(pwd, R.id.et_pwd, "abc12345");
        type(pwd, R.id.et_pwd_x, "new54321x");
        type(pwd, R.id.et_pwd_to, "new54321x");
        click(pwd, R.id.sbtn_next);
        waitFor("the password change", pwd::isFinishing);
        assertEquals("修改密码成功", lastToast());

        // Signs out through the confirm dialog, waits for LoginActivity and checks the stored
        // login is gone before signing in with the new password.
        click(main, R.id.tv_btn_out);
        ProfileKit.clickInDialog("确认");
        ProfileKit.awaitNext(main, LoginActivity.class);
        assertFalse(LoginHelper.isLogin());
        ProfileKit.signIn(mobile, "new54321x");
        // The old password is now refused with the server's wrong-credentials message.
        assertTrue(TestSupport.api(null, "fans/login", "mobile", mobile, "password", "abc12345").toString().contains("手机号或密码错误"));
    }

    @Test
    public void passwordFormChecksSendNothing() {
        IUserInfoActivity info = personalInfo(ProfileKit.signInSeed());
        click(info, R.id.ll_btn_pwd);
        IUpPwdActivity pwd = ProfileKit.awaitNext(info, IUpPwdActivity.class);
        click(pwd, R.id.sbtn_next);
        assertEquals("请输入旧密码", lastToast());
        type(pwd, R.id.et_pwd, BackendServer.SEED_PASSWORD);
        click(pwd, R.id.sbtn_next);
        assertEquals("请输入新密码", lastToast());
        type(pwd, R.id.et_pwd_x, "abc99999");
        click(pwd, R.id.sbtn_next);
        assertEquals("请再次输入新密码", lastToast());
        type(pwd, R.id.et_pwd_to, "abc99998");
        click(pwd, R.id.sbtn_next);
        assertEquals("俩次密码不同", lastToast());
        // The two fields match now, but 12345678 has only digits, so the mixed letters-and-digits
        // rule rejects it.
        type(pwd, R.id.et_pwd_x, "12345678");
        type(pwd, R.id.et_pwd_to, "12345678");
        click(pwd, R.id.sbtn_next);
        assertEquals("数字和字母混搭6-12位", lastToast());
        assertFalse(pwd.isFinishing());
        // The seed login still succeeds with the original password, so the seed password is
        // unchanged after all these rejected submissions.
        assertTrue(TestSupport.api(null, "fans/login", "mobile", BackendServer.SEED_MOBILE, "password", BackendServer.SEED_PASSWORD).toString()
                .contains("\"code\":200"));
    }
}
