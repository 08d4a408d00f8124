/*
 * Stand-in for RongCloud IMKit's RongExtension: the conversation screen's input bar, built in code.
 * A text field with a send button, an emoticon board with the tabs of the registered extension
 * modules, and a "+" board with their plugins; it routes plugin activity and permission results.
 */
package io.rong.imkit;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.rong.imkit.emoticon.IEmoticonTab;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.plugin.IPluginRequestPermissionResultCallback;
import io.rong.imlib.model.Conversation.ConversationType;
import io.rong.message.TextMessage;

public class RongExtension extends LinearLayout {
    private ConversationFragment fragment;
    private ConversationType conversationType;
    private String targetId;
    private final EditText input;
    private final FrameLayout board;
    private final List<IExtensionModule> modules = new ArrayList<>();
    private final List<IEmoticonTab> tabs = new ArrayList<>();
    private final List<IPluginModule> plugins = new ArrayList<>();
    private final Map<Integer, View> tabPagers = new HashMap<>();
    private final Map<Integer, IPluginModule> pendingResults = new HashMap<>();
    private final Map<Integer, IPluginModule> pendingPermissions = new HashMap<>();
    private String shownBoard;

    public RongExtension(Context context) {
        this(context, null);
    }

    public RongExtension(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        Button emoticon = button(context, "\u263A");
        input = new EditText(context);
        input.setHint("输入消息");
        Button send = button(context, "发送");
        Button more = button(context, "+");
        bar.addView(emoticon);
        bar.addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        bar.addView(send);
        bar.addView(more);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        board = new FrameLayout(context);
        board.setVisibility(GONE);
        addView(board, new LayoutParams(LayoutParams.MATCH_PARENT, dp(240)));
        emoticon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleBoard("emoticon");
            }
        });
        more.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleBoard("plugin");
            }
        });
        send.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = input.getText().toString();
                if (conversationType == null || text.trim().isEmpty()) return;
                if (RongIM.getInstance().sendMessage(conversationType, targetId, TextMessage.obtain(text)) != null) {
                    input.setText("");
                }
            }
        });
    }

    private Button button(Context context, String text) {
        Button b = new Button(context);
        b.setText(text);
        b.setAllCaps(false);
        b.setMinWidth(dp(44));
        return b;
    }

    private int dp(int v) {
        return (int) (v * getResources().getDisplayMetrics().density);
    }

    /** Binds the bar to a conversation and asks the registered extension modules for its tabs and plugins. */
    public void setConversation(ConversationFragment fragment, ConversationType type, String targetId) {
        this.fragment = fragment;
        if (type == conversationType && targetId != null && targetId.equals(this.targetId)) return;
        this.conversationType = type;
        this.targetId = targetId;
        modules.clear();
        tabs.clear();
        plugins.clear();
        tabPagers.clear();
        modules.addAll(RongExtensionManager.getInstance().getExtensionModules());
        for (IExtensionModule module : modules) {
            module.onAttachedToExtension(this);
            List<IEmoticonTab> t = module.getEmoticonTabs();
            if (t != null) tabs.addAll(t);
            List<IPluginModule> p = module.getPluginModules(type);
            if (p != null) plugins.addAll(p);
        }
        board.setVisibility(GONE);
        shownBoard = null;
    }

    public ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public EditText getInputEditText() {
        return input;
    }

    public List<IEmoticonTab> getEmoticonTabs() {
        return tabs;
    }

    public List<IPluginModule> getPluginModules() {
        return plugins;
    }

    public void insertText(String text) {
        int start = Math.max(input.getSelectionStart(), 0);
        input.getText().insert(start, text);
    }

    public void deleteBackward() {
        int end = Math.max(input.getSelectionStart(), 0);
        if (end == 0) return;
        int start = Character.isLowSurrogate(input.getText().charAt(end - 1)) && end > 1 ? end - 2 : end - 1;
        input.getText().delete(start, end);
    }

    /** Shows the "emoticon" or "plugin" board, or hides it when it is already shown. */
    public void toggleBoard(String which) {
        board.removeAllViews();
        if (which.equals(shownBoard)) {
            shownBoard = null;
            board.setVisibility(GONE);
            return;
        }
        shownBoard = which;
        for (IExtensionModule module : modules) module.onAttachedToExtension(this);
        board.addView("emoticon".equals(which) ? emoticonBoard() : pluginBoard());
        board.setVisibility(VISIBLE);
    }

    private View emoticonBoard() {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(VERTICAL);
        final FrameLayout page = new FrameLayout(getContext());
        root.addView(page, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        HorizontalScrollView scroll = new HorizontalScrollView(getContext());
        LinearLayout tabBar = new LinearLayout(getContext());
        scroll.addView(tabBar);
        root.addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, dp(44)));
        for (int i = 0; i < tabs.size(); i++) {
            final int index = i;
            ImageView icon = new ImageView(getContext());
            icon.setImageDrawable(tabs.get(i).obtainTabDrawable(getContext()));
            icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
            icon.setPadding(dp(8), dp(6), dp(8), dp(6));
            icon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(page, index);
                }
            });
            tabBar.addView(icon, new LayoutParams(dp(56), LayoutParams.MATCH_PARENT));
        }
        if (!tabs.isEmpty()) selectTab(page, 0);
        return root;
    }

    private void selectTab(FrameLayout page, int index) {
        page.removeAllViews();
        View pager = tabPagers.get(index);
        if (pager == null) tabPagers.put(index, pager = tabs.get(index).obtainTabPager(getContext()));
        if (pager.getParent() != null) ((FrameLayout) pager.getParent()).removeView(pager);
        page.addView(pager, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        tabs.get(index).onTableSelected(index);
    }

    private View pluginBoard() {
        GridLayout grid = new GridLayout(getContext());
        grid.setColumnCount(4);
        for (int i = 0; i < plugins.size(); i++) {
            final int position = i;
            final IPluginModule plugin = plugins.get(i);
            LinearLayout cell = new LinearLayout(getContext());
            cell.setOrientation(VERTICAL);
            cell.setGravity(Gravity.CENTER);
            cell.setPadding(dp(8), dp(12), dp(8), dp(12));
            ImageView icon = new ImageView(getContext());
            icon.setImageDrawable(plugin.obtainDrawable(getContext()));
            cell.addView(icon, new LayoutParams(dp(48), dp(48)));
            TextView title = new TextView(getContext());
            title.setText(plugin.obtainTitle(getContext()));
            cell.addView(title);
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (fragment != null) fragment.onPluginClicked(plugin, position);
                }
            });
            GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
            lp.width = getResources().getDisplayMetrics().widthPixels / 4;
            grid.addView(cell, lp);
        }
        return grid;
    }

    /** Starts an activity for a plugin; its result goes to plugin.onActivityResult. */
    public void startActivityForPluginResult(Intent intent, int requestCode, IPluginModule plugin) {
        // Any request code is stored and passed on unchanged, unlike IMKit, which rejects codes of
        // 256 or more and folds the plugin's position into the code it hands the fragment.
        pendingResults.put(requestCode, plugin);
        fragment.startActivityForResult(intent, requestCode);
    }

    /** Asks for permissions for a plugin; the answer goes to its onRequestPermissionResult. */
    public void requestPermissionForPluginResult(String[] permissions, int requestCode, IPluginModule plugin) {
        pendingPermissions.put(requestCode, plugin);
        fragment.requestPermissions(permissions, requestCode);
    }

    public boolean onActivityPluginResult(int requestCode, int resultCode, Intent data) {
        IPluginModule plugin = pendingResults.remove(requestCode);
        if (plugin == null) return false;
        plugin.onActivityResult(requestCode, resultCode, data);
        return true;
    }

    public boolean onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        IPluginModule plugin = pendingPermissions.remove(requestCode);
        return plugin instanceof IPluginRequestPermissionResultCallback
                && ((IPluginRequestPermissionResultCallback) plugin).onRequestPermissionResult(fragment, this, requestCode, permissions, grantResults);
    }

    public void showRequestPermissionFailedAlter(String message) {
        new AlertDialog.Builder(getContext()).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        for (IExtensionModule module : modules) module.onDetachedFromExtension();
    }
}
