/*
 * Lets the user choose group members to remove and returns the chosen ids to the calling screen.
 * initView reads the member list from the "fans_ids" extra and keeps in mList only members with a
 * positive fan id other than the current user's. It builds the list only when at least one member
 * remains. Each row tap toggles that member's check flag and refreshes the "n/total选择" counter on
 * the next button. Next gathers the checked ids with a fixed string in front of each and sends
 * them back under "custChecks" with IGoodFriendGroupSetActivity.onActivityResult_TO_RUSER_ID_J,
 * asking for confirmation first when every member is checked.
 */
package com.tf.chatforum.ui.news.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.allen.library.SuperButton;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kongzue.dialog.v2.SelectDialog;
import com.tf.chatforum.R;
import com.tf.chatforum.base.IBaseActivity;
import com.tf.chatforum.config.LoginHelper;
import com.tf.chatforum.ui.news.bean.GoodFriendGroupBean;
import com.tf.chatforum.utils.GlideUtil;
import com.tf.chatforum.utils.LoggerUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 伴兄删除
 */

public class IFriendRemoveActivity extends IBaseActivity<IFriendRemoveView, IFriendRemovePresenter> implements IFriendRemoveView {


    @BindView(R.id.top_left_view)
    RelativeLayout topLeftView;
    @BindView(R.id.top_title)
    TextView topTitle;
    @BindView(R.id.sbtn_next)
    SuperButton sbtnNext;
    @BindView(R.id.rv_contacts)
    RecyclerView recyclerview;

    ListAdapter mAdapter;

    /**
     * Filtered members that are shown and toggled. The adapter is built over this list, so check
     * flags set here appear on the next bind.
     */
    List<GoodFriendGroupBean.DataBean.MembersBean> mList;
    Bundle bundle;
    List<GoodFriendGroupBean.DataBean.MembersBean> members;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_friend_remove;
    }

    @Override
    protected IFriendRemovePresenter createPresenter() {
        // No presenter is created, so this screen makes no requests of its own.
        return null;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        bundle = getIntent().getExtras();
        // The extras must hold a serializable member list under "fans_ids"; without extras the
        // getSerializable call throws a NullPointerException.
        members = (List<GoodFriendGroupBean.DataBean.MembersBean>) bundle.getSerializable("fans_ids");

        LoggerUtils.e("传bendi的数据："+LoginHelper.getUserInfo().getData().getId());

        int myId = LoginHelper.getUserInfo().getData().getId();

        mList = new ArrayList<>();

        //排除当前用户ID
        for (int i=0; i<members.size(); i++) {

            // Example: fan ids [0, 5, 7] with myId 5 leave only the member with id 7 in mList.
            if (members.get(i).getFan_id() > 0) {
                if (members.get(i).getFan_id() != myId) {
                    LoggerUtils.e("添加的数据："+members.get(i).getFan_id());
                    mList.add(members.get(i));
                }
            }
        }


        if (mList.size() > 0) {
            // The counter starts at zero checked, for example "0/3选择" for three members.
            sbtnNext.setText("0/" + mList.size() + "选择");

            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getMe());
            mLayoutManager.setOrientation(RecyclerView.VERTICAL);
            mLayoutManager.setSmoothScrollbarEnabled(true);
            mLayoutManager.setAutoMeasureEnabled(true);
            recyclerview.setLayoutManager(mLayoutManager);
            recyclerview.setNestedScrollingEnabled(false);
            mAdapter = new ListAdapter(R.layout.activity_friend_remove_list_item, mList);
            recyclerview.setAdapter(mAdapter);
        }

        // 没有可选成员时不创建列表
        if (mAdapter == null) {
            return;
        }

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Toggles the tapped member's flag; the adapter item and mList.get(position) are
                // the same entry of the shared list.
                if (mAdapter.getItem(position).isCheck()) {
                    mList.get(position).setCheck(false);
                } else {
                    mList.get(position).setCheck(true);
                }

                // Rebinds every row so the check images follow the flags.
                mAdapter.notifyDataSetChanged();

                // Recounts all flags after each tap, so the counter always matches the list.
                int count = 0;
                for (int i = 0; i < mList.size(); i++) {
                    if (mList.get(i).isCheck()) {
                        count++;
                    }
                }

                sbtnNext.setText(count + "/" + mList.size() + "选择");
            }
        });
    }

    @OnClick({R.id.top_left_view, R.id.sbtn_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.top_left_view:
                finish();
                break;
            case R.id.sbtn_next:
                List<String> mCheCkList = new ArrayList<>();
                for (int i = 0; i < mList.size(); i++) {
                    if (mList.get(i).isCheck()) {
                        // Each checked fan id is sent with the fixed string in front of it, so the
                        // receiving screen gets strings, not numbers.
                        mCheCkList.add("3qlab" + mList.get(i).getFan_id());
                    }
                }
                // Checking every member (3 of 3) shows the confirm dialog, while a partial choice
                // (2 of 3) returns at once. An empty mList also gives 0 == 0 and shows the dialog.
                if (mCheCkList.size() == mList.size()) {


                    SelectDialog.show(getMe(), "提示", "确定要刪除该群聊吗？", "确认",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent();
                                    // The checked list is sent as a Serializable extra, which
                                    // works because it is an ArrayList.
                                    intent.putExtra("custChecks", (Serializable) mCheCkList);
                                    setResult(IGoodFriendGroupSetActivity.onActivityResult_TO_RUSER_ID_J, intent);
                                    finish();
                                }
                            }, "取消", new DialogInterface.OnClickListener() {
                                // Cancelling only closes the dialog and leaves the choice as it
                                // is.
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });

                } else {
                    Intent intent = new Intent();
                    intent.putExtra("custChecks", (Serializable) mCheCkList);
                    setResult(IGoodFriendGroupSetActivity.onActivityResult_TO_RUSER_ID_J, intent);
                    finish();
                }
                break;
        }
    }


    /**
     * Binds name and avatar, and shows img_true or img_false from each member's check flag.
     */
    class ListAdapter extends BaseQuickAdapter<GoodFriendGroupBean.DataBean.MembersBean, BaseViewHolder> {
        public ListAdapter(int layoutResId, List<GoodFriendGroupBean.DataBean.MembersBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, GoodFriendGroupBean.DataBean.MembersBean item) {
            helper.setText(R.id.tv_name, item.getRealname());
            GlideUtil.ImageLoad(mContext, item.getAvatar(), (ImageView) helper.getView(R.id.img_avatar));

            if (item.isCheck()) {
                helper.setGone(R.id.img_true, true);
                helper.setGone(R.id.img_false, false);
            } else {
                helper.setGone(R.id.img_true, false);
                helper.setGone(R.id.img_false, true);
            }

        }
    }
}
