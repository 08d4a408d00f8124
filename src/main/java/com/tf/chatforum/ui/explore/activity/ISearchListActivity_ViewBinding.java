/*
 * Binds the search field, the result list and the refresh layout to fields of ISearchListActivity,
 * and sends taps on the delete button to its no-argument onViewClicked() through a debounced
 * listener. All lookups are required, so a missing view stops binding with an error naming it.
 * unbind() clears the fields and detaches the listener, and it may run only once.
 */
package com.tf.chatforum.ui.explore.activity;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tf.chatforum.R;

public class ISearchListActivity_ViewBinding implements Unbinder {
  private ISearchListActivity target;

  /**
   * Kept here because the delete button has no field on the activity, and unbind() needs it to
   * remove the listener.
   */
  private View deleteBtnView;

  public ISearchListActivity_ViewBinding(ISearchListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ISearchListActivity_ViewBinding(final ISearchListActivity target, View source) {
    this.target = target;

    View view;
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshHome = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshHome'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_btn_delete, "method 'onViewClicked'");
    deleteBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ISearchListActivity target = this.target;
    // A second unbind() call throws rather than clearing views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.recyclerView = null;
    target.refreshHome = null;

    deleteBtnView.setOnClickListener(null);
    deleteBtnView = null;
  }
}
