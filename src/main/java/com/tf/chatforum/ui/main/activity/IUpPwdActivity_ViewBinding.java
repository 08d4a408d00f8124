/*
 * Connects the change-password layout to its activity. The constructor fills the three required
 * password fields and sends clicks on the submit button to onViewClicked. unbind clears them once,
 * and a second call throws.
 */
package com.tf.chatforum.ui.main.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tf.chatforum.R;

public class IUpPwdActivity_ViewBinding implements Unbinder {
  private IUpPwdActivity target;

  private View sbtnNextView;

  public IUpPwdActivity_ViewBinding(IUpPwdActivity target) {
    // With no root view given, lookups search the activity's whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public IUpPwdActivity_ViewBinding(final IUpPwdActivity target, View source) {
    this.target = target;

    View view;
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    target.etPwdX = Utils.findRequiredViewAsType(source, R.id.et_pwd_x, "field 'etPwdX'", EditText.class);
    target.etPwdTo = Utils.findRequiredViewAsType(source, R.id.et_pwd_to, "field 'etPwdTo'", EditText.class);
    view = Utils.findRequiredView(source, R.id.sbtn_next, "method 'onViewClicked'");
    sbtnNextView = view;
    // Debouncing drops a fast repeat tap, so one press sends at most one change request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The clicked view is ignored because the target handler takes no arguments.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    IUpPwdActivity target = this.target;
    // The target is cleared first, so the null check here rejects a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPwd = null;
    target.etPwdX = null;
    target.etPwdTo = null;

    sbtnNextView.setOnClickListener(null);
    sbtnNextView = null;
  }
}
