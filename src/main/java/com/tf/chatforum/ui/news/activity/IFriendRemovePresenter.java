/*
 * Presenter with no behaviour of its own; the activity creates none.
 */
package com.tf.chatforum.ui.news.activity;

import com.tf.chatforum.base.BasePresenter;

public class IFriendRemovePresenter extends BasePresenter<IFriendRemoveView> {
}
