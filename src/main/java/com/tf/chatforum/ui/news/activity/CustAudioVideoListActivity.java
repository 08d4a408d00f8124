/*
 * Lets the user pick members of a group, given by the "groupId" extra, and returns the choice to
 * the caller. initView sets up an empty checkable list and asks the presenter for the group's
 * details. onAddFriendGroupSetSuccess swaps in the server's member list without the current user.
 * Taps flip a member's check flag and refresh a "chosen/total" counter. The next button collects
 * checked members' fan ids under a fixed prefix, appends the current user and finishes with
 * RESULT_OK and an "invited" string list.
 */
package com.tf.chatforum.ui.news.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.allen.library.SuperButton;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tf.chatforum.R;
import com.tf.chatforum.base.IBaseActivity;
import com.tf.chatforum.config.LoginHelper;
import com.tf.chatforum.ui.news.bean.GoodFriendGroupBean;
import com.tf.chatforum.utils.GlideUtil;
import com.tf.chatforum.utils.RxToast;
import com.tf.chatforum.utils.TimeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 描述：选择群成员，返回选中成员列表
 */
public class CustAudioVideoListActivity extends IBaseActivity<CustAudioVideoListView, CustAudioVideoListPresenter> implements CustAudioVideoListView {

    /**
     * Read from the "groupId" extra; the launching intent must carry extras, or the lookup fails.
     */
    private String groupId;
    Bundle bundle;
    @BindView(R.id.rv_contacts)
    RecyclerView rvContacts;
    @BindView(R.id.sbtn_next)
    SuperButton sbtnNext;

    /**
     * Starts empty and is replaced by the loaded member list; the click handlers and the adapter
     * both index into it by position.
     */
    List<GoodFriendGroupBean.DataBean.MembersBean> mList;
    ListAdapter listAdapter;
    GoodFriendGroupBean goodFriendGroupBean;


    @Override
    protected int provideContentViewId() {
        return R.layout.activity_cust_list_check;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        //接收群id
        bundle = getIntent().getExtras();
        groupId = bundle.getString("groupId");
        mList = new ArrayList<>();
        // 把RecyclerView设置成RecyclerView.VERTICAL的风格布局
        LinearLayoutManager layoutManager = new LinearLayoutManager(getMe());
        //这里用线性显示 类似于list view
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);

        rvContacts.setLayoutManager(layoutManager);
        rvContacts.setNestedScrollingEnabled(false);
        // The adapter starts on the empty list; the real members arrive later through replaceData.
        listAdapter = new ListAdapter(R.layout.activity_friend_remove_list_item, mList);
        rvContacts.setAdapter(listAdapter);
        listAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Reads the item through the adapter but flips the flag on mList at the same
                // position, so both must hold the same members in the same order.
                if (listAdapter.getItem(position).isCheck()) {
                    mList.get(position).setCheck(false);
                } else {
                    mList.get(position).setCheck(true);
                }
                listAdapter.notifyDataSetChanged();
                // Recounts all checked members on every tap; with 5 members and 2 checked the
                // button reads "2/5选择".
                int k = 0;
                for (int i = 0; i < mList.size(); i++) {
                    if (mList.get(i).isCheck()) {
                        k += 1;
                    }
                }
                sbtnNext.setText(k + "/" + mList.size() + "选择");
            }
        });
        // Only group_id goes into the map; the presenter posts it and signs it together with the
        // timestamp.
        HashMap<String, Object> map = new HashMap<>();
        map.put("group_id", groupId);
        mPresenter.onAddFriendGroupSetData(map, TimeUtils.getTime10());
    }


    @OnClick({R.id.top_left_view, R.id.sbtn_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sbtn_next:
                //返回选中成员
                ArrayList<String> invited = new ArrayList<>();
                for (int i = 0; i < mList.size(); i++) {
                    if (mList.get(i).isCheck()) {
                        // Each checked member's fan id gets the same fixed prefix.
                        invited.add("3qlab" + mList.get(i).getFan_id());
                    }
                }
                // Nothing is returned when no one is checked. Otherwise the current user is
                // appended, and lists longer than 20 entries are refused with the screen left
                // open: 19 chosen gives 20 entries and passes, while 20 chosen gives 21 and is
                // refused.
                if (invited.size() > 0) {
                    //增加自己
                    invited.add("3qlab" + LoginHelper.getUserInfo().getData().getId());
                    if (invited.size() > 20) {
                        RxToast.error("最多可选择7位成员");
                        return;
                    }
                    // The caller reads the ids from the "invited" extra of this RESULT_OK intent.
                    Intent intent = new Intent();
                    intent.putStringArrayListExtra("invited", invited);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    RxToast.error("请选择成员");
                }
                break;
            case R.id.top_left_view:
                finish();
                break;
        }
    }

    @Override
    protected CustAudioVideoListPresenter createPresenter() {
        return new CustAudioVideoListPresenter();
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
    public void onAddFriendGroupSetSuccess(GoodFriendGroupBean bean) {
        goodFriendGroupBean = bean;
        mList = goodFriendGroupBean.getData().getMembers();
        //移除自己
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getFan_id() == LoginHelper.getUserInfo().getData().getId()) {
                mList.remove(i);
                break;
            }
        }
        listAdapter.replaceData(mList);
        sbtnNext.setText("0/" + mList.size() + "选择");
    }

    /**
     * Binds each member's name and avatar. The two check marks get opposite flags, with img_true
     * receiving the member's check state and img_false its negation.
     */
    class ListAdapter extends BaseQuickAdapter<GoodFriendGroupBean.DataBean.MembersBean, BaseViewHolder> {

        public ListAdapter(int layoutResId, List<GoodFriendGroupBean.DataBean.MembersBean> list) {
            super(layoutResId, list);

        }

        /**
         * 复写convert方法，用来关联数据，这里converted相当于viewholder
         */
        @Override
        protected void convert(BaseViewHolder baseViewHolder, GoodFriendGroupBean.DataBean.MembersBean entity) {
            baseViewHolder.setText(R.id.tv_name, entity.getRealname());
            GlideUtil.ImageLoad(mContext, entity.getAvatar(), (ImageView) baseViewHolder.getView(R.id.img_avatar));
            if (entity.isCheck()) {
                baseViewHolder.setGone(R.id.img_true, true);
                baseViewHolder.setGone(R.id.img_false, false);
            } else {
                baseViewHolder.setGone(R.id.img_true, false);
                baseViewHolder.setGone(R.id.img_false, true);
            }
        }
    }
}
