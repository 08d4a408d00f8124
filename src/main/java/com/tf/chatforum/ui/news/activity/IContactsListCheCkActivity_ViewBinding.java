/*
 * Connects the picker activity's layout to its fields and its click handler. The constructors look
 * up the recycler view, side bar, next button and search field by id and store them in the
 * activity. They also route clicks on the next button and the top-left view to onViewClicked
 * through debouncing listeners. unbind reverses this by clearing those fields and both listeners,
 * and a second call throws because target is already null.
 */
package com.tf.chatforum.ui.news.activity;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperButton;
import com.tf.chatforum.R;
import com.tf.chatforum.view.WaveSideBar;

public class IContactsListCheCkActivity_ViewBinding implements Unbinder {
  private IContactsListCheCkActivity target;

  /**
   * Kept only so that unbind can remove the listener.
   */
  private View sbtnNextView;

  private View topLeftView;

  public IContactsListCheCkActivity_ViewBinding(IContactsListCheCkActivity target) {
    // Without an explicit root, views are looked up in the window's decor view, so the content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public IContactsListCheCkActivity_ViewBinding(final IContactsListCheCkActivity target, View source) {
    this.target = target;

    View view;
    target.rvContacts = Utils.findRequiredViewAsType(source, R.id.rv_contacts, "field 'rvContacts'", RecyclerView.class);
    target.sideBar = Utils.findRequiredViewAsType(source, R.id.side_bar, "field 'sideBar'", WaveSideBar.class);
    view = Utils.findRequiredView(source, R.id.sbtn_next, "field 'sbtnNext' and method 'onViewClicked'");
    target.sbtnNext = Utils.castView(view, R.id.sbtn_next, "field 'sbtnNext'", SuperButton.class);
    sbtnNextView = view;
    // Debouncing listeners drop rapid repeat clicks before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.top_left_view, "method 'onViewClicked'");
    topLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    IContactsListCheCkActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvContacts = null;
    target.sideBar = null;
    target.sbtnNext = null;
    target.etSearch = null;

    sbtnNextView.setOnClickListener(null);
    sbtnNextView = null;
    topLeftView.setOnClickListener(null);
    topLeftView = null;
  }
}
