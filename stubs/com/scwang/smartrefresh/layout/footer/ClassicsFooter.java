// Stand-in for SmartRefreshLayout's ClassicsFooter (com.scwang.smartrefresh.layout.footer): the pull-up footer
// with an arrow/spinner and a state title, including the "no more data" state.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.ClassicsAbstract;

public class ClassicsFooter extends ClassicsAbstract<ClassicsFooter> implements RefreshFooter {

    /**
     * The library also defines REFRESH_FOOTER_REFRESHING and REFRESH_FOOTER_FAILED.
     */
    public static String REFRESH_FOOTER_PULLING = "上拉加载更多";
    public static String REFRESH_FOOTER_RELEASE = "释放立即加载";
    public static String REFRESH_FOOTER_LOADING = "正在加载...";
    public static String REFRESH_FOOTER_FINISH = "加载完成";
    public static String REFRESH_FOOTER_NOTHING = "没有更多数据了";

    public ClassicsFooter(Context context) {
        this(context, null);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTitleText.setText(REFRESH_FOOTER_PULLING);
        showIndicator(true, true, false);
    }

    @Override
    public void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState) {
        switch (newState) {
            case PullUpToLoad:
                mTitleText.setText(REFRESH_FOOTER_PULLING);
                showIndicator(true, true, false);
                break;
            case ReleaseToLoad:
                mTitleText.setText(REFRESH_FOOTER_RELEASE);
                showIndicator(true, false, false);
                break;
            case Loading:
                mTitleText.setText(REFRESH_FOOTER_LOADING);
                showIndicator(false, false, true);
                break;
            case NoMoreData:
                mTitleText.setText(REFRESH_FOOTER_NOTHING);
                showIndicator(false, false, false);
                break;
            default:
                if (oldState == RefreshState.Loading) mTitleText.setText(REFRESH_FOOTER_FINISH);
                showIndicator(false, false, false);
                break;
        }
    }
}
