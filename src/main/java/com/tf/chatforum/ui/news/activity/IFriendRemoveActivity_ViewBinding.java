/*
 * Finds the four views by id, stores them in the activity's fields, and routes clicks on the back
 * area and the next button to onViewClicked. It keeps those two clicked views so that unbind can
 * detach their listeners after clearing the fields.
 */
package com.tf.chatforum.ui.news.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperButton;
import com.tf.chatforum.R;

public class IFriendRemoveActivity_ViewBinding implements Unbinder {
    private IFriendRemoveActivity target;

    /**
     * Kept only so unbind can remove this view's click listener.
     */
    private View view7f090453;
    private View view7f0903dc;

    public IFriendRemoveActivity_ViewBinding(IFriendRemoveActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * target is final because the click listeners below capture it.
     */
    public IFriendRemoveActivity_ViewBinding(final IFriendRemoveActivity target, View source) {
        this.target = target;
        
        View view;
        
        // The view is first fetched as a plain View because it serves both as the field's value
        // and as the click source.
        view = Utils.findRequiredView(source, R.id.top_left_view, "field 'topLeftView' and method 'onViewClicked'");
        target.topLeftView = Utils.castView(view, R.id.top_left_view, "field 'topLeftView'", RelativeLayout.class);
        view7f090453 = view;
        // ButterKnife's DebouncingOnClickListener drops rapid repeat taps, so one press reaches
        // onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.topTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'topTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.sbtn_next, "field 'sbtnNext' and method 'onViewClicked'");
        target.sbtnNext = Utils.castView(view, R.id.sbtn_next, "field 'sbtnNext'", SuperButton.class);
        view7f0903dc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.rv_contacts, "field 'recyclerview'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        IFriendRemoveActivity target = this.target;
        // Unbinding twice throws, since the first call set target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.topLeftView = null;
        target.topTitle = null;
        target.sbtnNext = null;
        target.recyclerview = null;
        
        // Removing the listeners stops the views from keeping a reference to the activity after
        // unbinding.
        view7f090453.setOnClickListener(null);
        view7f090453 = null;
        view7f0903dc.setOnClickListener(null);
        view7f0903dc = null;
    }
}
