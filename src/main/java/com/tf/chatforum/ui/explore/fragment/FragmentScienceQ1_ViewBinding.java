/*
 * Connects a fragment's inflated layout to its fields and sends clicks on seven views to the
 * fragment's single onViewClicked method. The constructor looks up every view by id in the source
 * view, casts it to the field's type and assigns it to the target, so the layout must hold all
 * these ids. Views that take clicks are also kept in this binding's own fields, so that unbind can
 * later detach their listeners. unbind clears everything in one pass and may run only once per
 * binding.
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

public class FragmentScienceQ1_ViewBinding implements Unbinder {
    /**
     * Holds the bound fragment while bindings are live; unbind nulls it, and a null here marks the
     * binding as already cleared.
     */
    private FragmentScienceQ1 target;
    /**
     * These seven fields exist only so unbind can remove the click listeners; the fragment itself
     * never sees most of these views.
     */
    private View viewCategoryId;
    private View viewAdd;
    private View viewLeft;
    private View viewType1;
    private View viewType2;
    private View viewType3;
    private View viewSearch;

    public FragmentScienceQ1_ViewBinding(final FragmentScienceQ1 target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from source or the view is not of the given
        // class; the quoted text names the field in that error.
        target.refreshHome = Utils.findRequiredViewAsType(source, R.id.refresh_home, "field 'refreshHome'", SmartRefreshLayout.class);
        target.ll_mian_list = Utils.findRequiredViewAsType(source, R.id.ll_mian_list, "field 'll_mian_list'", NestedScrollView.class);
        target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvSubContent1 = Utils.findRequiredViewAsType(source, R.id.tv_sub_content_1, "field 'tvSubContent1'", TextView.class);
        target.tvSubContent2 = Utils.findRequiredViewAsType(source, R.id.tv_sub_content_2, "field 'tvSubContent2'", TextView.class);
        target.tvSubContent3 = Utils.findRequiredViewAsType(source, R.id.tv_sub_content_3, "field 'tvSubContent3'", TextView.class);
        target.subUsername = Utils.findRequiredViewAsType(source, R.id.sub_username, "field 'subUsername'", TextView.class);

        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerview'", RecyclerView.class);
        target.tvType1 = Utils.findRequiredViewAsType(source, R.id.tv_type_1, "field 'tvType1'", TextView.class);
        target.tvTypeX1 = Utils.findRequiredViewAsType(source, R.id.tv_type_x_1, "field 'tvTypeX1'", TextView.class);
        target.tvType2 = Utils.findRequiredViewAsType(source, R.id.tv_type_2, "field 'tvType2'", TextView.class);
        target.tvTypeX2 = Utils.findRequiredViewAsType(source, R.id.tv_type_x_2, "field 'tvTypeX2'", TextView.class);
        target.tvType3 = Utils.findRequiredViewAsType(source, R.id.tv_type_3, "field 'tvType3'", TextView.class);
        target.tvTypeX3 = Utils.findRequiredViewAsType(source, R.id.tv_type_x_3, "field 'tvTypeX3'", TextView.class);
        target.tv_type_all = Utils.findRequiredViewAsType(source, R.id.tv_type_all, "field 'tv_type_all'", TextView.class);
        // This view is both a field and a click target, so it is found once as a plain View, cast
        // for the field, and also kept in viewCategoryId for unbinding.
        View view = Utils.findRequiredView(source, R.id.ll_btn_category_id, "field 'll_btn_category_id' and method 'onViewClicked'");
        target.ll_btn_category_id = Utils.castView(view, R.id.ll_btn_category_id, "field 'll_btn_category_id'"
                , RoundLinearLayout.class);
        viewCategoryId = view;
        // ButterKnife's debouncing listener drops a click that comes before clicks are re-enabled
        // after the previous one, so a fast double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All seven listeners pass the clicked view to the same method, so onViewClicked
                // must tell them apart by the view's id.
                target.onViewClicked(v);
            }
        });

        // The remaining six views are bound only for their clicks, so the fragment gets no field
        // for them.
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

    @Override
    public void unbind() {
        // The target is copied out and nulled before any clearing, so a second call finds null and
        // throws instead of running twice.
        FragmentScienceQ1 t = target;
        if (t == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Nulling the fields drops the fragment's references to a view tree that is no longer in
        // use.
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

        // The anonymous listeners capture the fragment, so they are removed from the views before
        // the references are dropped; otherwise the views would keep the fragment reachable.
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
