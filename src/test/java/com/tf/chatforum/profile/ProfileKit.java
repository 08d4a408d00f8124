/*
 * Test-side helpers that drive the profile screens under Robolectric: they create accounts through
 * TestSupport, write a picture file the gallery picker can list, and walk the view trees of
 * activities and dialogs to find and tap views by type or by leading text. openedForResult and
 * returnResult work as a pair that shares lastRequest. The first records the intent it builds a
 * screen from. The second replays that intent when it delivers the finished screen's result, so
 * each returnResult must follow its own openedForResult. After a tap or a result, the main looper
 * is idled so that posted work runs before the caller checks anything.
 */
package com.tf.chatforum.profile;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelectorActivity;
import com.tf.chatforum.TestSupport;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;

import server.BackendServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Set-up helpers of the profile tests: fresh accounts, the picture picker, views found by their text. */
final class ProfileKit {

    private ProfileKit() {
    }

    /** Registers a new user (fresh mobile) through the server's HTTP API (set-up only) and answers the mobile. */
    static String register(String password) {
        // The mobile is handed back because later signIn calls log in with it.
        String mobile = TestSupport.freshMobile();
        TestSupport.registerUser(mobile, password);
        return mobile;
    }

    /** Puts a small PNG into the device's Pictures folder, where the picture picker looks. */
    static File devicePicture(String name) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The boolean from mkdirs is ignored, since it is also false when the folder already
        // exists; a real write failure shows up as the IOException below.
        dir.mkdirs();
        File f = new File(dir, name);
        // A 40x40 bitmap filled with one colour is enough, because the picker matches cells by
        // file path, not by what the picture shows.
        Bitmap bm = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bm.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(f)) {
            bm.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // Wrapping the IOException in an AssertionError fails the test at the set-up step, and
            // callers need not declare the checked exception.
            throw new AssertionError(e);
        }
        return f;
    }

    /**
     * Static and shared by all callers: it holds the intent of the screen that openedForResult
     * built last, and returnResult passes it back as the original request.
     */
    private static Intent lastRequest;

    /** The screen `from` opened for a result (skipping other starts), built and resumed. */
    static <T extends Activity> T openedForResult(Activity from, Class<T> expected) {
        ShadowActivity.IntentForResult started;
        // Each pass removes one queued result-start. Starts of other screens, or starts with no
        // component, are thrown away and cannot be checked later. The assertion fails once the
        // queue runs out without a match.
        do {
            started = shadowOf(from).getNextStartedActivityForResult();
            assertNotNull("no " + expected.getSimpleName() + " started", started);
        } while (started.intent.getComponent() == null || !started.intent.getComponent().getClassName().equals(expected.getName()));
        lastRequest = started.intent;
        // setup() takes the screen through create, start and resume, so its views exist by the
        // time the caller touches them.
        return Robolectric.buildActivity(expected, started.intent).setup().get();
    }

    /** Hands the result of the finished screen (opened by openedForResult) back to `from`, as the system does. */
    static void returnResult(Activity from, Activity finished) {
        // The result code and intent are read only from a screen that has called finish, so one
        // that is still open fails here.
        assertTrue(finished.getClass().getSimpleName() + " did not finish", finished.isFinishing());
        shadowOf(from).receiveResult(lastRequest, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        // Idling runs any work the result handler posted to the main thread before the caller's
        // next check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * In the picture picker that `from` opened, taps the gallery cells showing the given files (a ticked one is
     * unticked), and "完成" when picking several, then hands the picker's result back to `from`.
     */
    static void pickPicture(Activity from, File... pictures) {
        PictureSelectorActivity picker = openedForResult(from, PictureSelectorActivity.class);
        // The first GridView found depth-first in the picker's window is taken as the gallery
        // grid.
        GridView grid = find(picker.getWindow().getDecorView(), GridView.class);
        ListAdapter cells = grid.getAdapter();
        for (File picture : pictures) {
            boolean tapped = false;
            // A cell matches when its LocalMedia path equals the file's absolute path, so the file
            // must lie where the picker scans, for example one written by devicePicture.
            for (int i = 0; i < cells.getCount(); i++) {
                Object item = cells.getItem(i);
                if (item instanceof com.luck.picture.lib.entity.LocalMedia
                        && picture.getAbsolutePath().equals(((com.luck.picture.lib.entity.LocalMedia) item).getPath())) {
                    // Passing no recycled view makes the adapter build a fresh cell, and clicking
                    // it runs the click handling the adapter wired onto that cell.
                    cells.getView(i, null, grid).performClick();
                    tapped = true;
                    break;
                }
            }
            assertTrue("picture not in the picker: " + picture, tapped);
        }
        // When a single tap has already finished the picker, nothing more is needed; otherwise the
        // confirm button, whose text begins with "完成(", is tapped.
        if (!picker.isFinishing()) clickText(picker.getWindow().getDecorView(), "完成(");
        returnResult(from, picker);
    }

    /**
     * Taps the button that opens a picker until the picker shows its entries (they may still be loading, from the
     * server or a file, right after the screen opened), as a user would tap again.
     */
    static void openPicker(Activity a, int button) {
        // Each attempt taps the button again, waits for requests to settle, and looks at the
        // newest dialog. An empty picker is dismissed so the next tap opens a fresh one.
        TestSupport.waitFor("a filled picker", () -> {
            TestSupport.click(a, button);
            TestSupport.waitUntilNoRequestInFlight();
            Dialog d = ShadowDialog.getLatestDialog();
            if (d == null || !d.isShowing()) return false;
            java.util.List<android.widget.NumberPicker> wheels = new java.util.ArrayList<>();
            collectWheels(d.getWindow().getDecorView(), wheels);
            // Only the first wheel is checked. A max value above 0 means its range 0..max holds at
            // least two entries, so it has been filled.
            if (!wheels.isEmpty() && wheels.get(0).getMaxValue() > 0) return true;
            d.dismiss();
            return false;
        });
    }

    /**
     * In the picker dialog shown last (pickerview stand-in), turns the wheels to the given positions and confirms
     * with the app's tv_next, or the stand-in's own "确定".
     */
    static void confirmPicker(int... positions) {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue("no picker showing", d != null && d.isShowing());
        View root = d.getWindow().getDecorView();
        java.util.List<android.widget.NumberPicker> wheels = new java.util.ArrayList<>();
        collectWheels(root, wheels);
        // positions[i] goes to the i-th wheel in depth-first tree order; passing more positions
        // than there are wheels throws an IndexOutOfBoundsException.
        for (int i = 0; i < positions.length; i++) wheels.get(i).setValue(positions[i]);
        // When the app's own tv_next confirm exists it is clicked and the looper idled here;
        // clickText in the other branch idles by itself.
        View next = root.findViewById(com.tf.chatforum.R.id.tv_next);
        if (next != null) {
            next.performClick();
            shadowOf(Looper.getMainLooper()).idle();
        } else {
            clickText(root, "确定");
        }
        assertTrue("the picker stays open", !d.isShowing());
    }

    /**
     * Walks the tree depth-first and does not descend into a NumberPicker, so the picker's own
     * child views are never collected.
     */
    private static void collectWheels(View v, java.util.List<android.widget.NumberPicker> into) {
        if (v instanceof android.widget.NumberPicker) {
            into.add((android.widget.NumberPicker) v);
            return;
        }
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collectWheels(((ViewGroup) v).getChildAt(i), into);
    }

    /**
     * Waits until `from` starts the given activity (skipping other starts the app makes meanwhile, such as the
     * home screen's permission request) and answers it built and resumed.
     */
    static <T extends Activity> T awaitNext(Activity from, Class<T> expected) {
        TestSupport.waitFor("the start of " + expected.getSimpleName(), () -> {
            Intent i;
            // peek leaves a matching start in the queue so that TestSupport.next below can take
            // it. Non-matching starts are removed one at a time, and false makes waitFor try
            // again.
            while ((i = shadowOf(from).peekNextStartedActivity()) != null) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(expected.getName())) return true;
                shadowOf(from).getNextStartedActivity();
            }
            return false;
        });
        T screen = TestSupport.next(from, expected);
        // Lets the requests the new screen fires on resume finish before the caller inspects it.
        TestSupport.waitUntilNoRequestInFlight();
        return screen;
    }

    /** TestSupport.signIn, after forgetting the starts of an earlier home screen (its permission request). */
    static com.tf.chatforum.ui.main.MainActivity signIn(String mobile, String password) {
        // Clearing queued starts first keeps a later awaitNext or openedForResult from seeing
        // starts left behind by an earlier home screen.
        TestSupport.forgetStartedActivities();
        com.tf.chatforum.ui.main.MainActivity main = TestSupport.signIn(mobile, password);
        TestSupport.waitUntilNoRequestInFlight();
        return main;
    }

    static com.tf.chatforum.ui.main.MainActivity signInSeed() {
        return signIn(BackendServer.SEED_MOBILE, BackendServer.SEED_PASSWORD);
    }

    /**
     * Depth-first search in child order that includes the root itself; the first match wins, and
     * the result is null when nothing matches.
     */
    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                T found = find(g.getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The visible view whose text starts with the given text, or null. */
    static TextView withText(View root, String text) {
        // The match is on a prefix, so a label such as "完成(" finds text that continues after it;
        // the search is depth-first and returns the first hit.
        if (root instanceof TextView && ((TextView) root).getText().toString().startsWith(text)) return (TextView) root;
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView found = withText(g.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static void clickText(View root, String text) {
        View v = withText(root, text);
        assertNotNull("no view with text " + text, v);
        while (v != null && !v.hasOnClickListeners()) v = v.getParent() instanceof View ? (View) v.getParent() : null;
        assertNotNull("nothing clickable around " + text, v);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the entry with the given text in the last dialog shown. */
    static void clickInDialog(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", d);
        clickText(d.getWindow().getDecorView(), text);
    }

    /** The backend's stored list of that name (e.g. "feedback"), read directly for the checks of jobs with no read-back API. */
    @SuppressWarnings("unchecked")
    static java.util.List<java.util.Map<String, Object>> serverList(String name) {
        try {
            // Reads the static field "store" of BackendServer by reflection, then the field with
            // the given name on that object. A wrong name raises NoSuchFieldException, which
            // becomes an AssertionError. The list returned is the field's own object, so changing
            // it changes the server's data.
            Field f = BackendServer.class.getDeclaredField("store");
            f.setAccessible(true);
            Object store = f.get(null);
            Field list = store.getClass().getDeclaredField(name);
            list.setAccessible(true);
            return (java.util.List<java.util.Map<String, Object>>) list.get(store);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
