/*
 * Wires Fragment1's @BindView fields to views in its inflated layout. The constructor looks up
 * each id in the source view, checks it against the field's type and assigns it.
 * Utils.findRequiredViewAsType throws IllegalStateException when a required view is missing.
 * unbind clears the same fields and can run only once per binding.
 */
package com.tf.chatforum.ui.explore.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.tf.chatforum.R;

public class Fragment1_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. Null marks the binding as cleared.
   */
  private Fragment1 target;

  /**
   * Every field is required. A layout without one of these ids makes construction fail instead of
   * leaving a null field.
   */
  public Fragment1_ViewBinding(Fragment1 target, View source) {
    this.target = target;

    target.ll_mian_list = Utils.findRequiredViewAsType(source, R.id.ll_mian_list, "field 'll_mian_list'", NestedScrollView.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSubContent1 = Utils.findRequiredViewAsType(source, R.id.tv_sub_content_1, "field 'tvSubContent1'", TextView.class);
    target.tvSubContent2 = Utils.findRequiredViewAsType(source, R.id.tv_sub_content_2, "field 'tvSubContent2'", TextView.class);
    target.tvSubContent3 = Utils.findRequiredViewAsType(source, R.id.tv_sub_content_3, "field 'tvSubContent3'", TextView.class);
    target.subUsername = Utils.findRequiredViewAsType(source, R.id.sub_username, "field 'subUsername'", TextView.class);
    // The id is recyclerView while the field is recyclerview; the message string names the field.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerview'", RecyclerView.class);
    target.tvType1 = Utils.findRequiredViewAsType(source, R.id.tv_type_1, "field 'tvType1'", TextView.class);
    target.tvTypeX1 = Utils.findRequiredViewAsType(source, R.id.tv_type_x_1, "field 'tvTypeX1'", TextView.class);
    target.tvType2 = Utils.findRequiredViewAsType(source, R.id.tv_type_2, "field 'tvType2'", TextView.class);
    target.tvTypeX2 = Utils.findRequiredViewAsType(source, R.id.tv_type_x_2, "field 'tvTypeX2'", TextView.class);
    target.tvType3 = Utils.findRequiredViewAsType(source, R.id.tv_type_3, "field 'tvType3'", TextView.class);
    target.tvTypeX3 = Utils.findRequiredViewAsType(source, R.id.tv_type_x_3, "field 'tvTypeX3'", TextView.class);
  }

  /**
   * Reads target into a local and nulls this.target before clearing the fields, so a second call
   * finds null and throws.
   */
  @Override
  public void unbind() {
    Fragment1 target = this.target;
    // A repeated unbind is rejected rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references lets the fragment outlive its view without holding onto it.
    target.ll_mian_list = null;
    target.appbar = null;
    target.tvTitle = null;
    target.tvSubContent1 = null;
    target.tvSubContent2 = null;
    target.tvSubContent3 = null;
    target.subUsername = null;
    target.recyclerview = null;
    target.tvType1 = null;
    target.tvTypeX1 = null;
    target.tvType2 = null;
    target.tvTypeX2 = null;
    target.tvType3 = null;
    target.tvTypeX3 = null;
  }
}
