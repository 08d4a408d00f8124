/*
 * Stand-in for RongCloud IMKit's DefaultExtensionModule: the input bar's built-in module. It offers
 * one emoji tab that types emoji into the input (the last cell deletes) and no plugins.
 */
package io.rong.imkit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.emoticon.IEmoticonTab;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

public class DefaultExtensionModule implements IExtensionModule {
    private static final String DELETE = "\u232B";
    /**
     * Only twenty emoji, typed as text; IMKit's emoji tab offers a much larger set drawn from its
     * own images.
     */
    private static final int[] EMOJI = {0x1F600, 0x1F602, 0x1F603, 0x1F609, 0x1F60A, 0x1F60D, 0x1F618, 0x1F61C,
            0x1F60E, 0x1F614, 0x1F622, 0x1F62D, 0x1F621, 0x1F631, 0x1F634, 0x1F644, 0x1F44D, 0x1F44F, 0x1F64F, 0x2764};
    private RongExtension extension;

    @Override
    public void onAttachedToExtension(RongExtension extension) {
        this.extension = extension;
    }

    @Override
    public void onDetachedFromExtension() {
        extension = null;
    }

    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        // Always an empty list here, whereas IMKit's default module supplies built-in plugins such
        // as image and file sending.
        return new ArrayList<>();
    }

    @Override
    public List<IEmoticonTab> getEmoticonTabs() {
        List<IEmoticonTab> tabs = new ArrayList<>();
        tabs.add(new IEmoticonTab() {
            @Override
            public Drawable obtainTabDrawable(Context context) {
                float d = context.getResources().getDisplayMetrics().density;
                Bitmap bitmap = Bitmap.createBitmap((int) (28 * d), (int) (28 * d), Bitmap.Config.ARGB_8888);
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setTextSize(22 * d);
                paint.setTextAlign(Paint.Align.CENTER);
                new Canvas(bitmap).drawText(new String(Character.toChars(EMOJI[0])), 14 * d, 22 * d, paint);
                return new BitmapDrawable(context.getResources(), bitmap);
            }

            @Override
            public View obtainTabPager(Context context) {
                final List<String> cells = new ArrayList<>();
                for (int cp : EMOJI) cells.add(new String(Character.toChars(cp)));
                cells.add(DELETE);
                GridView grid = new GridView(context);
                grid.setNumColumns(7);
                grid.setAdapter(new ArrayAdapter<String>(context, 0, cells) {
                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(getContext());
                        tv.setGravity(Gravity.CENTER);
                        tv.setTextSize(24);
                        tv.setPadding(0, 12, 0, 12);
                        tv.setText(getItem(position));
                        return tv;
                    }
                });
                grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (extension == null) return;
                        if (position == cells.size() - 1) extension.deleteBackward();
                        else extension.insertText(cells.get(position));
                    }
                });
                return grid;
            }

            @Override
            public void onTableSelected(int position) {
            }
        });
        return tabs;
    }
}
