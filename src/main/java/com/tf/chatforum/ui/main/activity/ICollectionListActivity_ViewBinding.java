/*
 * Butter Knife binding that fills the tab layout and pager fields of the collection screen. unbind
 * clears them and throws if it is called twice.
 */
package com.tf.chatforum.ui.main.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.tf.chatforum.R;

public class ICollectionListActivity_ViewBinding implements Unbinder {
  private ICollectionListActivity target;

  public ICollectionListActivity_ViewBinding(ICollectionListActivity target) {
    // With no root given, views are looked up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ICollectionListActivity_ViewBinding(ICollectionListActivity target, View source) {
    this.target = target;

    target.slitab = Utils.findRequiredViewAsType(source, R.id.slitab, "field 'slitab'", SlidingTabLayout.class);
    target.vpType = Utils.findRequiredViewAsType(source, R.id.vp_type, "field 'vpType'", ViewPager.class);
  }

  @Override
  public void unbind() {
    ICollectionListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.slitab = null;
    target.vpType = null;
  }
}
