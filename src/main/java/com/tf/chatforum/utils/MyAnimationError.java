/*
 * Shakes a view sideways to flag bad input, then moves focus to it.
 */
package com.tf.chatforum.utils;

import android.content.Context;
import android.view.View;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

/**
 * 类名 MyAnimationError
 * 输入有误时左右抖动输入框，并把焦点放到它上面
 */
public class MyAnimationError {

    /** 抖动幅度 (dp) */
    private static final float SHAKE_DP = 8f;

    public static void ErrorAnimation(Context context, View view) {
        if (view == null) {
            return;
        }
        Context ctx = context != null ? context : view.getContext();
        // The offset is 8 dp in pixels, e.g. 24 px at density 3. The view's own context is used
        // when context is null.
        float offset = SHAKE_DP * ctx.getResources().getDisplayMetrics().density;
        TranslateAnimation shake = new TranslateAnimation(0, offset, 0, 0);
        // CycleInterpolator(4) swings the 500 ms translation back and forth four times and ends
        // where it started.
        shake.setInterpolator(new CycleInterpolator(4));
        shake.setDuration(500);
        view.startAnimation(shake);
        view.requestFocus();
    }
}
