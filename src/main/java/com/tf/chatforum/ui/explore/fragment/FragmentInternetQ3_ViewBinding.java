/*
 * Connects one fragment's layout to its fields and sends seven clickable views to its single
 * onViewClicked method. It must be built on the inflated root, because each id is looked up at
 * once and a missing one throws before the fragment can run. unbind() is a one-time teardown that
 * nulls the fragment's view fields and detaches every listener. The fragment fields are written
 * directly from here, so renaming one means changing its line here as well.
 */
package com.tf.chatforum.ui.explore.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundLinearLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tf.chatforum.R;

/**
 * Binds FragmentInternetQ3's view fields and click handlers (the ids FragmentScienceQ1 uses),
 * and unbind() undoes both.
 */
public class FragmentInternetQ3_ViewBinding implements Unbinder {
    /**
     * Set to null at the start of unbind(); a null here tells a second unbind() that the work is
     * done.
     */
    private FragmentInternetQ3 target;
    /**
     * Holds each clicked view so unbind() can reach it again; apart from the category button,
     * these views are not kept anywhere on the fragment.
     */
    private View viewCategoryId;
    private View viewAdd;
    private View viewLeft;
    private View viewType1;
    private View viewType2;
    private View viewType3;
    private View viewSearch;

    /**
     * All lookups run against source, and findRequired throws IllegalStateException, naming the
     * field, for an id that is absent or has the wrong class.
     */
    public FragmentInternetQ3_ViewBinding(final FragmentInternetQ3 target, View source) {
        this.target = target;

        // The string argument is just the label placed in that exception's message.
        target.refreshHome = Utils.findRequiredViewAsType(source, R.id.refresh_home, "field 'refreshHome'", SmartRefreshLayout.class);
        target.ll_mian_list = Utils.findRequiredViewAsType(source, R.id.ll_mian_list, "field 'll_mian_list'", NestedScrollView.class);
        target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvSubContent1 = Utils.findRequiredViewAsType(source, R.id.tv_sub_content_1, "field 'tvSubContent1'", TextView.class);
        target.tvSubContent2 = Utils.findRequiredViewAsType(source, R.id.tv_sub_content_2, "field 'tvSubContent2'", TextView.class);
        target.tvSubContent3 = Utils.findRequiredViewAsType(source, R.id.tv_sub_content_3, "field 'tvSubContent3'", TextView.class);
        target.subUsername = Utils.findRequiredViewAsType(source, R.id.sub_username, "field 'subUsername'", TextView.class);

        // The layout id is recyclerView and the field is recyclerview; the two spellings differ
        // and must be kept as written.
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerview'", RecyclerView.class);
        target.tvType1 = Utils.findRequiredViewAsType(source, R.id.tv_type_1, "field 'tvType1'", TextView.class);
        target.tvTypeX1 = Utils.findRequiredViewAsType(source, R.id.tv_type_x_1, "field 'tvTypeX1'", TextView.class);
        target.tvType2 = Utils.findRequiredViewAsType(source, R.id.tv_type_2, "field 'tvType2'", TextView.class);
        target.tvTypeX2 = Utils.findRequiredViewAsType(source, R.id.tv_type_x_2, "field 'tvTypeX2'", TextView.class);
        target.tvType3 = Utils.findRequiredViewAsType(source, R.id.tv_type_3, "field 'tvType3'", TextView.class);
        target.tvTypeX3 = Utils.findRequiredViewAsType(source, R.id.tv_type_x_3, "field 'tvTypeX3'", TextView.class);
        target.tv_type_all = Utils.findRequiredViewAsType(source, R.id.tv_type_all, "field 'tv_type_all'", TextView.class);
        // Looked up once as a View because it is both a field and a click target, then cast for
        // the field assignment.
        View view = Utils.findRequiredView(source, R.id.ll_btn_category_id, "field 'll_btn_category_id' and method 'onViewClicked'");
        target.ll_btn_category_id = Utils.castView(view, R.id.ll_btn_category_id, "field 'll_btn_category_id'"
                , RoundLinearLayout.class);
        // Kept so the listener can still be removed after unbind() has nulled the fragment's
        // field.
        viewCategoryId = view;
        // DebouncingOnClickListener ignores a click that comes while an earlier one is still
        // pending, so a fast double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Uses the captured constructor parameter, not the field, so only removing this
                // listener ends its hold on the fragment.
                target.onViewClicked(v);
            }
        });

        // Click-only view: its label mentions just the method, because no fragment field is set
        // from it.
        viewAdd = Utils.findRequiredView(source, R.id.img_btn_add, "method 'onViewClicked'");
        viewAdd.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        viewLeft = Utils.findRequiredView(source, R.id.img_btn_left, "method 'onViewClicked'");
        viewLeft.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        viewType1 = Utils.findRequiredView(source, R.id.ll_btn_type1, "method 'onViewClicked'");
        viewType1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        viewType2 = Utils.findRequiredView(source, R.id.ll_btn_type2, "method 'onViewClicked'");
        viewType2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        viewType3 = Utils.findRequiredView(source, R.id.ll_btn_type3, "method 'onViewClicked'");
        viewType3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        viewSearch = Utils.findRequiredView(source, R.id.ll_btn_search, "method 'onViewClicked'");
        viewSearch.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Tears down target first, then the fields, then the listeners; calling it again throws
     * IllegalStateException rather than clearing twice.
     */
    @Override
    public void unbind() {
        FragmentInternetQ3 t = target;
        if (t == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the rest, so the binding already counts as cleared while the remaining
        // steps run.
        target = null;

        // After these lines the fragment's view fields are null, so nothing may use them once
        // unbind() has run.
        t.refreshHome = null;
        t.ll_mian_list = null;
        t.appbar = null;
        t.tvTitle = null;
        t.tvSubContent1 = null;
        t.tvSubContent2 = null;
        t.tvSubContent3 = null;
        t.subUsername = null;

        t.recyclerview = null;
        t.tvType1 = null;
        t.tvTypeX1 = null;
        t.tvType2 = null;
        t.tvTypeX2 = null;
        t.tvType3 = null;
        t.tvTypeX3 = null;
        t.tv_type_all = null;
        t.ll_btn_category_id = null;

        // Each listener captured the fragment, so detaching it is what lets the view stop holding
        // the fragment.
        viewCategoryId.setOnClickListener(null);
        viewCategoryId = null;
        viewAdd.setOnClickListener(null);
        viewAdd = null;
        viewLeft.setOnClickListener(null);
        viewLeft = null;
        viewType1.setOnClickListener(null);
        viewType1 = null;
        viewType2.setOnClickListener(null);
        viewType2 = null;
        viewType3.setOnClickListener(null);
        viewType3 = null;
        viewSearch.setOnClickListener(null);
        viewSearch = null;
    }
}
