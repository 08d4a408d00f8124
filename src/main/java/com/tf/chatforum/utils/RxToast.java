/*
 * Shows short toasts on the application context from any thread. error, success and info all end
 * in the same plain toast.
 */
package com.tf.chatforum.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.tf.chatforum.base.MyApplication;

/**
 * Short toasts on the application context; safe to call from any thread.
 */
public class RxToast {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void error(String message) {
        show(message);
    }

    public static void success(String message) {
        show(message);
    }

    public static void info(String message) {
        show(message);
    }

    private static void show(final String message) {
        // On the main thread the toast shows at once. From other threads it is posted to the main
        // looper, because a toast must be created on a looper thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(MyApplication.getContext(), message, Toast.LENGTH_SHORT).show();
        } else {
            MAIN.post(() -> Toast.makeText(MyApplication.getContext(), message, Toast.LENGTH_SHORT).show());
        }
    }
}
