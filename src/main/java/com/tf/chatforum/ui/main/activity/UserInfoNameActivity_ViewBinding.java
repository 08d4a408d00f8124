/*
 * Uses Butter Knife to bind UserInfoNameActivity's single EditText, et_name, into its etName
 * field, and the lookup fails if the view is missing or is not an EditText. unbind clears the
 * field and the target, and a second unbind call throws.
 */
package com.tf.chatforum.ui.main.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tf.chatforum.R;

public class UserInfoNameActivity_ViewBinding implements Unbinder {
  private UserInfoNameActivity target;

  public UserInfoNameActivity_ViewBinding(UserInfoNameActivity target) {
    // Searches from the window's decor view, so setContentView must have run before this binding
    // is created.
    this(target, target.getWindow().getDecorView());
  }

  public UserInfoNameActivity_ViewBinding(UserInfoNameActivity target, View source) {
    this.target = target;

    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
  }

  @Override
  public void unbind() {
    UserInfoNameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
  }
}
