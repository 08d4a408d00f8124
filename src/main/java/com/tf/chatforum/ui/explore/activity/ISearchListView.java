/*
 * Reuses FragmentExploreView for the search list. The default method below turns the category
 * answer into a no-op, so implementers need not write it.
 */
package com.tf.chatforum.ui.explore.activity;

import com.tf.chatforum.ui.explore.FragmentExploreView;
import com.tf.chatforum.ui.explore.bean.NavTypeBean;

/**
 * The search list runs the explore tab's list and like requests, so its view is
 * FragmentExploreView without the category callback.
 */
public interface ISearchListView extends FragmentExploreView {
    @Override
    default void onNavTypeSuccess(NavTypeBean bean) {
    }
}
