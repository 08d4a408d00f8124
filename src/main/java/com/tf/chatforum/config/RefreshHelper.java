/*
 * Sets up a SmartRefreshLayout for paged lists and ends its refresh or load-more animations.
 * initRefreshLayout forwards both gestures to a CustomRefreshListener. After a page loads, callers
 * call finishRefresh, and after an error they call finishFailed. In both cases they pass the page
 * number they requested, which tells the two modes apart.
 */
package com.tf.chatforum.config;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class RefreshHelper {

    public static void initRefreshLayout(SmartRefreshLayout refreshLayout, final CustomRefreshListener customRefreshListener) {
        refreshLayout.setEnableLoadMore(true);//启用上拉加载功能
        // Load-more fires only on an explicit pull-up, not when a fling carries the list to its
        // end.
        refreshLayout.setEnableAutoLoadMore(false);//关闭列表惯性滑动到底部自动加载更多

        refreshLayout.setDisableContentWhenRefresh(true);//是否在刷新的时候禁止列表的操作
        refreshLayout.setDisableContentWhenLoading(true);//是否在加载的时候禁止列表的操作
        refreshLayout.setEnableScrollContentWhenLoaded(true);//是否在加载完成时滚动列表显示新的内容
        refreshLayout.setEnableFooterTranslationContent(true);//是否上拉Footer的时候向上平移列表或者Content

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                customRefreshListener._onRefresh(refreshlayout);

            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {

                customRefreshListener._onLoadMore(refreshlayout);
            }
        });


    }

    public static void finishRefresh(SmartRefreshLayout refreshLayout, int page) {
        if (refreshLayout != null) {
            // Page 1 means the request came from pull-to-refresh. Any other page, for example 3,
            // came from load-more, so the footer is ended instead.
            if (page == 1) {
                refreshLayout.finishRefresh();
            } else {
                refreshLayout.finishLoadMore();
            }
        }
    }

    /**
     * Ends a failed refresh or load-more and returns the page to ask for next: a failed load-more
     * steps back one page, so the retry asks for the same page again.
     */
    public static int finishFailed(SmartRefreshLayout refreshLayout, int page) {
        if (refreshLayout.isLoading()) page--;
        // Both animations are ended whichever gesture was active. Unlike finishRefresh, this
        // method has no null check, so refreshLayout must not be null.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        return page;
    }
}
