/*
 * Draws 27 labels, A to Z and then #, evenly spaced down the padded height. A touch turns its y
 * into a row index. The listener fires only when the selected row changes, and lifting or
 * cancelling the touch clears the highlight.
 */
package com.tf.chatforum.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * A–Z (and #) index bar drawn in a column at the right (position 0) or left (1) edge. Touching or
 * dragging along the column selects letters; the selected one is drawn larger and darker.
 */
public class WaveSideBar extends View {

    public interface OnSelectIndexItemListener {
        void onSelectIndexItem(String index);
    }

    /**
     * Row i draws and reports INDEX_ITEMS[i]; the order fixes which touch height means which
     * letter.
     */
    private static final String[] INDEX_ITEMS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float textSize;
    private int position;
    /**
     * -1 means nothing is selected; 0 to 26 marks the highlighted row.
     */
    private int current = -1;
    private OnSelectIndexItemListener listener;

    public WaveSideBar(Context context) {
        this(context, null);
    }

    public WaveSideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 12 sp in pixels, so the letters follow the user's font scale.
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics());
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setPosition(int position) {
        this.position = position;
        invalidate();
    }

    public void setOnSelectIndexItemListener(OnSelectIndexItemListener listener) {
        this.listener = listener;
    }

    private float itemHeight() {
        // Example: a height of 540 px with no padding gives 20 px per row.
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) INDEX_ITEMS.length;
    }

    /** Centre x of the letter column. */
    private float columnX() {
        // The column centre sits one text size in from the chosen edge. Any position other than 0
        // puts it on the left.
        return position == 0 ? getWidth() - getPaddingRight() - textSize : getPaddingLeft() + textSize;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float itemHeight = itemHeight();
        for (int i = 0; i < INDEX_ITEMS.length; i++) {
            boolean selected = i == current;
            // The selected letter is drawn at 1.5 times the size, in black.
            paint.setTextSize(selected ? textSize * 1.5f : textSize);
            paint.setColor(selected ? Color.BLACK : Color.GRAY);
            // Ascent is negative, so subtracting half of descent plus ascent centres the glyph
            // vertically in its row.
            float y = getPaddingTop() + itemHeight * (i + 0.5f) - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(INDEX_ITEMS[i], columnX(), y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            // Returning false on a down outside the column means no later events of that gesture
            // reach this view.
            case MotionEvent.ACTION_DOWN:
                // Only touches on the letter column start a selection.
                if (Math.abs(event.getX() - columnX()) > textSize * 2) return false;
                // falls through: a press selects like a move
            case MotionEvent.ACTION_MOVE:
                // The cast truncates: with 20 px rows, y = 45 gives row 2, "C". Clamping maps
                // touches above or below the column to "A" or "#".
                int index = (int) ((event.getY() - getPaddingTop()) / itemHeight());
                index = Math.max(0, Math.min(INDEX_ITEMS.length - 1, index));
                // Moving within the same row doesn't call the listener again.
                if (index != current) {
                    current = index;
                    invalidate();
                    if (listener != null) listener.onSelectIndexItem(INDEX_ITEMS[index]);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Clears the highlight without calling the listener.
                current = -1;
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }
}
