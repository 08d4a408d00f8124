/*
 * ButterKnife binding for IDetailsActivity. The constructor fills twenty-one view fields on the
 * activity and attaches a debouncing click listener to eight views. Each listener forwards the
 * clicked view to onViewClicked(View), so the activity can branch on its id. Each clicked view is
 * also kept in a private field here, because unbind must still reach those views after the
 * activity's fields have been cleared.
 */
package com.tf.chatforum.ui.explore.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tf.chatforum.R;
import com.tf.chatforum.view.X5WebView;
import com.youth.banner.Banner;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds IDetailsActivity's views and routes its eight click targets to onViewClicked(View).
 * unbind() undoes both and may run only once.
 */
public class IDetailsActivity_ViewBinding implements Unbinder {
  private IDetailsActivity target;

  private View layoutBtnReturnView;

  private View llBtnDeleteView;

  private View avatarView;

  private View layoutBtnDeleteView;

  private View topLeftView;

  private View layoutBView;

  private View llBtnZanView;

  private View llBtnCollectionView;

  public IDetailsActivity_ViewBinding(IDetailsActivity target) {
    // Looks up views from the decor view, so setContentView must already have run. Any missing id
    // throws here.
    this(target, target.getWindow().getDecorView());
  }

  public IDetailsActivity_ViewBinding(final IDetailsActivity target, View source) {
    this.target = target;

    // view is reused for each clickable lookup. The pattern is: find the view, cast it into the
    // field, keep the raw view, then set the listener.
    View view;
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'topTitle'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.llPics = Utils.findRequiredViewAsType(source, R.id.ll_pics, "field 'llPics'", RelativeLayout.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    // A view that is both a field and a click target is found once. The description string names
    // both uses so that the error message shows what failed.
    view = Utils.findRequiredView(source, R.id.layout_btn_return, "field 'layoutBtnReturn' and method 'onViewClicked'");
    // castView throws if the found view is not a LinearLayout.
    target.layoutBtnReturn = Utils.castView(view, R.id.layout_btn_return, "field 'layoutBtnReturn'", LinearLayout.class);
    layoutBtnReturnView = view;
    // Passes p0, the clicked view, so one onViewClicked(View) can serve all eight targets by
    // comparing ids.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutTop = Utils.findRequiredViewAsType(source, R.id.layout_top, "field 'layoutTop'", LinearLayout.class);
    // ll_btn_delete and layout_btn_delete are separate views with separate fields: the first is a
    // RelativeLayout, the second a LinearLayout.
    view = Utils.findRequiredView(source, R.id.ll_btn_delete, "field 'll_btn_delete' and method 'onViewClicked'");
    target.ll_btn_delete = Utils.castView(view, R.id.ll_btn_delete, "field 'll_btn_delete'", RelativeLayout.class);
    llBtnDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // avatar is both a CircleImageView field and a click target.
    view = Utils.findRequiredView(source, R.id.avatar, "field 'avatar' and method 'onViewClicked'");
    target.avatar = Utils.castView(view, R.id.avatar, "field 'avatar'", CircleImageView.class);
    avatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The display fields from here on get no listener; unbind only sets them back to null.
    target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", TextView.class);
    target.createTimeStr = Utils.findRequiredViewAsType(source, R.id.create_time_str, "field 'createTimeStr'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.keywords = Utils.findRequiredViewAsType(source, R.id.keywords, "field 'keywords'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.commentCount = Utils.findRequiredViewAsType(source, R.id.comment_count, "field 'commentCount'", TextView.class);
    target.likeCount = Utils.findRequiredViewAsType(source, R.id.like_count, "field 'likeCount'", TextView.class);
    target.isLike = Utils.findRequiredViewAsType(source, R.id.is_like, "field 'isLike'", ImageView.class);
    target.rvComments = Utils.findRequiredViewAsType(source, R.id.rv_comments, "field 'rvComments'", RecyclerView.class);
    // et_content is bound as a TextView, and an EditText would also pass this check because it
    // extends TextView.
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", TextView.class);
    target.imgColl = Utils.findRequiredViewAsType(source, R.id.img_coll, "field 'imgColl'", ImageView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", X5WebView.class);
    view = Utils.findRequiredView(source, R.id.layout_btn_delete, "field 'layoutBtnDelete' and method 'onViewClicked'");
    target.layoutBtnDelete = Utils.castView(view, R.id.layout_btn_delete, "field 'layoutBtnDelete'", LinearLayout.class);
    layoutBtnDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The last four targets have no field on the activity. Only this binding holds them, so that
    // unbind can detach their listeners.
    view = Utils.findRequiredView(source, R.id.top_left_view, "method 'onViewClicked'");
    topLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_b, "method 'onViewClicked'");
    layoutBView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ll_btn_zan and ll_btn_collection go to the same handler as the others; the activity tells
    // them apart by id.
    view = Utils.findRequiredView(source, R.id.ll_btn_zan, "method 'onViewClicked'");
    llBtnZanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_btn_collection, "method 'onViewClicked'");
    llBtnCollectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    IDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so a second call fails at the check above.
    this.target = null;

    // Activity code that reads these fields after unbind gets null.
    target.topTitle = null;
    target.refreshLayout = null;
    target.llPics = null;
    target.banner = null;
    target.layoutBtnReturn = null;
    target.layoutTop = null;
    target.ll_btn_delete = null;
    target.avatar = null;
    target.username = null;
    target.createTimeStr = null;
    target.title = null;
    target.keywords = null;
    target.content = null;
    target.commentCount = null;
    target.likeCount = null;
    target.isLike = null;
    target.rvComments = null;
    target.etContent = null;
    target.imgColl = null;
    target.webView = null;
    target.layoutBtnDelete = null;

    // Listeners are removed through the saved views, because the activity's fields were just set
    // to null. The saved references are then dropped too.
    layoutBtnReturnView.setOnClickListener(null);
    layoutBtnReturnView = null;
    llBtnDeleteView.setOnClickListener(null);
    llBtnDeleteView = null;
    avatarView.setOnClickListener(null);
    avatarView = null;
    layoutBtnDeleteView.setOnClickListener(null);
    layoutBtnDeleteView = null;
    topLeftView.setOnClickListener(null);
    topLeftView = null;
    layoutBView.setOnClickListener(null);
    layoutBView = null;
    llBtnZanView.setOnClickListener(null);
    llBtnZanView = null;
    llBtnCollectionView.setOnClickListener(null);
    llBtnCollectionView = null;
  }
}
