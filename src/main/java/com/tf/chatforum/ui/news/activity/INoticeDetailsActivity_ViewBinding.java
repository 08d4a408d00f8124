/*
 * Wires the notice detail screen's views: the one-argument constructor binds against the activity
 * window's decor view, and the other looks up webView, tvTitle and tvCreatedAt by id with a
 * required, type-checked lookup. unbind clears the target reference and all three fields, and
 * throws IllegalStateException if called again.
 */
package com.tf.chatforum.ui.news.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tf.chatforum.R;
import com.tf.chatforum.view.X5WebView;

/**
 * 平台公告详情
 */
public class INoticeDetailsActivity_ViewBinding implements Unbinder {
    private INoticeDetailsActivity target;

    public INoticeDetailsActivity_ViewBinding(INoticeDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public INoticeDetailsActivity_ViewBinding(INoticeDetailsActivity target, View source) {
        this.target = target;

        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", X5WebView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvCreatedAt = Utils.findRequiredViewAsType(source, R.id.tv_created_at, "field 'tvCreatedAt'", TextView.class);

    }

    @Override
    public void unbind() {
        INoticeDetailsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind fail fast instead of nulling the fields
        // twice.
        this.target = null;

        target.webView = null;
        target.tvTitle = null;
        target.tvCreatedAt = null;
    }
}
