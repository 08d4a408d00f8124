/*
 * Wires the card list activity to its layout. It puts the main layout and the vertical pager into
 * the activity's fields and routes taps on the back and next views to onViewClicked. Both
 * listeners are debouncing ones, and unbind undoes every binding; a second unbind throws.
 */
package com.tf.chatforum.ui.main.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tf.chatforum.R;
import com.tf.chatforum.view.VerticalViewPager;

public class IQcardListActivity_ViewBinding implements Unbinder {
  private IQcardListActivity target;

  /**
   * Kept so unbind can remove the listener set on it.
   */
  private View topLeftView;

  private View sbtnNextView;

  @UiThread
  public IQcardListActivity_ViewBinding(IQcardListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IQcardListActivity_ViewBinding(IQcardListActivity target, View source) {
    this.target = target;

    target.llMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'llMain'", LinearLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", VerticalViewPager.class);
    View view;
    view = Utils.findRequiredView(source, R.id.top_left_view, "method 'onViewClicked'");
    topLeftView = view;
    // DebouncingOnClickListener drops a click that comes before the previous one has been handled,
    // so a double tap cannot fire twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sbtn_next, "method 'onViewClicked'");
    sbtnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IQcardListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llMain = null;
    target.mViewPager = null;

    // Listeners are cleared before the references are dropped, so the views stop calling into the
    // activity.
    topLeftView.setOnClickListener(null);
    topLeftView = null;
    sbtnNextView.setOnClickListener(null);
    sbtnNextView = null;
  }
}
