/*
 * Builds an untitled, full-height dialog pinned to the top-left on a transparent background from
 * dialog_markettype1. It holds four text buttons that callers reach through getters to attach
 * their own click handling. Both constructors share one setup path, so each getter returns the
 * view found there.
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

public class DialogMarketType1 extends Dialog {

    TextView tv_btn_0;
    TextView tv_btn_1;
    TextView tv_btn_2;
    TextView tv_btn_3;

    protected Context mContext;
    protected WindowManager.LayoutParams mLayoutParams;

    public TextView getTv_btn_0() {
        return tv_btn_0;
    }

    public TextView getTv_btn_1() {
        return tv_btn_1;
    }

    public TextView getTv_btn_2() {
        return tv_btn_2;
    }

    public TextView getTv_btn_3() {
        return tv_btn_3;
    }

    public DialogMarketType1(Context context) {
        super(context);
        initView(context);
    }

    public DialogMarketType1(Activity activity) {
        super(activity);
        initView(activity);
    }

    @SuppressLint("WrongConstant")
    private void initView(Context context) {
        // Requested before setContentView at the end, because the window refuses feature requests
        // once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(R.drawable.transparent_bg);
        mContext = context;
        Window dialogWindow = this.getWindow();
        // Held in a protected field so subclasses can read or adjust the same window settings.
        mLayoutParams = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        mLayoutParams.alpha = 1.0f;
        dialogWindow.setAttributes(mLayoutParams);


        if (mLayoutParams != null) {
            // FILL_PARENT equals MATCH_PARENT, so the dialog spans the full height while the width
            // keeps the window default.
            mLayoutParams.height = WindowManager.LayoutParams.FILL_PARENT;// 设置高度
            mLayoutParams.gravity = Gravity.LEFT|Gravity.TOP; // 设置到左上
        }

        // A null parent means the layout root's own size parameters are ignored and the window
        // attributes decide the bounds.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_markettype1, null);
        tv_btn_0 = view.findViewById(R.id.tv_btn_0);
        tv_btn_1 = view.findViewById(R.id.tv_btn_1);
        tv_btn_2 = view.findViewById(R.id.tv_btn_2);
        tv_btn_3 = view.findViewById(R.id.tv_btn_3);


        setContentView(view);
    }
}
