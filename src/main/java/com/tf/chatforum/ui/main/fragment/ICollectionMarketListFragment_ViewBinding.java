/*
 * Finds the market fragment's recycler view and refresh layout by id in its root view, assigns
 * them to its fields, and sets those fields back to null on unbind.
 */
package com.tf.chatforum.ui.main.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tf.chatforum.R;

public class ICollectionMarketListFragment_ViewBinding implements Unbinder {
  private ICollectionMarketListFragment target;

  public ICollectionMarketListFragment_ViewBinding(ICollectionMarketListFragment target, View source) {
    this.target = target;

    // Throws when a view is absent or of another class, with the field name in the message.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerview'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ICollectionMarketListFragment target = this.target;
    // Calling unbind twice fails here, since the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.refreshLayout = null;
  }
}
