/*
 * RecyclerView adapter for a picture-picking grid: one cell per LocalMedia, plus a trailing add
 * cell until selectMax is reached. The add cell calls addPicClickListener and a picture cell calls
 * itemClickListener. A picture's delete icon removes the entry from the shared list and posts its
 * index on RxBus. dropRemoved is a separate static helper that prunes upload paths and ids to
 * match the current selection.
 */
package com.tf.chatforum.ui.explore.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.LocalMedia;
import com.tf.chatforum.R;
import com.tf.chatforum.event.RxBus;
import com.tf.chatforum.event.RxBusBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Picked images in a grid, followed by an "add" cell while fewer than selectMax (9 unless set)
 * are picked. The grid works on the caller's own list: deleting a cell removes it from that list
 * and posts RxBus event 204 with the removed position, so the caller can drop its upload data.
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {

    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

    private final LayoutInflater inflater;
    private final onAddPicClickListener addPicClickListener;
    /**
     * setList stores the caller's list itself, so removals made here change the caller's data.
     */
    private List<LocalMedia> list = new ArrayList<>();
    /**
     * Also decides when the add cell shows; changing it takes effect on the next getItemCount.
     */
    private int selectMax = 9;
    private OnItemClickListener itemClickListener;

    public GridImageAdapter(Context context, onAddPicClickListener addPicClickListener) {
        this.inflater = LayoutInflater.from(context);
        this.addPicClickListener = addPicClickListener;
    }

    /**
     * Drops the path and uploaded id of every picture no longer in selected, so a removed picture
     * takes its own id along whatever order the uploads came back in.
     */
    public static <T> void dropRemoved(List<LocalMedia> selected, List<String> paths, Map<String, T> ids, List<T> idList) {
        // paths is compared against compressed paths, so its entries must have been stored under
        // getCompressPath.
        List<String> kept = new ArrayList<>();
        for (LocalMedia media : selected) {
            kept.add(media.getCompressPath());
        }
        // Iterates over a copy, because removing from paths while looping over it would throw
        // ConcurrentModificationException.
        for (String path : new ArrayList<>(paths)) {
            if (!kept.contains(path)) {
                paths.remove(path);
                // Example: paths [a, b, c], ids {a:7, b:8, c:9}, idList [7, 8, 9]; with b
                // deselected the result is [a, c], {a:7, c:9}, [7, 9]. idList.remove removes by
                // value, not by index, even for Integer ids, because T is generic. A path with no
                // id leaves idList untouched.
                T id = ids.remove(path);
                if (id != null) {
                    idList.remove(id);
                }
            }
        }
    }

    public void setList(List<LocalMedia> list) {
        this.list = list;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // With 3 of 9 pictures picked there are 4 cells, the last one being the add cell. At 9 the
        // add cell disappears.
        return list.size() < selectMax ? list.size() + 1 : list.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.gv_filter_image, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        // A position equal to the list size can only be the add cell, since getItemCount adds that
        // cell only below selectMax.
        if (position == list.size()) {
            holder.fiv.setImageResource(android.R.drawable.ic_menu_add);
            // INVISIBLE rather than GONE, so the delete icon keeps its space in the cell.
            holder.ivDel.setVisibility(View.INVISIBLE);
            // Listeners are set on every bind because holders are recycled between add cells and
            // picture cells.
            holder.itemView.setOnClickListener(v -> addPicClickListener.onAddPicClick());
            return;
        }
        LocalMedia media = list.get(position);
        // Shows the compressed file when there is one, otherwise the original path.
        Glide.with(holder.itemView).load(media.isCompressed() ? media.getCompressPath() : media.getPath())
                .centerCrop().into(holder.fiv);
        holder.ivDel.setVisibility(View.VISIBLE);
        holder.ivDel.setOnClickListener(v -> {
            // The position is read at click time, because the bind-time position goes stale after
            // earlier removals. NO_POSITION or an index past the end of the list is ignored.
            int index = holder.getAdapterPosition();
            if (index == RecyclerView.NO_POSITION || index >= list.size()) return;
            list.remove(index);
            // A full refresh, so every cell rebinds with its new index and the add cell returns
            // once the count is below the maximum.
            notifyDataSetChanged();
            // Posted after the removal. The index is the removed picture's old position; for
            // example, deleting the second picture posts 1.
            RxBus.getDefault().post(new RxBusBean(204, 204, index));
        });
        holder.itemView.setOnClickListener(v -> {
            // getAdapterPosition can be NO_POSITION (-1) while the holder is being removed, and
            // the listener receives that value unchanged.
            if (itemClickListener != null) itemClickListener.onItemClick(holder.getAdapterPosition(), v);
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView fiv;
        final ImageView ivDel;

        ViewHolder(View view) {
            super(view);
            // fiv and iv_del come from gv_filter_image, the only layout this adapter inflates.
            fiv = view.findViewById(R.id.fiv);
            ivDel = view.findViewById(R.id.iv_del);
        }
    }
}
