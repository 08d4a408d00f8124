// Stand-in for FSwitchButton (com.sd.lib.switchbutton): a drawn on/off switch (rounded track and round thumb).
// A tap toggles it and reports the new state to the callback; setChecked(.., .., false) changes it quietly.
package com.sd.lib.switchbutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class FSwitchButton extends View implements SwitchButton {

    private boolean mChecked;
    private OnCheckedChangeCallback mCallback;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    public FSwitchButton(Context context) {
        this(context, null);
    }

    public FSwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleChecked(true, true);
            }
        });
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public boolean setChecked(boolean checked, boolean anim, boolean notifyCallback) {
        // The anim argument is ignored in this stub, so the thumb jumps straight to its new side;
        // the library's FSwitchButton can animate the thumb sliding across.
        if (mChecked == checked) return false;
        mChecked = checked;
        invalidate();
        if (notifyCallback && mCallback != null) mCallback.onCheckedChanged(checked, this);
        return true;
    }

    @Override
    public boolean toggleChecked(boolean anim, boolean notifyCallback) {
        return setChecked(!mChecked, anim, notifyCallback);
    }

    @Override
    public void setOnCheckedChangeCallback(OnCheckedChangeCallback callback) {
        mCallback = callback;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float d = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize(Math.round(50 * d), widthMeasureSpec),
                resolveSize(Math.round(30 * d), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        if (w <= 0 || h <= 0) return;
        float left = getPaddingLeft(), top = getPaddingTop();
        float r = h / 2f;
        mRect.set(left, top, left + w, top + h);
        mPaint.setColor(mChecked ? 0xff4cd964 : 0xffe5e5e5);
        canvas.drawRoundRect(mRect, r, r, mPaint);
        float inset = Math.max(2f, h * 0.06f);
        float cx = mChecked ? left + w - r : left + r;
        mPaint.setColor(0xffffffff);
        canvas.drawCircle(cx, top + r, r - inset, mPaint);
    }
}
