/*
 * Builds an untitled, full-height dialog pinned to the top-right on a transparent background from
 * dialog_markettype2. It holds three text buttons, numbered from 1, that callers reach through
 * getters to attach click handling. Both constructors run the same setup, so each getter returns
 * the view found there.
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
import android.widget.TextView;

import com.tf.chatforum.R;

public class DialogMarketType2 extends Dialog {

    TextView tv_btn_1;
    TextView tv_btn_2;
    TextView tv_btn_3;

    protected Context mContext;
    protected WindowManager.LayoutParams mLayoutParams;

    public TextView getTv_btn_1() {
        return tv_btn_1;
    }

    public TextView getTv_btn_2() {
        return tv_btn_2;
    }

    public TextView getTv_btn_3() {
        return tv_btn_3;
    }

    public DialogMarketType2(Context context) {
        super(context);
        initView(context);
    }

    public DialogMarketType2(Activity activity) {
        super(activity);
        initView(activity);
    }

    @SuppressLint({"WrongViewCast", "WrongConstant"})
    private void initView(Context context) {
        // Must run before setContentView at the end, because feature requests are rejected once
        // content exists.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(R.drawable.transparent_bg);
        mContext = context;
        Window dialogWindow = this.getWindow();
        // Stored in a protected field so subclasses can change the same window attributes.
        mLayoutParams = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        mLayoutParams.alpha = 1.0f;
        dialogWindow.setAttributes(mLayoutParams);


        if (mLayoutParams != null) {
            // FILL_PARENT is MATCH_PARENT under an older name, so the height fills the screen and
            // the width stays at the window default.
            mLayoutParams.height = WindowManager.LayoutParams.FILL_PARENT;// 设置高度
            mLayoutParams.gravity = Gravity.RIGHT | Gravity.TOP; // 设置到右上
        }

        // Inflated without a parent, so the root's size parameters are dropped and the window
        // attributes decide the bounds.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_markettype2, null);
        tv_btn_1 = view.findViewById(R.id.tv_btn_1);
        tv_btn_2 = view.findViewById(R.id.tv_btn_2);
        tv_btn_3 = view.findViewById(R.id.tv_btn_3);


        setContentView(view);
    }


}
