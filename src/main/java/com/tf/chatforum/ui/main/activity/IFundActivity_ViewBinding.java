/*
 * Connects IFundActivity's annotated fields to the views of its layout and routes clicks on six
 * views to onViewClicked. The constructor looks up each view by id under a root view, casts it to
 * the field's type and assigns it. For clickable views it also keeps the view in a private field
 * so that unbind can detach the listener. unbind clears every field on the activity and every
 * listener, and it may run only once per binding.
 */
package com.tf.chatforum.ui.main.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundTextView;
import com.tf.chatforum.R;

public class IFundActivity_ViewBinding implements Unbinder {
  private IFundActivity target;

  private View tvBtnAddKeyView;
  private View llBtnKey1View;
  private View llBtnKey2View;
  private View llBtnKey3View;
  private View sbtnNextView;
  private View llBtnTypeView;

  /**
   * Uses the activity window's decor view as the search root, so each id is looked up across the
   * whole window.
   */
  public IFundActivity_ViewBinding(IFundActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public IFundActivity_ViewBinding(final IFundActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with the quoted field description when the id is missing under
    // source or the view has a different type.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_btn_add_key, "field 'tvBtnAddKey' and method 'onViewClicked'");
    target.tvBtnAddKey = Utils.castView(view, R.id.tv_btn_add_key, "field 'tvBtnAddKey'", TextView.class);
    tvBtnAddKeyView = view;
    // Clicks pass through DebouncingOnClickListener, which drops rapid repeats, and then reach the
    // activity's shared handler with the clicked view, so the handler can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etSummary = Utils.findRequiredViewAsType(source, R.id.et_summary, "field 'etSummary'", EditText.class);
    target.etNeedSupport = Utils.findRequiredViewAsType(source, R.id.et_need_support, "field 'etNeedSupport'", EditText.class);
    target.tvKey1 = Utils.findRequiredViewAsType(source, R.id.tv_key_1, "field 'tvKey1'", RoundTextView.class);
    view = Utils.findRequiredView(source, R.id.ll_btn_key1, "field 'llBtnKey1' and method 'onViewClicked'");
    target.llBtnKey1 = Utils.castView(view, R.id.ll_btn_key1, "field 'llBtnKey1'", RelativeLayout.class);
    llBtnKey1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvKey2 = Utils.findRequiredViewAsType(source, R.id.tv_key_2, "field 'tvKey2'", RoundTextView.class);
    view = Utils.findRequiredView(source, R.id.ll_btn_key2, "field 'llBtnKey2' and method 'onViewClicked'");
    target.llBtnKey2 = Utils.castView(view, R.id.ll_btn_key2, "field 'llBtnKey2'", RelativeLayout.class);
    llBtnKey2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvKey3 = Utils.findRequiredViewAsType(source, R.id.tv_key_3, "field 'tvKey3'", RoundTextView.class);
    view = Utils.findRequiredView(source, R.id.ll_btn_key3, "field 'llBtnKey3' and method 'onViewClicked'");
    target.llBtnKey3 = Utils.castView(view, R.id.ll_btn_key3, "field 'llBtnKey3'", RelativeLayout.class);
    llBtnKey3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etKey = Utils.findRequiredViewAsType(source, R.id.et_key, "field 'etKey'", EditText.class);
    target.tvCountNum = Utils.findRequiredViewAsType(source, R.id.tv_count_num, "field 'tvCountNum'", TextView.class);
    // The submit and type buttons are bound only for clicks and have no field on the activity.
    view = Utils.findRequiredView(source, R.id.sbtn_next, "method 'onViewClicked'");
    sbtnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_btn_type, "method 'onViewClicked'");
    llBtnTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    IFundActivity target = this.target;
    // A second call finds target already null and throws, so each binding is released at most
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled first so the activity no longer holds views; then listeners are removed so
    // the views no longer hold the activity.
    target.tvName = null;
    target.etTitle = null;
    target.tvType = null;
    target.tvBtnAddKey = null;
    target.etSummary = null;
    target.etNeedSupport = null;
    target.tvKey1 = null;
    target.llBtnKey1 = null;
    target.tvKey2 = null;
    target.llBtnKey2 = null;
    target.tvKey3 = null;
    target.llBtnKey3 = null;
    target.etKey = null;
    target.tvCountNum = null;

    tvBtnAddKeyView.setOnClickListener(null);
    tvBtnAddKeyView = null;
    llBtnKey1View.setOnClickListener(null);
    llBtnKey1View = null;
    llBtnKey2View.setOnClickListener(null);
    llBtnKey2View = null;
    llBtnKey3View.setOnClickListener(null);
    llBtnKey3View = null;
    sbtnNextView.setOnClickListener(null);
    sbtnNextView = null;
    llBtnTypeView.setOnClickListener(null);
    llBtnTypeView = null;
  }
}
