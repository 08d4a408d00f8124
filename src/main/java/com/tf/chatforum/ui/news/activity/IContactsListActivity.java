/*
 * Shows the user's contacts in a RecyclerView under first-letter headers and loads them through
 * the presenter with an optional search keyword. A tapped row either opens a RongIM private chat
 * or is returned to the calling activity as a group-chat member, depending on the sign extra.
 * initView reads the extras, wires the adapter, side bar and search box, then calls setData. The
 * presenter answers through onFriendListSuccess, onError or onReLoggedIn. The side bar jump and
 * the header logic in ListAdapter.convert both scan rows in order, so rows are expected to arrive
 * sorted by first letter.
 */
package com.tf.chatforum.ui.news.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kongzue.dialog.v2.MessageDialog;
import com.kongzue.dialog.v2.SelectDialog;
import com.tf.chatforum.R;
import com.tf.chatforum.base.IBaseActivity;
import com.tf.chatforum.config.LoginHelper;
import com.tf.chatforum.ui.news.bean.ContactsListBean;
import com.tf.chatforum.utils.RxToast;
import com.tf.chatforum.utils.TimeUtils;
import com.tf.chatforum.view.NotDataView;
import com.tf.chatforum.view.PopupWindow.CommonPopupWindow;
import com.tf.chatforum.view.PopupWindow.CommonUtil;
import com.tf.chatforum.view.WaveSideBar;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IContactsListActivity extends IBaseActivity<IContactsListView, IContactsListPresenter> implements IContactsListView, CommonPopupWindow.ViewInterface {

    /**
     * Placeholder built once in initView and handed to the adapter only after a load returns no
     * rows.
     */
    private View notDataView;
    /**
     * Held so showTap can skip when the popup is already showing and the popup's buttons can
     * dismiss it.
     */
    private CommonPopupWindow popupWindowTop;

    @BindView(R.id.rv_contacts)
    RecyclerView rvContacts;
    @BindView(R.id.side_bar)
    WaveSideBar sideBar;
    @BindView(R.id.et_search)
    EditText etSearch;


    /**
     * List the adapter is built with; the side bar searches it for the first row of a touched
     * letter.
     */
    List<ContactsListBean.DataBean> mList;
    ListAdapter listAdapter;
    Bundle bundle;
    /**
     * Mode from the launching intent: 1 opens a private chat on tap, and any other value runs the
     * add-to-group-chat confirmation.
     */
    int sign;
    /**
     * Search text sent with every load; it is reset to empty when the search box is submitted
     * blank.
     */
    String keyword = "";
    /**
     * Read only when sign is 2; a row whose id equals it is reported as already in the group
     * instead of being returned.
     */
    int fans_id;

    @Override
    protected IContactsListPresenter createPresenter() {
        return new IContactsListPresenter();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        bundle = getIntent().getExtras();
        // getExtras is used without a null check, so the launching intent must carry extras with
        // sign.
        sign = bundle.getInt("sign");
        if (sign == 2) {
            fans_id = bundle.getInt("fans_id");
        }
        mList = new ArrayList<>();

        LinearLayoutManager manager = new LinearLayoutManager(getMe());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        manager.setSmoothScrollbarEnabled(true);//设置滚动顺滑
        manager.setAutoMeasureEnabled(true);
        rvContacts.setLayoutManager(manager);
        rvContacts.setNestedScrollingEnabled(false);

        listAdapter = new ListAdapter(R.layout.activity_contacts_list_item, mList);
        rvContacts.setAdapter(listAdapter);
        notDataView = NotDataView.notDataView(IContactsListActivity.this, rvContacts);

        // Child clicks only arrive for views registered with addOnClickListener in convert, which
        // is just the avatar. It opens IQcardActivity for that row's id, with id and
        // category_type_id set to 0.
        listAdapter.setOnItemChildClickListener(new
                                                        BaseQuickAdapter.OnItemChildClickListener() {
                                                            @Override
                                                            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                                                                ContactsListBean.DataBean bean = listAdapter.getItem(position);
                                                                if (view.getId() == R.id.iv_avatar) {
                                                                    Bundle bundle = new Bundle();
                                                                    bundle.putInt("id", 0);
                                                                    bundle.putInt("category_type_id", 0);
                                                                    bundle.putInt("fans_id", bean.getId());
                                                                    $startActivity(IQcardActivity.class, bundle);
                                                                }
                                                            }
                                                        }
        );
        listAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ContactsListBean.DataBean bean = listAdapter.getItem(position);
                // The RongIM user id is the row id with a fixed "3qlab" prefix, so id 42 gives
                // "3qlab42". The same string is used for the chat and for the returned result.
                final String rongyID = "3qlab" + bean.getId();
                if (sign == 1) {
                    // Caches the row's name and avatar under that id in RongIM before opening the
                    // private chat with it.
                    UserInfo userInfo = new UserInfo(rongyID, bean.getRealname(), Uri.parse(bean.getAvatar()));
                    RongIM.getInstance().refreshUserInfoCache(userInfo);
                    RongIM.getInstance().startPrivateChat(getMe(), rongyID, bean.getRealname());
                } else {
                    // A row matching fans_id only shows a notice, and the dialog's button does
                    // nothing further.
                    if (bean.getId() == fans_id) {
                        MessageDialog.show(getMe(), "提示", "该用户已在群聊中", "知道了", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //根据需要处理点击事件

                            }
                        });
                    } else {

                        // Confirming hands r_userid and avatar back to the starting activity with
                        // result code 1011 and closes this screen. Cancelling leaves the list
                        // open.
                        SelectDialog.show(getMe(), "提示", "确定要将该用户加入群聊吗？", "确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent();
                                intent.putExtra("r_userid", rongyID);
                                intent.putExtra("avatar", bean.getAvatar());
                                setResult(1011, intent);
                                finish();
                            }
                        }, "取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //根据需要处理点击事件
                            }
                        });
                    }
                }

            }
        });


        // First load runs with the empty keyword.
        setData();

        sideBar.setPosition(0);
        // Jumps to the first row whose first letter equals the touched index and places it at the
        // top with zero offset. With letters A, A, B, touching B scrolls to row 2. If nothing
        // matches, the list stays where it is.
        sideBar.setOnSelectIndexItemListener(new WaveSideBar.OnSelectIndexItemListener() {
            @Override
            public void onSelectIndexItem(String index) {
                for (int i = 0; i < mList.size(); i++) {
                    if (mList.get(i).getFirst_letter().equals(index)) {
                        ((LinearLayoutManager) rvContacts.getLayoutManager()).scrollToPositionWithOffset(i, 0);
                        return;
                    }
                }

            }
        });

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled. A non-empty trimmed text becomes
                // the keyword, and a blank one resets it to empty. Both paths drop focus, hide the
                // keyboard and reload.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {    //修改回车键功能
                    String searchContent = etSearch.getText().toString().trim();
                    if (!TextUtils.isEmpty(searchContent)) {
                        etSearch.clearFocus();//让EditText失去焦点
                        hideKeyboard(etSearch);
                        keyword = searchContent;
                        setData();
                    } else {
                        keyword = "";
                        etSearch.clearFocus();//让EditText失去焦点
                        hideKeyboard(etSearch);
                        setData();
                    }
                }
                // Returning false reports the action as not consumed, so the editor's default
                // handling can still run.
                return false;
            }
        });
    }

    /**
     * Sends the current keyword to the presenter together with a value from TimeUtils.getTime10().
     * The reply comes back through onFriendListSuccess or the error callbacks. The first load and
     * every search go through here.
     */
    public void setData() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("keyword", keyword);
        mPresenter.onFriendListData(map, TimeUtils.getTime10());
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_contacts_list;
    }


    /**
     * Shows the hint, then sends the user to the login screen through LoginHelper.
     */
    @Override
    public void onReLoggedIn(String toastHint) {
        RxToast.error(toastHint);
        LoginHelper.againGoToLoginActivity(getMe());
    }

    @Override
    public void onError(String toastHint) {
        RxToast.error(toastHint);
    }

    @Override
    public Context _getContext() {
        return getMe();
    }

    @Override
    public void onFriendListSuccess(ContactsListBean bean) {
        // A non-empty result replaces the rows. A null or empty result clears them and installs
        // the empty view.
        if (bean.getData() != null && bean.getData().size() > 0) {
            listAdapter.replaceData(bean.getData());
        } else {
            listAdapter.getData().clear();
            // The empty view is installed only on this path, so it can appear only after a load
            // comes back empty.
            listAdapter.setEmptyView(notDataView);
            listAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Returns early when the popup is already showing. pw_search is inflated here only to measure
     * its height for the builder. The popup spans the full width, dims the background to 0.5 and
     * is shown at the top of the content view.
     */
    private void showTap() {
        if (popupWindowTop != null && popupWindowTop.isShowing()) return;
        View upView = LayoutInflater.from(IContactsListActivity.this).inflate(R.layout.pw_search, null);
        //测量View的宽高
        CommonUtil.measureWidthAndHeight(upView);
        popupWindowTop = new CommonPopupWindow.Builder(IContactsListActivity.this)
                .setView(R.layout.pw_search)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, upView.getMeasuredHeight())
                .setBackGroundLevel(0.5f)
                .setAnimationStyle(R.style.AnimUpTap)
                .setViewOnclickListener(IContactsListActivity.this)
                .create();
        //弹窗位置设置
        popupWindowTop.showAtLocation(IContactsListActivity.this.findViewById(android.R.id.content), Gravity.TOP, 0, 0);

    }


    /**
     * Called for the view the popup builds. For pw_search, both buttons open ISearchActivity and
     * then dismiss the popup.
     */
    @Override
    public void getChildView(View view, int layoutResId) {
        switch (layoutResId) {
            case R.layout.pw_search:
                view.findViewById(R.id.ll_btn_accurate_add).setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                $startActivity(ISearchActivity.class);
                                popupWindowTop.dismiss();
                            }
                        }
                );
                view.findViewById(R.id.ll_btn_search_add).setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                $startActivity(ISearchActivity.class);
                                popupWindowTop.dismiss();
                            }
                        }
                );

                break;

        }
    }


    /**
     * Title bar: the left view closes this screen and the right one opens ISearchActivity.
     */
    @OnClick({R.id.top_left_view, R.id.top_right_view})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.top_left_view:
                finish();
                break;
            case R.id.top_right_view:
                $startActivity(ISearchActivity.class);
                break;
        }


    }

    /**
     * Binds a contact row: the avatar through Glide, the name, the main_research text, and a
     * first-letter header shown only on the first row of each letter group.
     */
    class ListAdapter extends BaseQuickAdapter<ContactsListBean.DataBean, BaseViewHolder> {
        /**
         * Same list object given to the super constructor, kept so convert can look up the
         * previous row's letter.
         */
        List<ContactsListBean.DataBean> data;

        public ListAdapter(int layoutResId, List<ContactsListBean.DataBean> data) {
            super(layoutResId, data);
            this.data = data;
        }

        @Override
        protected void convert(BaseViewHolder helper, ContactsListBean.DataBean bean) {
            helper.addOnClickListener(R.id.iv_avatar);
            Glide.with(mContext).load(bean.getAvatar()).into(((ImageView) helper.getView(R.id.iv_avatar)));
            helper.setText(R.id.tv_name, bean.getRealname());
            helper.setText(R.id.tv_name_d, bean.getMain_research());
            int position = helper.getPosition();
            // Row 0 always gets a header, and any other row gets one only if its letter differs
            // from the row above. Letters A, A, B give headers on rows 0 and 2. Here true shows
            // the label and false hides it.
            if (position == 0 || !data.get(position - 1).getFirst_letter().equals(bean.getFirst_letter())) {
                helper.setGone(R.id.tv_index, true);
                helper.setText(R.id.tv_index, bean.getFirst_letter());
            } else {
                helper.setGone(R.id.tv_index, false);
            }
        }
    }
}
