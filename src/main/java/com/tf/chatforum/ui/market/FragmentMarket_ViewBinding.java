/*
 * Binds the market fragment's views and click handlers from its inflated layout, and undoes both
 * in unbind. The constructor looks up each required view by id, assigns the six view fields on the
 * fragment, and routes six clickable views to the fragment's single onClick through debouncing
 * listeners. The clickable views are kept in fields so that unbind can detach their listeners.
 * unbind then clears every field it set and refuses to run a second time.
 */
package com.tf.chatforum.ui.market;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tf.chatforum.R;

public class FragmentMarket_ViewBinding implements Unbinder {
    /**
     * Set to null in unbind, so a null value marks the binding as already released.
     */
    private FragmentMarket target;

    private View tvBtnType1Click;
    private View tvBtnType2Click;
    private View tvBtnType3Click;
    private View imgBtnLeftClick;
    private View llBtnSearchClick;
    private View fabClick;

    public FragmentMarket_ViewBinding(final FragmentMarket target, View source) {
        this.target = target;
        // The findRequired lookups throw if the layout lacks the id or the view has a different
        // type; the quoted text names the field in that message.
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerview'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);

        View view;
        // The three filter buttons are both fields and click sources, so one lookup is cast into
        // the field and also given the listener.
        view = Utils.findRequiredView(source, R.id.tv_btn_type_1, "field 'tvBtnType1' and method 'onClick'");
        target.tvBtnType1 = Utils.castView(view, R.id.tv_btn_type_1, "field 'tvBtnType1'", TextView.class);
        tvBtnType1Click = view;
        // DebouncingOnClickListener ignores further clicks until it re-enables itself after the
        // current one, so a burst of taps is not forwarded as several onClick calls.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_btn_type_2, "field 'tvBtnType2' and method 'onClick'");
        target.tvBtnType2 = Utils.castView(view, R.id.tv_btn_type_2, "field 'tvBtnType2'", TextView.class);
        tvBtnType2Click = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_btn_type_3, "field 'tvBtnType3' and method 'onClick'");
        target.tvBtnType3 = Utils.castView(view, R.id.tv_btn_type_3, "field 'tvBtnType3'", TextView.class);
        tvBtnType3Click = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // img_btn_left, ll_btn_search and fab are only click sources; the fragment has no fields
        // for them.
        view = Utils.findRequiredView(source, R.id.img_btn_left, "method 'onClick'");
        imgBtnLeftClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_btn_search, "method 'onClick'");
        llBtnSearchClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fab, "method 'onClick'");
        fabClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        FragmentMarket target = this.target;
        // A second unbind throws rather than passing silently, because target was set to null the
        // first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etSearch = null;
        target.recyclerview = null;
        target.refreshLayout = null;
        target.tvBtnType1 = null;
        target.tvBtnType2 = null;
        target.tvBtnType3 = null;

        // The listeners are removed before the references are dropped, so the views no longer call
        // into a fragment whose view fields are now null.
        tvBtnType1Click.setOnClickListener(null);
        tvBtnType1Click = null;
        tvBtnType2Click.setOnClickListener(null);
        tvBtnType2Click = null;
        tvBtnType3Click.setOnClickListener(null);
        tvBtnType3Click = null;
        imgBtnLeftClick.setOnClickListener(null);
        imgBtnLeftClick = null;
        llBtnSearchClick.setOnClickListener(null);
        llBtnSearchClick = null;
        fabClick.setOnClickListener(null);
        fabClick = null;
    }
}
