/*
 * Connects a FragmentNews instance to its inflated view. The tab layout and pager fields are
 * looked up by id. The two header buttons get debounced click listeners that forward the clicked
 * view to onViewClicked. unbind reverses this.
 */
package com.tf.chatforum.ui.news;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.tf.chatforum.R;

public class FragmentNews_ViewBinding implements Unbinder {
  private FragmentNews target;

  private View leftButton;

  private View rightButton;

  public FragmentNews_ViewBinding(final FragmentNews target, View source) {
    this.target = target;

    View view;
    target.slitab = Utils.findRequiredViewAsType(source, R.id.slitab, "field 'slitab'", SlidingTabLayout.class);
    target.vpType = Utils.findRequiredViewAsType(source, R.id.vp_type, "field 'vpType'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.ll_btn_left, "method 'onViewClicked'");
    leftButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_btn_right, "method 'onViewClicked'");
    rightButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    FragmentNews target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.slitab = null;
    target.vpType = null;

    // Removing the listeners drops the buttons' references to the fragment held by the anonymous
    // listeners.
    leftButton.setOnClickListener(null);
    leftButton = null;
    rightButton.setOnClickListener(null);
    rightButton = null;
  }
}
