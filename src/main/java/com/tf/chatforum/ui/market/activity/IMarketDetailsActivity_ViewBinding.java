/*
 * Binds the views of a market-details screen to fields of IMarketDetailsActivity, and sends clicks
 * on two layout containers to the activity's onViewClicked. The constructor looks up each view by
 * resource id under a source view. It keeps the two clickable views so that unbind can detach
 * their listeners. unbind then clears every bound field and both listeners. It may run only once
 * after construction, because a second call throws.
 */
package com.tf.chatforum.ui.market.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tf.chatforum.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class IMarketDetailsActivity_ViewBinding implements Unbinder {
  /**
   * The activity that receives the bindings. unbind sets it to null, which is how a repeated
   * unbind is detected.
   */
  private IMarketDetailsActivity target;

  /**
   * Kept only so that unbind can remove the click listener from this view.
   */
  private View llBtnCommentView;

  private View llBtnCollectionView;

  /**
   * Uses the window's decor view as the root, so each id is searched across the whole window. The
   * activity's content must already be set, or the lookups fail.
   */
  public IMarketDetailsActivity_ViewBinding(IMarketDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public IMarketDetailsActivity_ViewBinding(final IMarketDetailsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not of the given class. The
    // quoted text names the field in that error.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rvPics = Utils.findRequiredViewAsType(source, R.id.rv_pics, "field 'rvPics'", RecyclerView.class);
    target.rvcomments = Utils.findRequiredViewAsType(source, R.id.rv_comments, "field 'rvcomments'", RecyclerView.class);
    target.img_type = Utils.findRequiredViewAsType(source, R.id.img_type, "field 'img_type'", ImageView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", CircleImageView.class);
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
    target.tvTypeDes1 = Utils.findRequiredViewAsType(source, R.id.tv_type_des_1, "field 'tvTypeDes1'", RoundTextView.class);
    target.tvTypeDes2 = Utils.findRequiredViewAsType(source, R.id.tv_type_des_2, "field 'tvTypeDes2'", RoundTextView.class);
    target.tvCreatedAtStr = Utils.findRequiredViewAsType(source, R.id.tv_created_at_str, "field 'tvCreatedAtStr'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvQ1 = Utils.findRequiredViewAsType(source, R.id.tv_q1, "field 'tvQ1'", RoundTextView.class);
    target.tvQ2 = Utils.findRequiredViewAsType(source, R.id.tv_q2, "field 'tvQ2'", RoundTextView.class);
    target.tvQ3 = Utils.findRequiredViewAsType(source, R.id.tv_q3, "field 'tvQ3'", RoundTextView.class);
    target.tvKeywords = Utils.findRequiredViewAsType(source, R.id.tv_keywords, "field 'tvKeywords'", TextView.class);
    target.tvAnswerCount = Utils.findRequiredViewAsType(source, R.id.tv_answer_count, "field 'tvAnswerCount'", TextView.class);
    target.expectPrice = Utils.findRequiredViewAsType(source, R.id.expect_price, "field 'expectPrice'", TextView.class);
    target.imgColl = Utils.findRequiredViewAsType(source, R.id.img_coll, "field 'imgColl'", ImageView.class);
    target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", TextView.class);
    // The quoted text names the handler method in the error raised if this container is missing.
    view = Utils.findRequiredView(source, R.id.ll_btn_comment, "method 'onViewClicked'");
    llBtnCommentView = view;
    // DebouncingOnClickListener drops rapid repeat clicks. Both containers call the same
    // onViewClicked, so the handler must tell them apart by the id of v.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_btn_collection, "method 'onViewClicked'");
    llBtnCollectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // A local copy lets the fields be cleared after this.target has already been nulled.
    IMarketDetailsActivity target = this.target;
    // Detects a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.rvPics = null;
    target.rvcomments = null;
    target.img_type = null;
    target.avatar = null;
    target.tvUsername = null;
    target.tvTypeDes1 = null;
    target.tvTypeDes2 = null;
    target.tvCreatedAtStr = null;
    target.tvTitle = null;
    target.tvContent = null;
    target.tvQ1 = null;
    target.tvQ2 = null;
    target.tvQ3 = null;
    target.tvKeywords = null;
    target.tvAnswerCount = null;
    target.expectPrice = null;
    target.imgColl = null;
    target.et_content = null;

    // The listener is removed before the reference is dropped, so the anonymous listener, which
    // captures target, stays attached to neither view.
    llBtnCommentView.setOnClickListener(null);
    llBtnCommentView = null;
    llBtnCollectionView.setOnClickListener(null);
    llBtnCollectionView = null;
  }
}
