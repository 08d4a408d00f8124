// Stand-in for FlycoRoundView's RoundTextView (com.flyco.roundview): a TextView whose plain colour background
// (android:background) is drawn with rounded corners.
package com.flyco.roundview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

public class RoundTextView extends TextView {

    public RoundTextView(Context context) {
        this(context, null);
    }

    public RoundTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Radius is always 4dp and only android:background is used; the library takes colour and
        // radius from its rv_ attributes.
        setBackground(rounded(getBackground(), getResources().getDisplayMetrics().density * 4));
    }

    static Drawable rounded(Drawable background, float radius) {
        if (!(background instanceof ColorDrawable)) return background;
        GradientDrawable d = new GradientDrawable();
        d.setColor(((ColorDrawable) background).getColor());
        d.setCornerRadius(radius);
        return d;
    }
}
