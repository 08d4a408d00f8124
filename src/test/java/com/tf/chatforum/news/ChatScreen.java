/*
 * Finds the conversation screen's parts by their place in the view tree: the ConversationFragment
 * under R.id.conversation, its RongExtension input bar, the bar's buttons and the message
 * ListView. send ties these together: it fills the input, taps the send button and polls until the
 * input is empty and the last shown message has the text. The child indices follow the layout's
 * current order, so a changed layout moves them.
 */
package com.tf.chatforum.news;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.tf.chatforum.R;
import com.tf.chatforum.TestSupport;
import com.tf.chatforum.ui.news.activity.ConversationActivity;

import io.rong.imkit.RongExtension;
import io.rong.imkit.fragment.ConversationFragment;

/** The parts of the conversation screen the chat tests use: the input bar and the message list. */
final class ChatScreen {

    private ChatScreen() {
    }

    static ConversationFragment fragment(ConversationActivity chat) {
        return (ConversationFragment) chat.getSupportFragmentManager().findFragmentById(R.id.conversation);
    }

    static RongExtension extension(ConversationActivity chat) {
        return fragment(chat).getRongExtension();
    }

    /** The bar's buttons: 0 stickers, 2 send, 3 plugins. */
    static View barButton(ConversationActivity chat, int index) {
        // The extension's first child is the button row; index counts that row's children.
        return ((ViewGroup) extension(chat).getChildAt(0)).getChildAt(index);
    }

    static ListView messages(ConversationActivity chat) {
        // The fragment's root LinearLayout holds the message list as its first child.
        return (ListView) ((LinearLayout) fragment(chat).getView()).getChildAt(0);
    }

    /** Types the text and taps send; the bar empties once the message is sent. */
    static void send(ConversationActivity chat, String text) {
        extension(chat).getInputEditText().setText(text);
        barButton(chat, 2).performClick();
        // Both conditions must hold: the bar cleared and the last shown message carrying the text.
        // Together they mean the message was sent and also rendered.
        TestSupport.waitFor("the message sent and shown",
                () -> extension(chat).getInputEditText().getText().length() == 0 && text.equals(lastText(chat)));
    }

    /** The text of the last message shown. */
    static String lastText(ConversationActivity chat) {
        ListView list = messages(chat);
        int n = list.getAdapter().getCount();
        // Returns null on an empty list, so callers comparing with text.equals(...) simply get
        // false.
        if (n == 0) return null;
        Object m = list.getAdapter().getItem(n - 1);
        io.rong.imlib.model.MessageContent c = ((io.rong.imlib.model.Message) m).getContent();
        // Non-text content falls back to String.valueOf, so stickers or other content never match
        // a text.
        return c instanceof io.rong.message.TextMessage ? ((io.rong.message.TextMessage) c).getContent() : String.valueOf(c);
    }
}
