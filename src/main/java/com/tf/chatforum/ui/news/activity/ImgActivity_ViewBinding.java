/*
 * Fills ImgActivity's single ImageView field from its layout on construction and clears it on
 * unbind; a second unbind throws IllegalStateException because target is already null.
 */
package com.tf.chatforum.ui.news.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tf.chatforum.R;

public class ImgActivity_ViewBinding implements Unbinder {
  private ImgActivity target;

  public ImgActivity_ViewBinding(ImgActivity target) {
    // Searches from the window's decor view, so the activity's content must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  public ImgActivity_ViewBinding(ImgActivity target, View source) {
    this.target = target;

    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
  }

  @Override
  public void unbind() {
    ImgActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
  }
}
