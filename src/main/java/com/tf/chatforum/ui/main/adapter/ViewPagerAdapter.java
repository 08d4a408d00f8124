/*
 * Serves a RecyclerView-based pager with one page per entry in a fixed list of four colour
 * resources. Each page is inflated from vp_item, titled "item " plus its position, and given that
 * colour as background. The page count and the colour lookup both read the same list, so every
 * bound position is a valid index.
 */
package com.tf.chatforum.ui.main.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tf.chatforum.R;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager中内容的适配器
 */
public class ViewPagerAdapter extends RecyclerView.Adapter<ViewPagerAdapter.ViewPagerViewHolder> {
    /**
     * Holds colour resource ids, not colour values, which is why binding uses
     * setBackgroundResource.
     */
    private List<Integer> colors=new ArrayList<>();
    public ViewPagerAdapter(){

        colors.add(android.R.color.black);
        colors.add(android.R.color.holo_purple);
        colors.add(android.R.color.holo_blue_dark);
        colors.add(android.R.color.holo_green_light);
    }

    @Override
    public ViewPagerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot leaves adding the view to the RecyclerView itself.
        return new ViewPagerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.vp_item,parent,false));
    }

    @Override
    public void onBindViewHolder(ViewPagerViewHolder holder, int position) {
        holder.mTvTitle.setText("item "+position);
        // Example: position 2 gets holo_blue_dark, the third entry added in the constructor, and
        // the title "item 2".
        holder.mContainer.setBackgroundResource(colors.get(position));
    }

    @Override
    public int getItemCount() {
        return colors.size();
    }
    /**
     * Looks up the two views once per holder so each bind does not repeat findViewById.
     */
    class ViewPagerViewHolder extends RecyclerView.ViewHolder{
        RelativeLayout mContainer;
        TextView mTvTitle;
        public ViewPagerViewHolder(View itemView) {
            super(itemView);
            mContainer=itemView.findViewById(R.id.container);
            mTvTitle=itemView.findViewById(R.id.tvTitle);
        }
    }
}
