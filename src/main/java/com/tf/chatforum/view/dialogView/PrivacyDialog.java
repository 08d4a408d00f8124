/*
 * Shows a full-screen, centered, untitled dialog whose embedded web view loads a fixed privacy
 * page, with two text buttons (tv_btn and tv_btn_no) that callers wire through getters. initView
 * applies the window settings, inflates dialog_privacy, configures the web view and starts the
 * page load, so loading begins during construction, before show is called.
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

import com.tencent.smtt.sdk.WebSettings;
import com.tf.chatforum.R;
import com.tf.chatforum.view.X5WebView;

public class PrivacyDialog extends Dialog {

    X5WebView webView;
    TextView tv_btn;
    TextView tv_btn_no;

    protected Context mContext;
    protected WindowManager.LayoutParams mLayoutParams;

    public TextView getTv_btn() {
        return tv_btn;
    }

    public TextView getTv_btn_no() {
        return tv_btn_no;
    }

    public X5WebView getWebView() {
        return webView;
    }

    /**
     * Only changes which view getWebView returns. The web view placed in the layout by initView
     * stays on screen.
     */
    public void setWebView(X5WebView webView) {
        this.webView = webView;
    }

    public PrivacyDialog(Context context) {
        super(context);
        initView(context);
    }

    public PrivacyDialog(Activity activity) {
        super(activity);
        initView(activity);
    }

    @SuppressLint({"WrongConstant", "SetJavaScriptEnabled"})
    private void initView(Context context) {
        // Must precede setContentView at the end, because the window rejects feature requests once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(R.drawable.transparent_bg);
        mContext = context;
        Window dialogWindow = this.getWindow();
        mLayoutParams = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        mLayoutParams.alpha = 1.0f;
        // Clearing the decor padding together with a MATCH_PARENT width lets the page span the
        // full screen width.
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.horizontalMargin = 0;
        dialogWindow.setAttributes(mLayoutParams);

        if (mLayoutParams != null) {
            // FILL_PARENT is the older name for MATCH_PARENT, so the dialog covers the whole
            // screen.
            mLayoutParams.height = WindowManager.LayoutParams.FILL_PARENT;// 设置高度
            mLayoutParams.width = WindowManager.LayoutParams.FILL_PARENT;// 设置宽度
            mLayoutParams.gravity = Gravity.CENTER; // 设置到中间
        }

        // A null parent drops the root's own size parameters, so the window attributes above
        // decide the bounds.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_privacy, null);
        webView = view.findViewById(R.id.webView);
        tv_btn = view.findViewById(R.id.tv_btn);
        tv_btn_no = view.findViewById(R.id.tv_btn_no);

        // These settings are applied before loadUrl, so the first load already runs with them.
        WebSettings webSetting = webView.getSettings();

        // JavaScript and DOM storage are both switched on, so the page's scripts can run and keep
        // local state.
        webSetting.setJavaScriptEnabled(true);
        // Zoom is turned off together with both kinds of zoom controls, so the page can't be
        // pinched or zoomed with buttons.
        webSetting.setSupportZoom(false);
        webSetting.setBuiltInZoomControls(false);
        webSetting.setDisplayZoomControls(false);
        //其他细节操作
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setDomStorageEnabled(true);//开启本地DOM存储
        webSetting.setBlockNetworkImage(false);//不阻止网络图片加载
        // A wide viewport combined with overview mode scales the page so that its full width fits
        // the dialog.
        webSetting.setUseWideViewPort(true);

        // Loading starts here in the constructor, before the dialog is shown.
        webView.loadUrl("http://www.privacy-host.example/protocol.html");

        setContentView(view);
    }

}
