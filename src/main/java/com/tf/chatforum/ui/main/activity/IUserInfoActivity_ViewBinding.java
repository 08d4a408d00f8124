/*
 * Connects IUserInfoActivity to its layout: each annotated field is looked up by id and assigned,
 * and the five rows listed in its @OnClick forward taps to onViewClicked. Lookups use the
 * findRequired helpers, which throw when a view is missing or has the wrong type. The clicked
 * views are kept in fields so that unbind can later remove their listeners and drop every
 * reference to the activity.
 */
package com.tf.chatforum.ui.main.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tf.chatforum.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class IUserInfoActivity_ViewBinding implements Unbinder {
  private IUserInfoActivity target;

  private View view7f0901d4;

  private View view7f0901dc;

  private View view7f0901f3;

  private View view7f0901e4;

  private View view7f0901e6;

  public IUserInfoActivity_ViewBinding(IUserInfoActivity target) {
    // For an activity, the window's decor view is the root searched for all ids.
    this(target, target.getWindow().getDecorView());
  }

  public IUserInfoActivity_ViewBinding(final IUserInfoActivity target, View source) {
    this.target = target;

    View view;
    target.tvUserId = Utils.findRequiredViewAsType(source, R.id.tv_user_id, "field 'tvUserId'", TextView.class);
    target.imgUserHead = Utils.findRequiredViewAsType(source, R.id.img_user_head, "field 'imgUserHead'", CircleImageView.class);
    target.tvUserStart = Utils.findRequiredViewAsType(source, R.id.tv_user_start, "field 'tvUserStart'", TextView.class);
    target.tvUserType = Utils.findRequiredViewAsType(source, R.id.text_user_type, "field 'tvUserType'", TextView.class);
    target.tvUserPhone = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'tvUserPhone'", TextView.class);
    target.img_start = Utils.findRequiredViewAsType(source, R.id.img_start, "field 'img_start'", ImageView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_btn_head, "method 'onViewClicked'");
    view7f0901d4 = view;
    // DebouncingOnClickListener ignores a second tap until the first has been handled, so a quick
    // double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_btn_name, "method 'onViewClicked'");
    view7f0901dc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_btn_type, "method 'onViewClicked'");
    view7f0901f3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_btn_phone, "method 'onViewClicked'");
    view7f0901e4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_btn_pwd, "method 'onViewClicked'");
    view7f0901e6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    IUserInfoActivity target = this.target;
    // Clearing target first makes a second unbind fail fast with this exception instead of
    // touching views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUserId = null;
    target.imgUserHead = null;
    target.tvUserStart = null;
    target.tvUserType = null;
    target.tvUserPhone = null;
    target.img_start = null;
    target.tvState = null;

    // Listeners are removed before the references are dropped, so the rows no longer point back at
    // the activity.
    view7f0901d4.setOnClickListener(null);
    view7f0901d4 = null;
    view7f0901dc.setOnClickListener(null);
    view7f0901dc = null;
    view7f0901f3.setOnClickListener(null);
    view7f0901f3 = null;
    view7f0901e4.setOnClickListener(null);
    view7f0901e4 = null;
    view7f0901e6.setOnClickListener(null);
    view7f0901e6 = null;
  }
}
