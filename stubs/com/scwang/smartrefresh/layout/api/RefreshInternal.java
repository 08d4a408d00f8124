// Stand-in for SmartRefreshLayout's RefreshInternal (com.scwang.smartrefresh.layout.api): the part a header
// or footer view shares: its view, its spinner style and the state it shows.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

/**
 * The library's interface also has onFinish, onMoving, onReleased and setPrimaryColors.
 */
public interface RefreshInternal {
    View getView();
    SpinnerStyle getSpinnerStyle();
    void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState);
}
