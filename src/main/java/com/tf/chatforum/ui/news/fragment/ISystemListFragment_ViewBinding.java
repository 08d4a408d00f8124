/*
 * Connects an ISystemListFragment to a view hierarchy. The constructor looks up five required
 * TextViews and five clickable containers by id and stores each view into the fragment or into
 * this object. It also attaches debouncing listeners that all call target.onViewClicked(v).
 * unbind() may run only once: it clears the fragment's fields and the listeners, and a second call
 * throws.
 */
package com.tf.chatforum.ui.news.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tf.chatforum.R;

public class ISystemListFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), which is how a repeated unbind is detected.
   */
  private ISystemListFragment target;

  /**
   * Each of these five fields keeps one clicked container so unbind() can detach its listener; the
   * fragment itself gets no field for them.
   */
  private View view7f0901de;

  private View view7f0901df;

  private View view7f0901e2;

  private View view7f0901e0;

  private View view7f0901e1;

  public ISystemListFragment_ViewBinding(ISystemListFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field if the id is missing from source
    // or the view is not a TextView, so the layout must contain all five.
    target.tvCountApply = Utils.findRequiredViewAsType(source, R.id.tv_count_apply, "field 'tvCountApply'", TextView.class);
    target.tvCountComment = Utils.findRequiredViewAsType(source, R.id.tv_count_comment, "field 'tvCountComment'", TextView.class);
    target.tvCountYingda = Utils.findRequiredViewAsType(source, R.id.tv_count_yingda, "field 'tvCountYingda'", TextView.class);
    target.tv_count_like = Utils.findRequiredViewAsType(source, R.id.tv_count_like, "field 'tv_count_like'", TextView.class);
    target.tv_count_notice = Utils.findRequiredViewAsType(source, R.id.tv_count_notice, "field 'tv_count_notice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_btn_news_apply, "method 'onViewClicked'");
    view7f0901de = view;
    // All five containers share target.onViewClicked, so the fragment has to tell them apart by
    // the id of v; the debouncing listener drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_btn_news_comment, "method 'onViewClicked'");
    view7f0901df = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_btn_news_zan, "method 'onViewClicked'");
    view7f0901e2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_btn_news_notice, "method 'onViewClicked'");
    view7f0901e0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_btn_news_yingda, "method 'onViewClicked'");
    view7f0901e1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ISystemListFragment target = this.target;
    // Clearing target before the fields means a second unbind() call throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCountApply = null;
    target.tvCountComment = null;
    target.tvCountYingda = null;
    target.tv_count_like = null;
    target.tv_count_notice = null;

    view7f0901de.setOnClickListener(null);
    view7f0901de = null;
    view7f0901df.setOnClickListener(null);
    view7f0901df = null;
    view7f0901e2.setOnClickListener(null);
    view7f0901e2 = null;
    view7f0901e0.setOnClickListener(null);
    view7f0901e0 = null;
    view7f0901e1.setOnClickListener(null);
    view7f0901e1 = null;
  }
}
