/* Stand-in for RongCloud IMKit's ConversationListAdapter: rows of the conversation list, built in code. */
package io.rong.imkit.widget.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.model.UIConversation;
import io.rong.imlib.model.Conversation;

public class ConversationListAdapter extends BaseAdapter {
    public interface OnPortraitItemClick {
        void onPortraitItemClick(View view, UIConversation conversation, boolean longClick);
    }

    private final Context context;
    private final List<UIConversation> items = new ArrayList<>();
    private OnPortraitItemClick portraitClick;

    public ConversationListAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<UIConversation> data) {
        items.clear();
        items.addAll(data);
        notifyDataSetChanged();
    }

    public void setOnPortraitItemClick(OnPortraitItemClick listener) {
        portraitClick = listener;
    }

    @Override
    public int getCount() { return items.size(); }

    @Override
    public UIConversation getItem(int position) { return items.get(position); }

    @Override
    public long getItemId(int position) { return position; }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is never reused: every call builds a fresh row, where IMKit's adapter
        // rebinds recycled row views.
        final UIConversation item = getItem(position);
        float d = context.getResources().getDisplayMetrics().density;
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding((int) (12 * d), (int) (10 * d), (int) (12 * d), (int) (10 * d));
        ImageView portrait = new ImageView(context);
        portrait.setBackgroundColor(Color.LTGRAY);
        portrait.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (item.getIconUrl() != null && !TextUtils.isEmpty(item.getIconUrl().toString())) {
            Glide.with(context.getApplicationContext()).load(item.getIconUrl()).into(portrait);
        }
        portrait.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (portraitClick != null) portraitClick.onPortraitItemClick(v, item, false);
            }
        });
        portrait.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (portraitClick != null) portraitClick.onPortraitItemClick(v, item, true);
                return true;
            }
        });
        row.addView(portrait, new LinearLayout.LayoutParams((int) (46 * d), (int) (46 * d)));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setPadding((int) (10 * d), 0, (int) (10 * d), 0);
        TextView title = new TextView(context);
        title.setTextSize(16);
        title.setTextColor(Color.BLACK);
        title.setSingleLine(true);
        title.setText(item.getUIConversationTitle());
        TextView content = new TextView(context);
        content.setSingleLine(true);
        content.setEllipsize(TextUtils.TruncateAt.END);
        content.setText(item.getConversationContent());
        texts.addView(title);
        texts.addView(content);
        row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        LinearLayout side = new LinearLayout(context);
        side.setOrientation(LinearLayout.VERTICAL);
        side.setGravity(Gravity.END);
        TextView time = new TextView(context);
        time.setTextSize(12);
        time.setText(DateFormat.format("MM-dd HH:mm", item.getUIConversationTime()));
        side.addView(time);
        TextView unread = new TextView(context);
        unread.setTextColor(Color.WHITE);
        unread.setBackgroundColor(item.getNotificationStatus() == Conversation.ConversationNotificationStatus.NOTIFY
                ? Color.RED : Color.GRAY);
        unread.setPadding((int) (5 * d), 0, (int) (5 * d), 0);
        unread.setText(String.valueOf(item.getUnReadMessageCount()));
        unread.setVisibility(item.getUnReadMessageCount() > 0 ? View.VISIBLE : View.GONE);
        side.addView(unread);
        row.addView(side);
        return row;
    }
}
