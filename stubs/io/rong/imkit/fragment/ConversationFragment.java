/*
 * Stand-in for RongCloud IMKit's ConversationFragment: one conversation's messages and the input bar
 * (RongExtension), built in code. The conversation comes from setUri(rong://<package>/conversation/
 * <type>?targetId=..); new messages show as they are sent or received.
 */
package io.rong.imkit.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.IMCloud;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation.ConversationType;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.GIFMessage;
import io.rong.message.ImageMessage;

public class ConversationFragment extends Fragment {
    private static final Set<String> showing = new HashSet<>();
    private ConversationType conversationType;
    private String targetId;
    private ListView listView;
    private RongExtension extension;
    private final List<Message> messages = new ArrayList<>();
    private final MessageAdapter adapter = new MessageAdapter();
    private final Runnable observer = new Runnable() {
        @Override
        public void run() {
            reload();
        }
    };

    /** True while a conversation screen for this conversation is in front. */
    public static boolean isShowing(ConversationType type, String targetId) {
        return showing.contains(type + "|" + targetId);
    }

    public void setUri(Uri uri) {
        conversationType = ConversationType.valueOf(uri.getLastPathSegment().toUpperCase(Locale.US));
        targetId = uri.getQueryParameter("targetId");
        if (extension != null) {
            extension.setConversation(this, conversationType, targetId);
            reload();
        }
    }

    public RongExtension getRongExtension() {
        return extension;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        listView = new ListView(context);
        listView.setDivider(null);
        listView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        listView.setStackFromBottom(true);
        listView.setAdapter(adapter);
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        extension = new RongExtension(context);
        root.addView(extension, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RongIM.getInstance().addObserver(observer);
        if (conversationType != null) extension.setConversation(this, conversationType, targetId);
        reload();
    }

    @Override
    public void onResume() {
        super.onResume();
        showing.add(conversationType + "|" + targetId);
        reload();
    }

    @Override
    public void onPause() {
        showing.remove(conversationType + "|" + targetId);
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        RongIM.getInstance().removeObserver(observer);
        super.onDestroyView();
    }

    /**
     * Reads the whole history again on every observer callback and on every resume. IMKit's
     * conversation screen instead loads older messages a page at a time.
     */
    private void reload() {
        if (listView == null || conversationType == null) return;
        String me = RongIMClient.getInstance().getCurrentUserId();
        messages.clear();
        messages.addAll(RongIM.getInstance().getHistoryMessages(conversationType, targetId));
        if (isResumed()) IMCloud.markRead(me, conversationType, targetId);
        adapter.notifyDataSetChanged();
    }

    /** A plugin of the "+" board was tapped. */
    public void onPluginClicked(IPluginModule pluginModule, int position) {
        pluginModule.onClick(this, extension);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (extension == null || !extension.onActivityPluginResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (extension != null) extension.onRequestPermissionResult(requestCode, permissions, grantResults);
    }

    private class MessageAdapter extends BaseAdapter {
        @Override
        public int getCount() { return messages.size(); }

        @Override
        public Message getItem(int position) { return messages.get(position); }

        @Override
        public long getItemId(int position) { return getItem(position).getMessageId(); }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final Message message = getItem(position);
            final Context context = parent.getContext();
            float d = context.getResources().getDisplayMetrics().density;
            boolean mine = message.getSenderUserId().equals(RongIMClient.getInstance().getCurrentUserId());
            UserInfo found = RongIM.getInstance().getUserInfo(message.getSenderUserId());
            final UserInfo sender = found != null ? found : new UserInfo(message.getSenderUserId(), message.getSenderUserId(), null);
            LinearLayout row = new LinearLayout(context);
            row.setPadding((int) (10 * d), (int) (6 * d), (int) (10 * d), (int) (6 * d));
            row.setGravity(mine ? Gravity.END : Gravity.START);
            ImageView portrait = new ImageView(context);
            portrait.setBackgroundColor(Color.LTGRAY);
            portrait.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (sender.getPortraitUri() != null && !sender.getPortraitUri().toString().isEmpty()) {
                Glide.with(context.getApplicationContext()).load(sender.getPortraitUri()).into(portrait);
            }
            portrait.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RongIM.ConversationClickListener l = RongIM.getConversationClickListener();
                    if (l != null) l.onUserPortraitClick(context, conversationType, sender, targetId);
                }
            });
            portrait.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    RongIM.ConversationClickListener l = RongIM.getConversationClickListener();
                    return l != null && l.onUserPortraitLongClick(context, conversationType, sender, targetId);
                }
            });
            LinearLayout bubble = new LinearLayout(context);
            bubble.setOrientation(LinearLayout.VERTICAL);
            bubble.setGravity(mine ? Gravity.END : Gravity.START);
            bubble.setPadding((int) (8 * d), 0, (int) (8 * d), 0);
            TextView name = new TextView(context);
            name.setTextSize(12);
            name.setText(sender.getName());
            bubble.addView(name);
            View body;
            if (message.getContent() instanceof GIFMessage || message.getContent() instanceof ImageMessage) {
                ImageView image = new ImageView(context);
                image.setAdjustViewBounds(true);
                image.setMaxWidth((int) (120 * d));
                image.setMaxHeight((int) (120 * d));
                Uri uri = ((io.rong.imlib.model.MediaMessageContent) message.getContent()).getLocalUri();
                Object source = "file".equals(uri.getScheme()) ? new File(uri.getPath()) : uri;
                Glide.with(context.getApplicationContext()).load(source).into(image);
                body = image;
            } else {
                TextView text = new TextView(context);
                text.setTextSize(16);
                text.setTextColor(Color.BLACK);
                text.setBackgroundColor(mine ? 0xFFA0E75A : Color.WHITE);
                text.setPadding((int) (10 * d), (int) (8 * d), (int) (10 * d), (int) (8 * d));
                text.setText(RongIM.getInstance().getContentSummary(context, message.getContent()));
                body = text;
            }
            body.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RongIM.ConversationClickListener l = RongIM.getConversationClickListener();
                    if (l != null) l.onMessageClick(context, v, message);
                }
            });
            body.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    RongIM.ConversationClickListener l = RongIM.getConversationClickListener();
                    return l != null && l.onMessageLongClick(context, v, message);
                }
            });
            bubble.addView(body);
            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams((int) (40 * d), (int) (40 * d));
            if (mine) {
                row.addView(bubble);
                row.addView(portrait, p);
            } else {
                row.addView(portrait, p);
                row.addView(bubble);
            }
            return row;
        }
    }
}
