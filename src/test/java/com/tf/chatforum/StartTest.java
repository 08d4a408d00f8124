/*
 * Drives SplashActivity through its three outcomes: consent followed by sign-in, refusal, and a
 * consenting signed-in user sent home. The consent flag LoginHelper.IS_AGR_APP, stored through
 * SPUtil, decides whether PrivacyDialog appears.
 */
package com.tf.chatforum;

import android.app.Dialog;

import com.tf.chatforum.config.LoginHelper;
import com.tf.chatforum.ui.SplashActivity;
import com.tf.chatforum.ui.login.LoginActivity;
import com.tf.chatforum.ui.main.MainActivity;
import com.tf.chatforum.utils.SPUtil;
import com.tf.chatforum.view.dialogView.PrivacyDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start — privacy consent, then the sign-in screen or the home screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstStartAsksConsentThenOpensSignIn() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PrivacyDialog && dialog.isShowing());
        // Nothing is started while the dialog waits for an answer.
        assertNull(shadowOf(splash).getNextStartedActivity());

        ((PrivacyDialog) dialog).getTv_btn().performClick();

        assertEquals("1", SPUtil.getString(LoginHelper.IS_AGR_APP));
        assertEquals(LoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // consent is asked once only
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Passes when the latest dialog is still the first one or is not showing, that is, the
        // second splash showed no new dialog.
        assertFalse(ShadowDialog.getLatestDialog() != dialog && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void decliningClosesTheApp() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ((PrivacyDialog) ShadowDialog.getLatestDialog()).getTv_btn_no().performClick();
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
        // Refusing stores nothing, so the key reads back as an empty string, the same as before
        // the dialog.
        assertEquals("", SPUtil.getString(LoginHelper.IS_AGR_APP));
    }

    @Test
    public void signedInUserGoesHome() {
        // Signs the seed user in through the UI so that a session exists, then closes the home
        // screen it opened.
        TestSupport.signInSeed().finish();
        // Consent is stored so the splash goes straight on instead of showing PrivacyDialog.
        SPUtil.saveString(LoginHelper.IS_AGR_APP, "1");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
