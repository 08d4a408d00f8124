/*
 * Finds the fragment's recycler view and refresh layout by id in its root view, assigns them to
 * its fields, and sets those fields back to null on unbind.
 */
package com.tf.chatforum.ui.main.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tf.chatforum.R;

public class ICollectionExploreListFragment_ViewBinding implements Unbinder {
  private ICollectionExploreListFragment target;

  public ICollectionExploreListFragment_ViewBinding(ICollectionExploreListFragment target, View source) {
    this.target = target;

    // Throws if either view is missing or of another class, naming the field in the message.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerview'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ICollectionExploreListFragment target = this.target;
    // A second unbind fails here because target was set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.refreshLayout = null;
  }
}
