/*
 * Attaches the note fragment's RecyclerView from R.id.recyclerView and releases that reference
 * when unbind is called.
 */
package com.tf.chatforum.ui.news.fragment.qcard;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tf.chatforum.R;

public class IQcardNoteFragments_ViewBinding implements Unbinder {
  private IQcardNoteFragments target;

  public IQcardNoteFragments_ViewBinding(IQcardNoteFragments target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the layout lacks this view or the view is not a
    // RecyclerView.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerview'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    IQcardNoteFragments target = this.target;
    // Clearing target first makes a repeated unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
  }
}
