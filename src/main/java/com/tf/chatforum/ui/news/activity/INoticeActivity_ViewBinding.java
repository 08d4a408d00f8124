/*
 * Wires the notice list screen's views: the one-argument constructor searches the activity
 * window's decor view, and the other looks up rv_notice and refreshLayout by id, failing through
 * Utils if either is missing or of another type. unbind nulls both fields and works once per
 * binding.
 */
package com.tf.chatforum.ui.news.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tf.chatforum.R;

/**
 * 平台公告
 */
public class INoticeActivity_ViewBinding implements Unbinder {
    private INoticeActivity target;

    public INoticeActivity_ViewBinding(INoticeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public INoticeActivity_ViewBinding(INoticeActivity target, View source) {
        this.target = target;

        target.rv_notice = Utils.findRequiredViewAsType(source, R.id.rv_notice, "field 'rv_notice'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        INoticeActivity target = this.target;
        // A second unbind throws because target was already cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv_notice = null;
        target.refreshLayout = null;

    }
}
