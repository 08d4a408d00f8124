/*
 * Adapter over plain strings that alternates rows between two layout blocks by adapter position.
 */
package com.tf.chatforum.ui.explore.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tf.chatforum.R;

import java.util.List;

public class PageListAdapter extends BaseQuickAdapter<String,BaseViewHolder> {



    public PageListAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        // Even positions show l_img_no and odd positions show l_img_yes. For example, position 0
        // is text-only and position 1 has the image.
        if(holder.getPosition()%2==0){
            holder.setGone(R.id.l_img_yes,false);
            holder.setGone(R.id.l_img_no,true);
        }else{
            holder.setGone(R.id.l_img_yes,true);
            holder.setGone(R.id.l_img_no,false);
        }
    }
}
