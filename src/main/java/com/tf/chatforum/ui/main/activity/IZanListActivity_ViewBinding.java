/*
 * Fills IZanListActivity's rv_notice and refreshLayout fields with the views that have those ids,
 * looked up under the window's decor view or under a given root, and clears them again on unbind.
 * unbind may run only once; a second call throws IllegalStateException because target is already
 * null.
 */
package com.tf.chatforum.ui.main.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tf.chatforum.R;

public class IZanListActivity_ViewBinding implements Unbinder {
    private IZanListActivity target;

    public IZanListActivity_ViewBinding(IZanListActivity target) {
        // The decor view is the window's root, so the lookup covers the whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    public IZanListActivity_ViewBinding(IZanListActivity target, View source) {
        this.target = target;

        target.rv_notice = Utils.findRequiredViewAsType(source, R.id.rv_notice, "field 'rv_notice'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        IZanListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv_notice = null;
        target.refreshLayout = null;
    }
}
