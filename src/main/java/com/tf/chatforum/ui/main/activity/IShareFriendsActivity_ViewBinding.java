/*
 * Connects the invite screen's layout to its activity. The constructor finds four required views
 * by id and stores them in the activity's fields. It routes clicks on the back view and the copy
 * button to onViewClicked. unbind reverses all of this once, and a second call throws.
 */
package com.tf.chatforum.ui.main.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tf.chatforum.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class IShareFriendsActivity_ViewBinding implements Unbinder {
  private IShareFriendsActivity target;

  private View topLeftView;
  private View sbtnNextView;

  public IShareFriendsActivity_ViewBinding(IShareFriendsActivity target) {
    // With no root view given, lookups search the activity's whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public IShareFriendsActivity_ViewBinding(final IShareFriendsActivity target, View source) {
    this.target = target;

    View view;
    // Butter Knife's required lookup throws if the id is missing or the view has another type; the
    // quoted text names the field in that error.
    target.tvUserCode = Utils.findRequiredViewAsType(source, R.id.tv_user_code, "field 'tvUserCode'", TextView.class);
    target.tvUserNum = Utils.findRequiredViewAsType(source, R.id.tv_user_num, "field 'tvUserNum'", TextView.class);
    target.imgUserHead = Utils.findRequiredViewAsType(source, R.id.img_user_head, "field 'imgUserHead'", CircleImageView.class);
    target.codeImg = Utils.findRequiredViewAsType(source, R.id.img_code, "field 'codeImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.top_left_view, "method 'onViewClicked'");
    topLeftView = view;
    // The debouncing listener drops a second click that arrives right after the first, so a double
    // tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.sbtn_next, "method 'onViewClicked'");
    sbtnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    IShareFriendsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are, so the null check above can catch a second
    // unbind.
    this.target = null;

    target.tvUserCode = null;
    target.tvUserNum = null;
    target.imgUserHead = null;
    target.codeImg = null;

    // The listeners are detached because each anonymous listener holds the activity.
    topLeftView.setOnClickListener(null);
    topLeftView = null;
    sbtnNextView.setOnClickListener(null);
    sbtnNextView = null;
  }
}
