/*
 * Shows one platform notice: its title and creation time come straight from the launching intent's
 * extras, while the body is fetched by notice id through INoticePresenter and rendered as HTML in
 * an X5 web view. initView reads the extras, sends the request and configures the web view, and
 * the presenter later calls back onNoticeDetailsSuccess, onError or onReLoggedIn. The web view is
 * paused, resumed and destroyed along with the activity, and Back walks its history before closing
 * the screen.
 */
package com.tf.chatforum.ui.news.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import butterknife.BindView;

import com.tencent.smtt.sdk.WebSettings;
import com.tf.chatforum.R;
import com.tf.chatforum.base.IBaseActivity;
import com.tf.chatforum.config.LoginHelper;
import com.tf.chatforum.ui.news.bean.NoticeDetailsBean;
import com.tf.chatforum.ui.news.bean.NoticeListBean;
import com.tf.chatforum.utils.RxToast;
import com.tf.chatforum.utils.TimeUtils;
import com.tf.chatforum.utils.WebViewHtmlUtils;
import com.tf.chatforum.view.X5WebView;

import java.util.HashMap;

/**
 * 平台公告详情
 */
public class INoticeDetailsActivity extends IBaseActivity<INoticeView, INoticePresenter> implements INoticeView {


    @BindView(R.id.webView)
    X5WebView webView;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_created_at)
    TextView tvCreatedAt;
    private int id;
    private  String title;
    private String created_at;
    Bundle bundle;

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitleBar("公告详情");
        bundle = getIntent().getExtras();
        // Bundle.getInt yields 0 when no id extra is present, and that 0 would then be sent as
        // notice_id.
        id=bundle.getInt("id");
        title=bundle.getString("title");
        created_at=bundle.getString("created_at");
        tvTitle.setText(title);
        tvCreatedAt.setText(created_at);
        HashMap<String, Object> map = new HashMap<>();
        map.put("notice_id", id);
        // The timestamp from TimeUtils.getTime10 is sent and signed together with the map, and the
        // reply arrives later in onNoticeDetailsSuccess.
        mPresenter.onNoticeDetailsData(map, TimeUtils.getTime10());

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(false);
        // 以下设置隐藏放大缩小按钮
        settings.setBuiltInZoomControls(false);
        settings.setDisplayZoomControls(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
        // JavaScript is switched on again on every resume, not only in initView.
        webView.getSettings().setJavaScriptEnabled(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        webView.onPause();
        webView.getSettings().setLightTouchEnabled(false);
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            // The null check skips destroy when the view field was never set or has already been
            // unbound.
            webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        // 是否触发按键为back键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 网页可后退时先后退
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
                // Consuming the key keeps the activity open while web history remains.
                handled = true;
            } else {
                handled = super.onKeyDown(keyCode, event);
            }
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_notices_details;
    }

    @Override
    protected INoticePresenter createPresenter() {
        return new INoticePresenter();
    }

    @Override
    public void onReLoggedIn(String error) {
        RxToast.error(error);
        LoginHelper.againGoToLoginActivity(getMe());
    }

    @Override
    public void onError(String error) {
        RxToast.error(error);
    }

    @Override
    public Context _getContext() {
        return getMe();
    }

    @Override
    public void onNoticeDetailsSuccess(NoticeDetailsBean response) {
        // The content string passes through WebViewHtmlUtils.getHtmlData and is loaded as UTF-8
        // HTML with no base or history URL.
        webView.loadDataWithBaseURL(null, WebViewHtmlUtils.getHtmlData(response.getData().getContent()), "text/html", "utf-8", null);
    }

    @Override
    public void onNoticeListListSuccess(NoticeListBean body) {

    }
}
