/*
 * Wires the activity's form to its layout for ButterKnife. The two-argument constructor looks up
 * each bound view in source by id and stores it in the matching activity field. It then attaches a
 * click listener to each of the five clickable rows, all forwarding to onViewClicked, which tells
 * them apart by view id. The row views are kept here so unbind can detach their listeners; unbind
 * clears every field and reference and may run only once.
 */
package com.tf.chatforum.ui.main.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tf.chatforum.R;

public class UserData1Activity_ViewBinding implements Unbinder {
  private UserData1Activity target;

  private View llBtnSexView;

  private View llBtnBirthdayView;

  private View llBtnEducationView;

  private View llBtnAddressView;

  private View sbtnNextView;

  public UserData1Activity_ViewBinding(UserData1Activity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public UserData1Activity_ViewBinding(final UserData1Activity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the given field description if the id is missing or the
    // view is not of the stated class, so a layout change shows up at bind time rather than as a
    // null later.
    target.etRealname = Utils.findRequiredViewAsType(source, R.id.et_realname, "field 'etRealname'", EditText.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tvBirthday'", TextView.class);
    target.etIdNumber = Utils.findRequiredViewAsType(source, R.id.et_id_number, "field 'etIdNumber'", EditText.class);
    target.tvEducation = Utils.findRequiredViewAsType(source, R.id.tv_education, "field 'tvEducation'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", EditText.class);
    target.etMyHobby = Utils.findRequiredViewAsType(source, R.id.et_my_hobby, "field 'etMyHobby'", EditText.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.img_realname = Utils.findRequiredViewAsType(source, R.id.img_realname, "field 'img_realname'", ImageView.class);
    target.img_phone = Utils.findRequiredViewAsType(source, R.id.img_phone, "field 'img_phone'", ImageView.class);
    target.img_id_number = Utils.findRequiredViewAsType(source, R.id.img_id_number, "field 'img_id_number'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_btn_sex, "method 'onViewClicked'");
    llBtnSexView = view;
    // ButterKnife's DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_btn_birthday, "method 'onViewClicked'");
    llBtnBirthdayView = view;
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
    UserData1Activity target = this.target;
    // A second unbind call throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etRealname = null;
    target.tvSex = null;
    target.tvBirthday = null;
    target.etIdNumber = null;
    target.tvEducation = null;
    target.tvAddress = null;
    target.tvEmail = null;
    target.etMyHobby = null;
    target.tvPhone = null;
    target.img_realname = null;
    target.img_phone = null;
    target.img_id_number = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the activity.
    llBtnSexView.setOnClickListener(null);
    llBtnSexView = null;
    llBtnBirthdayView.setOnClickListener(null);
    llBtnBirthdayView = null;
    llBtnEducationView.setOnClickListener(null);
    llBtnEducationView = null;
    llBtnAddressView.setOnClickListener(null);
    llBtnAddressView = null;
    sbtnNextView.setOnClickListener(null);
    sbtnNextView = null;
  }
}
