/*
 * Supplies a second sticker tab for the Rong IM emoticon panel, built the same way as its sibling
 * but with its own drawables and labels. obtainTabPager fills emCustIMg and returns a ViewPager of
 * grid pages with a dot row beneath it. EmojiPagerAdapter makes one grid per page, and each grid's
 * EmojiAdapter shows emCustIMg from the page number times mEmojiCountPerPage onward, capped at one
 * page. Page changes save the page for the current user through ExtensionHistoryUtil and move the
 * lit dot, and the saved page is restored when the view is built. Taps reach the listener set
 * through setOnItemClickListener.
 */
package com.tf.chatforum.base.rongyun;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.tf.chatforum.R;

import io.rong.imkit.emoticon.IEmoticonTab;
import io.rong.imkit.utilities.ExtensionHistoryUtil;
import io.rong.imlib.RongIMClient;

import java.util.ArrayList;
import java.util.List;

public class MyEmoticon2 implements IEmoticonTab {

    /**
     * Called by each page's grid on a tap, with no check that it was set.
     */
    private CustEmojiItemClickListener mOnItemClickListener;
    private LinearLayout mIndicator;
    private LayoutInflater mLayoutInflater;
    private int mEmojiCountPerPage;
    private String mUserId;
    /**
     * Shared by all page adapters, which index it absolutely; initView appends the entries.
     */
    List<CustEmsToBean> emCustIMg = new ArrayList<>();

    public MyEmoticon2() {
    }

