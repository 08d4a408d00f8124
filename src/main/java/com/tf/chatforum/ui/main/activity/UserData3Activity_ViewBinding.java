/*
 * Uses Butter Knife to bind the views of UserData3Activity's layout into the activity's fields and
 * to route clicks from six views to its single onViewClicked handler. The constructor looks up
 * every view by resource id, and the lookup fails at bind time if a required view is missing or
 * has the wrong type. The click views are also kept in this object's own fields, so that unbind
 * can detach their listeners after it has cleared the activity's fields. unbind may run only once
 * per binding.
 */
package com.tf.chatforum.ui.main.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tf.chatforum.R;

public class UserData3Activity_ViewBinding implements Unbinder {
  private UserData3Activity target;

  /**
   * The click views are held here apart from the activity's fields, because ll_btn_QuanZi and
   * sbtn_next have no field on the activity; unbind still needs them to remove their listeners.
   */
  private View tvBtnTypeView;

  private View tvBtnQ1ResearchView;

  private View tvBtnQ1HonorView;

  private View tvBtnQ1ResumeView;

  private View llBtnQuanZiView;

  private View sbtnNextView;

  public UserData3Activity_ViewBinding(UserData3Activity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public UserData3Activity_ViewBinding(final UserData3Activity target, View source) {
    this.target = target;

    // A scratch variable that is reused for each clickable view before that view is stored in its
    // own field.
    View view;
    target.etQuanzi = Utils.findRequiredViewAsType(source, R.id.et_quanzi, "field 'etQuanzi'", TextView.class);
    target.etQ1Affiliate = Utils.findRequiredViewAsType(source, R.id.et_q1_affiliate, "field 'etQ1Affiliate'", EditText.class);
    // The description string names both the field and the method; Butter Knife uses it only in the
    // error message when the id is not found.
    view = Utils.findRequiredView(source, R.id.tv_btn_type, "field 'tvBtnType' and method 'onViewClicked'");
    // castView checks that the view found is a TextView and fails with the same description if it
    // is not.
    target.tvBtnType = Utils.castView(view, R.id.tv_btn_type, "field 'tvBtnType'", TextView.class);
    tvBtnTypeView = view;
    // Each of the six listeners calls the same onViewClicked, so the activity must tell the
    // sources apart by the clicked view p0, for example by its id; the debouncing base class drops
    // rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_btn_q1_research, "field 'tvBtnQ1Research' and method 'onViewClicked'");
    target.tvBtnQ1Research = Utils.castView(view, R.id.tv_btn_q1_research, "field 'tvBtnQ1Research'", TextView.class);
    tvBtnQ1ResearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_btn_q1_honor, "field 'tvBtnQ1Honor' and method 'onViewClicked'");
    target.tvBtnQ1Honor = Utils.castView(view, R.id.tv_btn_q1_honor, "field 'tvBtnQ1Honor'", TextView.class);
    tvBtnQ1HonorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_btn_q1_resume, "field 'tvBtnQ1Resume' and method 'onViewClicked'");
    target.tvBtnQ1Resume = Utils.castView(view, R.id.tv_btn_q1_resume, "field 'tvBtnQ1Resume'", TextView.class);
    tvBtnQ1ResumeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llQ1 = Utils.findRequiredViewAsType(source, R.id.ll_q_1, "field 'llQ1'", LinearLayout.class);
    target.etDream = Utils.findRequiredViewAsType(source, R.id.et_dream, "field 'etDream'", EditText.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tv_title_q1 = Utils.findRequiredViewAsType(source, R.id.tv_title_q1, "field 'tv_title_q1'", TextView.class);
    target.tv_title_q2 = Utils.findRequiredViewAsType(source, R.id.tv_title_q2, "field 'tv_title_q2'", TextView.class);
    target.tv_title_q3 = Utils.findRequiredViewAsType(source, R.id.tv_title_q3, "field 'tv_title_q3'", TextView.class);
    target.rv_list_type = Utils.findRequiredViewAsType(source, R.id.rv_list_type, "field 'rv_list_type'", RecyclerView.class);
    target.rv_list_q1_direction = Utils.findRequiredViewAsType(source, R.id.rv_list_q1_direction, "field 'rv_list_q1_direction'", RecyclerView.class);
    target.rv_list_q1_honor = Utils.findRequiredViewAsType(source, R.id.rv_list_q1_honor, "field 'rv_list_q1_honor'", RecyclerView.class);
    target.rv_list_q1_resume = Utils.findRequiredViewAsType(source, R.id.rv_list_q1_resume, "field 'rv_list_q1_resume'", RecyclerView.class);
    // This view and sbtn_next are bound only for clicks, so no activity field is set for them.
    view = Utils.findRequiredView(source, R.id.ll_btn_QuanZi, "method 'onViewClicked'");
    llBtnQuanZiView = view;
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
  public void unbind() {
    UserData3Activity target = this.target;
    // A second unbind call finds target already null and throws instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the binding no longer refers to the activity
    // even if a later step throws.
    this.target = null;

    target.etQuanzi = null;
    target.etQ1Affiliate = null;
    target.tvBtnType = null;
    target.tvBtnQ1Research = null;
    target.tvBtnQ1Honor = null;
    target.tvBtnQ1Resume = null;
    target.llQ1 = null;
    target.etDream = null;
    target.tvType = null;
    target.tv_title_q1 = null;
    target.tv_title_q2 = null;
    target.tv_title_q3 = null;
    target.rv_list_type = null;
    target.rv_list_q1_direction = null;
    target.rv_list_q1_honor = null;
    target.rv_list_q1_resume = null;

    // Removing the listeners drops the anonymous listeners that captured target, so the views no
    // longer keep the activity reachable through them.
    tvBtnTypeView.setOnClickListener(null);
    tvBtnTypeView = null;
    tvBtnQ1ResearchView.setOnClickListener(null);
    tvBtnQ1ResearchView = null;
    tvBtnQ1HonorView.setOnClickListener(null);
    tvBtnQ1HonorView = null;
    tvBtnQ1ResumeView.setOnClickListener(null);
    tvBtnQ1ResumeView = null;
    llBtnQuanZiView.setOnClickListener(null);
    llBtnQuanZiView = null;
    sbtnNextView.setOnClickListener(null);
    sbtnNextView = null;
  }
}
