// Stand-in for SmartRefreshLayout's RefreshState (com.scwang.smartrefresh.layout.constant): the layout's states.
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    /**
     * These are fewer than the library's states, which also include RefreshFinish and LoadFinish.
     */
    None, PullDownToRefresh, ReleaseToRefresh, Refreshing, PullUpToLoad, ReleaseToLoad, Loading, NoMoreData
}
