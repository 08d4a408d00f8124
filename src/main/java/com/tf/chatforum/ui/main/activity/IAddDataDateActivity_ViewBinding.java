/*
 * Butter Knife binding for the date-edit screen. The constructor looks up each annotated view
 * under source and stores it in the activity's fields. It also gives the three date rows
 * debouncing click listeners that forward to onViewClicked. unbind nulls those fields, detaches
 * the listeners and refuses to run a second time.
 */
package com.tf.chatforum.ui.main.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tf.chatforum.R;

public class IAddDataDateActivity_ViewBinding implements Unbinder {
  private IAddDataDateActivity target;

  /**
   * The clickable rows are kept here so unbind can remove their listeners.
   */
  private View llBtnTDate2View;

  private View llBtnTDate3StartView;

  private View llBtnTDate3EndView;

  public IAddDataDateActivity_ViewBinding(IAddDataDateActivity target) {
    // With no root given, the lookup starts from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public IAddDataDateActivity_ViewBinding(final IAddDataDateActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type.
    target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
    target.et_title = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'et_title'", EditText.class);
    target.et_org_name = Utils.findRequiredViewAsType(source, R.id.et_org_name, "field 'et_org_name'", EditText.class);
    target.tvText2 = Utils.findRequiredViewAsType(source, R.id.tv_text_2, "field 'tvText2'", TextView.class);
    // This row is both a bound field and a click target, so it is fetched once and then cast.
    view = Utils.findRequiredView(source, R.id.ll_btn_t_date_2, "field 'llBtnTDate2' and method 'onViewClicked'");
    target.llBtnTDate2 = Utils.castView(view, R.id.ll_btn_t_date_2, "field 'llBtnTDate2'", LinearLayout.class);
    llBtnTDate2View = view;
    // DebouncingOnClickListener drops a repeat click that arrives before the previous click has
    // been dispatched.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvText3Start = Utils.findRequiredViewAsType(source, R.id.tv_text_3_start, "field 'tvText3Start'", TextView.class);
    target.tvText3End = Utils.findRequiredViewAsType(source, R.id.tv_text_3_end, "field 'tvText3End'", TextView.class);
    target.llTQ3 = Utils.findRequiredViewAsType(source, R.id.ll_t_q3, "field 'llTQ3'", LinearLayout.class);
    // The start and end rows have no activity field. They are only wired for clicks.
    view = Utils.findRequiredView(source, R.id.ll_btn_t_date_3_start, "method 'onViewClicked'");
    llBtnTDate3StartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_btn_t_date_3_end, "method 'onViewClicked'");
    llBtnTDate3EndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    IAddDataDateActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_content = null;
    target.et_title = null;
    target.et_org_name = null;
    target.tvText2 = null;
    target.llBtnTDate2 = null;
    target.tvText3Start = null;
    target.tvText3End = null;
    target.llTQ3 = null;

    llBtnTDate2View.setOnClickListener(null);
    llBtnTDate2View = null;
    llBtnTDate3StartView.setOnClickListener(null);
    llBtnTDate3StartView = null;
    llBtnTDate3EndView.setOnClickListener(null);
    llBtnTDate3EndView = null;
  }
}
