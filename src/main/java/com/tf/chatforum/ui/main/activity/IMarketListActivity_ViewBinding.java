/*
 * Binds the market list activity's sliding tab strip and view pager from its layout, and clears
 * them again on unbind. The one-argument constructor searches under the window's decor view.
 */
package com.tf.chatforum.ui.main.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.tf.chatforum.R;

public class IMarketListActivity_ViewBinding implements Unbinder {
  private IMarketListActivity target;

  @UiThread
  public IMarketListActivity_ViewBinding(IMarketListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IMarketListActivity_ViewBinding(IMarketListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, so the
    // layout must contain both views.
    target.slitab = Utils.findRequiredViewAsType(source, R.id.slitab, "field 'slitab'", SlidingTabLayout.class);
    target.vpType = Utils.findRequiredViewAsType(source, R.id.vp_type, "field 'vpType'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IMarketListActivity target = this.target;
    // unbind works only once; a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.slitab = null;
    target.vpType = null;
  }
}
