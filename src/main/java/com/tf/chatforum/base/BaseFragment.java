/*
 * Base for the app's plain fragments. onCreateView inflates the layout id a subclass supplies,
 * then calls the initView and initRxBus hooks in that order. onDestroy unsubscribes any
 * Subscription a subclass stored in rxBusSubscription.
 */
package com.tf.chatforum.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import rx.Subscription;

public abstract class BaseFragment extends Fragment {
    /**
     * Released in onDestroy rather than onDestroyView, so it stays active after the view is
     * destroyed for as long as the fragment instance lives.
     */
    protected Subscription rxBusSubscription;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(provideContentViewId(), container, false);
        initView(view);
        initRxBus();
        return view;
    }

    public void initView(View view) {

    }

    public void initRxBus() {

    }

    protected abstract int provideContentViewId();


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (rxBusSubscription != null) {
            rxBusSubscription.unsubscribe();
            rxBusSubscription = null;
        }
    }

    /**
     * android开发中，跳转到某个activity，简化代码
     *
     * @param clazz
     */
    protected void $startActivity(Class<?> clazz) {
        $startActivity(clazz, null);
    }

    protected void $startActivity(Class<?> clazz, Bundle bundle) {
        // getMe returns getActivity, which is null while the fragment is detached, so call this
        // only while it is attached.
        Intent intent = new Intent(getMe(), clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }


    /**
     * 获取activity实例对象 <br/>
     *
     * @return activity实例
     */
    public Context getMe() {
        return getActivity();
    }
}
