/*
 * Adds a presenter to BaseFragment: onCreate creates it and attaches this fragment as its view,
 * and onDestroy detaches it after BaseFragment has released its subscription.
 */
package com.tf.chatforum.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class IBaseFragment<V, T extends BasePresenter<V>> extends BaseFragment {

    protected T mPresenter;

    public int pagehttp =1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate precedes onCreateView, so mPresenter already exists when initView and initRxBus
        // run. The cast to V is unchecked.
        mPresenter = createPresenter();
        if (mPresenter != null) {
            mPresenter.attachView((V) (this));
        }
    }

    protected abstract T createPresenter();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }



    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

}
