// Stand-in for FlycoTabLayout's SlidingTabLayout (com.flyco.tablayout): a scrollable row of text tabs, one per
// page of a ViewPager (titled by the adapter's page titles or the given titles), with an indicator under the
// current tab. The current tab follows the pager; a tap selects that page (onTabSelect) or reports a reselect;
// showDot/hideMsg show or hide a small badge on a tab.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    private final LinearLayout mTabsContainer;
    private final List<TextView> mTabTitles = new ArrayList<>();
    private final List<View> mDots = new ArrayList<>();
    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager mViewPager;
    private OnTabSelectListener mListener;
    private int mCurrentTab;
    private int mScrollPosition;
    private float mCurrentOffset;

    /**
     * Colours here are fixed and the layout's tl_ attributes are ignored; the library reads
     * tl_textSelectColor, tl_textUnselectColor and tl_indicator_color.
     */
    private int mTextSelectColor = 0xff222222;
    private int mTextUnselectColor = 0xff999999;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        mTabsContainer = new LinearLayout(context);
        mTabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicatorPaint.setColor(0xff2c2d36);
    }

    private int dp(float v) {
        return Math.round(v * getResources().getDisplayMetrics().density);
    }

    public void setViewPager(ViewPager vp) {
        if (vp == null || vp.getAdapter() == null) {
            throw new IllegalStateException("ViewPager or its adapter can not be null");
        }
        bind(vp, null);
    }

    public void setViewPager(ViewPager vp, String[] titles) {
        if (vp == null || vp.getAdapter() == null) {
            throw new IllegalStateException("ViewPager or its adapter can not be null");
        }
        if (titles == null || titles.length != vp.getAdapter().getCount()) {
            throw new IllegalStateException("Titles length must be the same as the page count");
        }
        bind(vp, titles);
    }

    private void bind(ViewPager vp, String[] titles) {
        if (mViewPager != null) mViewPager.removeOnPageChangeListener(this);
        mViewPager = vp;
        mViewPager.addOnPageChangeListener(this);
        PagerAdapter adapter = vp.getAdapter();
        mTabsContainer.removeAllViews();
        mTabTitles.clear();
        mDots.clear();
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            CharSequence title = titles != null ? titles[i] : adapter.getPageTitle(i);
            addTab(i, title == null ? "" : title);
        }
        mCurrentTab = vp.getCurrentItem();
        mScrollPosition = mCurrentTab;
        updateTabStyles();
    }

    private void addTab(final int position, CharSequence title) {
        Context context = getContext();
        FrameLayout tab = new FrameLayout(context);
        TextView tv = new TextView(context);
        tv.setText(title);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tv.setPadding(dp(12), 0, dp(12), 0);
        tab.addView(tv, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        View dot = new View(context);
        GradientDrawable round = new GradientDrawable();
        round.setShape(GradientDrawable.OVAL);
        round.setColor(0xffff2c2c);
        dot.setBackground(round);
        dot.setVisibility(GONE);
        FrameLayout.LayoutParams dotLp = new FrameLayout.LayoutParams(dp(6), dp(6), Gravity.TOP | Gravity.END);
        dotLp.topMargin = dp(8);
        dotLp.rightMargin = dp(4);
        tab.addView(dot, dotLp);
        OnClickListener select = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mViewPager.getCurrentItem() != position) {
                    mViewPager.setCurrentItem(position);
                    if (mListener != null) mListener.onTabSelect(position);
                } else if (mListener != null) {
                    mListener.onTabReselect(position);
                }
            }
        };
        tab.setOnClickListener(select);
        tv.setOnClickListener(select);
        // Every tab gets an equal share of the width; in the library that happens only with
        // tl_tab_space_equal, otherwise tabs are as wide as their padded text.
        mTabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
        mTabTitles.add(tv);
        mDots.add(dot);
    }

    private void updateTabStyles() {
        for (int i = 0; i < mTabTitles.size(); i++) {
            TextView tv = mTabTitles.get(i);
            boolean selected = i == mCurrentTab;
            tv.setTextColor(selected ? mTextSelectColor : mTextUnselectColor);
            tv.getPaint().setFakeBoldText(selected);
            tv.invalidate();
        }
        invalidate();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    public void setCurrentTab(int currentTab) {
        mCurrentTab = currentTab;
        mScrollPosition = currentTab;
        if (mViewPager != null) mViewPager.setCurrentItem(currentTab);
        updateTabStyles();
    }

    public int getCurrentTab() {
        return mCurrentTab;
    }

    public int getTabCount() {
        return mTabTitles.size();
    }

    public TextView getTitleView(int tab) {
        return mTabTitles.get(tab);
    }

    public void showDot(int position) {
        if (position >= 0 && position < mDots.size()) mDots.get(position).setVisibility(VISIBLE);
    }

    public void hideMsg(int position) {
        if (position >= 0 && position < mDots.size()) mDots.get(position).setVisibility(GONE);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mScrollPosition = position;
        mCurrentOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentTab = position;
        mScrollPosition = position;
        mCurrentOffset = 0;
        updateTabStyles();
        if (position < mTabsContainer.getChildCount()) {
            View tab = mTabsContainer.getChildAt(position);
            smoothScrollTo(Math.max(0, tab.getLeft() - (getWidth() - tab.getWidth()) / 2), 0);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mTabsContainer.getChildCount() == 0 || mScrollPosition >= mTabsContainer.getChildCount()) return;
        View tab = mTabsContainer.getChildAt(mScrollPosition);
        float left = tab.getLeft();
        float right = tab.getRight();
        if (mCurrentOffset > 0 && mScrollPosition + 1 < mTabsContainer.getChildCount()) {
            View next = mTabsContainer.getChildAt(mScrollPosition + 1);
            left += mCurrentOffset * (next.getLeft() - left);
            right += mCurrentOffset * (next.getRight() - right);
        }
        float center = (left + right) / 2f;
        // The indicator is always 20dp wide and 3dp high; the library takes its size from
        // tl_indicator_width and tl_indicator_height.
        float half = dp(10);
        int h = getHeight();
        canvas.drawRect(center - half, h - dp(3), center + half, h, mIndicatorPaint);
    }
}
