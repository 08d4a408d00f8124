/*
 * Looks up the list and refresh views by id, stores them in the activity's fields, and sets those
 * fields back to null on unbind.
 */
package com.tf.chatforum.ui.news.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tf.chatforum.R;

/**
 * 伴星申请
 */

public class IFriendApplyActivity_ViewBinding implements Unbinder {
    private IFriendApplyActivity target;

    public IFriendApplyActivity_ViewBinding(IFriendApplyActivity target) {
        // The window's decor view is the root that the ids are searched under.
        this(target, target.getWindow().getDecorView());
    }

    public IFriendApplyActivity_ViewBinding(IFriendApplyActivity target, View source) {
        this.target = target;
        
        // findRequiredViewAsType throws if the id is absent or the view has another type. The
        // quoted string names the field in that error.
        target.rvFriendapplys = Utils.findRequiredViewAsType(source, R.id.rv_friendapplys, "field 'rvFriendapplys'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        IFriendApplyActivity target = this.target;
        // A second unbind throws, because target was cleared by the first one.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.rvFriendapplys = null;
        target.refreshLayout = null;
    }
}
