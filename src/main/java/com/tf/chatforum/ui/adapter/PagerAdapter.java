/*
 * Supplies a ViewPager with pages from a fragment list and tab titles from a parallel string list,
 * both stored as the caller passed them.
 */
package com.tf.chatforum.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * 跟定tabs 和 Fragment 页面
 */
public class PagerAdapter extends FragmentStatePagerAdapter {
    private List<String> mTitles;
    private List<Fragment> mFragments;

    public PagerAdapter(FragmentManager fm, List<String> list, List<Fragment> fragments) {
        super(fm);
        mTitles = list;
        mFragments = fragments;
    }

    @Override
    public int getCount() {
        // The page count follows the fragment list, so the title list needs at least as many
        // entries or getPageTitle fails on the extra positions.
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        // A position beyond the title list yields null instead of a fragment.
        if (position < mTitles.size()) {
            return mFragments.get(position);
        } else {
            return null;
        }
    }
}
