/*
 * Stand-in for RongCloud IMKit's ConversationListFragment: the connected user's conversations, built
 * in code (a list plus the app's rc_empty_tv text, shown when the list is empty). Taps go to the
 * app's ConversationListBehaviorListener first, then open the conversation.
 */
package io.rong.imkit.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Conversation.ConversationType;

/**
 * Builds a ListView and an empty-state TextView in code instead of inflating IMKit's layout, and
 * each refresh reads the whole conversation list in one synchronous call, where IMKit's fragment
 * loads it through an asynchronous callback.
 */
public class ConversationListFragment extends Fragment {
    private final Set<ConversationType> types = EnumSet.of(ConversationType.PRIVATE, ConversationType.GROUP);
    private ListView listView;
    private TextView emptyView;
    private ConversationListAdapter adapter;
    private final Runnable observer = new Runnable() {
        @Override
        public void run() {
            onRestoreUI();
        }
    };

    /** rong://<package>/conversationlist?private=false&group=false...: the types named are listed (none aggregated). */
    public void setUri(Uri uri) {
        Set<ConversationType> named = EnumSet.noneOf(ConversationType.class);
        for (ConversationType t : ConversationType.values()) {
            if (uri != null && uri.getQueryParameter(t.getName()) != null) named.add(t);
        }
        // Only whether a type is named counts here: a value of true, which in IMKit folds that
        // type into one aggregated row, is ignored, so every named type is listed one conversation
        // per row.
        if (!named.isEmpty()) {
            types.clear();
            types.addAll(named);
        }
        if (adapter != null) onRestoreUI();
    }

    public ConversationListAdapter onResolveAdapter(Context context) {
        return new ConversationListAdapter(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        FrameLayout root = new FrameLayout(context);
        listView = new ListView(context);
        root.addView(listView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        emptyView = new TextView(context);
        emptyView.setId(context.getResources().getIdentifier("rc_empty_tv", "id", context.getPackageName()));
        emptyView.setText("暂无会话");
        emptyView.setGravity(Gravity.CENTER);
        root.addView(emptyView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        adapter = onResolveAdapter(context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                UIConversation c = adapter.getItem(position);
                RongIM.ConversationListBehaviorListener l = RongIM.getConversationListBehaviorListener();
                if (l == null || !l.onConversationClick(view.getContext(), view, c)) {
                    RongIM.getInstance().startConversation(view.getContext(), c.getConversationType(),
                            c.getConversationTargetId(), c.getUIConversationTitle());
                }
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                RongIM.ConversationListBehaviorListener l = RongIM.getConversationListBehaviorListener();
                return l != null && l.onConversationLongClick(view.getContext(), view, adapter.getItem(position));
            }
        });
        adapter.setOnPortraitItemClick(new ConversationListAdapter.OnPortraitItemClick() {
            @Override
            public void onPortraitItemClick(View view, UIConversation c, boolean longClick) {
                RongIM.ConversationListBehaviorListener l = RongIM.getConversationListBehaviorListener();
                if (l == null) return;
                if (longClick) l.onConversationPortraitLongClick(view.getContext(), c.getConversationType(), c.getConversationTargetId());
                else l.onConversationPortraitClick(view.getContext(), c.getConversationType(), c.getConversationTargetId());
            }
        });
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RongIM.getInstance().addObserver(observer);
        onRestoreUI();
    }

    @Override
    public void onResume() {
        super.onResume();
        onRestoreUI();
    }

    @Override
    public void onDestroyView() {
        RongIM.getInstance().removeObserver(observer);
        super.onDestroyView();
    }

    /** Reloads the list from the IM service. */
    public void onRestoreUI() {
        if (adapter == null || getContext() == null) return;
        List<UIConversation> rows = new ArrayList<>();
        for (Conversation c : RongIM.getInstance().getConversationList()) {
            if (types.contains(c.getConversationType())) rows.add(UIConversation.obtain(getContext(), c));
        }
        adapter.setData(rows);
        emptyView.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
        listView.setVisibility(rows.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
