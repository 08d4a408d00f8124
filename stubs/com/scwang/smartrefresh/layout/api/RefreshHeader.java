// Stand-in for SmartRefreshLayout's RefreshHeader (com.scwang.smartrefresh.layout.api): the view shown above the content.
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader extends RefreshInternal {
}
