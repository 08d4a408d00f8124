/*
 * Defers work until a fragment is both visible and has a view. onUserVisible runs when
 * onCreateView finds the visible hint already true, or when setUserVisibleHint(true) arrives while
 * the view exists, so it can run more than once. The presenter is created in onCreate and detached
 * in onDestroy.
 */
package com.tf.chatforum.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class LazyFragment<V, T extends BasePresenter<V>> extends BaseFragment {
    protected T mPresenter;
    /**
     * Reset in onDestroyView, so onUserVisible only runs while the view exists.
     */
    private boolean isCreateView;

    public int pagehttp = 1;
    public int pageNum = 10;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = createPresenter();
        if (mPresenter != null) {
            mPresenter.attachView((V) (this));
        }
    }

    protected abstract T createPresenter();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Set before the hint check so initPrepare lets the call through. For example, a hint of
        // true sent before the view existed is ignored at that moment and picked up here.
        isCreateView = true;
        if (getUserVisibleHint()) {
            initPrepare();
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isCreateView = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            initPrepare();
        }
    }

    /**
     * 初始化的地方
     */
    private synchronized void initPrepare() {
        // Drops hints that arrive before onCreateView or after onDestroyView.
        if (!isCreateView) {
            return;
        }
        onUserVisible();
    }

    protected abstract void onUserVisible();
}
