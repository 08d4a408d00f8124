/*
 * Binds an IQcardBriefFragments to its layout. The constructor looks up the contact TextViews,
 * three title/image/RecyclerView groups and tvDream, and makes the three titles clickable through
 * debouncing listeners that call target.onViewClicked(v). unbind() may run only once; it nulls
 * every bound field in the fragment and removes the three listeners, and a second call throws.
 */
package com.tf.chatforum.ui.news.fragment.qcard;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tf.chatforum.R;

public class IQcardBriefFragments_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind() to mark the bindings as cleared.
   */
  private IQcardBriefFragments target;

  /**
   * These three fields keep the title views so their listeners can be removed in unbind().
   */
  private View view7f0904dc;

  private View view7f0904dd;

  private View view7f0904de;

  public IQcardBriefFragments_ViewBinding(IQcardBriefFragments target, View source) {
    this.target = target;

    View view;
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", TextView.class);
    target.tvBelongOrg = Utils.findRequiredViewAsType(source, R.id.tv_belong_org, "field 'tvBelongOrg'", TextView.class);
    // The title view is both a field and a click target, so it is looked up once and then cast to
    // TextView; a missing id or another view type throws an exception naming the field.
    view = Utils.findRequiredView(source, R.id.tv_title_q1, "field 'tvTitleQ1' and method 'onViewClicked'");
    target.tvTitleQ1 = Utils.castView(view, R.id.tv_title_q1, "field 'tvTitleQ1'", TextView.class);
    view7f0904dc = view;
    // All three titles call the same target.onViewClicked, so the fragment distinguishes
    // tvTitleQ1, tvTitleQ2 and tvTitleQ3 by the id of v.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.imgQ1 = Utils.findRequiredViewAsType(source, R.id.img_q1, "field 'imgQ1'", ImageView.class);
    target.rvListQ1 = Utils.findRequiredViewAsType(source, R.id.rv_list_q1, "field 'rvListQ1'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_title_q2, "field 'tvTitleQ2' and method 'onViewClicked'");
    target.tvTitleQ2 = Utils.castView(view, R.id.tv_title_q2, "field 'tvTitleQ2'", TextView.class);
    view7f0904dd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.imgQ2 = Utils.findRequiredViewAsType(source, R.id.img_q2, "field 'imgQ2'", ImageView.class);
    target.rvListQ2 = Utils.findRequiredViewAsType(source, R.id.rv_list_q2, "field 'rvListQ2'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_title_q3, "field 'tvTitleQ3' and method 'onViewClicked'");
    target.tvTitleQ3 = Utils.castView(view, R.id.tv_title_q3, "field 'tvTitleQ3'", TextView.class);
    view7f0904de = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.imgQ3 = Utils.findRequiredViewAsType(source, R.id.img_q3, "field 'imgQ3'", ImageView.class);
    target.rvListQ3 = Utils.findRequiredViewAsType(source, R.id.rv_list_q3, "field 'rvListQ3'", RecyclerView.class);
    target.tvDream = Utils.findRequiredViewAsType(source, R.id.tv_dream, "field 'tvDream'", TextView.class);
  }

  @Override
  public void unbind() {
    IQcardBriefFragments target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a second unbind() call throws instead of clearing
    // twice.
    this.target = null;

    target.tvPhone = null;
    target.tvEmail = null;
    target.tvBelongOrg = null;
    target.tvTitleQ1 = null;
    target.imgQ1 = null;
    target.rvListQ1 = null;
    target.tvTitleQ2 = null;
    target.imgQ2 = null;
    target.rvListQ2 = null;
    target.tvTitleQ3 = null;
    target.imgQ3 = null;
    target.rvListQ3 = null;
    target.tvDream = null;

    // Each anonymous listener holds target, so removing them ends the views' link to the fragment.
    view7f0904dc.setOnClickListener(null);
    view7f0904dc = null;
    view7f0904dd.setOnClickListener(null);
    view7f0904dd = null;
    view7f0904de.setOnClickListener(null);
    view7f0904de = null;
  }
}
