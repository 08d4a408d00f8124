/*
 * Wires CustAudioVideoListActivity's views and clicks: the constructor finds the list and next
 * button in the given root view and routes clicks on the next button and the back view to
 * onViewClicked through debouncing listeners. unbind clears those fields and listeners and may be
 * called only once.
 */
package com.tf.chatforum.ui.news.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperButton;
import com.tf.chatforum.R;

public class CustAudioVideoListActivity_ViewBinding implements Unbinder {
  private CustAudioVideoListActivity target;

  /**
   * The clicked views are kept so unbind can detach their listeners.
   */
  private View sbtnNextView;
  private View topLeftView;

  public CustAudioVideoListActivity_ViewBinding(CustAudioVideoListActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public CustAudioVideoListActivity_ViewBinding(final CustAudioVideoListActivity target,
                                                View source) {
    this.target = target;

    target.rvContacts = Utils.findRequiredViewAsType(source, R.id.rv_contacts, "field 'rvContacts'", RecyclerView.class);
    View view;
    // A missing view throws, and the quoted text names the field and method in the error message.
    view = Utils.findRequiredView(source, R.id.sbtn_next, "field 'sbtnNext' and method 'onViewClicked'");
    target.sbtnNext = Utils.castView(view, R.id.sbtn_next, "field 'sbtnNext'", SuperButton.class);
    sbtnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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
    CustAudioVideoListActivity target = this.target;
    // A second unbind throws because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvContacts = null;
    target.sbtnNext = null;

    sbtnNextView.setOnClickListener(null);
    sbtnNextView = null;
    topLeftView.setOnClickListener(null);
    topLeftView = null;
  }
}
