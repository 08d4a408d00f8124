/*
 * Binds IEdPhoneOneActivity's phone label, code field, code button and next button with
 * ButterKnife and sends taps on both buttons to its onViewClicked; unbind clears the fields and
 * listeners and may be called only once. Each required lookup fails at construction if the layout
 * lacks that id or the view has another type.
 */
package com.tf.chatforum.ui.main.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tf.chatforum.R;

/**
 * 修改手机号码验证
 */
public class IEdPhoneOneActivity_ViewBinding implements Unbinder {
  private IEdPhoneOneActivity target;

  private View viewTvBtnCode;
  private View viewSbtnNext;

  public IEdPhoneOneActivity_ViewBinding(IEdPhoneOneActivity target) {
    // Roots the lookup at the decor view, which holds the content set by the activity, so binding
    // must follow setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public IEdPhoneOneActivity_ViewBinding(final IEdPhoneOneActivity target, View source) {
    this.target = target;

    View view;
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_btn_code, "field 'tvBtnCode' and method 'onViewClicked'");
    target.tvBtnCode = Utils.castView(view, R.id.tv_btn_code, "field 'tvBtnCode'", TextView.class);
    viewTvBtnCode = view;
    // Debounced listener: quick repeated taps produce a single onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.sbtn_next, "field 'sbtnNext' and method 'onViewClicked'");
    // Unlike IEdPhoneActivity's binding, next is also stored as a field because this activity
    // toggles its enabled state and background.
    target.sbtnNext = Utils.castView(view, R.id.sbtn_next, "field 'sbtnNext'", Button.class);
    viewSbtnNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    IEdPhoneOneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPhone = null;
    target.etCode = null;
    target.tvBtnCode = null;
    target.sbtnNext = null;

    // Listeners are removed from the saved views so those views no longer hold the activity after
    // unbind.
    viewTvBtnCode.setOnClickListener(null);
    viewTvBtnCode = null;
    viewSbtnNext.setOnClickListener(null);
    viewSbtnNext = null;
  }
}
