/*
 * Helpers shared by the market tests for acting on screens as a user would and then waiting for
 * the outcome. Clicks are followed by idling the main looper, and reads go through adapter data or
 * reflectively read fields, so they do not depend on what is on screen. Waits go through
 * TestSupport.waitFor. Several helpers catch its failure and rethrow with the state actually
 * found, so a failing test reports what the screen held.
 */
package com.tf.chatforum.market;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tf.chatforum.R;
import com.tf.chatforum.TestSupport;
import com.tf.chatforum.ui.main.MainActivity;
import com.tf.chatforum.ui.market.bean.MarketListBean;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Reaching and reading the market screens the way a user does (tab, rows, dialogs). */
final class MarketScreens {

    private MarketScreens() {
    }

    /** Taps the home screen's market tab and answers the tab's view. */
    static View openTab(MainActivity main) {
        TestSupport.click(main, R.id.layout_home_market);
        // Returns the root view of the fragment tagged "market"; this throws a
        // NullPointerException if no such fragment was added by the click.
        return main.getSupportFragmentManager().findFragmentByTag("market").getView();
    }

    static RecyclerView list(View root) {
        return root.findViewById(R.id.recyclerView);
    }

    /** Titles of the rows the market list holds, in order. */
    static List<String> titles(View root) {
        List<String> out = new ArrayList<>();
        // Reads the adapter's beans rather than row views, so rows scrolled away or not yet bound
        // still count.
        for (Object o : ((BaseQuickAdapter<?, ?>) list(root).getAdapter()).getData()) {
            out.add(((MarketListBean.DataBeanX.DataBean) o).getTitle());
        }
        return out;
    }

    static void waitTitles(View root, String... expected) {
        List<String> want = Arrays.asList(expected);
        try {
            // Titles must match and at least one child must be laid out, so the wait also covers
            // rows reaching the screen. For an empty expectation, that child has to be something
            // other than a row.
            TestSupport.waitFor("market rows " + want, () -> titles(root).equals(want) && list(root).getChildCount() > 0);
        } catch (AssertionError e) {
            // The rethrown message adds the titles actually held, which the wait's own message
            // cannot report.
            throw new AssertionError(e.getMessage() + " but the list holds " + titles(root));
        }
    }

    static void click(View root, int id) {
        root.findViewById(id).performClick();
        // Idling the main looper runs whatever the click posted before the caller reads the
        // result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The laid-out row at an adapter position. */
    static View row(RecyclerView rv, int position) {
        // A holder exists only once the position is bound and laid out, so waiting avoids a null
        // when data has arrived but layout has not yet run.
        TestSupport.waitFor("row " + position, () -> rv.findViewHolderForAdapterPosition(position) != null);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    static AlertDialog latestAlert() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Fails at once if the latest dialog is missing, not an AlertDialog, or already dismissed,
        // so callers always receive a showing alert.
        if (!(d instanceof AlertDialog) || !d.isShowing()) throw new AssertionError("no confirm dialog showing");
        return (AlertDialog) d;
    }

    static void confirm(AlertDialog d) {
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the action and waits until a toast with the text has shown since (other screens' late toasts don't count). */
    static void toast(String text, Runnable action) {
        // Clearing the record first means only toasts shown from here on can satisfy the wait.
        ShadowToast.reset();
        action.run();
        try {
            TestSupport.waitFor("the toast " + text, () -> ShadowToast.showedToast(text));
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + "; last toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    /** Whether the activity started the class (among all it started since last asked; permission requests etc. are skipped). */
    static boolean started(android.app.Activity from, Class<?> cls) {
        boolean found = false;
        // Drains the activity's whole queue of started intents and skips any without a component.
        // A second call therefore sees only activities started after the first.
        for (android.content.Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) found = true;
        }
        return found;
    }

    static <T> T field(Object o, String name) {
        // Walks from the runtime class up through its superclasses, so inherited private fields
        // are found too. The first match by name wins, and the value is cast unchecked to whatever
        // type the caller expects.
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                @SuppressWarnings("unchecked") T v = (T) f.get(o);
                return v;
            } catch (NoSuchFieldException e) {
                // look in the parent class
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no field " + name);
    }

    /** First view under root (depth first) that satisfies the test. */
    static View find(View root, java.util.function.Predicate<View> test) {
        // Pre-order: the root is tested before its children, and children are visited left to
        // right.
        if (test.test(root)) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), test);
                if (v != null) return v;
            }
        }
        return null;
    }
}
