/*
 * Handles MainActivity's requests by handing them to an IUserInfoPresenter that shares its view.
 * Attaching or detaching this presenter does the same to the inner one, so both always point at
 * the same view. Two calls fetch user info and profile status, each given a time value.
 */
package com.tf.chatforum.ui.main;

import com.tf.chatforum.base.BasePresenter;
import com.tf.chatforum.ui.main.activity.IUserInfoPresenter;

/**
 * Runs the user-info and profile-status requests through IUserInfoPresenter, attached to the same
 * view.
 */
public class MainPresenter extends BasePresenter<MainView> {
    /**
     * Created with this presenter and never replaced, so each main presenter has exactly one inner
     * presenter.
     */
    private final IUserInfoPresenter userInfoPresenter = new IUserInfoPresenter();

    @Override
    public void attachView(MainView view) {
        super.attachView(view);
        // Attached after the parent so both presenters answer the same view from their first
        // request.
        userInfoPresenter.attachView(view);
    }

    @Override
    public void detachView() {
        super.detachView();
        // Detached together with the parent so no late answer reaches a view that is gone.
        userInfoPresenter.detachView();
    }

    public void onUserInfoData(String time) {
        // The answer comes back on the shared view through IUserInfoView's callbacks, not through
        // this class.
        userInfoPresenter.onUserInfoData(time);
    }

    public void onUserStartData(String time) {
        userInfoPresenter.onUserStartData(time);
    }
}
