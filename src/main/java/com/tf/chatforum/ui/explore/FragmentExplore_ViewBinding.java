/*
 * Points FragmentExplore's slitab and vpType fields at views found by id in the inflated layout;
 * the lookup throws with the given field text if a view is missing or of the wrong type. unbind
 * clears both fields again.
 */
package com.tf.chatforum.ui.explore;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.tf.chatforum.R;

public class FragmentExplore_ViewBinding implements Unbinder {
  private FragmentExplore target;

  public FragmentExplore_ViewBinding(FragmentExplore target, View source) {
    this.target = target;

    target.slitab = Utils.findRequiredViewAsType(source, R.id.slitab, "field 'slitab'", SlidingTabLayout.class);
    target.vpType = Utils.findRequiredViewAsType(source, R.id.vp_type, "field 'vpType'", ViewPager.class);
  }

  @Override
  public void unbind() {
    FragmentExplore target = this.target;
    // target is nulled by the first unbind, so calling it a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Releases the fragment so this binding no longer holds it after unbinding.
    this.target = null;

    target.slitab = null;
    target.vpType = null;
  }
}
