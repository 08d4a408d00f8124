/*
 * Supplies a sticker tab for the Rong IM emoticon panel, with drawables and text labels laid out
 * as paged grids in a ViewPager above a row of dot indicators. obtainTabPager fills emCustIMg and
 * builds the view. EmojiPagerAdapter creates one grid per page, and each grid's EmojiAdapter shows
 * the slice of emCustIMg that starts at the page number times mEmojiCountPerPage. Each page change
 * saves the page number for the current user through ExtensionHistoryUtil and moves the
 * highlighted dot, and that saved page is restored whenever the view is built. Taps go to the
 * CustEmojiItemClickListener set through setOnItemClickListener.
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

public class MyEmoticon1 implements IEmoticonTab {

    /**
     * Receives taps from every page's grid; the click handler calls it directly.
     */
    private CustEmojiItemClickListener mOnItemClickListener;
    private LinearLayout mIndicator;
    private LayoutInflater mLayoutInflater;
    private int mEmojiCountPerPage;
    private String mUserId;
    /**
     * Shared by every page's adapter, which reads it by absolute index; initView appends the
     * entries.
     */
    List<CustEmsToBean> emCustIMg = new ArrayList<>();

    public MyEmoticon1() {
    }

    public void setOnItemClickListener(CustEmojiItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public Drawable obtainTabDrawable(Context context) {
        // The tab icon reuses the first sticker's drawable.
        return context.getResources().getDrawable(R.drawable.em_11);
    }

    @Override
    public View obtainTabPager(Context context) {
        // The current user id keys the saved page position, so each user returns to their own last
        // page.
        mUserId = RongIMClient.getInstance().getCurrentUserId();
        return initView(context);
    }

    @Override
    public void onTableSelected(int i) {

    }

    private View initView(final Context context) {
        emCustIMg.add(new CustEmsToBean(R.drawable.em_11,"导师"));
        emCustIMg.add(new CustEmsToBean(R.drawable.em_22,"变强了"));
        emCustIMg.add(new CustEmsToBean(R.drawable.em_33,"成长"));
        emCustIMg.add(new CustEmsToBean(R.drawable.em_44,"加错了"));
        emCustIMg.add(new CustEmsToBean(R.drawable.em_55,"膜拜"));
        emCustIMg.add(new CustEmsToBean(R.drawable.em_66,"苹果"));
        emCustIMg.add(new CustEmsToBean(R.drawable.em_77,"睡觉"));
        emCustIMg.add(new CustEmsToBean(R.drawable.em_88,"学术垃圾"));
        emCustIMg.add(new CustEmsToBean(R.drawable.em_99,"循环"));
        emCustIMg.add(new CustEmsToBean(R.drawable.em_101,"对不起"));
        emCustIMg.add(new CustEmsToBean(R.drawable.em_102,"咋还不显示呢"));
        emCustIMg.add(new CustEmsToBean(R.drawable.em_103,"DDL"));

        int stickerCount = emCustIMg.size();
        // Reads the panel's per-page count resource by name and falls back to 20 when the lookup
        // throws.
        try {
            mEmojiCountPerPage = context.getResources().getInteger(context.getResources().getIdentifier("rc_extension_emoji_count_per_page", "integer", context.getPackageName()));
        } catch (Exception e) {
            mEmojiCountPerPage = 20;
        }
        // This is a ceiling division. With 12 stickers and 20 per page, 12 / 20 = 0 plus one for
        // the remainder gives 1 page. With 5 per page it would be 2 + 1 = 3 pages.
        final int pageCount = stickerCount / mEmojiCountPerPage + (stickerCount % mEmojiCountPerPage == 0 ? 0 : 1);

        View layout = LayoutInflater.from(context).inflate(R.layout.cust_rc_ext_emoji_pager, null);
        ViewPager viewPager = (ViewPager) layout.findViewById(R.id.rc_view_pager);
        mIndicator = (LinearLayout) layout.findViewById(R.id.rc_indicator);
        // Set before the adapter is attached because instantiateItem, initIndicator and getView
        // all inflate through it.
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
                // Saves the new page first, then clears the old dot and lights the new one, then
                // records the new page as selected.
                ExtensionHistoryUtil.setEmojiPosition(context, mUserId, i);
                onIndicatorChanged(selected, i);
                selected = i;
            }
        });
        viewPager.setOffscreenPageLimit(1);
        // Creates one dot per page, so the dot count always equals pageCount.
        initIndicator(pageCount, mIndicator);
        int position = ExtensionHistoryUtil.getEmojiPosition(context, mUserId);
        viewPager.setCurrentItem(position);
        // Passing -1 as the previous page lights only the restored dot. The guard in
        // onIndicatorChanged skips it if the saved page is not below the dot count.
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
     * Page whose dot is lit, so the next onPageSelected knows which dot to reset.
     */
    private int selected = 0;

    /**
     * Nothing changes unless both indexes are below the dot count; a negative index only skips
     * that dot.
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

            // This page's first sticker index; for example, page 1 with 20 per page starts at 20.
            int index = position * mEmojiCountPerPage;
            int end = emCustIMg.size();
            gridView.setAdapter(new EmojiAdapter(index, end));
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // Passes the cell's position within this page's grid, which differs from its
                    // emCustIMg index by the page's start offset on later pages.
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

        /**
         * POSITION_NONE makes the ViewPager rebuild every page whenever the adapter reports a data
         * change.
         */
        @Override
        public int getItemPosition(Object object) {
            return PagerAdapter.POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are identified by the grid view itself, which is the object instantiateItem
            // returns.
            return view == object;
        }
    }

    private class EmojiAdapter extends BaseAdapter {

        int count;
        int index;

        public EmojiAdapter(int index, int end) {
            // The last page gets the remainder: with 12 stickers and 5 per page, page 2 starts at
            // 10 and shows min(5, 12 - 10) = 2 cells.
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
            // A new cell inflates its layout and caches its views in a tag; a recycled cell reuses
            // the cached holder.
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
            // without setting its image or label.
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
