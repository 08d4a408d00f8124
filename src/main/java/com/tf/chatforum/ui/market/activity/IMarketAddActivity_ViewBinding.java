/*
 * Connects IMarketAddActivity's fields to the views in its layout and sends clicks on nine views
 * to target.onViewClicked. The constructor looks up each view by id under a root view, casts it
 * where a field is set, and adds a DebouncingOnClickListener to the clickable ones. Each view that
 * gets a listener is also kept in a view7f… field so unbind can remove that listener later. unbind
 * reverses the binding: it nulls the activity's fields, drops the listeners and forgets the
 * target, and it may run only once.
 */
package com.tf.chatforum.ui.market.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundTextView;
import com.tf.chatforum.R;

/**
 * Holds the activity and the clickable views from binding until unbind, so the activity can
 * release everything through the single Unbinder call.
 */
public class IMarketAddActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; a null value is how a second unbind is
     * detected.
     */
    private IMarketAddActivity target;

    /**
     * These nine fields keep every view that got a listener, including ll_btn_type, sbtn_next and
     * tv_btn_add_key, which have no field on the activity, so unbind can still reach them.
     */
    private View view7f09047e;
    private View view7f090482;
    private View view7f090483;
    private View view7f0901d5;
    private View view7f0901d6;
    private View view7f0901d7;
    private View view7f0901f3;
    private View view7f0903dc;
    private View view7f090476;

    /**
     * Searches from the window's decor view, so the activity's content view must already be set,
     * otherwise the required lookups below fail.
     */
    public IMarketAddActivity_ViewBinding(IMarketAddActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Every lookup is required, so a view id that is missing from the source tree, or a view of
     * the wrong class, ends binding with an exception that quotes the description string.
     */
    public IMarketAddActivity_ViewBinding(final IMarketAddActivity target, View source) {
        this.target = target;

        // Scratch slot reused for each view that needs both a field cast and a listener.
        View view;
        target.recyclerviewpic = Utils.findRequiredViewAsType(source, R.id.recyclerviewpic, "field 'recyclerviewpic'", RecyclerView.class);
        target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
        target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
        target.etDescription = Utils.findRequiredViewAsType(source, R.id.et_description, "field 'etDescription'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_btn_q1, "field 'tvBtnQ1' and method 'onViewClicked'");
        target.tvBtnQ1 = Utils.castView(view, R.id.tv_btn_q1, "field 'tvBtnQ1'", TextView.class);
        view7f09047e = view;
        // The debouncing listener drops a repeat click that arrives before the previous one has
        // been handled, so a quick double tap reaches onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All nine listeners call the same method, so onViewClicked has to tell them apart
                // by the id of v.
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_btn_q2, "field 'tvBtnQ2' and method 'onViewClicked'");
        target.tvBtnQ2 = Utils.castView(view, R.id.tv_btn_q2, "field 'tvBtnQ2'", TextView.class);
        view7f090482 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_btn_q3, "field 'tvBtnQ3' and method 'onViewClicked'");
        target.tvBtnQ3 = Utils.castView(view, R.id.tv_btn_q3, "field 'tvBtnQ3'", TextView.class);
        view7f090483 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Looked up only, with no listener; the click for this row is registered on llBtnKey1 just
        // below.
        target.tvKey1 = Utils.findRequiredViewAsType(source, R.id.tv_key_1, "field 'tvKey1'", RoundTextView.class);
        view = Utils.findRequiredView(source, R.id.ll_btn_key1, "field 'llBtnKey1' and method 'onViewClicked'");
        target.llBtnKey1 = Utils.castView(view, R.id.ll_btn_key1, "field 'llBtnKey1'", RelativeLayout.class);
        view7f0901d5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvKey2 = Utils.findRequiredViewAsType(source, R.id.tv_key_2, "field 'tvKey2'", RoundTextView.class);
        view = Utils.findRequiredView(source, R.id.ll_btn_key2, "field 'llBtnKey2' and method 'onViewClicked'");
        target.llBtnKey2 = Utils.castView(view, R.id.ll_btn_key2, "field 'llBtnKey2'", RelativeLayout.class);
        view7f0901d6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvKey3 = Utils.findRequiredViewAsType(source, R.id.tv_key_3, "field 'tvKey3'", RoundTextView.class);
        view = Utils.findRequiredView(source, R.id.ll_btn_key3, "field 'llBtnKey3' and method 'onViewClicked'");
        target.llBtnKey3 = Utils.castView(view, R.id.ll_btn_key3, "field 'llBtnKey3'", RelativeLayout.class);
        view7f0901d7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.etKey = Utils.findRequiredViewAsType(source, R.id.et_key, "field 'etKey'", EditText.class);
        target.etPrice = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'etPrice'", EditText.class);
        // Listener only, with no activity field, so view7f0901f3 is the only reference to this
        // view.
        view = Utils.findRequiredView(source, R.id.ll_btn_type, "method 'onViewClicked'");
        view7f0901f3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Same pattern as ll_btn_type: this view gets a listener and no activity field.
        view = Utils.findRequiredView(source, R.id.sbtn_next, "method 'onViewClicked'");
        view7f0903dc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The last clickable view; unbind must clear all nine views saved here.
        view = Utils.findRequiredView(source, R.id.tv_btn_add_key, "method 'onViewClicked'");
        view7f090476 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        IMarketAddActivity target = this.target;
        // A repeated unbind stops here instead of dereferencing views that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the activity fields, so even if a later step throws, this binding no
        // longer points at the activity.
        this.target = null;

        // After this point the activity must not use these fields, because each one is null.
        target.recyclerviewpic = null;
        target.tvType = null;
        target.etTitle = null;
        target.etDescription = null;
        target.tvBtnQ1 = null;
        target.tvBtnQ2 = null;
        target.tvBtnQ3 = null;
        target.tvKey1 = null;
        target.llBtnKey1 = null;
        target.tvKey2 = null;
        target.llBtnKey2 = null;
        target.tvKey3 = null;
        target.llBtnKey3 = null;
        target.etKey = null;
        target.etPrice = null;
        // Removing each listener breaks the link from the view back to the activity, since every
        // anonymous listener captures target.
        view7f09047e.setOnClickListener(null);
        view7f09047e = null;
        view7f090482.setOnClickListener(null);
        view7f090482 = null;
        view7f090483.setOnClickListener(null);
        view7f090483 = null;
        view7f0901d5.setOnClickListener(null);
        view7f0901d5 = null;
        view7f0901d6.setOnClickListener(null);
        view7f0901d6 = null;
        view7f0901d7.setOnClickListener(null);
        view7f0901d7 = null;
        view7f0901f3.setOnClickListener(null);
        view7f0901f3 = null;
        view7f0903dc.setOnClickListener(null);
        view7f0903dc = null;
        view7f090476.setOnClickListener(null);
        view7f090476 = null;
    }
}
