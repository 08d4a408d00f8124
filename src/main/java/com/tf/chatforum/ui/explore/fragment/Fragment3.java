/*
 * Lazily loaded explore tab with a fixed layout, no presenter and no data binding; it only logs
 * when it becomes visible.
 */
package com.tf.chatforum.ui.explore.fragment;

import android.util.Log;

import com.tf.chatforum.R;
import com.tf.chatforum.base.BasePresenter;
import com.tf.chatforum.base.LazyFragment;

public class Fragment3 extends LazyFragment{
    static Fragment3 fragment;

    /**
     * Returns the static instance when set, otherwise a new Fragment3.
     */
    public static Fragment3 getInstance(){
        return fragment == null ? new Fragment3() : fragment;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_explores_internet_q3;
    }

    @Override
    protected void onUserVisible() {
        Log.e("Fragment测试三:","onUserVisible");
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }


}
