// Stand-in for Kongzue Dialog v2's BottomMenu (com.kongzue.dialog.v2): an action sheet at the bottom of the
// screen listing the items plus a cancel row; tapping an item calls onClick(text, index) and dismisses.
package com.kongzue.dialog.v2;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kongzue.dialog.listener.OnMenuItemClickListener;

import java.util.Arrays;
import java.util.List;

public class BottomMenu {

    private final Dialog dialog;

    private BottomMenu(Dialog dialog) {
        this.dialog = dialog;
    }

    public static BottomMenu show(Context context, String[] menuText, OnMenuItemClickListener listener) {
        return show(context, Arrays.asList(menuText), listener, true);
    }

    /**
     * The sheet always has this one fixed look; the library styles it after its global
     * DialogSettings.
     */
    public static BottomMenu show(Context context, List<String> menuText, final OnMenuItemClickListener listener,
                                  boolean showCancelButton) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xfff2f2f2);
        for (int i = 0; i < menuText.size(); i++) {
            final String text = menuText.get(i);
            final int index = i;
            TextView item = row(context, text, 0xff333333);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (listener != null) listener.onClick(text, index);
                }
            });
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.bottomMargin = 1;
            root.addView(item, lp);
        }
        if (showCancelButton) {
            TextView cancel = row(context, "取消", 0xff666666);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.topMargin = Math.round(8 * context.getResources().getDisplayMetrics().density);
            root.addView(cancel, lp);
        }
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
        return new BottomMenu(dialog);
    }

    private static TextView row(Context context, String text, int color) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextColor(color);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv.setBackgroundColor(0xffffffff);
        int p = Math.round(14 * context.getResources().getDisplayMetrics().density);
        tv.setPadding(p, p, p, p);
        return tv;
    }

    public Dialog getDialog() {
        return dialog;
    }
}
