/*
 * Shows a publish URL for a category and lets the user copy it. initView reads category_type_id
 * from the intent extras, where a missing key gives 0, and asks the presenter for the publish
 * data. onCommputUpSuccess puts the returned publish_url into tvUrl. The copy button passes
 * tvUrl's trimmed text to CopyToClipboard. An error shows a toast, and a re-login response also
 * sends the user to the login screen.
 */
package com.tf.chatforum.ui.explore.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tf.chatforum.R;
import com.tf.chatforum.base.IBaseActivity;
import com.tf.chatforum.config.LoginHelper;
import com.tf.chatforum.ui.explore.bean.CommputUpBean;
import com.tf.chatforum.utils.RxToast;
import com.tf.chatforum.utils.TimeUtils;

import java.util.HashMap;

public class IComputerUploadActivity extends IBaseActivity<IComputerUploadView, IComputerUploadPresenter>
        implements IComputerUploadView {
    @BindView(R.id.tv_url)
    TextView tvUrl;
    Bundle bundle;
    int id;

    @Override
    protected IComputerUploadPresenter createPresenter() {
        return new IComputerUploadPresenter();
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_comput_up;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitleBar("电脑发布");

        bundle = getIntent().getExtras();
        id = bundle.getInt("category_type_id");
        HashMap<String, Object> parameter = new HashMap<>();
        parameter.put("category_type_id",id);
        mPresenter.onCommputUpData(parameter,TimeUtils.getTime10());
    }

    @Override
    public void onReLoggedIn(String message) {
        RxToast.error(message);
        LoginHelper.againGoToLoginActivity(getMe());
    }

    @Override
    public void onError(String message) {
        RxToast.error(message);
    }

    @Override
    public void onCommputUpSuccess(CommputUpBean body) {
        tvUrl.setText(body.getData().getPublish_url());
    }

    @OnClick(R.id.tv_copy)
    public void onViewClicked() {
        // Before a successful response, this copies whatever text tvUrl already holds.
        CopyToClipboard(getMe(),tvUrl.getText().toString().trim());
    }

    @Override
    public Context _getContext() {
        return null;
    }
}
