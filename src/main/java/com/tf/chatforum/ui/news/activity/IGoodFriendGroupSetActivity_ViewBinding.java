/*
 * Connects the group settings activity to its layout. The constructor finds four required views by
 * id and stores them in the activity's fields. It also attaches debouncing click listeners to the
 * title and delete rows, and both forward to onViewClicked. unbind reverses all of this, clearing
 * the fields and listeners, and a second call throws.
 */
package com.tf.chatforum.ui.news.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sd.lib.switchbutton.FSwitchButton;
import com.tf.chatforum.R;

public class IGoodFriendGroupSetActivity_ViewBinding implements Unbinder {
    private IGoodFriendGroupSetActivity target;

    /**
     * Kept so unbind can detach the listener from the title row.
     */
    private View llBtnTitleView;
    private View llBtnDeleteView;

    /**
     * Uses the activity window's decor view as the root for the id lookups.
     */
    public IGoodFriendGroupSetActivity_ViewBinding(IGoodFriendGroupSetActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public IGoodFriendGroupSetActivity_ViewBinding(final IGoodFriendGroupSetActivity target, View source) {
        this.target = target;

        // Each lookup fails with an error naming the field if the layout lacks that id.
        target.sbtnNotify = Utils.findRequiredViewAsType(source, R.id.sbtn_notify, "field 'sbtnNotify'", FSwitchButton.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerview'", RecyclerView.class);
        target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDelete'", TextView.class);

        View view;
        view = Utils.findRequiredView(source, R.id.ll_btn_title, "method 'onViewClicked'");
        llBtnTitleView = view;
        // The debouncing listener drops rapid repeat taps, so one tap starts the name editor only
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_btn_delete, "method 'onViewClicked'");
        llBtnDeleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        IGoodFriendGroupSetActivity target = this.target;
        // A null target means unbind already ran, so a second call throws rather than clearing
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.sbtnNotify = null;
        target.tvTitle = null;
        target.recyclerview = null;
        target.tvDelete = null;

        // Removing the listeners stops late clicks from reaching an activity whose fields are now
        // null.
        llBtnTitleView.setOnClickListener(null);
        llBtnTitleView = null;
        llBtnDeleteView.setOnClickListener(null);
        llBtnDeleteView = null;
    }
}
