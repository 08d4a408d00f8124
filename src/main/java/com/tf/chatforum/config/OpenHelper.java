/*
 * Static helpers that start activities from any Context, plus a prompt that sends a user who has
 * not passed real-name verification to AuthenticationActivity if they accept. Every path ends in
 * Context.startActivity or startActivityForResult with an explicit Intent.
 */
package com.tf.chatforum.config;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.kongzue.dialog.v2.SelectDialog;
import com.tf.chatforum.ui.login.AuthenticationActivity;

/**
 * 打开Activity
 */
public class OpenHelper {

    //Activity跳转
    public static void startActivity(Context context, Class<?> aClass) {
        context.startActivity(new Intent(context, aClass));
    }

    //Activity跳转
    public static void startActivity(Context context, Intent intent) {
        context.startActivity(intent);
    }

    //Activity跳转
    public static void startActivity(Context context, Intent intent, int requestCode) {
        ((Activity) context).startActivityForResult(intent, requestCode);
    }


    //阿里云认证
    public static void startAuthAliUser(Context context) {

        //未认证
        SelectDialog.show(context, "提示", "您还未进行实名认证", "立即认证",
                new DialogInterface.OnClickListener() {
                    // The confirm button opens AuthenticationActivity with no extras, using the
                    // context that was passed to startAuthAliUser.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //跳转
                        $startActivity(AuthenticationActivity.class,context);

                    }
                }, "放弃认证", new DialogInterface.OnClickListener() {
                    // The cancel button runs no code of its own.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
    }

    protected static void $startActivity(Class<?> cls, Bundle extras,Context context) {
        Intent intent = new Intent(context, cls);
        // A null Bundle is allowed and only skips putExtras, leaving a bare explicit Intent.
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }

    protected static void $startActivity(Class<?> cls, Context context) {
        context.startActivity(new Intent(context, cls));
    }

}
