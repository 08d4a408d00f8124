/*
 * Connects ICommentAllActivity's bound fields to the views found by id under a source view, and
 * routes taps on layout_b to onViewClicked. unbind reverses this: it nulls the fields and removes
 * the click listener, and it can run only once.
 */
package com.tf.chatforum.ui.explore.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tf.chatforum.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ICommentAllActivity_ViewBinding implements Unbinder {
  private ICommentAllActivity target;

  /**
   * Holds layout_b so unbind can detach its click listener.
   */
  private View view7f090195;

  public ICommentAllActivity_ViewBinding(ICommentAllActivity target) {
    // Uses the window's decor view as the root that views are looked up from.
    this(target, target.getWindow().getDecorView());
  }

  public ICommentAllActivity_ViewBinding(final ICommentAllActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails if the id is absent or the view is not of the stated type.
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", CircleImageView.class);
    target.tvFansName = Utils.findRequiredViewAsType(source, R.id.tv_fans_name, "field 'tvFansName'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvCreateTimeStr = Utils.findRequiredViewAsType(source, R.id.tv_create_time_str, "field 'tvCreateTimeStr'", TextView.class);
    target.rvFriendapplys = Utils.findRequiredViewAsType(source, R.id.rv_friendapplys, "field 'rvFriendapplys'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_b, "method 'onViewClicked'");
    view7f090195 = view;
    // The debouncing listener ignores taps that come in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ICommentAllActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgHead = null;
    target.tvFansName = null;
    target.tvContent = null;
    target.tvCreateTimeStr = null;
    target.rvFriendapplys = null;
    target.refreshLayout = null;

    view7f090195.setOnClickListener(null);
    view7f090195 = null;
  }
}
