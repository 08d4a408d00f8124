// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh.layout): a vertical layout around one content view
// with a header above and a footer below. Pulling down at the top of the content (or autoRefresh()) starts a
// refresh, pulling up at its bottom (or autoLoadMore(), or reaching the bottom with auto load-more on) starts a
// load-more; each fires its listener once until finishRefresh()/finishLoadMore() ends it. No-more-data stops
// load-more until a new refresh starts.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.core.view.ScrollingView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayDeque;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Header, content and footer are stacked in a vertical LinearLayout here, and each is resized to
 * show a pull, while the library's SmartRefreshLayout is a ViewGroup that moves the content by
 * translation and also handles nested scrolling.
 */
public class SmartRefreshLayout extends LinearLayout implements RefreshLayout {

    private static DefaultRefreshHeaderCreator sHeaderCreator;
    private static DefaultRefreshFooterCreator sFooterCreator;

    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        sHeaderCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(DefaultRefreshFooterCreator creator) {
        sFooterCreator = creator;
    }

    private RefreshHeader mHeader;
    private RefreshFooter mFooter;
    private View mContent;

    private RefreshState mState = RefreshState.None;
    private boolean mNoMoreData;

    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore = true;
    private boolean mEnableAutoLoadMore = true;
    private boolean mEnableLoadMoreWhenContentNotFull = true;
    private boolean mDisableContentWhenRefresh;
    private boolean mDisableContentWhenLoading;
    private boolean mEnableScrollContentWhenLoaded = true;
    private boolean mEnableFooterTranslationContent = true;

    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;

    private final int mTouchSlop;
    private float mDownY;
    private boolean mDragging;
    private int mDragDirection; // 1 = pulling down (refresh), -1 = pulling up (load more)

