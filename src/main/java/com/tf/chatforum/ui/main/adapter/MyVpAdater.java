/*
 * Supplies ViewPager pages built in code. The page count comes from the list's size, but each page
 * is a plain TextView whose text is a fixed prefix plus the page position, on the accent colour.
 * The pager creates pages through instantiateItem, matches them with isViewFromObject and removes
 * them in destroyItem.
 */
package com.tf.chatforum.ui.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.tf.chatforum.R;

import java.util.List;

public class MyVpAdater extends PagerAdapter {
    private Context context;
    private List<String> list;

    public MyVpAdater(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // An empty list yields no pages; the list contents themselves are never read.
        return list.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        TextView textView = new TextView(context);
        textView.setText("小林"+position);
        textView.setBackgroundColor(context.getResources().getColor(R.color.colorAccent));
        container.addView(textView);//添加到容器中、
        return textView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The cast holds because instantiateItem returns the very view it added to the container.
        container.removeView((View)object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // An identity check is enough because the key object returned by instantiateItem is the
        // page view itself.
        return view == o;
    }
}
