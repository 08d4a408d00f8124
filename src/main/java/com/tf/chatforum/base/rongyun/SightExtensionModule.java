/*
 * Replaces the RongCloud kit's default extension module so that conversations get two extra call
 * plugins and three extra sticker tabs. Each list comes from the superclass and is then appended
 * to, so the default entries stay first. Each sticker tab gets its own StickerClick that carries a
 * fixed sign. Taps leave this module only as RxBus events.
 */
package com.tf.chatforum.base.rongyun;

import com.tf.chatforum.event.RxBus;
import com.tf.chatforum.event.RxBusBean;
import com.tf.chatforum.ui.bean.EmSignBean;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.emoticon.IEmoticonTab;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

import java.util.List;

/**
 * 类名 SightExtensionModule
 * 替换默认的融云扩展模块：加入自定义表情页与语音、视频通话插件
 */
public class SightExtensionModule extends DefaultExtensionModule {

    /**
     * The default plugins plus voice and video calls, for private and group chats only.
     */
    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        List<IPluginModule> pluginModules = super.getPluginModules(conversationType);
        // Any other conversation type gets the default plugin list unchanged.
        if (conversationType == Conversation.ConversationType.PRIVATE
                || conversationType == Conversation.ConversationType.GROUP) {
            pluginModules.add(new MyCustAudioPlugin());
            pluginModules.add(new MyCustVideoPlugin());
        }
        return pluginModules;
    }

    /**
     * The default tabs plus the three sticker tabs. A sticker tap posts RxBus 205/205 with its
     * position and the tab's sign (1 MyCustEmoticon, 2 MyEmoticon1, 3 MyEmoticon2);
     * ConversationActivity turns them into the GIF file it sends.
     */
    @Override
    public List<IEmoticonTab> getEmoticonTabs() {
        List<IEmoticonTab> emoticonTabs = super.getEmoticonTabs();
        MyCustEmoticon custEmoticon = new MyCustEmoticon();
        // The sign given to each tab's StickerClick must match that tab, because the receiver maps
        // the position and the sign to a sticker. Swapping two of these numbers would send the
        // wrong sticker.
        custEmoticon.setOnItemClickListener(new StickerClick(1));
        emoticonTabs.add(custEmoticon);
        MyEmoticon1 emoticon1 = new MyEmoticon1();
        emoticon1.setOnItemClickListener(new StickerClick(2));
        emoticonTabs.add(emoticon1);
        MyEmoticon2 emoticon2 = new MyEmoticon2();
        emoticon2.setOnItemClickListener(new StickerClick(3));
        emoticonTabs.add(emoticon2);
        return emoticonTabs;
    }

    private static class StickerClick implements CustEmojiItemClickListener {
        private final int sgin;

        StickerClick(int sgin) {
            this.sgin = sgin;
        }

        @Override
        public void onEmojiClick(int position) {
            // A new EmSignBean is built for each tap. If no subscriber is present at that moment,
            // the event is lost.
            RxBus.getDefault().post(new RxBusBean(205, 205, new EmSignBean(position, sgin)));
        }

        /**
         * Delete taps on these tabs do nothing.
         */
        @Override
        public void onDeleteClick() {
        }
    }
}
