/*
 * Binds the release screen's layout views to fields of IReleaseAddActivity and sends taps on seven
 * views to its onViewClicked(View) through ButterKnife's debounced click listeners. The
 * one-argument constructor searches the activity's window decor view, and the two-argument one
 * searches any given root, so the layout must already be inflated. Each lookup is required, so a
 * view missing from the layout stops binding with an error that names the field or method.
 * unbind() reverses the work once: it nulls the activity's fields and detaches every listener, and
 * a second call throws.
 */
package com.tf.chatforum.ui.explore.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundTextView;
import com.tf.chatforum.R;

public class IReleaseAddActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in; unbind() sets this to null, and that null is what
   * marks the binding as already cleared.
   */
  private IReleaseAddActivity target;

  /**
   * Clickable views are kept here as well as on the activity because four of them (type, next,
   * open, add-key) have no field there, and unbind() needs a reference to each one to detach its
   * listener.
   */
  private View llBtnKey1View;

  private View llBtnKey2View;

  private View llBtnKey3View;

  private View typeBtnView;

  private View nextBtnView;

  private View openBtnView;

  private View addKeyBtnView;

  public IReleaseAddActivity_ViewBinding(IReleaseAddActivity target) {
    // Using the decor view lets lookups reach every view in the window, so the activity must have
    // set its content view before this is called.
    this(target, target.getWindow().getDecorView());
  }

  public IReleaseAddActivity_ViewBinding(final IReleaseAddActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerviewpic = Utils.findRequiredViewAsType(source, R.id.recyclerviewpic, "field 'recyclerviewpic'", RecyclerView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
    target.etAddDescription = Utils.findRequiredViewAsType(source, R.id.et_add_description, "field 'etAddDescription'", EditText.class);
    target.tvOpen = Utils.findRequiredViewAsType(source, R.id.tv_open, "field 'tvOpen'", TextView.class);
    target.tvKey1 = Utils.findRequiredViewAsType(source, R.id.tv_key_1, "field 'tvKey1'", RoundTextView.class);
    // A single lookup serves both the field and the click handler, which is why the error text
    // names both uses.
    view = Utils.findRequiredView(source, R.id.ll_btn_key1, "field 'llBtnKey1' and method 'onViewClicked'");
    target.llBtnKey1 = Utils.castView(view, R.id.ll_btn_key1, "field 'llBtnKey1'", RelativeLayout.class);
    llBtnKey1View = view;
    // Every tap passes the clicked View to the same onViewClicked, so the activity must tell the
    // buttons apart by the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvKey2 = Utils.findRequiredViewAsType(source, R.id.tv_key_2, "field 'tvKey2'", RoundTextView.class);
    view = Utils.findRequiredView(source, R.id.ll_btn_key2, "field 'llBtnKey2' and method 'onViewClicked'");
    target.llBtnKey2 = Utils.castView(view, R.id.ll_btn_key2, "field 'llBtnKey2'", RelativeLayout.class);
    llBtnKey2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvKey3 = Utils.findRequiredViewAsType(source, R.id.tv_key_3, "field 'tvKey3'", RoundTextView.class);
    view = Utils.findRequiredView(source, R.id.ll_btn_key3, "field 'llBtnKey3' and method 'onViewClicked'");
    target.llBtnKey3 = Utils.castView(view, R.id.ll_btn_key3, "field 'llBtnKey3'", RelativeLayout.class);
    llBtnKey3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etKey = Utils.findRequiredViewAsType(source, R.id.et_key, "field 'etKey'", EditText.class);
    // This view is only wired for clicks and is not stored on the activity.
    view = Utils.findRequiredView(source, R.id.ll_btn_type, "method 'onViewClicked'");
    typeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sbtn_next, "method 'onViewClicked'");
    nextBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_btn_open, "method 'onViewClicked'");
    openBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_btn_add_key, "method 'onViewClicked'");
    addKeyBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    IReleaseAddActivity target = this.target;
    // unbind() may run only once per binding; a repeat call fails fast instead of touching views
    // that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerviewpic = null;
    target.tvType = null;
    target.etTitle = null;
    target.etAddDescription = null;
    target.tvOpen = null;
    target.tvKey1 = null;
    target.llBtnKey1 = null;
    target.tvKey2 = null;
    target.llBtnKey2 = null;
    target.tvKey3 = null;
    target.llBtnKey3 = null;
    target.etKey = null;

    // Removing each listener drops the anonymous listener that captures the activity, so the views
    // can no longer call into it after unbinding.
    llBtnKey1View.setOnClickListener(null);
    llBtnKey1View = null;
    llBtnKey2View.setOnClickListener(null);
    llBtnKey2View = null;
    llBtnKey3View.setOnClickListener(null);
    llBtnKey3View = null;
    typeBtnView.setOnClickListener(null);
    typeBtnView = null;
    nextBtnView.setOnClickListener(null);
    nextBtnView = null;
    openBtnView.setOnClickListener(null);
    openBtnView = null;
    addKeyBtnView.setOnClickListener(null);
    addKeyBtnView = null;
  }
}
