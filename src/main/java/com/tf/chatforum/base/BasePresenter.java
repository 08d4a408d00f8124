/*
 * Holds the view through a WeakReference so the presenter does not keep a destroyed view alive.
 */
package com.tf.chatforum.base;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public abstract class BasePresenter<V> {
    protected Reference<V> mViewRef; //View接口类型的弱引用

    public void attachView(V view) {
        mViewRef = new WeakReference<V>(view); // 建立关联
    }

    protected V getView() {
        // Throws NullPointerException before attachView or after detachView; check isViewAttached
        // first.
        return mViewRef.get(); // 获取View
    }

    public boolean isViewAttached() {
        return mViewRef != null && mViewRef.get() != null; // 检查关联
    }

    public void detachView() {
        if (mViewRef != null) {
            mViewRef.clear(); // 取消关联
            mViewRef = null;
        }
    }

}
