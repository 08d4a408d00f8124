/*
 * A pair of callbacks that receives the pull-to-refresh and load-more events forwarded by
 * RefreshHelper.
 */
package com.tf.chatforum.config;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface CustomRefreshListener {
    void _onRefresh(RefreshLayout refreshlayout);

    void _onLoadMore(RefreshLayout refreshlayout);

}
