/*
 * Builds an untitled, full-height dialog pinned to the top-right on a transparent background from
 * dialog_releaseaddview. It offers two tappable rows that callers reach through getters and handle
 * themselves. Both constructors share the same setup.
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
import android.widget.LinearLayout;

import com.tf.chatforum.R;

public class DialogReleaseAddView extends Dialog {

    LinearLayout ll_btn_short; //短视频
    LinearLayout ll_btn_long; //长视频

    protected Context mContext;
    protected WindowManager.LayoutParams mLayoutParams;


    public LinearLayout getLl_btn_short() {
        return ll_btn_short;
    }

    public LinearLayout getLl_btn_long() {
        return ll_btn_long;
    }

    public DialogReleaseAddView(Context context) {
        super(context);
        initView(context);
    }

    public DialogReleaseAddView(Activity activity) {
        super(activity);
        initView(activity);
    }

    @SuppressLint("WrongConstant")
    private void initView(Context context) {
        // Requested before setContentView at the end, because the window rejects feature requests
        // after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(R.drawable.transparent_bg);
        mContext = context;
        Window dialogWindow = this.getWindow();
        // Kept in a protected field so subclasses can adjust the same window attributes.
        mLayoutParams = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        mLayoutParams.alpha = 1.0f;
        dialogWindow.setAttributes(mLayoutParams);


        if (mLayoutParams != null) {
            // FILL_PARENT equals MATCH_PARENT, so the dialog fills the screen height while the
            // width keeps the window default.
            mLayoutParams.height = WindowManager.LayoutParams.FILL_PARENT;// 设置高度
            mLayoutParams.gravity = Gravity.RIGHT | Gravity.TOP; // 设置到右上
        }

        // With a null parent the root's own size parameters are ignored and the window attributes
        // set the bounds.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_releaseaddview, null);
        ll_btn_short = view.findViewById(R.id.ll_btn_short);
        ll_btn_long = view.findViewById(R.id.ll_btn_long);

        setContentView(view);
    }
}
