/*
 * View contract with no callbacks; it only types the screen's presenter.
 */
package com.tf.chatforum.ui.news.activity;

public interface IFriendRemoveView {
}
