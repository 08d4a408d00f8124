/*
 * Supplies a custom emoticon tab for the RongIM input panel: a tab icon plus a page that shows a
 * fixed set of nine sticker images with titles in a four-column grid. obtainTabPager inflates the
 * page, and setData rebuilds the list and wires a click handler. That handler forwards the tapped
 * position to the CustEmojiItemClickListener given to setOnItemClickListener. The listener has to
 * be set before the user taps an item.
 */
package com.tf.chatforum.base.rongyun;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tf.chatforum.R;

import io.rong.imkit.emoticon.IEmoticonTab;

import java.util.ArrayList;
import java.util.List;

/**
 * 类名 MyCustEmoticon
 * 自定义融云表情模块
 */

public class MyCustEmoticon implements IEmoticonTab {
    /**
     * The list backing the grid; setData clears it before refilling, so creating the page again
     * does not duplicate entries.
     */
    List<CustEmsBean> emCustIMg         = new ArrayList<>();
    private CustEmojiItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(CustEmojiItemClickListener customEmojiItemClickListener) {
        this.mOnItemClickListener = customEmojiItemClickListener;
    }

    @Override
    public Drawable obtainTabDrawable(Context context) {
        // The tab icon reuses the first sticker image.
        return context.getResources().getDrawable(R.drawable.em_1);
    }

    @Override
    public View obtainTabPager(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.emoticon_list, null);
        setData(view,context);
        return view;
    }

    private void setData(View view,Context context) {
        emCustIMg.clear();
        // The position sent to the listener is the index in this order. For example, 0 is em_1
        // "3Q" and 1 is em_8, not em_2.
        emCustIMg.add(new CustEmsBean(R.drawable.em_1, "3Q"));
        emCustIMg.add(new CustEmsBean(R.drawable.em_8, "正在coding"));
        emCustIMg.add(new CustEmsBean(R.drawable.em_2, "打耳光"));
        emCustIMg.add(new CustEmsBean(R.drawable.em_3, "科研狗"));
        emCustIMg.add(new CustEmsBean(R.drawable.em_4, "可以可以"));
        emCustIMg.add(new CustEmsBean(R.drawable.em_5, "数字女王"));
        emCustIMg.add(new CustEmsBean(R.drawable.em_6, "眼冒桃花"));
        emCustIMg.add(new CustEmsBean(R.drawable.em_7, "一起驱动"));
        emCustIMg.add(new CustEmsBean(R.drawable.em_9, "抱抱"));

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv_ems);
        // Four columns: the nine items fill two full rows and put one item on the third.
        recyclerView.setLayoutManager(new GridLayoutManager(context,4));
        recyclerView.setNestedScrollingEnabled(false);
        CustEmsAdapter   emsAdapter = new MyCustEmoticon.CustEmsAdapter(R.layout.emoticon_list_item, emCustIMg);
        recyclerView.setAdapter(emsAdapter);
        emsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Forwards only the position; the receiver must map it back to the order of
                // emCustIMg.
                mOnItemClickListener.onEmojiClick(position);
            }
        });
    }

    @Override
    public void onTableSelected(int i) {

    }

    class CustEmsAdapter extends BaseQuickAdapter<CustEmsBean, BaseViewHolder> {

        public CustEmsAdapter(int layoutResId, List<CustEmsBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CustEmsBean item) {

            ImageView img = (ImageView) helper.getView(R.id.img_em);

            // item.getId() is a drawable resource id, turned here into the image shown for that
            // sticker.
            img.setImageDrawable(mContext.getResources().getDrawable(item.getId()));
            helper.setText(R.id.title, item.getTitle());

        }
    }
}
