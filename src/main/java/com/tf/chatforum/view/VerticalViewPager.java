/*
 * Turns ViewPager into a vertical pager. A transformer wrapper moves each page from the horizontal
 * strip into a vertical column, then runs the caller's transformer if one is set. Touch events are
 * passed to ViewPager with x and y swapped, so a vertical drag reads as a horizontal one.
 * Over-scroll effects are turned off.
 */
package com.tf.chatforum.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager that pages vertically: touches reach the pager with x and y swapped, and every page
 * is moved from the horizontal strip into a vertical one before any caller's transformer runs.
 */
public class VerticalViewPager extends ViewPager {

    public VerticalViewPager(Context context) {
        this(context, null);
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Installs the vertical shift even when no caller ever sets a transformer.
        setPageTransformer(true, null);
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    @Override
    public void setPageTransformer(boolean reverseDrawingOrder, final PageTransformer transformer) {
        super.setPageTransformer(reverseDrawingOrder, new PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // Cancels ViewPager's horizontal offset and moves the page by the same fraction of
                // its height. At position 1 a page moves left by its width and down by its height,
                // which puts it right below the current page.
                page.setTranslationX(page.getWidth() * -position);
                page.setTranslationY(position * page.getHeight());
                if (transformer != null) transformer.transformPage(page, position);
            }
        });
    }

    /**
     * Maps a vertical gesture onto the horizontal one ViewPager understands. Applying it twice
     * restores the event.
     */
    private MotionEvent swapXY(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();
        // Example: in a 1000×2000 view a touch at (100, 500) becomes (250, 200), and applying it
        // again gives back (100, 500).
        ev.setLocation(ev.getY() / height * width, ev.getX() / width * height);
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        // Swaps back, so child views that get the event afterwards see the real coordinates.
        swapXY(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(swapXY(ev));
    }
}
