/*
 * Looks up the activity's RecyclerView and SmartRefreshLayout by id and writes them into its
 * rv_notice and refreshLayout fields. unbind clears those fields again. The one-argument
 * constructor searches the window's decor view.
 */
package com.tf.chatforum.ui.news.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tf.chatforum.R;

public class ICommentActivity_ViewBinding implements Unbinder {
  private ICommentActivity target;

  public ICommentActivity_ViewBinding(ICommentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ICommentActivity_ViewBinding(ICommentActivity target, View source) {
    this.target = target;

    target.rv_notice = Utils.findRequiredViewAsType(source, R.id.rv_notice, "field 'rv_notice'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ICommentActivity target = this.target;
    // A second unbind throws, because target is set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_notice = null;
    target.refreshLayout = null;
  }
}
