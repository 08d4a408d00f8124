/*
 * Measures a view that is not attached to any parent at its natural size.
 */
package com.tf.chatforum.view.PopupWindow;

import android.view.View;

public class CommonUtil {

    /**
     * Measures a view that is not attached yet, so getMeasuredWidth/Height can size a popup.
     */
    public static void measureWidthAndHeight(View view) {
        // UNSPECIFIED ignores the 0 size and lets the view report the width and height it wants.
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
    }
}
