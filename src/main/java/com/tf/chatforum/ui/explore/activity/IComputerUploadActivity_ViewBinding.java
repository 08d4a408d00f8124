/*
 * ButterKnife binding for IComputerUploadActivity. The constructor looks up views in the source
 * tree and writes them into the activity's fields. It also keeps the clicked view so that unbind
 * can detach its listener afterwards.
 */
package com.tf.chatforum.ui.explore.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tf.chatforum.R;

/**
 * Binds tv_url and routes tv_copy clicks to onViewClicked(). unbind() undoes both, once.
 */
public class IComputerUploadActivity_ViewBinding implements Unbinder {
  private IComputerUploadActivity target;

  private View copyView;

  public IComputerUploadActivity_ViewBinding(IComputerUploadActivity target) {
    // Searches the whole window, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public IComputerUploadActivity_ViewBinding(final IComputerUploadActivity target, View source) {
    this.target = target;

    View view;
    // Throws if tv_url is missing or is not a TextView, naming the field in the message.
    target.tvUrl = Utils.findRequiredViewAsType(source, R.id.tv_url, "field 'tvUrl'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_copy, "method 'onViewClicked'");
    copyView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so one tap copies once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    IComputerUploadActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a second unbind hits the check above instead of clearing again.
    this.target = null;

    target.tvUrl = null;

    copyView.setOnClickListener(null);
    copyView = null;
  }
}
