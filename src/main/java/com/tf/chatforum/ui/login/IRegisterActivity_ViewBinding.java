/*
 * Connects IRegisterActivity's seven annotated fields and its four click targets to the layout.
 * All four clicks go to the same onViewClicked(View), passing the clicked view so the activity can
 * switch on its id. The one-argument constructor searches the window's decor view. unbind clears
 * the fields and removes every listener this class set.
 */
package com.tf.chatforum.ui.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperButton;
import com.tf.chatforum.R;

public class IRegisterActivity_ViewBinding implements Unbinder {
  private IRegisterActivity target;

  private View tvBtnCodeView;

  private View layoutBtnCheView;

  private View tvBtnAgreementView;

  private View layoutBtnApplyView;

  public IRegisterActivity_ViewBinding(IRegisterActivity target) {
    // Uses the decor view as root, so any id anywhere in the activity's window can be resolved.
    this(target, target.getWindow().getDecorView());
  }

  public IRegisterActivity_ViewBinding(final IRegisterActivity target, View source) {
    this.target = target;

    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    View view;
    // One lookup serves both the field and the listener; castView then checks that the view really
    // is a TextView.
    view = Utils.findRequiredView(source, R.id.tv_btn_code, "field 'tvBtnCode' and method 'onViewClicked'");
    target.tvBtnCode = Utils.castView(view, R.id.tv_btn_code, "field 'tvBtnCode'", TextView.class);
    tvBtnCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view through, so onViewClicked can tell the four targets apart by id.
        target.onViewClicked(p0);
      }
    });
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    target.etInvitationCode = Utils.findRequiredViewAsType(source, R.id.et_invitation_code, "field 'etInvitationCode'", EditText.class);
    target.imgChe = Utils.findRequiredViewAsType(source, R.id.img_che, "field 'imgChe'", ImageView.class);
    // The next button is bound as a field only, with no listener here; its clicks are handled by
    // the RxView subscription in the activity.
    target.sbtn_next = Utils.findRequiredViewAsType(source, R.id.sbtn_next, "field 'sbtn_next'", SuperButton.class);
    // This id is not a field on the activity, so the view is kept only here in order to detach its
    // listener later.
    view = Utils.findRequiredView(source, R.id.layout_btn_che, "method 'onViewClicked'");
    layoutBtnCheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_btn_agreement, "method 'onViewClicked'");
    tvBtnAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This is the last of the four click targets, matching the ids in the activity's @OnClick
    // list.
    view = Utils.findRequiredView(source, R.id.layout_btn_apply, "method 'onViewClicked'");
    layoutBtnApplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    IRegisterActivity target = this.target;
    // Clearing the target right after this check makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops later code in the activity from reaching views that are no longer
    // bound.
    target.etPhone = null;
    target.etCode = null;
    target.tvBtnCode = null;
    target.etPwd = null;
    target.etInvitationCode = null;
    target.imgChe = null;
    target.sbtn_next = null;

    // Detaching each listener removes the reference each anonymous class holds to the activity.
    tvBtnCodeView.setOnClickListener(null);
    tvBtnCodeView = null;
    layoutBtnCheView.setOnClickListener(null);
    layoutBtnCheView = null;
    tvBtnAgreementView.setOnClickListener(null);
    tvBtnAgreementView = null;
    layoutBtnApplyView.setOnClickListener(null);
    layoutBtnApplyView = null;
  }
}
