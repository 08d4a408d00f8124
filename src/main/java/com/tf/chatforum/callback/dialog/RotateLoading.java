/*
 * Custom view that draws two opposite arcs and animates them by redrawing itself. Each onDraw
 * paints at mAngle, advances the angle and schedules the next frame, so the loop runs only while
 * mStarted is true. start and stop flip that flag and the visibility, and detaching from the
 * window also ends the loop.
 */
package com.tf.chatforum.callback.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Loading spinner of CallbackDialog: two arcs turning round the centre while started.
 */
public class RotateLoading extends View {

    /**
     * About 60 frames a second. With a step of 10 degrees a full turn takes 36 frames, roughly 0.6
     * s.
     */
    private static final int FRAME_DELAY_MS = 16;
    private static final float ARC_SWEEP = 100f;
    private static final float STEP = 10f;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mBounds = new RectF();
    private float mAngle;
    private boolean mStarted;

    public RotateLoading(Context context) {
        this(context, null);
    }

    public RotateLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        // A 3 dp stroke, for example 6 px on a screen of density 2.
        mPaint.setStrokeWidth(3 * density);
        mPaint.setColor(Color.WHITE);
        // Hidden until start(), so an idle spinner keeps its space but shows nothing.
        setVisibility(INVISIBLE);
    }

    /** Shows the spinner and starts turning it. */
    public void start() {
        mStarted = true;
        setVisibility(VISIBLE);
        invalidate();
    }

    /** Stops turning and hides the spinner. */
    public void stop() {
        mStarted = false;
        setVisibility(INVISIBLE);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Returning here without posting another frame is what ends the animation after stop().
        if (!mStarted) {
            return;
        }
        // Inset by the stroke width so the round caps are not clipped at the view's edge.
        float inset = mPaint.getStrokeWidth();
        mBounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(mBounds, mAngle, ARC_SWEEP, false, mPaint);
        canvas.drawArc(mBounds, mAngle + 180f, ARC_SWEEP, false, mPaint);
        // Keeps the angle within 0 to 360: from 355 the next angle is 5.
        mAngle = (mAngle + STEP) % 360f;
        postInvalidateDelayed(FRAME_DELAY_MS);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Ends the frame loop. After reattaching, start() must be called again.
        mStarted = false;
        super.onDetachedFromWindow();
    }
}
