/*
 * Butter Knife view binding for UserData2Activity. The constructor finds each required view under
 * a root view, casts it into the activity's fields, and attaches debouncing click listeners that
 * forward to onViewClicked. The sbtn_next view gets only a listener and no field. unbind clears
 * the fields and listeners, and it may be called only once.
 */
package com.tf.chatforum.ui.main.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundLinearLayout;
import com.tf.chatforum.R;

public class UserData2Activity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind. A null value means the bindings were already
   * cleared.
   */
  private UserData2Activity target;

  /**
   * Each clicked view is kept so unbind can remove its listener later. Without that, the view
   * would still hold a listener pointing at the activity.
   */
  private View imgCardClickView;

  private View imgCardIdZClickView;

  private View imgCardIdFClickView;

  private View imgCardWorkClickView;

  private View llBtnCardClickView;

  private View llBtnCardidZClickView;

  private View llBtnCardidFClickView;

  private View llBtnCardWorkClickView;

  private View sbtnNextClickView;

  public UserData2Activity_ViewBinding(UserData2Activity target) {
    // Uses the window's decor view as the root, so the content view must already be set. Otherwise
    // findRequiredView fails for the first missing id.
    this(target, target.getWindow().getDecorView());
  }

  public UserData2Activity_ViewBinding(final UserData2Activity target, View source) {
    this.target = target;

    View view;
    // The description string only feeds the error message raised when the id is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.img_card, "field 'imgCard' and method 'onViewClicked'");
    // castView checks that the found view is an ImageView before it is stored in the activity's
    // field.
    target.imgCard = Utils.castView(view, R.id.img_card, "field 'imgCard'", ImageView.class);
    imgCardClickView = view;
    // The debouncing listener ignores a repeat click that comes before the previous one has been
    // handled, so a quick double tap does not open two menus or send two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_card_id_z, "field 'imgCardIdZ' and method 'onViewClicked'");
    target.imgCardIdZ = Utils.castView(view, R.id.img_card_id_z, "field 'imgCardIdZ'", ImageView.class);
    imgCardIdZClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_card_id_f, "field 'imgCardIdF' and method 'onViewClicked'");
    target.imgCardIdF = Utils.castView(view, R.id.img_card_id_f, "field 'imgCardIdF'", ImageView.class);
    imgCardIdFClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_card_work, "field 'imgCardWork' and method 'onViewClicked'");
    target.imgCardWork = Utils.castView(view, R.id.img_card_work, "field 'imgCardWork'", ImageView.class);
    imgCardWorkClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The add buttons are bound as RoundLinearLayout, matching the field types in the activity.
    view = Utils.findRequiredView(source, R.id.ll_btn_card, "field 'llBtnCard' and method 'onViewClicked'");
    target.llBtnCard = Utils.castView(view, R.id.ll_btn_card, "field 'llBtnCard'", RoundLinearLayout.class);
    llBtnCardClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_btn_cardid_z, "field 'llBtnCardidZ' and method 'onViewClicked'");
    target.llBtnCardidZ = Utils.castView(view, R.id.ll_btn_cardid_z, "field 'llBtnCardidZ'", RoundLinearLayout.class);
    llBtnCardidZClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_btn_cardid_f, "field 'llBtnCardidF' and method 'onViewClicked'");
    target.llBtnCardidF = Utils.castView(view, R.id.ll_btn_cardid_f, "field 'llBtnCardidF'", RoundLinearLayout.class);
    llBtnCardidFClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_btn_card_work, "field 'llBtnCardWork' and method 'onViewClicked'");
    target.llBtnCardWork = Utils.castView(view, R.id.ll_btn_card_work, "field 'llBtnCardWork'", RoundLinearLayout.class);
    llBtnCardWorkClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The next button is only needed for clicks, so no field is assigned.
    view = Utils.findRequiredView(source, R.id.sbtn_next, "method 'onViewClicked'");
    sbtnNextClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read into a local first so it can be checked and then cleared. A second unbind
    // finds null and throws.
    UserData2Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view fields stops the activity from holding on to its views after unbinding.
    target.imgCard = null;
    target.imgCardIdZ = null;
    target.imgCardIdF = null;
    target.imgCardWork = null;
    target.llBtnCard = null;
    target.llBtnCardidZ = null;
    target.llBtnCardidF = null;
    target.llBtnCardWork = null;

    // Each listener is removed before its reference is dropped, so no view still calls back into
    // the unbound activity.
    imgCardClickView.setOnClickListener(null);
    imgCardClickView = null;
    imgCardIdZClickView.setOnClickListener(null);
    imgCardIdZClickView = null;
    imgCardIdFClickView.setOnClickListener(null);
    imgCardIdFClickView = null;
    imgCardWorkClickView.setOnClickListener(null);
    imgCardWorkClickView = null;
    llBtnCardClickView.setOnClickListener(null);
    llBtnCardClickView = null;
    llBtnCardidZClickView.setOnClickListener(null);
    llBtnCardidZClickView = null;
    llBtnCardidFClickView.setOnClickListener(null);
    llBtnCardidFClickView = null;
    llBtnCardWorkClickView.setOnClickListener(null);
    llBtnCardWorkClickView = null;
    sbtnNextClickView.setOnClickListener(null);
    sbtnNextClickView = null;
  }
}
