/*
 * A frameless dialog with a transparent background whose whole content is one inflated loading
 * layout; the constructor builds everything, and callers reach the spinner through
 * getRotateLoading to start or stop it, or replace it with setRotateLoading.
 */
package com.tf.chatforum.callback.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.tf.chatforum.R;

public class CallbackDialog extends Dialog {

    protected Context mContext;
    public RotateLoading getRotateLoading() {
        return rotateLoading;
    }

    public void setRotateLoading(RotateLoading rotateLoading) {
        this.rotateLoading = rotateLoading;
    }

    /**
     * Set in initView from the inflated layout; it is package-private, so classes in this package
     * can reach it directly as well as through the accessors.
     */
    RotateLoading rotateLoading;

    protected WindowManager.LayoutParams mLayoutParams;

    public CallbackDialog(Activity context) {
        super(context);
        initView(context);

    }


    private void initView(Context context){
        // This must come before setContentView, because Android rejects window feature requests
        // once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //  这句是设置背景为transparent的。
        getWindow().setBackgroundDrawableResource(R.drawable.transparent_bg);
        mContext = context;
        Window window = getWindow();

        mLayoutParams = window.getAttributes();

        mLayoutParams.alpha = 1f;     //设置本身透明度


        window.setAttributes(mLayoutParams);

        if (null != mLayoutParams) {
            mLayoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            mLayoutParams.gravity = Gravity.CENTER;
        }

        View view = LayoutInflater.from(getContext()).inflate(R.layout.app_rotateloading, null);
        rotateLoading = (RotateLoading) view.findViewById(R.id.rotateloading);
        setContentView(view);
    }


}
