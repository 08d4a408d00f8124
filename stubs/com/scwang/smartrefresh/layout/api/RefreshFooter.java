// Stand-in for SmartRefreshLayout's RefreshFooter (com.scwang.smartrefresh.layout.api): the view shown below the content.
package com.scwang.smartrefresh.layout.api;

/**
 * The library's RefreshFooter also has setNoMoreData(boolean), which is absent here.
 */
public interface RefreshFooter extends RefreshInternal {
}
