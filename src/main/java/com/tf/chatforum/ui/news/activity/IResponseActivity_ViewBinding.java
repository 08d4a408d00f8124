/*
 * Binds the list and refresh layout of an IResponseActivity by id and clears them again on unbind.
 * There are no click bindings, so unbind only nulls the two fields.
 */
package com.tf.chatforum.ui.news.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tf.chatforum.R;

public class IResponseActivity_ViewBinding implements Unbinder {
  private IResponseActivity target;

  public IResponseActivity_ViewBinding(IResponseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Fails with an exception naming the field if either id is missing under source or has the wrong
   * type.
   */
  public IResponseActivity_ViewBinding(IResponseActivity target, View source) {
    this.target = target;

    target.rv_notice = Utils.findRequiredViewAsType(source, R.id.rv_notice, "field 'rv_notice'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    // The target is nulled before the fields are cleared, so a second unbind() call throws instead
    // of running again.
    IResponseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_notice = null;
    target.refreshLayout = null;
  }
}
