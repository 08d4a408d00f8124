/*
 * Binds the card screen's views to the fields of an IQcardActivity and sends clicks on six of
 * those views to its onViewClicked method. The constructor looks up each view by id under a root
 * view, stores it in the matching activity field, and for clickable views also keeps the view here
 * and attaches a listener. unbind() reverses this: it clears the activity fields, removes the six
 * listeners and drops the references held here. It may run only once per binding, and the
 * constructor must have completed before it is called.
 */
package com.tf.chatforum.ui.news.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundTextView;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tf.chatforum.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Connects one IQcardActivity to its layout. The binding must be kept until the activity is torn
 * down, so that unbind() can release the views and listeners.
 */
public class IQcardActivity_ViewBinding implements Unbinder {
  private IQcardActivity target;

  /**
   * These six fields hold the clickable views so that unbind() can remove their listeners. The
   * left button has no field in the activity, so this field is the only reference to it.
   */
  private View rightBtnView;
  private View coverView;
  private View avatarView;
  private View newsBtnView;
  private View addBtnView;
  private View leftBtnView;

  /**
   * Uses the window's decor view as the root, so every id is looked up in the activity's whole
   * view tree.
   */
  public IQcardActivity_ViewBinding(IQcardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup fails with an exception naming the field or method if the id is missing from
   * source or the view has the wrong type. A layout missing any of these ids therefore stops
   * binding at that point.
   */
  public IQcardActivity_ViewBinding(final IQcardActivity target, View source) {
    this.target = target;

    View view;
    // A plain lookup with a type check for fields that take no clicks.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.mFLayout = Utils.findRequiredViewAsType(source, R.id.fl_layout, "field 'mFLayout'", FrameLayout.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppBarLayout'", AppBarLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.slitab = Utils.findRequiredViewAsType(source, R.id.slitab, "field 'slitab'", SlidingTabLayout.class);
    target.vpType = Utils.findRequiredViewAsType(source, R.id.vp_type, "field 'vpType'", ViewPager.class);
    // For views that are both a field and a click target, the view is first looked up untyped,
    // then cast into the field, then kept here and given a listener.
    view = Utils.findRequiredView(source, R.id.ll_btn_right, "field 'll_btn_right' and method 'onViewClicked'");
    target.ll_btn_right = Utils.castView(view, R.id.ll_btn_right, "field 'll_btn_right'", RelativeLayout.class);
    rightBtnView = view;
    // DebouncingOnClickListener drops rapid repeat clicks. All six listeners call the same
    // onViewClicked, so that method must tell the views apart by their id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_cover_url, "field 'imgCoverUrl' and method 'onViewClicked'");
    target.imgCoverUrl = Utils.castView(view, R.id.img_cover_url, "field 'imgCoverUrl'", ImageView.class);
    coverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvRealname = Utils.findRequiredViewAsType(source, R.id.tv_realname, "field 'tvRealname'", TextView.class);
    target.tvMainResearchType = Utils.findRequiredViewAsType(source, R.id.tv_main_research_type, "field 'tvMainResearchType'", TextView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", RoundTextView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", RoundTextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", RoundTextView.class);
    view = Utils.findRequiredView(source, R.id.img_avatar, "field 'imgAvatar' and method 'onViewClicked'");
    target.imgAvatar = Utils.castView(view, R.id.img_avatar, "field 'imgAvatar'", CircleImageView.class);
    avatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMainResearch1 = Utils.findRequiredViewAsType(source, R.id.tv_main_research_1, "field 'tvMainResearch1'", TextView.class);
    target.tvMainResearch2 = Utils.findRequiredViewAsType(source, R.id.tv_main_research_2, "field 'tvMainResearch2'", TextView.class);
    target.llResearch2 = Utils.findRequiredViewAsType(source, R.id.ll_research_2, "field 'llResearch2'", LinearLayout.class);
    target.tvMainResearch3 = Utils.findRequiredViewAsType(source, R.id.tv_main_research_3, "field 'tvMainResearch3'", TextView.class);
    target.llResearch3 = Utils.findRequiredViewAsType(source, R.id.ll_research_3, "field 'llResearch3'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_btn_news, "field 'll_btn_news' and method 'onViewClicked'");
    target.ll_btn_news = Utils.castView(view, R.id.ll_btn_news, "field 'll_btn_news'", LinearLayout.class);
    newsBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_btn_add, "field 'll_btn_add' and method 'onViewClicked'");
    target.ll_btn_add = Utils.castView(view, R.id.ll_btn_add, "field 'll_btn_add'", RoundTextView.class);
    addBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Only the click handler is bound here, because the activity has no field for the left button.
    view = Utils.findRequiredView(source, R.id.ll_btn_left, "method 'onViewClicked'");
    leftBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copies the target and then nulls it first, so a second unbind() call fails on the check
    // below instead of clearing the fields twice.
    IQcardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every activity field set in the constructor so the activity no longer holds these
    // views.
    target.refreshLayout = null;
    target.mFLayout = null;
    target.mAppBarLayout = null;
    target.tvTitle = null;
    target.slitab = null;
    target.vpType = null;
    target.ll_btn_right = null;
    target.imgCoverUrl = null;
    target.tvRealname = null;
    target.tvMainResearchType = null;
    target.tvSex = null;
    target.tvAge = null;
    target.tvAddress = null;
    target.imgAvatar = null;
    target.tvMainResearch1 = null;
    target.tvMainResearch2 = null;
    target.llResearch2 = null;
    target.tvMainResearch3 = null;
    target.llResearch3 = null;
    target.ll_btn_news = null;
    target.ll_btn_add = null;

    // Removing each listener drops its reference to the target. These calls require the
    // constructor to have set all six views, or they would throw.
    rightBtnView.setOnClickListener(null);
    rightBtnView = null;
    coverView.setOnClickListener(null);
    coverView = null;
    avatarView.setOnClickListener(null);
    avatarView = null;
    newsBtnView.setOnClickListener(null);
    newsBtnView = null;
    addBtnView.setOnClickListener(null);
    addBtnView = null;
    leftBtnView.setOnClickListener(null);
    leftBtnView = null;
  }
}
