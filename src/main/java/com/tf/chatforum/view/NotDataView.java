/*
 * Inflates the shared empty-state layout for a list screen. It can also make a tap on that view
 * start the refresh layout's automatic refresh.
 */
package com.tf.chatforum.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tf.chatforum.R;

/**
 * Builds the empty-list view that list screens hand to BaseQuickAdapter.setEmptyView.
 */
public class NotDataView {

    public static View notDataView(Context context, RecyclerView recyclerView) {
        // No refresh layout is passed, so the empty view gets no click listener.
        return notDataView(context, recyclerView, null);
    }

    /**
     * Inflated against the list's parent only to get layout params (attachToRoot false). With a
     * refresh layout, tapping the empty view reloads as a pull-down would.
     */
    public static View notDataView(Context context, RecyclerView recyclerView, final SmartRefreshLayout refreshLayout) {
        // The list's parent supplies the layout params, but the view is not attached; the adapter
        // places it.
        View view = LayoutInflater.from(context).inflate(R.layout.show_empty_view, (ViewGroup) recyclerView.getParent(), false);
        if (refreshLayout != null) {
            view.setOnClickListener(v -> refreshLayout.autoRefresh());
        }
        return view;
    }
}
