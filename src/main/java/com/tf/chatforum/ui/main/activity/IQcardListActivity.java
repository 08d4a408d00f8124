/*
 * Shows the user's cards as a vertical stack of three pages and lets the visible card be shared as
 * an image to WeChat. initView asks the presenter for card data. The presenter answers through
 * onMyCardDataSuccess, which orders the pages so the main card's type comes first and records that
 * order in sign. The page listener and the share popup both read sign together with
 * mCurrentPosition to pick the background colour, share picture and card for the visible page.
 * Tapping the next button opens the share popup, and the popup builder calls back getChildView to
 * fill it.
 */
package com.tf.chatforum.ui.main.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tf.chatforum.R;
import com.tf.chatforum.base.IBaseActivity;
import com.tf.chatforum.base.MyApplication;
import com.tf.chatforum.config.LoginHelper;
import com.tf.chatforum.ui.main.bean.MyCardsBean;
import com.tf.chatforum.ui.main.bean.MyQcardListBean;
import com.tf.chatforum.ui.main.view.ViewFactory;
import com.tf.chatforum.utils.CardTransformer;
import com.tf.chatforum.utils.GlideUtil;
import com.tf.chatforum.utils.LoggerUtils;
import com.tf.chatforum.utils.RxToast;
import com.tf.chatforum.utils.TimeUtils;
import com.tf.chatforum.utils.Util;
import com.tf.chatforum.view.PopupWindow.CommonPopupWindow;
import com.tf.chatforum.view.PopupWindow.CommonUtil;
import com.tf.chatforum.view.VerticalViewPager;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class IQcardListActivity extends IBaseActivity<IQcardListView, IQcardListPresenter> implements IQcardListView, CommonPopupWindow.ViewInterface {

    @BindView(R.id.ll_main)
    LinearLayout llMain;
    @BindView(R.id.viewpager)
    VerticalViewPager mViewPager;

    private ViewPagerAdapter mViewPagerAdapter; //适配器
    private List<View> mPageViews = new ArrayList<>();  //视图
    private int mCurrentPageIndex;  //当前的index
    /**
     * Null until the first successful load; getChildView reads it, so opening the share popup
     * before data arrives would dereference null.
     */
    private MyQcardListBean myQcardListBean;
    /**
     * Set by getChildView, one per category type 1, 2 and 3; a type missing from the list leaves
     * its field as it was (null at first).
     */
    private MyQcardListBean.DataBean dataBean1, dataBean2, dataBean3;
    private CommonPopupWindow popupWindowShare;
    /**
     * Index of the page last selected in the pager; starts at 0, the first page.
     */
    private int mCurrentPosition = 0;
    /**
     * Category type (1 to 3) of the main card, which decides the page rotation; stays 0 if no main
     * card of those types was found, and then no colour or share card is chosen. With sign 2,
     * pages 0, 1 and 2 show types 2, 3 and 1.
     */
    int sign;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_q_cards_list;
    }

    @Override
    protected IQcardListPresenter createPresenter() {
        return new IQcardListPresenter();
    }

    @Override
    public void beforeInitView() {
        super.beforeInitView();
        mImmersionBar.statusBarDarkFont(false).init();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The time string is sent as a param and also signed; the reply arrives through
        // onMyCardDataSuccess, onReLoggedIn or onError.
        mPresenter.onMyCardData(TimeUtils.getTime10());
    }

    @Override
    public Context _getContext() {
        return getMe();
    }

    @Override
    public void onReLoggedIn(String msg) {
        // The server asked for a new login, so the message is shown and the login screen is
        // opened.
        RxToast.error(msg);
        LoginHelper.againGoToLoginActivity(getMe());
    }

    @Override
    public void onError(String msg) {
        RxToast.error(msg);
    }

    /**
     * Required by IQcardListView; this activity only requests card data, so nothing is done here.
     */
    @Override
    public void onUserInfoSuccess(MyCardsBean myCardsBean) {

    }

    @Override
    public void onMyCardDataSuccess(MyQcardListBean myQcardListBean) {
        this.myQcardListBean = myQcardListBean;
        // Only the first entry with is_main == 1 decides the order; the loop breaks after it. If
        // no entry is main, or its type is outside 1 to 3, mPageViews stays empty and the pager
        // shows nothing.
        for (int i = 0; i < myQcardListBean.getData().size(); i++) {
            if (myQcardListBean.getData().get(i).getIs_main() == 1) {
                if (myQcardListBean.getData().get(i).getCategory_type_id() == 1) {
                    sign = 1;
                    // Type 1 as main: pages run 1, 2, 3 and the first background is type_1.
                    mPageViews.add(ViewFactory.getView1(IQcardListActivity.this, myQcardListBean));
                    mPageViews.add(ViewFactory.getView2(IQcardListActivity.this, myQcardListBean));
                    mPageViews.add(ViewFactory.getView3(IQcardListActivity.this, myQcardListBean));
                    llMain.setBackgroundColor(getResources().getColor(R.color.type_1));
                    LoggerUtils.e("这是1：" + myQcardListBean.getData().get(0).getCategory_type_id());

                } else if (myQcardListBean.getData().get(i).getCategory_type_id() == 2) {
                    sign = 2;
                    LoggerUtils.e("这是2：" + myQcardListBean.getData().get(0).getCategory_type_id());

                    // Type 2 as main: pages rotate to 2, 3, 1, so each type still appears once.
                    mPageViews.add(ViewFactory.getView2(IQcardListActivity.this, myQcardListBean));
                    mPageViews.add(ViewFactory.getView3(IQcardListActivity.this, myQcardListBean));
                    mPageViews.add(ViewFactory.getView1(IQcardListActivity.this, myQcardListBean));
                    llMain.setBackgroundColor(getResources().getColor(R.color.type_2));

                } else if (myQcardListBean.getData().get(i).getCategory_type_id() == 3) {
                    sign = 3;
                    LoggerUtils.e("这是3：" + myQcardListBean.getData().get(0).getCategory_type_id());
                    // Type 3 as main: pages rotate to 3, 1, 2.
                    mPageViews.add(ViewFactory.getView3(IQcardListActivity.this, myQcardListBean));
                    mPageViews.add(ViewFactory.getView1(IQcardListActivity.this, myQcardListBean));
                    mPageViews.add(ViewFactory.getView2(IQcardListActivity.this, myQcardListBean));
                    llMain.setBackgroundColor(getResources().getColor(R.color.type_3));

                }
                break;
            }

        }

        // The adapter keeps this same list, so later changes to mPageViews change what the pager
        // reads.
        mViewPagerAdapter = new ViewPagerAdapter(IQcardListActivity.this, mPageViews);
        mViewPager.setAdapter(mViewPagerAdapter);
        CardTransformer transformer = new CardTransformer();
        // A limit of 3 keeps all three pages attached, so they are not torn down while the user
        // scrolls.
        mViewPager.setOffscreenPageLimit(3);
        // Passing true makes the pager draw its children in reverse order while CardTransformer
        // positions them.
        mViewPager.setPageTransformer(true, transformer);

        // setOnPageChangeListener replaces any earlier listener instead of adding one.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                LoggerUtils.e("当前:" + position);
                // Stored before the colour change so getChildView later picks the card for the
                // page now shown.
                mCurrentPosition = position;
                // The colour follows the page rotation built above: the page at position p shows
                // type ((sign - 1 + p) mod 3) + 1. For example, sign 3 and position 1 give (2 + 1)
                // mod 3 + 1 = 1, so type_1.
                if (sign == 1) {
                    if (position == 0) {
                        llMain.setBackgroundColor(getResources().getColor(R.color.type_1));

                    }
                    if (position == 1) {
                        llMain.setBackgroundColor(getResources().getColor(R.color.type_2));

                    }
                    if (position == 2) {
                        llMain.setBackgroundColor(getResources().getColor(R.color.type_3));

                    }
                } else if (sign == 2) {
                    if (position == 0) {
                        llMain.setBackgroundColor(getResources().getColor(R.color.type_2));

                    }
                    if (position == 1) {
                        llMain.setBackgroundColor(getResources().getColor(R.color.type_3));

                    }
                    if (position == 2) {
                        llMain.setBackgroundColor(getResources().getColor(R.color.type_1));

                    }

                } else if (sign == 3) {
                    if (position == 0) {
                        llMain.setBackgroundColor(getResources().getColor(R.color.type_3));

                    }
                    if (position == 1) {
                        llMain.setBackgroundColor(getResources().getColor(R.color.type_1));

                    }
                    if (position == 2) {
                        llMain.setBackgroundColor(getResources().getColor(R.color.type_2));

                    }

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    /**
     * Serves the page views built in advance. Each page object is the View itself, which is why
     * isViewFromObject compares by identity.
     */
    public class ViewPagerAdapter extends PagerAdapter {
        private Context mContext;
        private List<View> viewList; //视图列表

        /**
         * The list is kept by reference, not copied.
         */
        public ViewPagerAdapter(Context context, List<View> list) {
            mContext = context;
            viewList = list;
        }

        @Override
        public int getCount() {
            return viewList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // addView throws if the view already has a parent, so a page must be removed by
            // destroyItem before it is instantiated again.
            container.addView(viewList.get(position));
            return viewList.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    }

    private void showShare() {
        // Returns early so a second tap while the popup is open does not build another one on top.
        if (popupWindowShare != null && popupWindowShare.isShowing()) {
            return;
        }
        View upView = LayoutInflater.from(this).inflate(R.layout.pw_share, null);
        //测量View的宽高
        CommonUtil.measureWidthAndHeight(upView);

        // The builder inflates pw_share itself. This activity, as the ViewInterface, gets that
        // view back through getChildView. The popup fills the whole screen, with a background
        // level of 0.5.
        popupWindowShare = new CommonPopupWindow.Builder(this)
                .setView(R.layout.pw_share)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                .setBackGroundLevel(0.5f)
                .setAnimationStyle(R.style.AnimUp)
                .setViewOnclickListener(this)
                .create();
        // Anchored to the content root at the bottom with no offset.
        popupWindowShare.showAtLocation(findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void getChildView(View view, int layoutResId) {
        // Only the share layout is filled; other layout ids are ignored.
        if (layoutResId == R.layout.pw_share) {
            ImageView img_bg = (ImageView) view.findViewById(R.id.img_bg);
            // Scans every card so each type slot is set; if two cards share a type, the later one
            // wins.
            for (int i = 0; i < myQcardListBean.getData().size(); i++) {
                if (myQcardListBean.getData().get(i).getCategory_type_id() == 2) {
                    dataBean2 = myQcardListBean.getData().get(i);
                } else if (myQcardListBean.getData().get(i).getCategory_type_id() == 3) {
                    dataBean3 = myQcardListBean.getData().get(i);
                } else if (myQcardListBean.getData().get(i).getCategory_type_id() == 1) {
                    dataBean1 = myQcardListBean.getData().get(i);
                }
            }
            // Maps the visible page to its card and share picture with the same rotation as the
            // pager. For example, sign 1 and position 2 give dataBean3 and share_q3.
            MyQcardListBean.DataBean dataBean = null;
            if (sign == 1) {
                if (mCurrentPosition == 0) {
                    dataBean = dataBean1;
                    img_bg.setImageResource(R.drawable.share_q1);
                } else if (mCurrentPosition == 1) {
                    dataBean = dataBean2;
                    img_bg.setImageResource(R.drawable.share_q2);
                } else if (mCurrentPosition == 2) {
                    dataBean = dataBean3;
                    img_bg.setImageResource(R.drawable.share_q3);
                }
            } else if (sign == 2) {
                if (mCurrentPosition == 0) {
                    dataBean = dataBean2;
                    img_bg.setImageResource(R.drawable.share_q2);
                } else if (mCurrentPosition == 1) {
                    dataBean = dataBean3;
                    img_bg.setImageResource(R.drawable.share_q3);
                } else if (mCurrentPosition == 2) {
                    dataBean = dataBean1;
                    img_bg.setImageResource(R.drawable.share_q1);
                }
            } else if (sign == 3) {
                if (mCurrentPosition == 0) {
                    dataBean = dataBean3;
                    img_bg.setImageResource(R.drawable.share_q3);
                } else if (mCurrentPosition == 1) {
                    dataBean = dataBean1;
                    img_bg.setImageResource(R.drawable.share_q1);
                } else if (mCurrentPosition == 2) {
                    dataBean = dataBean2;
                    img_bg.setImageResource(R.drawable.share_q2);
                }
            }
            if (dataBean == null) {
                // No card for the visible page, so only the cancel button is wired.
                view.findViewById(R.id.tv_btn_cancel)
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                popupWindowShare.dismiss();
                            }
                        });
                return;
            }

            // ll_content is the area later drawn into the share image, so what it shows at tap
            // time is what gets sent.
            RelativeLayout ll_content = (RelativeLayout) view.findViewById(R.id.ll_content);
            CircleImageView avatar = (CircleImageView) view.findViewById(R.id.avatar);
            ImageView img_code = (ImageView) view.findViewById(R.id.img_code);
            // Avatar and QR code load asynchronously, so a very quick tap may capture them before
            // they appear.
            GlideUtil.ImageLoad(getMe(), dataBean.getAvatar(), avatar);
            GlideUtil.ImageLoad(getMe(), dataBean.getShare_qrcode_url(), img_code);
            TextView tv_belongorg = (TextView) view.findViewById(R.id.tv_belong_org);
            TextView tv_education = (TextView) view.findViewById(R.id.tv_education);
            TextView tv_main_research = (TextView) view.findViewById(R.id.tv_main_research);
            TextView tv_realname = (TextView) view.findViewById(R.id.tv_realname);
            tv_realname.setText(dataBean.getRealname());
            TextView sub_content = (TextView) view.findViewById(R.id.sub_content);
            // The quote uses a font loaded from the app's assets; createFromAsset throws if that
            // file is missing.
            sub_content.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/siyuansongti.otf"));
            sub_content.setText("“ "+dataBean.getSub_content()+" ”");
            // Empty or null fields fall back to a fixed placeholder text.
            if (!TextUtils.isEmpty(dataBean.getBelong_org())) {
                tv_belongorg.setText(dataBean.getBelong_org());
            } else {
                tv_belongorg.setText("暂未设置");
            }
            if (!TextUtils.isEmpty(dataBean.getEducation())) {
                tv_education.setText(dataBean.getEducation());
            } else {
                tv_education.setText("暂未设置");
            }
            if (!TextUtils.isEmpty(dataBean.getMain_research())) {
                tv_main_research.setText(dataBean.getMain_research());
            } else {
                tv_main_research.setText("暂未设置");
            }

            view.findViewById(R.id.ll_btn__wx).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The bitmap takes ll_content's current size, so the popup must already be
                    // laid out; a zero width or height makes createBitmap throw.
                    Bitmap bitmap = convertViewToBitmap(ll_content, null);
                    // 1 selects the chat scene and 2 the timeline scene, through toWxScene.
                    shareType(bitmap, 1);
                    popupWindowShare.dismiss();
                }
            });
            view.findViewById(R.id.ll_btn__pyq).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bitmap bitmap = convertViewToBitmap(ll_content, null);
                    shareType(bitmap, 2);
                    popupWindowShare.dismiss();
                }
            });
            view.findViewById(R.id.ll_btn__up).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bitmap bitmap = convertViewToBitmap(ll_content, null);
                }
            });
            view.findViewById(R.id.tv_btn_cancel)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            popupWindowShare.dismiss();
                        }
                    });
        }
    }

    /**
     * 分享方式
     */
    private void shareType( Bitmap bitmap ,int shareType) {
        // The full bitmap becomes the shared image, and a 120 by 150 scaled copy becomes the
        // thumbnail. The request then goes through the app-wide WeChat API object. The copy is
        // made before recycle, which frees the original's pixels.
        WXImageObject imgObj = new WXImageObject(bitmap);

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 120, 150, true);
        bitmap.recycle();
        msg.thumbData = Util.bmpToByteArray(thumbBmp, true);  // 设置缩略图
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The id is "img" followed by the current milliseconds, so each request gets a new tag.
        req.transaction = buildTransaction("img");
        req.message = msg;
        req.scene = toWxScene(shareType);
        MyApplication.mWxApi.sendReq(req);
    }

    private String buildTransaction(String type){
        // With a null type the id is only the millisecond count.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    private int toWxScene(int type) {
        //微信分享类型
        if (type == 1) {
            // Any value other than 1 falls through to the timeline scene.
            return SendMessageToWX.Req.WXSceneSession;
        } else {
            return SendMessageToWX.Req.WXSceneTimeline;
        }
    }

    private static Bitmap convertViewToBitmap(View view, Display display) {
        // Draws the view's current content into a new ARGB_8888 bitmap of the same size; the view
        // must already have been measured and laid out.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    @OnClick({R.id.sbtn_next, R.id.top_left_view})
    public void onViewClicked(View view) {
        // Bound by the generated binding. sbtn_next opens the share popup and top_left_view closes
        // the screen.
        switch (view.getId()) {
            case R.id.sbtn_next:
                showShare();
                break;
            case R.id.top_left_view:
                finish();
                break;
        }
    }
}
