/*
 * Generated ButterKnife binding that fills IMarketListFragment's two @BindView fields from the
 * inflated layout and clears them again on unbind.
 */
package com.tf.chatforum.ui.main.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tf.chatforum.R;

public class IMarketListFragment_ViewBinding implements Unbinder {
  private IMarketListFragment target;

  public IMarketListFragment_ViewBinding(IMarketListFragment target, View source) {
    this.target = target;

    // Throws when the id is absent or the view has another type, naming the field in the message.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerview'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    IMarketListFragment target = this.target;
    // After a first unbind the target is null, so each binding can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.refreshLayout = null;
  }
}
