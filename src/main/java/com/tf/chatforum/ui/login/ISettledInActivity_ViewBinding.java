/*
 * Binds the settle-in screen's layout views to fields of ISettledInActivity and sends clicks from
 * five views to its single onViewClicked handler. The constructor looks up each view by id in the
 * source view. Butter Knife's required-view lookup fails when an id is absent, so the layout must
 * contain all these ids. The five clickable views are kept in fields of this class so that unbind
 * can detach their listeners and clear the activity's bound fields. A binding can be unbound only
 * once.
 */
package com.tf.chatforum.ui.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tf.chatforum.R;

/**
 * target is held until unbind, and a null target marks the bindings as already cleared.
 */
public class ISettledInActivity_ViewBinding implements Unbinder {
  private ISettledInActivity target;

  /**
   * These five references are kept only so unbind can remove the click listener that each view was
   * given.
   */
  private View tvBtnCodeView;
  private View llBtnSexView;
  private View llBtnEducationView;
  private View llBtnAddressView;
  private View sbtnNextView;

  /**
   * Uses the window's decor view as the root, so ids are searched across the whole activity
   * window; the content view must already be set.
   */
  public ISettledInActivity_ViewBinding(ISettledInActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ISettledInActivity_ViewBinding(final ISettledInActivity target, View source) {
    this.target = target;

    View view;
    target.etRealname = Utils.findRequiredViewAsType(source, R.id.et_realname, "field 'etRealname'", EditText.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.etMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'etMobile'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    // tv_btn_code is both a field and a click source, so it is looked up once as a View, cast for
    // the field, and that same instance gets the listener.
    view = Utils.findRequiredView(source, R.id.tv_btn_code, "field 'tvBtnCode' and method 'onViewClicked'");
    target.tvBtnCode = Utils.castView(view, R.id.tv_btn_code, "field 'tvBtnCode'", TextView.class);
    tvBtnCodeView = view;
    // Every listener forwards the clicked view, so onViewClicked must branch on the view id to
    // tell the five sources apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.etIdNumber = Utils.findRequiredViewAsType(source, R.id.et_id_number, "field 'etIdNumber'", EditText.class);
    target.tvEducation = Utils.findRequiredViewAsType(source, R.id.tv_education, "field 'tvEducation'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
    target.etReason = Utils.findRequiredViewAsType(source, R.id.et_reason, "field 'etReason'", EditText.class);
    // ll_btn_sex, ll_btn_education, ll_btn_address and sbtn_next only receive clicks, so no
    // activity field is assigned for them.
    view = Utils.findRequiredView(source, R.id.ll_btn_sex, "method 'onViewClicked'");
    llBtnSexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_btn_education, "method 'onViewClicked'");
    llBtnEducationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_btn_address, "method 'onViewClicked'");
    llBtnAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.sbtn_next, "method 'onViewClicked'");
    sbtnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying the target to a local and nulling the field first makes a second unbind fail fast
    // with IllegalStateException.
    ISettledInActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etRealname = null;
    target.tvSex = null;
    target.etMobile = null;
    target.etCode = null;
    target.tvBtnCode = null;
    target.etIdNumber = null;
    target.tvEducation = null;
    target.tvAddress = null;
    target.etEmail = null;
    target.etReason = null;

    // Removing the listeners breaks the view-to-listener-to-activity chain, because each anonymous
    // listener captures the activity.
    tvBtnCodeView.setOnClickListener(null);
    tvBtnCodeView = null;
    llBtnSexView.setOnClickListener(null);
    llBtnSexView = null;
    llBtnEducationView.setOnClickListener(null);
    llBtnEducationView = null;
    llBtnAddressView.setOnClickListener(null);
    llBtnAddressView = null;
    sbtnNextView.setOnClickListener(null);
    sbtnNextView = null;
  }
}
