/*
 * Binds the feedback screen's five views into the activity's fields by id. Clicks on the type row
 * and on the next button go to onViewClicked through debouncing listeners. unbind reverses this by
 * clearing the fields and both listeners; a second call throws, because target is already null.
 */
package com.tf.chatforum.ui.main.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tf.chatforum.R;

public class IFeedbackActivity_ViewBinding implements Unbinder {
  private IFeedbackActivity target;

  private View viewLlBtnType;

  private View viewSbtnNext;

  public IFeedbackActivity_ViewBinding(IFeedbackActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public IFeedbackActivity_ViewBinding(final IFeedbackActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails, naming the quoted field, if its id is missing from the layout.
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.etDescribe = Utils.findRequiredViewAsType(source, R.id.et_describe, "field 'etDescribe'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.recyclerviewpic = Utils.findRequiredViewAsType(source, R.id.recyclerviewpic, "field 'recyclerviewpic'", RecyclerView.class);
    target.tvCountNum = Utils.findRequiredViewAsType(source, R.id.tv_count_num, "field 'tvCountNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_btn_type, "method 'onViewClicked'");
    viewLlBtnType = view;
    // The debouncing listener drops rapid repeat clicks before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sbtn_next, "method 'onViewClicked'");
    viewSbtnNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    IFeedbackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind hits the check above.
    this.target = null;

    target.tvType = null;
    target.etDescribe = null;
    target.etPhone = null;
    target.recyclerviewpic = null;
    target.tvCountNum = null;

    viewLlBtnType.setOnClickListener(null);
    viewLlBtnType = null;
    viewSbtnNext.setOnClickListener(null);
    viewSbtnNext = null;
  }
}
