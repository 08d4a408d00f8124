/*
 * Drives the home screen of a signed-in seed user under Robolectric through the first-run notice,
 * the storage permission dialogs, tab switching, the drawer, back-to-exit, sign-out and the
 * notification switch. Each test starts from setUp, which signs in the seed account and waits for
 * LoginHelper to report a profile status, so the home screen's first request has answered before
 * any step runs. Several tests call reopen to build a second MainActivity and check which choices
 * survive through the values SPUtil stores. The After hook waits until no request is in flight, so
 * one test's traffic cannot reach the next.
 */
package com.tf.chatforum.account;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.sd.lib.switchbutton.FSwitchButton;
import com.tf.chatforum.R;
import com.tf.chatforum.TestSupport;
import com.tf.chatforum.config.LoginHelper;
import com.tf.chatforum.ui.login.LoginActivity;
import com.tf.chatforum.ui.main.MainActivity;
import com.tf.chatforum.utils.SPUtil;
import com.tf.chatforum.view.dialogView.ConfirmDialog;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.time.Duration;
import java.util.List;

import static com.tf.chatforum.TestSupport.click;
import static com.tf.chatforum.TestSupport.lastToast;
import static com.tf.chatforum.TestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home screen of a verified user — first-run notice, storage permission, the three tabs,
 * the drawer, exit by back twice, sign-out and the message-notification switch.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @After
    public void settle() {
        TestSupport.waitUntilNoRequestInFlight();
    }


    /**
     * Both storage permissions in the order the activity asks for them; assertArrayEquals checks
     * order as well as content, and the same array is handed back as the permission list of each
     * result.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * The activity built in setUp; tests that need a second start call reopen instead of
     * rebuilding this one.
     */
    private MainActivity home;

    @Before
    public void setUp() {
        home = TestSupport.signInSeed();
        // Waits until LoginHelper reports a non-null profile status, so the home screen's first
        // request has its answer before any test step.
        waitFor("the profile status", () -> LoginHelper.getUsreIsStart() != null);
    }

    private static MainActivity reopen() {
        // setup() runs create, start, resume and visible, so the new activity shows its dialogs
        // and checks permissions as a real start does.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static ConfirmDialog notice() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Walks the shown dialogs from the newest back, so after a reopen the most recent
        // ConfirmDialog is found rather than the first; null when none was shown.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i) instanceof ConfirmDialog) return (ConfirmDialog) shown.get(i);
        }
        return null;
    }

    @Test
    public void firstRunNoticeStaysUntilTicked() {
        ConfirmDialog first = notice();
        assertTrue(first.isShowing());
        // Pressing next without ticking the box closes the notice but stores nothing under IS_APP.
        first.getSbtn_next().performClick();
        assertFalse(first.isShowing());
        assertEquals("", SPUtil.getString(LoginHelper.IS_APP));

        // Because nothing was stored, this start shows a new notice instance, checked below as a
        // different object.
        reopen();
        ConfirmDialog second = notice();
        assertTrue(second != first && second.isShowing());
        // The xia button swaps the notice from its first panel, ll_1, to the second, ll_2, which
        // holds the check box.
        second.getSbtn_xia().performClick();
        assertEquals(View.GONE, second.getLl_1().getVisibility());
        assertEquals(View.VISIBLE, second.getLl_2().getVisibility());
        // Ticking the box and then pressing next stores "1" under IS_APP.
        second.getCbSelect().performClick();
        second.getSbtn_next().performClick();
        assertFalse(second.isShowing());
        assertEquals("1", SPUtil.getString(LoginHelper.IS_APP));

        reopen();
        // With IS_APP set, the third start shows no new ConfirmDialog, so the newest shown one is
        // still the second.
        assertTrue(notice() == second);
    }

    @Test
    public void storagePermissionDeniedForGoodLeadsToSettings() {
        // setUp's start has already asked for both permissions, since no rationale flag was set.
        ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        assertArrayEquals(STORAGE, asked.requestedPermissions);
        // started empties the activity's started-intent queue, so getNextStartedActivity below
        // sees only the settings intent.
        HttpPathTest.started(home);
        // Denying both with no rationale flag takes the denied-for-good branch, which shows a
        // dialog pointing to the app's settings.
        home.onRequestPermissionsResult(asked.requestCode, STORAGE,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        AlertDialog settings = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("已被拒绝,如需使用,请手动开启存储权限", shadowOf(settings).getMessage().toString());
        settings.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The button's handler runs once the main looper idles and then starts the app-details
        // settings screen for this package.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
        assertEquals("package:com.tf.chatforum", intent.getDataString());
    }

    @Test
    public void storagePermissionRationaleThenGrant() {
        // With a rationale flag on both permissions, the activity explains first instead of
        // requesting at once.
        shadowOf(TestSupport.app().getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE[0], true);
        shadowOf(TestSupport.app().getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE[1], true);
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class);
        c.setup();
        // No request yet: the rationale dialog has to be answered first.
        assertNull(shadowOf(c.get()).getLastRequestedPermission());
        AlertDialog rationale = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("需开启存储权限，请打开再使用", shadowOf(rationale).getMessage().toString());
        rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest asked = shadowOf(c.get()).getLastRequestedPermission();
        assertArrayEquals(STORAGE, asked.requestedPermissions);

        // Grants in the shadow app so the next start's permission check passes; the result
        // callback by itself does not change what the activity sees as granted.
        shadowOf(TestSupport.app()).grantPermissions(STORAGE);
        c.get().onRequestPermissionsResult(asked.requestCode, STORAGE,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // The grant raises no new dialog: the latest one is still the rationale.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() == rationale);
        // once granted, the next start asks nothing
        assertNull(shadowOf(reopen()).getLastRequestedPermission());
    }

    private Fragment tab(String tag) {
        // Fragments are found by the tags the activity adds them with: explore, market and news.
        return home.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private int colour(int id) {
        // The active tab's label turns black, so the tests compare label colours to tell which tab
        // is selected.
        return ((TextView) home.findViewById(id)).getCurrentTextColor();
    }

    @Test
    public void tabsSwitchAndTheDrawerOpens() {
        // getColor with a null theme reads the colour resource as declared.
        int black = home.getResources().getColor(R.color.black, null);
        assertTrue(tab("explore").isVisible());
        assertEquals(black, colour(R.id.text_home_explore));

        click(home, R.id.layout_home_market);
        assertTrue(tab("market").isVisible());
        assertTrue(tab("explore").isHidden());
        assertEquals(black, colour(R.id.text_home_market));
        assertFalse(black == colour(R.id.text_home_explore));

        // The tab's left button opens the drawer
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        // The market tab's left button opens the drawer, which then slides over several frames.
        tab("market").getView().findViewById(R.id.img_btn_left).performClick();
        // An offscreen bitmap the drawer's size; drawing the decor view into it on each pass lets
        // the drawer's slide step forward.
        Canvas frame = new Canvas(Bitmap.createBitmap(drawer.getWidth(), drawer.getHeight(), Bitmap.Config.ARGB_8888));
        // waitFor repeats the lambda until it returns true; each pass advances the main looper by
        // 50 ms before drawing.
        waitFor("the drawer", () -> {
            // the slide runs frame by frame
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            home.getWindow().getDecorView().draw(frame);
            return drawer.isDrawerOpen(Gravity.START);
        });
        // Closes the drawer before the next tab taps.
        drawer.closeDrawers();

        // A verified user reaches the news tab
        click(home, R.id.layout_home_news);
        assertTrue(tab("news").isVisible());
        assertTrue(tab("market").isHidden());
        assertEquals(black, colour(R.id.text_home_news));

        click(home, R.id.layout_home_explore);
        assertTrue(tab("explore").isVisible());
        assertTrue(tab("news").isHidden());
    }

    @Test
    public void backTwiceExits() {
        // The first back press only shows the press-again toast and leaves the activity running.
        home.onBackPressed();
        assertEquals("再按一次退出程序", lastToast());
        assertFalse(home.isFinishing());
        // The second press finishes the activity and kills the process; ShadowProcess records the
        // kill instead of ending the test run.
        home.onBackPressed();
        assertTrue(home.isFinishing());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void signOutAsksThenClearsTheSession() {
        // Empties the started-intent queue first, so the null check after the cancel is not fooled
        // by the permission request.
        HttpPathTest.started(home);
        click(home, R.id.tv_btn_out);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定要退出吗？", shadowOf(ask).getMessage().toString());
        // The negative answer keeps the session and starts no screen.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(LoginHelper.isLogin());
        assertNull(shadowOf(home).getNextStartedActivity());

        click(home, R.id.tv_btn_out);
        // The positive answer clears the login flag and token, opens LoginActivity and finishes
        // home.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(LoginHelper.isLogin());
        assertEquals("", LoginHelper.getUserToken());
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
    }

    @Test
    public void notificationSwitchIsRemembered() {
        // Checked means notifications are on; the stored APP_IS_PUSH value runs the other way, "1"
        // for off and "0" for on.
        FSwitchButton sw = home.findViewById(R.id.sbtn_notify);
        assertTrue(sw.isChecked());
        sw.performClick();
        assertEquals("1", SPUtil.getString(LoginHelper.APP_IS_PUSH));
        // A new start reads the stored value, so its switch comes up unchecked.
        assertFalse(((FSwitchButton) reopen().findViewById(R.id.sbtn_notify)).isChecked());
        sw.performClick();
        assertEquals("0", SPUtil.getString(LoginHelper.APP_IS_PUSH));
        // The second tap stores "0", and a new start shows the switch checked again.
        assertTrue(((FSwitchButton) reopen().findViewById(R.id.sbtn_notify)).isChecked());
    }
}
