package com.tf.chatforum.ui.news.fragment.qcard;

import com.tf.chatforum.ui.main.fragment.IMarketListView;

/**
 * A Q-card's market posts come back as the same market list, so the callbacks are IMarketListView's.
 */
public interface IQcardResourcesView extends IMarketListView {
}
