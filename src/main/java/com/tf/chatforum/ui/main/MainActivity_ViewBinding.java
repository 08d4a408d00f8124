/*
 * Connects MainActivity's fields to its layout and its click handlers to its views. The
 * constructor looks up the three tab images, their labels, the drawer header views, the notify
 * switch and the drawer, fails at once if a required view is missing, and puts debouncing
 * listeners on the three tab layouts and nine drawer entries. It then reads two text colours and a
 * selected and unselected drawable for each tab from resources into the activity. Every view that
 * got a listener is kept in a field so unbind can remove the listener and release the view, and
 * the target reference is cleared so a second unbind fails.
 */
package com.tf.chatforum.ui.main;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sd.lib.switchbutton.FSwitchButton;
import com.tf.chatforum.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds MainActivity's views, colours and tab drawables, routes the bottom tabs to
 * onViewClicked(View) and the drawer entries to onClick(View). unbind() may run only once.
 */
public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null here means the bindings are already gone.
   */
  private MainActivity target;

  /**
   * The three tab layouts are held only so unbind can take their listeners off again.
   */
  private View layoutHomeNewsView;

  private View layoutHomeExploreView;

  private View layoutHomeMarketView;

  /**
   * Drawer entry views, each kept under its field name as it stands so unbind can clear its
   * listener.
   */
  private View view2131296759;

  private View view2131296731;

  private View view2131296743;

  private View view2131296715;

  private View view2131296722;

  private View view2131296748;

  private View view2131296721;

  private View view2131296704;

  private View view2131297404;

  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the root, so every id below is looked up in the whole
    // activity window.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view is of another type; the quoted text names
    // the field in that error.
    target.imgNews = Utils.findRequiredViewAsType(source, R.id.img_news, "field 'imgNews'", ImageView.class);
    target.imgExplore = Utils.findRequiredViewAsType(source, R.id.img_explore, "field 'imgExplore'", ImageView.class);
    target.imgMarket = Utils.findRequiredViewAsType(source, R.id.img_market, "field 'imgMarket'", ImageView.class);
    target.textHomeNews = Utils.findRequiredViewAsType(source, R.id.text_home_news, "field 'textHomeNews'", TextView.class);
    target.textHomExplore = Utils.findRequiredViewAsType(source, R.id.text_home_explore, "field 'textHomExplore'", TextView.class);
    target.textHomeMarket = Utils.findRequiredViewAsType(source, R.id.text_home_market, "field 'textHomeMarket'", TextView.class);
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.sbtnNotify = Utils.findRequiredViewAsType(source, R.id.sbtn_notify, "field 'sbtnNotify'", FSwitchButton.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    // The quoted method name appears only in the error raised when the layout lacks this id.
    view = Utils.findRequiredView(source, R.id.layout_home_news, "method 'onViewClicked'");
    layoutHomeNewsView = view;
    // The debouncing listener ignores further clicks until the main thread's next turn, so a quick
    // double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the tapped view on, so onViewClicked can tell the three tabs apart by id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_home_explore, "method 'onViewClicked'");
    layoutHomeExploreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_home_market, "method 'onViewClicked'");
    layoutHomeMarketView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The drawer @OnClick lists compiled id numbers; public.xml keeps each number on its name
    // (2131296704 = ll_btn_about ...). Of its eleven numbers, the two without a case in the
    // switch (2131296733 ll_btn_news, 2131296768 ll_mian_list) are not in this layout.
    view = Utils.findRequiredView(source, R.id.ll_btn_user, "method 'onClick'");
    // The same shared view variable is reused for each entry; the field keeps this entry's view
    // after the variable moves on.
    view2131296759 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_btn_market, "method 'onClick'");
    view2131296731 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_btn_q, "method 'onClick'");
    view2131296743 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_btn_collection, "method 'onClick'");
    view2131296715 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_btn_fund, "method 'onClick'");
    view2131296722 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_btn_share, "method 'onClick'");
    view2131296748 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_btn_feedback, "method 'onClick'");
    view2131296721 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_btn_about, "method 'onClick'");
    view2131296704 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The logout button goes to the same onClick as the drawer entries, so onClick must handle its
    // id too.
    view = Utils.findRequiredView(source, R.id.tv_btn_out, "method 'onClick'");
    view2131297404 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    // Resources are read through the root view's context, so they follow that context's theme and
    // configuration.
    Context context = source.getContext();
    // One colour for the selected tab label and one for the others; the activity switches between
    // them.
    target.selectedColor = ContextCompat.getColor(context, R.color.black);
    target.normalColor = ContextCompat.getColor(context, R.color.main_tv_fase);
    // A selected and an unselected icon per tab: page, explore and market, in that order.
    target.home_page_true = ContextCompat.getDrawable(context, R.drawable.main_page_true);
    target.home_page_false = ContextCompat.getDrawable(context, R.drawable.main_page_false);
    target.home_che_true = ContextCompat.getDrawable(context, R.drawable.main_explore_true);
    target.home_che_false = ContextCompat.getDrawable(context, R.drawable.main_explore_false);
    target.home_my_true = ContextCompat.getDrawable(context, R.drawable.main_market_true);
    target.home_my_false = ContextCompat.getDrawable(context, R.drawable.main_market_false);
  }

  @Override
  public void unbind() {
    // Read into a local first so the field can be cleared before the activity's fields are reset.
    MainActivity target = this.target;
    // A second unbind call throws here instead of touching views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the activity's view fields so it holds no views after unbinding.
    target.imgNews = null;
    target.imgExplore = null;
    target.imgMarket = null;
    target.textHomeNews = null;
    target.textHomExplore = null;
    target.textHomeMarket = null;
    target.imgHead = null;
    target.tvName = null;
    target.tvState = null;
    target.sbtnNotify = null;
    target.drawerLayout = null;

    // Each listener is removed before the field is cleared, so the views stop holding callbacks
    // into the activity.
    layoutHomeNewsView.setOnClickListener(null);
    layoutHomeNewsView = null;
    layoutHomeExploreView.setOnClickListener(null);
    layoutHomeExploreView = null;
    layoutHomeMarketView.setOnClickListener(null);
    layoutHomeMarketView = null;
    view2131296759.setOnClickListener(null);
    view2131296759 = null;
    view2131296731.setOnClickListener(null);
    view2131296731 = null;
    view2131296743.setOnClickListener(null);
    view2131296743 = null;
    view2131296715.setOnClickListener(null);
    view2131296715 = null;
    view2131296722.setOnClickListener(null);
    view2131296722 = null;
    view2131296748.setOnClickListener(null);
    view2131296748 = null;
    view2131296721.setOnClickListener(null);
    view2131296721 = null;
    view2131296704.setOnClickListener(null);
    view2131296704 = null;
    view2131297404.setOnClickListener(null);
    view2131297404 = null;
  }
}
