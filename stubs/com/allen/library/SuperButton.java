// Stand-in for SuperTextView's SuperButton (com.allen.library): a Button whose plain colour background
// (android:background) is drawn with rounded corners.
package com.allen.library;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.Button;

public class SuperButton extends Button {

    public SuperButton(Context context) {
        this(context, null);
    }

    public SuperButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getBackground() instanceof ColorDrawable) {
            GradientDrawable d = new GradientDrawable();
            d.setColor(((ColorDrawable) getBackground()).getColor());
            d.setCornerRadius(getResources().getDisplayMetrics().density * 4);
            setBackground(d);
        }
    }
}
