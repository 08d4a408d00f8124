/*
 * Presenter that owns a FragmentExplorePresenter and forwards to it. Attach and detach go to both
 * presenters, and the three request methods pass map and time through unchanged, so every answer
 * lands on the same ISearchListView.
 */
package com.tf.chatforum.ui.explore.activity;

import com.tf.chatforum.base.BasePresenter;
import com.tf.chatforum.ui.explore.FragmentExplorePresenter;

import java.util.HashMap;

/**
 * Runs FragmentExplorePresenter's list and like requests for the search list screen.
 */
public class ISearchListPresenter extends BasePresenter<ISearchListView> {
    private final FragmentExplorePresenter explorePresenter = new FragmentExplorePresenter();

    @Override
    public void attachView(ISearchListView view) {
        super.attachView(view);
        // The inner presenter reports to the same view, which works because ISearchListView
        // extends FragmentExploreView.
        explorePresenter.attachView(view);
    }

    @Override
    public void detachView() {
        super.detachView();
        // Both presenters detach together, so their view state stays matched.
        explorePresenter.detachView();
    }

    public void onNavTypeListData(HashMap<String, Object> map, String time) {
        explorePresenter.onNavTypeListData(map, time);
    }

    public void onZanTrueData(HashMap<String, Object> map, String time) {
        explorePresenter.onZanTrueData(map, time);
    }

    public void onZanFalseData(HashMap<String, Object> map, String time) {
        explorePresenter.onZanFalseData(map, time);
    }
}
