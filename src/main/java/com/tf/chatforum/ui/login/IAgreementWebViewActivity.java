/*
 * initView sets the title and asks the presenter for the page, and the presenter answers later
 * through onH5DataSuccess with the HTML body, or through the error callbacks. The web view is
 * resumed and paused with the activity and destroyed before it.
 */
package com.tf.chatforum.ui.login;

import android.content.Context;
import android.os.Bundle;

import butterknife.BindView;

import com.tf.chatforum.R;
import com.tf.chatforum.base.IBaseActivity;
import com.tf.chatforum.ui.login.bean.AboutAgrBean;
import com.tf.chatforum.utils.RxToast;
import com.tf.chatforum.utils.TimeUtils;
import com.tf.chatforum.utils.WebViewHtmlUtils;
import com.tf.chatforum.view.X5WebView;

/**
 * Shows the page the server keeps under about_us (the service agreement) in a web view. Needs no
 * login. Back walks the page's history before leaving.
 */
public class IAgreementWebViewActivity extends IBaseActivity<IAgreementWebViewView, IAgreementWebViewPresenter>
        implements IAgreementWebViewView {

    /**
     * Injected by ButterKnife from R.id.webView; null until binding has run.
     */
    @BindView(R.id.webView)
    X5WebView webView;

    @Override
    protected IAgreementWebViewPresenter createPresenter() {
        return new IAgreementWebViewPresenter();
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_agreement_web_view;
    }

    /** Toolbar title; IAboutUsActivity shows the same page under its own. */
    protected String title() {
        return "服务协议";
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitleBar(title());
        // Runs after the title is set; the page arrives later through onH5DataSuccess, or a toast
        // shows through onError.
        mPresenter.onH5Data(TimeUtils.getTime10());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Keeps the web view's own resume and pause in step with the activity, so it stops work
        // while the screen is hidden.
        webView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    protected void onDestroy() {
        // The web view is destroyed before super.onDestroy(), so it is released while the activity
        // is still intact.
        webView.destroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back first steps through pages opened inside the view; the activity closes only when
        // there is no history left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Both failure paths only show a toast; a re-login answer does not leave this screen.
     */
    @Override
    public void onReLoggedIn(String msg) {
        RxToast.error(msg);
    }

    @Override
    public void onError(String msg) {
        RxToast.error(msg);
    }

    @Override
    public Context _getContext() {
        return getMe();
    }

    @Override
    public void onH5DataSuccess(AboutAgrBean bean) {
        // Loads the server's content as an HTML string, passed through
        // WebViewHtmlUtils.getHtmlData first, with no base URL, so relative links in it have
        // nothing to resolve against; a missing data object throws here.
        webView.loadDataWithBaseURL(null, WebViewHtmlUtils.getHtmlData(bean.getData().getContent()), "text/html", "utf-8", null);
    }
}