    private final ViewTreeObserver.OnScrollChangedListener mScrollWatcher = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            checkAutoLoadMore();
        }
    };

    private final RecyclerView.OnScrollListener mRecyclerWatcher = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (dy > 0) checkAutoLoadMore();
        }
    };

    /** With auto load-more on, reaching the bottom of content that fills the view starts a load-more. */
    private void checkAutoLoadMore() {
        View target = scrollTarget();
        if (mEnableAutoLoadMore && target != null && mState == RefreshState.None && canLoadMore()
                && target.canScrollVertically(-1) && !target.canScrollVertically(1)) {
            startLoadMore();
        }
    }

    private static boolean isScrollingView(View v) {
        return v instanceof ScrollingView || v instanceof AbsListView || v instanceof ScrollView
                || v instanceof android.webkit.WebView;
    }

    /** The view whose scroll position decides pull-down/pull-up: the content or its first scrolling descendant. */
    private View scrollTarget() {
        if (mContent == null || isScrollingView(mContent) || !(mContent instanceof ViewGroup)) return mContent;
        ArrayDeque<View> queue = new ArrayDeque<>();
        queue.add(mContent);
        while (!queue.isEmpty()) {
            View v = queue.poll();
            if (v.getVisibility() != VISIBLE) continue;
            if (isScrollingView(v)) return v;
            if (v instanceof ViewGroup) {
                ViewGroup g = (ViewGroup) v;
                for (int i = 0; i < g.getChildCount(); i++) queue.add(g.getChildAt(i));
            }
        }
        return mContent;
    }

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The default creators run first, so the app's own setters afterwards win over their defaults.
        mHeader = sHeaderCreator != null ? sHeaderCreator.createRefreshHeader(context, this) : new ClassicsHeader(context);
        mFooter = sFooterCreator != null ? sFooterCreator.createRefreshFooter(context, this) : new ClassicsFooter(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setUpChildren();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setUpChildren();
        getViewTreeObserver().addOnScrollChangedListener(mScrollWatcher);
        View target = scrollTarget();
        if (target instanceof RecyclerView) {
            ((RecyclerView) target).removeOnScrollListener(mRecyclerWatcher);
            ((RecyclerView) target).addOnScrollListener(mRecyclerWatcher);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(mScrollWatcher);
        View target = scrollTarget();
        if (target instanceof RecyclerView) ((RecyclerView) target).removeOnScrollListener(mRecyclerWatcher);
        super.onDetachedFromWindow();
    }

    private void setUpChildren() {
        if (mContent != null) return;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader) {
                mHeader = (RefreshHeader) child;
            } else if (child instanceof RefreshFooter) {
                mFooter = (RefreshFooter) child;
            } else if (mContent == null) {
                mContent = child;
            }
        }
        if (mContent == null) return;
        ViewGroup.LayoutParams old = mContent.getLayoutParams();
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f);
        if (old instanceof MarginLayoutParams) {
            MarginLayoutParams m = (MarginLayoutParams) old;
            lp.setMargins(m.leftMargin, m.topMargin, m.rightMargin, m.bottomMargin);
        }
        mContent.setLayoutParams(lp);
        place(mHeader, 0);
        place(mFooter, -1);
    }

    private void place(RefreshInternal part, int index) {
        View v = part.getView();
        if (v.getParent() instanceof ViewGroup) ((ViewGroup) v.getParent()).removeView(v);
        v.setVisibility(GONE);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        if (index < 0) addView(v, lp);
        else addView(v, index, lp);
    }

    // ---- state ----

    private void setState(RefreshState state) {
        RefreshState old = mState;
        mState = state;
        if (old != state) {
            mHeader.onStateChanged(this, old, state);
            mFooter.onStateChanged(this, old, state);
        }
    }

    /** Shows {@code part} at its natural height (offset < 0) or at the dragged offset; GONE when offset == 0. */
    private void show(RefreshInternal part, int offset) {
        View v = part.getView();
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        if (lp == null) return;
        lp.height = offset < 0 ? LayoutParams.WRAP_CONTENT : offset;
        v.setLayoutParams(lp);
        v.setVisibility(offset == 0 ? GONE : VISIBLE);
    }

    private boolean canLoadMore() {
        return mEnableLoadMore && !mNoMoreData;
    }

    private void startRefresh(boolean post) {
        mNoMoreData = false;
        setState(RefreshState.Refreshing);
        show(mHeader, -1);
        show(mFooter, 0);
        Runnable fire = new Runnable() {
            @Override
            public void run() {
                if (mState == RefreshState.Refreshing && mRefreshListener != null) mRefreshListener.onRefresh(SmartRefreshLayout.this);
            }
        };
        if (post) post(fire);
        else fire.run();
    }

    private void startLoadMore() {
        setState(RefreshState.Loading);
        show(mFooter, -1);
        if (mLoadMoreListener != null) mLoadMoreListener.onLoadMore(this);
    }

    private void resetIdle() {
        setState(RefreshState.None);
        show(mHeader, 0);
        show(mFooter, 0);
    }

    @Override
    public boolean autoRefresh() {
        if (!mEnableRefresh || mState != RefreshState.None) return false;
        // The header opens at full height at once and the listener call is posted, while the
        // library animates the header open before it refreshes.
        startRefresh(true);
        return true;
    }

    @Override
    public boolean autoLoadMore() {
        if (!canLoadMore() || mState != RefreshState.None) return false;
        startLoadMore();
        return true;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        // The header hides at once here, while the library shows the finished state briefly and
        // then animates the header back.
        if (mState == RefreshState.Refreshing) resetIdle();
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMore() {
        if (mState == RefreshState.Loading) {
            resetIdle();
            View target = scrollTarget();
            if (mEnableScrollContentWhenLoaded && target != null && target.canScrollVertically(1)) {
                target.scrollBy(0, mFooter.getView().getHeight());
            }
        }
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMoreWithNoMoreData() {
        finishLoadMore();
        // Only the flag is set here, so the footer learns of no-more-data only from the NoMoreData
        // state during a pull-up; the library also calls the footer's setNoMoreData at once.
        mNoMoreData = true;
        return this;
    }

    @Override
    public SmartRefreshLayout setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
        return this;
    }

    @Override
    public boolean isRefreshing() {
        return mState == RefreshState.Refreshing;
    }

    @Override
    public boolean isLoading() {
        return mState == RefreshState.Loading;
    }

    public boolean isNoMoreData() {
        return mNoMoreData;
    }

    public RefreshState getState() {
        return mState;
    }

    // ---- settings ----

    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableAutoLoadMore(boolean enabled) {
        mEnableAutoLoadMore = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableLoadMoreWhenContentNotFull(boolean enabled) {
        mEnableLoadMoreWhenContentNotFull = enabled;
        return this;
    }

    public SmartRefreshLayout setDisableContentWhenRefresh(boolean disable) {
        mDisableContentWhenRefresh = disable;
        return this;
    }

    public SmartRefreshLayout setDisableContentWhenLoading(boolean disable) {
        mDisableContentWhenLoading = disable;
        return this;
    }

    public SmartRefreshLayout setEnableScrollContentWhenLoaded(boolean enabled) {
        mEnableScrollContentWhenLoaded = enabled;
        return this;
    }

    /** Kept for the callers; the footer here always sits below the content. */
    public SmartRefreshLayout setEnableFooterTranslationContent(boolean enabled) {
        mEnableFooterTranslationContent = enabled;
        return this;
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        return this;
    }

    // ---- touch ----

    private boolean contentBlocked() {
        return (mState == RefreshState.Refreshing && mDisableContentWhenRefresh)
                || (mState == RefreshState.Loading && mDisableContentWhenLoading);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (contentBlocked()) return true;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                View target = scrollTarget();
                if (mState != RefreshState.None || target == null) break;
                float dy = ev.getY() - mDownY;
                if (dy > mTouchSlop && mEnableRefresh && !target.canScrollVertically(-1)) {
                    mDragging = true;
                    mDragDirection = 1;
                } else if (dy < -mTouchSlop && mEnableLoadMore && !target.canScrollVertically(1)
                        && (mEnableLoadMoreWhenContentNotFull || target.canScrollVertically(-1))) {
                    mDragging = true;
                    mDragDirection = -1;
                }
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (contentBlocked()) return true;
        if (!mDragging) {
            // Content that does not take the touch leaves it here: start watching the drag ourselves.
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                mDownY = ev.getY();
                return true;
            }
            if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && onInterceptTouchEvent(ev)) {
                return onTouchEvent(ev);
            }
            return false;
        }
        int offset = (int) (Math.abs(ev.getY() - mDownY) / 2f);
        int trigger = Math.round(56 * getResources().getDisplayMetrics().density);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (mDragDirection > 0) {
                    setState(offset >= trigger ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
                    show(mHeader, Math.max(1, offset));
                } else {
                    setState(mNoMoreData ? RefreshState.NoMoreData
                            : offset >= trigger ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
                    show(mFooter, Math.max(1, offset));
                }
                return true;
            case MotionEvent.ACTION_UP:
                mDragging = false;
                if (mState == RefreshState.ReleaseToRefresh) {
                    startRefresh(false);
                } else if (mState == RefreshState.ReleaseToLoad && canLoadMore()) {
                    startLoadMore();
                } else {
                    resetIdle();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                resetIdle();
                return true;
            default:
                return true;
        }
    }
}
