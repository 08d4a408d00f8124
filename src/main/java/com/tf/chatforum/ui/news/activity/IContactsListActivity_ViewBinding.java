/*
 * Binds the activity's RecyclerView, side bar and search field from the layout, and routes clicks
 * on top_left_view and top_right_view into onViewClicked through debouncing listeners. unbind
 * reverses all of it and may be called only once.
 */
package com.tf.chatforum.ui.news.activity;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tf.chatforum.R;
import com.tf.chatforum.view.WaveSideBar;

public class IContactsListActivity_ViewBinding implements Unbinder {
  private IContactsListActivity target;

  /**
   * Kept so unbind can detach the click listeners from the two title bar views.
   */
  private View view7f090453;

  private View view7f090459;

  /**
   * Uses the window's decor view as the root to search for the bound views.
   */
  public IContactsListActivity_ViewBinding(IContactsListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public IContactsListActivity_ViewBinding(final IContactsListActivity target, View source) {
    this.target = target;

    View view;
    target.rvContacts = Utils.findRequiredViewAsType(source, R.id.rv_contacts, "field 'rvContacts'", RecyclerView.class);
    target.sideBar = Utils.findRequiredViewAsType(source, R.id.side_bar, "field 'sideBar'", WaveSideBar.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.top_left_view, "method 'onViewClicked'");
    view7f090453 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.top_right_view, "method 'onViewClicked'");
    view7f090459 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    IContactsListActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvContacts = null;
    target.sideBar = null;
    target.etSearch = null;

    // Removing the listeners stops these views from calling onViewClicked on the activity after
    // unbind.
    view7f090453.setOnClickListener(null);
    view7f090453 = null;
    view7f090459.setOnClickListener(null);
    view7f090459 = null;
  }
}
