/*
 * Binds IAgreementWebViewActivity's webView field to the X5WebView with id webView under the given
 * root. A missing or wrongly typed view fails at bind time. unbind clears the field and throws if
 * it is called twice.
 */
package com.tf.chatforum.ui.login;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tf.chatforum.R;
import com.tf.chatforum.view.X5WebView;

public class IAgreementWebViewActivity_ViewBinding implements Unbinder {
  private IAgreementWebViewActivity target;

  public IAgreementWebViewActivity_ViewBinding(IAgreementWebViewActivity target) {
    // The decor view is the root, so the id is searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public IAgreementWebViewActivity_ViewBinding(IAgreementWebViewActivity target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", X5WebView.class);
  }

  @Override
  public void unbind() {
    IAgreementWebViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
