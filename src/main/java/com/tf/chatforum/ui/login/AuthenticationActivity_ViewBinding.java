/*
 * Connects AuthenticationActivity's annotated fields and click handlers to views found under a
 * root view. The two text fields are assigned directly, and three clickable views get debouncing
 * listeners that forward to the activity. unbind reverses all of it.
 */
package com.tf.chatforum.ui.login;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tf.chatforum.R;

public class AuthenticationActivity_ViewBinding implements Unbinder {
  private AuthenticationActivity target;

  /**
   * The clicked views are kept only so unbind can remove their listeners.
   */
  private View view2131297244;

  private View view2131297363;

  private View view2131297369;

  public AuthenticationActivity_ViewBinding(AuthenticationActivity target) {
    // Uses the window's decor view as the root, so all ids are searched in the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public AuthenticationActivity_ViewBinding(final AuthenticationActivity target, View source) {
    this.target = target;

    View view;
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.sbtn_next, "method 'onViewClicked'");
    view2131297244 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The next button calls the no-argument overload, while both top-bar views call the View
        // overload so its switch can tell them apart.
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.top_left_view, "method 'onViewClicked'");
    view2131297363 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.top_right_view, "method 'onViewClicked'");
    view2131297369 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AuthenticationActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.etPwd = null;

    view2131297244.setOnClickListener(null);
    view2131297244 = null;
    view2131297363.setOnClickListener(null);
    view2131297363 = null;
    view2131297369.setOnClickListener(null);
    view2131297369 = null;
  }
}
