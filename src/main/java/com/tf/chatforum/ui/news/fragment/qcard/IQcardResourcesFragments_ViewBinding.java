/*
 * Connects the fragment's recyclerview field to its view when constructed and clears it in unbind;
 * the binding must be created after the layout is inflated and unbound only once.
 */
package com.tf.chatforum.ui.news.fragment.qcard;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tf.chatforum.R;

/**
 * Binds the recyclerView id to the fragment field; findRequiredViewAsType fails when the layout
 * lacks that id.
 */
public class IQcardResourcesFragments_ViewBinding implements Unbinder {
  private IQcardResourcesFragments target;

  public IQcardResourcesFragments_ViewBinding(IQcardResourcesFragments target, View source) {
    this.target = target;

    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerview'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    IQcardResourcesFragments target = this.target;
    // A second unbind throws, because target was already nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
  }
}
