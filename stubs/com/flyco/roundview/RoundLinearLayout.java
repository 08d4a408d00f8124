// Stand-in for FlycoRoundView's RoundLinearLayout (com.flyco.roundview): a LinearLayout whose plain colour
// background (android:background) is drawn with rounded corners.
package com.flyco.roundview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class RoundLinearLayout extends LinearLayout {

    public RoundLinearLayout(Context context) {
        this(context, null);
    }

    public RoundLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Radius is fixed at 4dp; the library reads rv_cornerRadius.
        setBackground(RoundTextView.rounded(getBackground(), getResources().getDisplayMetrics().density * 4));
    }
}
