/*
 * Connects IForgetSetPwdActivity's annotated fields and click handler to its layout. The
 * constructor looks up both password EditTexts by id under a root view and routes clicks on the
 * next button to onViewClicked. unbind undoes both steps. The one-argument constructor uses the
 * window's decor view as that root.
 */
package com.tf.chatforum.ui.login;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tf.chatforum.R;

public class IForgetSetPwdActivity_ViewBinding implements Unbinder {
  private IForgetSetPwdActivity target;

  private View sbtnNextView;

  public IForgetSetPwdActivity_ViewBinding(IForgetSetPwdActivity target) {
    // Searching from the decor view covers the whole window, so any id in the content layout is
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public IForgetSetPwdActivity_ViewBinding(final IForgetSetPwdActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has the wrong type; the
    // description string names the field in that error.
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    target.etPwdTo = Utils.findRequiredViewAsType(source, R.id.et_pwd_to, "field 'etPwdTo'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.sbtn_next, "method 'onViewClicked'");
    sbtnNextView = view;
    // The debouncing listener drops rapid repeat clicks before the activity's handler is called.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    IForgetSetPwdActivity target = this.target;
    // The target is cleared right after this check, so a second call to unbind throws instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPwd = null;
    target.etPwdTo = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    sbtnNextView.setOnClickListener(null);
    sbtnNextView = null;
  }
}
