/*
 * Binds each UpJsonBean to a list row: the content text always goes into the title view, while the
 * image view is shown and loaded only when the bean has a non-empty images_url.
 */
package com.tf.chatforum.ui.main.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tf.chatforum.R;
import com.tf.chatforum.ui.main.bean.UpJsonBean;
import com.tf.chatforum.utils.GlideUtil;
import com.tf.chatforum.utils.LoggerUtils;

import java.util.List;

public class ListQ1Adapter extends BaseQuickAdapter<UpJsonBean, BaseViewHolder> {
    public ListQ1Adapter(int layoutResId, @Nullable List<UpJsonBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UpJsonBean item) {
        LoggerUtils.e("文字："+item.getContent()+"图片："+item.getImages_url());
        // TextUtils.isEmpty is true for both null and "", so either one hides the image;
        // setGone(id, true) makes the view visible and false makes it GONE so it takes no space.
        // The check reads images_url but the loader is given imagesNam.
        if (!TextUtils.isEmpty(item.getImages_url())){
            helper.setGone(R.id.img_item,true);
            GlideUtil.ImageBannerLoad(mContext,item.getImagesNam(), (ImageView) helper.getView(R.id.img_item));
        }else
            helper.setGone(R.id.img_item,false);
        helper.setText(R.id.tv_title_item,item.getContent());
    }
}