    public void setOnItemClickListener(CustEmojiItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public Drawable obtainTabDrawable(Context context) {
        // The tab icon is the first sticker's drawable.
        return context.getResources().getDrawable(R.drawable.em_3_1);
    }

    @Override
    public View obtainTabPager(Context context) {
        // The user id keys the saved page position.
        mUserId = RongIMClient.getInstance().getCurrentUserId();
        return initView(context);
    }

    @Override
    public void onTableSelected(int i) {

    }

    private View initView(final Context context) {

        emCustIMg.add(new CustEmsToBean(R.drawable.em_3_1,"3q"));
        emCustIMg.add(new CustEmsToBean(R.drawable.em_3_2,"沉迷科研，无法自拔"));
        emCustIMg.add(new CustEmsToBean(R.drawable.em_3_3,"论文写了吗"));
        emCustIMg.add(new CustEmsToBean(R.drawable.em_3_4,"摸鱼中"));
        emCustIMg.add(new CustEmsToBean(R.drawable.em_3_5,"膜拜学术大佬"));
        emCustIMg.add(new CustEmsToBean(R.drawable.em_3_6,"我变秃了，也变强了"));
        emCustIMg.add(new CustEmsToBean(R.drawable.em_3_7,"学术垃圾"));
        emCustIMg.add(new CustEmsToBean(R.drawable.em_3_8,"SCI喷雾+1"));

        int stickerCount = emCustIMg.size();
        try {
            // Looks up the per-page count resource by name; any exception falls back to 20.
            mEmojiCountPerPage = context.getResources().getInteger(context.getResources().getIdentifier("rc_extension_emoji_count_per_page", "integer", context.getPackageName()));
        } catch (Exception e) {
            mEmojiCountPerPage = 20;
        }
        // This is a ceiling division: 8 stickers at 20 per page give 8 / 20 = 0 plus 1 for the
        // remainder, so 1 page. At 3 per page it would be 2 + 1 = 3 pages.
        final int pageCount = stickerCount / mEmojiCountPerPage + (stickerCount % mEmojiCountPerPage == 0 ? 0 : 1);

        View layout = LayoutInflater.from(context).inflate(R.layout.cust_rc_ext_emoji_pager, null);
        ViewPager viewPager = (ViewPager) layout.findViewById(R.id.rc_view_pager);
        mIndicator = (LinearLayout) layout.findViewById(R.id.rc_indicator);
        // Must be set before the adapter and indicators are built, since both inflate through it.
        mLayoutInflater = LayoutInflater.from(context);
        viewPager.setAdapter(new EmojiPagerAdapter(pageCount));
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int i) {

            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Saves the page, resets the previously lit dot, lights the new one, then
                // remembers the new page.
                ExtensionHistoryUtil.setEmojiPosition(context, mUserId, i);
                onIndicatorChanged(selected, i);
                selected = i;
            }
        });
        viewPager.setOffscreenPageLimit(1);
        // Adds one dot per page, keeping the dot count equal to pageCount.
        initIndicator(pageCount, mIndicator);
        int position = ExtensionHistoryUtil.getEmojiPosition(context, mUserId);
        viewPager.setCurrentItem(position);
        // With -1 as the previous page only the restored dot is lit, and not at all if the saved
        // page is not below the dot count.
        onIndicatorChanged(-1, position);
        return layout;
    }

    private void initIndicator(int count, LinearLayout indicator) {
        for (int i = 0; i < count; i++) {
            View child = mLayoutInflater.inflate(R.layout.cust_rc_ext_indicator, null);
            ((ImageView) child).setImageResource(R.drawable.rc_ext_indicator);
            indicator.addView(child);
        }
    }

    /**
     * Page whose dot is currently lit, read by the next onPageSelected.
     */
    private int selected = 0;

    /**
     * Acts only when both indexes are below the dot count; a negative index leaves that dot alone.
     */
    private void onIndicatorChanged(int pre, int cur) {
        int count = mIndicator.getChildCount();
        if (count > 0 && pre < count && cur < count) {
            if (pre >= 0) {
                ((ImageView) mIndicator.getChildAt(pre)).setImageResource(R.drawable.rc_ext_indicator);
            }
            if (cur >= 0) {
                ((ImageView) mIndicator.getChildAt(cur)).setImageResource(R.drawable.rc_ext_indicator_hover);
            }
        }
    }

    private class EmojiPagerAdapter extends PagerAdapter {

        int count;

        public EmojiPagerAdapter(int count) {
            this.count = count;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            GridView gridView = (GridView) mLayoutInflater.inflate(R.layout.cust_rc_ext_emoji_grid_view, null);

            // Start index of this page's slice; at 3 per page, page 2 starts at 6.
            int index = position * mEmojiCountPerPage;
            int end = emCustIMg.size();
            gridView.setAdapter(new EmojiAdapter(index, end));
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // The listener receives the position inside this page's grid, not the absolute
                    // emCustIMg index.
                    mOnItemClickListener.onEmojiClick(i);
                }
            });
            container.addView(gridView);
            return gridView;
        }

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE forces every page to be recreated on a data-change notification.
            return PagerAdapter.POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The grid returned by instantiateItem serves as its own page key.
            return view == object;
        }
    }

    private class EmojiAdapter extends BaseAdapter {

        int count;
        int index;

        public EmojiAdapter(int index, int end) {
            // The final page holds what is left: 8 stickers at 3 per page give page 2 min(3, 8 -
            // 6) = 2 cells.
            count = Math.min(mEmojiCountPerPage, end - index);
            this.index = index;
        }

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Fresh cells inflate the layout and store a holder in the tag; recycled cells read
            // that holder back.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = mLayoutInflater.inflate(R.layout.cust_rc_ext_emoji_item, null);
                viewHolder.emojiIV = (ImageView) convertView.findViewById(R.id.rc_ext_emoji_item);
                viewHolder.title = convertView.findViewById(R.id.title);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Stops the list lookup at the page limit or the list's end, returning the cell
            // without binding it.
            if (position == mEmojiCountPerPage || index + position == emCustIMg.size())
                return convertView;
            else {
                viewHolder.emojiIV.setImageDrawable((convertView.getResources().getDrawable(emCustIMg.get(index + position).getId())));
                viewHolder.title.setText(emCustIMg.get(index + position).getTitle());
            }
            return convertView;
        }

        private class ViewHolder {
            ImageView emojiIV;
            TextView title;
        }
    }
}
