/*
 * Builds a full-screen, centered, untitled dialog on a transparent background from the dialog_comf
 * layout. It exposes the two buttons, the two row containers and the checkbox through getters, so
 * the caller attaches all click handling and visibility changes itself. Both constructors run the
 * same setup, so each getter returns the view found there.
 */
package com.tf.chatforum.view.dialogView;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import com.allen.library.SuperButton;
import com.tf.chatforum.R;

public class ConfirmDialog extends Dialog {

    protected Context mContext;
    protected WindowManager.LayoutParams mLayoutParams;

    SuperButton sbtn_next;
    SuperButton sbtn_xia;
    RelativeLayout ll_1;
    RelativeLayout ll_2;

    CheckBox cbSelect;

    public RelativeLayout getLl_1() {
        return ll_1;
    }

    public RelativeLayout getLl_2() {
        return ll_2;
    }

    public SuperButton getSbtn_xia() {
        return sbtn_xia;
    }

    public SuperButton getSbtn_next() {
        return sbtn_next;
    }

    public CheckBox getCbSelect() {
        return cbSelect;
    }

    public ConfirmDialog(Context context) {
        super(context);
        initView(context);
    }

    public ConfirmDialog(Activity activity) {
        super(activity);
        initView(activity);
    }

    @SuppressLint("WrongConstant")
    private void initView(Context context) {
        // Must come before setContentView at the end of this method, because the window rejects
        // feature requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets the inflated layout's own shape show in place of
        // the default dialog frame.
        getWindow().setBackgroundDrawableResource(R.drawable.transparent_bg);
        mContext = context;
        Window dialogWindow = this.getWindow();
        // Kept in a protected field so subclasses can read or change the same window attributes
        // later.
        mLayoutParams = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        mLayoutParams.alpha = 1.0f;
        // Clearing the decor padding together with a MATCH_PARENT width lets the content span the
        // full screen width without the default inset.
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.horizontalMargin = 0;
        dialogWindow.setAttributes(mLayoutParams);

        if (mLayoutParams != null) {
            // FILL_PARENT is the older name for MATCH_PARENT, so the window takes the whole screen
            // and CENTER only matters if the content is smaller.
            mLayoutParams.height = WindowManager.LayoutParams.FILL_PARENT;// 设置高度
            mLayoutParams.width = WindowManager.LayoutParams.FILL_PARENT;// 设置宽度
            mLayoutParams.gravity = Gravity.CENTER; // 设置到中间
        }

        // With a null parent, the layout root's own size parameters are dropped and the window
        // attributes set above decide the bounds.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_comf, null);
        sbtn_next = view.findViewById(R.id.sbtn_next);
        cbSelect = view.findViewById(R.id.cb_all_select);
        sbtn_xia = view.findViewById(R.id.sbtn_xia);
        ll_1 = view.findViewById(R.id.ll_1);
        ll_2 = view.findViewById(R.id.ll_2);


        setContentView(view);
    }

}
