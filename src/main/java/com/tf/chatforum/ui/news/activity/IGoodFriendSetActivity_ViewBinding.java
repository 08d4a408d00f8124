/*
 * Connects IGoodFriendSetActivity to its layout. It looks up the avatar, name and notify switch
 * views into the activity's fields and routes clicks on the three action rows to onViewClicked
 * through debouncing listeners. unbind releases all of this and may run only once per binding.
 */
package com.tf.chatforum.ui.news.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sd.lib.switchbutton.FSwitchButton;
import com.tf.chatforum.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class IGoodFriendSetActivity_ViewBinding implements Unbinder {
    private IGoodFriendSetActivity target;

    private View view;
    private View view2;
    private View view3;

    public IGoodFriendSetActivity_ViewBinding(IGoodFriendSetActivity target) {
        // Uses the window's decor view as the root, so the activity's layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public IGoodFriendSetActivity_ViewBinding(final IGoodFriendSetActivity target, View source) {
        this.target = target;

        // Each lookup is required, so a missing id or a wrong view type fails here rather than
        // later.
        target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", CircleImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.sbtnNotify = Utils.findRequiredViewAsType(source, R.id.sbtn_notify, "field 'sbtnNotify'", FSwitchButton.class);
        view = Utils.findRequiredView(source, R.id.ll_btn_group_chat, "method 'onViewClicked'");
        // The three rows share one handler, which tells them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view2 = Utils.findRequiredView(source, R.id.ll_btn_See_Q, "method 'onViewClicked'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view3 = Utils.findRequiredView(source, R.id.ll_btn_delete, "method 'onViewClicked'");
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        IGoodFriendSetActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes a second unbind call throw instead of touching released
        // views.
        this.target = null;

        target.imgHead = null;
        target.tvName = null;
        target.sbtnNotify = null;

        // Listeners are removed before the references are dropped, so the views no longer call
        // back into the activity.
        view.setOnClickListener(null);
        view = null;
        view2.setOnClickListener(null);
        view2 = null;
        view3.setOnClickListener(null);
        view3 = null;
    }
}
