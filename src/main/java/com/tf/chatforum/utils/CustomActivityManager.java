/*
 * Keeps a list of live activities; screens add and remove themselves, and the pop-all methods
 * finish them in list order.
 */
package com.tf.chatforum.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Stack of the app's open screens (IBaseActivity pushes itself in onCreate, pops itself in finish).
 */
public class CustomActivityManager {

    private final List<Activity> mActivities = new ArrayList<>();

    public CustomActivityManager() {
    }

    public void pushActivity(Activity activity) {
        // Null and duplicate pushes are ignored, so each activity appears at most once.
        if (activity != null && !mActivities.contains(activity)) {
            mActivities.add(activity);
        }
    }

    /** Removes the activity from the stack (does not finish it). */
    public void popActivity(Activity activity) {
        mActivities.remove(activity);
    }

    /** Finishes every open screen. */
    public void popAllActivity() {
        // Iterates over a copy because finish() removes entries from mActivities; looping over the
        // live list would throw ConcurrentModificationException.
        for (Activity activity : new ArrayList<>(mActivities)) {
            finish(activity);
        }
    }

    /** Finishes every open screen except those of the given class. */
    public void popAllActivityExceptOne(Class<?> keep) {
        for (Activity activity : new ArrayList<>(mActivities)) {
            // Exact class match, so a subclass of keep is still finished.
            if (!activity.getClass().equals(keep)) {
                finish(activity);
            }
        }
    }

    private void finish(Activity activity) {
        mActivities.remove(activity);
        // Skips activities that are already finishing, so finish() is not called on them twice.
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }
}
