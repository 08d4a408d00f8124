/*
 * Wires IEdPhoneActivity's views to its fields and click handler through ButterKnife: the
 * constructor looks up each required view in the given root, assigns the fields, and routes taps
 * on the code button and the next button to onViewClicked; unbind reverses this and may run only
 * once.
 */
package com.tf.chatforum.ui.main.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tf.chatforum.R;

/**
 * 修改手机号码
 */
public class IEdPhoneActivity_ViewBinding implements Unbinder {
  private IEdPhoneActivity target;

  /**
   * Kept so unbind can detach the listeners after the target fields are cleared.
   */
  private View viewTvBtnCode;
  private View viewSbtnNext;

  public IEdPhoneActivity_ViewBinding(IEdPhoneActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public IEdPhoneActivity_ViewBinding(final IEdPhoneActivity target, View source) {
    this.target = target;

    View view;
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_btn_code, "field 'tvBtnCode' and method 'onViewClicked'");
    target.tvBtnCode = Utils.castView(view, R.id.tv_btn_code, "field 'tvBtnCode'", TextView.class);
    viewTvBtnCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The next button is bound only for clicks; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.sbtn_next, "method 'onViewClicked'");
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
    IEdPhoneActivity target = this.target;
    // A second unbind fails here, since target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.etCode = null;
    target.tvBtnCode = null;

    viewTvBtnCode.setOnClickListener(null);
    viewTvBtnCode = null;
    viewSbtnNext.setOnClickListener(null);
    viewSbtnNext = null;
  }
}
