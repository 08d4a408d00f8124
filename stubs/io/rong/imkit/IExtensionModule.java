/* Stand-in for RongCloud IMKit's IExtensionModule: contributes emoticon tabs and plugins to the input bar. */
package io.rong.imkit;

import java.util.List;

import io.rong.imkit.emoticon.IEmoticonTab;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

/**
 * Declares only these four callbacks, none of IMKit's others such as onInit or onConnect.
 */
public interface IExtensionModule {
    void onAttachedToExtension(RongExtension extension);

    void onDetachedFromExtension();

    List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType);

    List<IEmoticonTab> getEmoticonTabs();
}
