/*
 * Connects IForgetPwdActivity's phone, code and code-button fields to their views under a root
 * view. Both the code button and the next button get debouncing listeners that call
 * onViewClicked(View), whose switch uses the view id. unbind clears the fields and listeners and
 * throws on a second call.
 */
package com.tf.chatforum.ui.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tf.chatforum.R;

public class IForgetPwdActivity_ViewBinding implements Unbinder {
  private IForgetPwdActivity target;

  private View view2131297401;

  private View view2131297244;

  public IForgetPwdActivity_ViewBinding(IForgetPwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public IForgetPwdActivity_ViewBinding(final IForgetPwdActivity target, View source) {
    this.target = target;

    View view;
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    // The code button is both a bound field and a click target, so it is looked up once and then
    // cast to TextView for the field.
    view = Utils.findRequiredView(source, R.id.tv_btn_code, "field 'tvBtnCode' and method 'onViewClicked'");
    target.tvBtnCode = Utils.castView(view, R.id.tv_btn_code, "field 'tvBtnCode'", TextView.class);
    view2131297401 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      // The same View overload serves both buttons, so a new clickable id also needs a case in the
      // activity's switch.
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sbtn_next, "method 'onViewClicked'");
    view2131297244 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    IForgetPwdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.etCode = null;
    target.tvBtnCode = null;

    // Removing the listeners drops their references to the activity.
    view2131297401.setOnClickListener(null);
    view2131297401 = null;
    view2131297244.setOnClickListener(null);
    view2131297244 = null;
  }
}
