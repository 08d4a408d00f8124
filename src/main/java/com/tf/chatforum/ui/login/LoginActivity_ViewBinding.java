/*
 * Binds LoginActivity's phone and password fields and routes clicks from four views to its
 * onViewClicked handler. Each clickable view gets a debouncing listener, and its reference is kept
 * in a field. unbind uses those fields to detach the listeners and clear the activity's fields.
 * Every id must exist in the layout, because Butter Knife's required-view lookup fails otherwise.
 * A second unbind throws IllegalStateException.
 */
package com.tf.chatforum.ui.login;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tf.chatforum.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View layoutBtnCloseView;
  private View sbtnNextView;
  private View tvBtnPwdView;
  private View tvBtnRegisterView;

  /**
   * The decor view is the lookup root, so the activity's content view must already be set.
   */
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    // The four click-only views assign no activity field, and each forwards the clicked view so
    // the handler can switch on its id.
    view = Utils.findRequiredView(source, R.id.layout_btn_close, "method 'onViewClicked'");
    layoutBtnCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.sbtn_next, "method 'onViewClicked'");
    sbtnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_btn_pwd, "method 'onViewClicked'");
    tvBtnPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_btn_register, "method 'onViewClicked'");
    tvBtnRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // The target is cleared before the fields are released, so a repeated unbind stops here
    // instead of dereferencing nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.etPwd = null;

    // Dropping the listeners releases the anonymous instances that capture the activity.
    layoutBtnCloseView.setOnClickListener(null);
    layoutBtnCloseView = null;
    sbtnNextView.setOnClickListener(null);
    sbtnNextView = null;
    tvBtnPwdView.setOnClickListener(null);
    tvBtnPwdView = null;
    tvBtnRegisterView.setOnClickListener(null);
    tvBtnRegisterView = null;
  }
}
