/*
 * Shows the signed-in user's invite screen. On start it loads the avatar from the stored login
 * info into the round image and asks the presenter for invite data. The presenter answers through
 * onFriendApplyListSuccess, which fills the invite code and the invited-friends count and loads a
 * second image from the returned download URL. onReLoggedIn shows a toast and sends the user back
 * to login; onError only shows a toast. The copy button reads the code back from tvUserCode, so it
 * depends on that success callback having run first.
 */
package com.tf.chatforum.ui.main.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tf.chatforum.R;
import com.tf.chatforum.base.IBaseActivity;
import com.tf.chatforum.config.LoginHelper;
import com.tf.chatforum.ui.main.bean.ShareFriendsBean;
import com.tf.chatforum.utils.GlideUtil;
import com.tf.chatforum.utils.RxToast;
import com.tf.chatforum.utils.TimeUtils;

import de.hdodenhof.circleimageview.CircleImageView;

public class IShareFriendsActivity extends IBaseActivity<IShareFriendsView, IShareFriendsPresenter> implements IShareFriendsView {
    @BindView(R.id.img_code)
    ImageView codeImg;
    @BindView(R.id.img_user_head)
    CircleImageView imgUserHead;
    @BindView(R.id.tv_user_code)
    TextView tvUserCode;
    @BindView(R.id.tv_user_num) //已邀请好友人数显示
            TextView tvUserNum;

    @Override
    protected IShareFriendsPresenter createPresenter() {
        return new IShareFriendsPresenter();
    }

    @Override
    public void beforeInitView() {
        super.beforeInitView();
        // Asks for light status-bar icons on this screen, since the immersion bar is set to
        // non-dark fonts.
        mImmersionBar.statusBarDarkFont(false).init();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Needs the cached login info to be present; the avatar comes from it, not from the invite
        // response.
        GlideUtil.ImageFilletLoad(getMe(), LoginHelper.getUserInfo().getData().getAvatar(), imgUserHead);
        // The time string passed here is the same value the presenter sends and signs, so it is
        // taken once per request.
        mPresenter.onFriendApplyListData(TimeUtils.getTime10());
    }

    @Override
    public void onReLoggedIn(String msg) {
        RxToast.error(msg);
        LoginHelper.againGoToLoginActivity(getMe());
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
    public void onFriendApplyListSuccess(ShareFriendsBean bean) {
        tvUserCode.setText(bean.getData().getCode());
        // The count is turned into a string first, because an int passed to setText would be read
        // as a resource id.
        tvUserNum.setText(String.valueOf(bean.getData().getNum()));
        GlideUtil.ImageFilletLoad(getMe(), bean.getData().getDownload_url(), codeImg);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_share_friends;
    }

    @OnClick({R.id.top_left_view, R.id.sbtn_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.top_left_view://返回键
                finish();
                break;

            case R.id.sbtn_next://复制代码
                // The code text stays empty until the invite data arrives, so an early tap copies
                // nothing.
                if (!TextUtils.isEmpty(tvUserCode.getText().toString().trim())) {
                    CopyToClipboard(getMe(), tvUserCode.getText().toString().trim());
                }
                break;

            default:
                break;
        }
    }
}
