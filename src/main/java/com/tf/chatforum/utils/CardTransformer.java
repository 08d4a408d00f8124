/*
 * ViewPager calls transformPage for every attached page on each scroll frame, with position 0 for
 * the current page, negative above and positive below. Scale, alpha and translation are set on
 * every call, so no page keeps values from an earlier frame.
 */
package com.tf.chatforum.utils;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * 类名 CardTransformer
 * 卡片叠放效果（配合 VerticalViewPager，它已先把每页放到竖直位置上）：
 * 当前页和已翻过的页照常上下滑动；后面的页不往下排，而是叠在当前页后面，
 * 每往后一张缩小一点、往下错开一点，露出边缘。
 */
public class CardTransformer implements ViewPager.PageTransformer {

    /** 每张后面的卡片缩小的比例 */
    private static final float SCALE_STEP = 0.06f;
    /** 每张后面的卡片往下错开的距离（按页高的比例） */
    private static final float OFFSET_STEP = 0.03f;
    /** 叠放最多露出的张数 */
    private static final int MAX_VISIBLE = 3;

    @Override
    public void transformPage(View page, float position) {
        if (position <= 0f) {
            // 当前页（以及翻上去的页）保持原样，跟着手指滑动
            page.setScaleX(1f);
            page.setScaleY(1f);
            page.setAlpha(1f);
            page.setTranslationY(position * page.getHeight());
            return;
        }
        float depth = Math.min(position, MAX_VISIBLE);
        // Position 1 gives scale 0.94, position 2 gives 0.88, and position 3 or more gives 0.82
        // because depth is capped.
        float scale = 1f - SCALE_STEP * depth;
        page.setPivotX(page.getWidth() / 2f);
        page.setPivotY(page.getHeight());
        page.setScaleX(scale);
        page.setScaleY(scale);
        // 抵消 VerticalViewPager 的竖直排布，叠到当前页的位置，再往下错开一点
        page.setTranslationY(OFFSET_STEP * page.getHeight() * depth);
        // Position 2.5 stays opaque at scale 0.85, while position 3 and beyond turns fully
        // transparent.
        page.setAlpha(position >= MAX_VISIBLE ? 0f : 1f);
    }
}
