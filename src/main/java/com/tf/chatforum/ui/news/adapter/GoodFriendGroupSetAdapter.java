package com.tf.chatforum.ui.news.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tf.chatforum.R;
import com.tf.chatforum.ui.news.bean.GoodFriendGroupBean;
import com.tf.chatforum.utils.GlideUtil;
import com.tf.chatforum.utils.LoggerUtils;

import java.util.List;

public class GoodFriendGroupSetAdapter extends BaseQuickAdapter<GoodFriendGroupBean.DataBean.MembersBean, BaseViewHolder> {

    String userId;



    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public GoodFriendGroupSetAdapter(int layoutResId, List<GoodFriendGroupBean.DataBean.MembersBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodFriendGroupBean.DataBean.MembersBean item) {
        LoggerUtils.e("传过来"+userId);
        if(userId.equals(item.getId())){
            helper.setGone(R.id.img_vip,true);
        }else{
            helper.setGone(R.id.img_vip,false);
        }
        if (item.getFan_id() > 0) {
            helper.setGone(R.id.img_set, false);
            helper.setGone(R.id.layout_head, true);
            helper.setGone(R.id.tv_name, true);
            GlideUtil.ImageLoad(mContext,item.getAvatar(),(ImageView) helper.getView(R.id.img_head));
            helper.setText(R.id.tv_name, item.getRealname());
        } else {
            if (item.getFan_id() == -1) {
                helper.setGone(R.id.img_set, true);
                helper.setGone(R.id.layout_head, false);
                helper.setGone(R.id.tv_name, false);
                Glide.with(mContext)
                        .load(R.drawable.icon_jia)
                        .into((ImageView) helper.getView(R.id.img_set));
            } else {
                helper.setGone(R.id.img_set, true);
                helper.setGone(R.id.layout_head, false);
                helper.setGone(R.id.tv_name, false);
                Glide.with(mContext)
                        .load(R.drawable.icon_jian)
                        .into((ImageView) helper.getView(R.id.img_set));
            }
        }

    }


}
