/*
 * Assigns the fragment's single RecyclerView field from its layout and clears it again on unbind,
 * which may run only once.
 */
package com.tf.chatforum.ui.explore.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tf.chatforum.R;

public class PageListFragments_ViewBinding implements Unbinder {
    private PageListFragments target;

    public PageListFragments_ViewBinding(PageListFragments target, View source) {
        this.target = target;

        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerview'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        PageListFragments t = target;
        // Nulling target first makes a second unbind throw rather than clear twice.
        if (t == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        t.recyclerview = null;
    }
}
