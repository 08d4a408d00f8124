package com.tf.chatforum.ui.news.fragment;

import com.tf.chatforum.utils.LoggerUtils;

import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imkit.plugin.IPluginModule;

public class CustConversationFragment extends ConversationFragment {

    @Override
    public void onPluginClicked(IPluginModule pluginModule, int position) {
        super.onPluginClicked(pluginModule, position);
        LoggerUtils.e("这是："+position);

    }
}
