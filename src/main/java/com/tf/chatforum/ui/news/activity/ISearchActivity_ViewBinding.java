/*
 * Connects ISearchActivity's view fields to its layout and sends clicks on seven views to the
 * activity's single onViewClicked handler, using ButterKnife helpers. The constructor looks up
 * each required view under the given root, casts it and stores it on the activity. For each
 * clickable view it also keeps the view in a private field, so unbind can detach its listener
 * later. unbind may run only once: it nulls the activity's view fields and removes every listener
 * the constructor set.
 */
package com.tf.chatforum.ui.news.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tf.chatforum.R;

public class ISearchActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; unbind sets this to null so that a second unbind call is
   * detected.
   */
  private ISearchActivity target;

  /**
   * These seven fields hold the clicked views so unbind can clear their listeners. The activity
   * also keeps the first three as TextView fields, while the last four are only clicked and never
   * stored on the activity.
   */
  private View rTvBtnAddressView;

  private View rTvBtnEducationView;

  private View rTvBtnTypeView;

  private View rLlBtnSexNanView;

  private View rLlBtnSexNvView;

  private View rSbtnResetView;

  private View rSbtnNextView;

  public ISearchActivity_ViewBinding(ISearchActivity target) {
    // The decor view is the window's root, so lookups search the whole activity layout; the
    // content view must already be set for the ids to be found.
    this(target, target.getWindow().getDecorView());
  }

  public ISearchActivity_ViewBinding(final ISearchActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted text names the field in that error.
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerview'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.rImgSexNan = Utils.findRequiredViewAsType(source, R.id.r_img_sex_nan, "field 'rImgSexNan'", ImageView.class);
    target.rImgSexNv = Utils.findRequiredViewAsType(source, R.id.r_img_sex_nv, "field 'rImgSexNv'", ImageView.class);
    target.rEtAgeStart = Utils.findRequiredViewAsType(source, R.id.r_et_age_start, "field 'rEtAgeStart'", EditText.class);
    target.rEtAgeEnd = Utils.findRequiredViewAsType(source, R.id.r_et_age_end, "field 'rEtAgeEnd'", EditText.class);
    // findRequiredView followed by castView is used where one view both fills a field and gets a
    // listener, so the uncast view can be kept for unbind.
    view = Utils.findRequiredView(source, R.id.r_tv_btn_address, "field 'rTvBtnAddress' and method 'onViewClicked'");
    target.rTvBtnAddress = Utils.castView(view, R.id.r_tv_btn_address, "field 'rTvBtnAddress'", TextView.class);
    rTvBtnAddressView = view;
    // Every listener forwards to the same onViewClicked with the clicked view, so the activity
    // must tell the sources apart itself; the debouncing base class suppresses rapid repeated
    // clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rEtAffiliate = Utils.findRequiredViewAsType(source, R.id.r_et_affiliate, "field 'rEtAffiliate'", EditText.class);
    view = Utils.findRequiredView(source, R.id.r_tv_btn_education, "field 'rTvBtnEducation' and method 'onViewClicked'");
    target.rTvBtnEducation = Utils.castView(view, R.id.r_tv_btn_education, "field 'rTvBtnEducation'", TextView.class);
    rTvBtnEducationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.r_tv_btn_type, "field 'rTvBtnType' and method 'onViewClicked'");
    target.rTvBtnType = Utils.castView(view, R.id.r_tv_btn_type, "field 'rTvBtnType'", TextView.class);
    rTvBtnTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rTvResearch = Utils.findRequiredViewAsType(source, R.id.r_tv_research, "field 'rTvResearch'", EditText.class);
    // This view and the three below get only a click listener; no activity field is assigned for
    // them.
    view = Utils.findRequiredView(source, R.id.r_ll_btn_sex_nan, "method 'onViewClicked'");
    rLlBtnSexNanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.r_ll_btn_sex_nv, "method 'onViewClicked'");
    rLlBtnSexNvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.r_sbtn_reset, "method 'onViewClicked'");
    rSbtnResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.r_sbtn_next, "method 'onViewClicked'");
    rSbtnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ISearchActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding must be unbound
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.drawerLayout = null;
    target.recyclerview = null;
    target.refreshLayout = null;
    target.etSearch = null;
    target.rImgSexNan = null;
    target.rImgSexNv = null;
    target.rEtAgeStart = null;
    target.rEtAgeEnd = null;
    target.rTvBtnAddress = null;
    target.rEtAffiliate = null;
    target.rTvBtnEducation = null;
    target.rTvBtnType = null;
    target.rTvResearch = null;

    // Removing the listeners drops the anonymous classes that capture the activity, so views that
    // outlive it no longer reference it.
    rTvBtnAddressView.setOnClickListener(null);
    rTvBtnAddressView = null;
    rTvBtnEducationView.setOnClickListener(null);
    rTvBtnEducationView = null;
    rTvBtnTypeView.setOnClickListener(null);
    rTvBtnTypeView = null;
    rLlBtnSexNanView.setOnClickListener(null);
    rLlBtnSexNanView = null;
    rLlBtnSexNvView.setOnClickListener(null);
    rLlBtnSexNvView = null;
    rSbtnResetView.setOnClickListener(null);
    rSbtnResetView = null;
    rSbtnNextView.setOnClickListener(null);
    rSbtnNextView = null;
  }
}
