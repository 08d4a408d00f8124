/*
 * Lets the user pick contacts for a group chat from a searchable friend list and returns the picks
 * to the calling screen. initView reads the mode and the locked user or users from the intent,
 * then setData asks the presenter for the list. onFriendListSuccess marks locked and
 * earlier-picked rows, fills the adapter and rebuilds the pick list. Row clicks change a row's
 * check state within the group size limit and call setCheCkData, which keeps mCheCkList and the
 * counter on the next button in step. The next button hands mCheCkList back as the activity
 * result.
 */
package com.tf.chatforum.ui.news.activity;

import android.content.Context;
import android.content.Intent;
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

import com.allen.library.SuperButton;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tf.chatforum.R;
import com.tf.chatforum.base.IBaseActivity;
import com.tf.chatforum.config.LoginHelper;
import com.tf.chatforum.ui.news.bean.ContactsListBean;
import com.tf.chatforum.ui.news.bean.CustCheCkListBean;
import com.tf.chatforum.utils.LoggerUtils;
import com.tf.chatforum.utils.RxToast;
import com.tf.chatforum.utils.TimeUtils;
import com.tf.chatforum.view.PopupWindow.CommonPopupWindow;
import com.tf.chatforum.view.PopupWindow.CommonUtil;
import com.tf.chatforum.view.WaveSideBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * A row's check state is 0 for unpicked, 1 for picked and 2 for locked; locked rows are the users
 * named by the caller, and clicking them never toggles them.
 */
public class IContactsListCheCkActivity extends IBaseActivity<IContactsListView, IContactsListPresenter> implements IContactsListView, CommonPopupWindow.ViewInterface {


    @BindView(R.id.rv_contacts)
    RecyclerView rvContacts;
    @BindView(R.id.side_bar)
    WaveSideBar sideBar;
    ListAdapter listAdapter;
    List<ContactsListBean.DataBean> mList;
    @BindView(R.id.sbtn_next)
    SuperButton sbtnNext;
    @BindView(R.id.et_search)
    EditText etSearch;
    /**
     * Mode from the intent: 1 brings the locked users as the list fans_ids, 2 brings one locked
     * user as fans_id.
     */
    int sign;
    int fans_id;
    Bundle bundle;
    List<Integer> fans_ids;
    /**
     * Largest group size; every limit check and the counter compare against group_chat_limit - 1,
     * so one place is held back from the count.
     */
    int group_chat_limit;

    private CommonPopupWindow popupWindowTop;

    @Override
    protected IContactsListPresenter createPresenter() {
        return new IContactsListPresenter();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The caller must supply extras holding sign and group_chat_limit, and either fans_ids or
        // fans_id.
        bundle = getIntent().getExtras();
        sign = bundle.getInt("sign");
        if (sign == 1) {
            // Unchecked cast: the serialized extra must be a List of Integer, and fans_ids stays
            // null when sign is not 1.
            fans_ids = (List<Integer>) bundle.getSerializable("fans_ids");
        } else {
            fans_id = bundle.getInt("fans_id");
        }
        group_chat_limit = bundle.getInt("group_chat_limit");

        mList = new ArrayList<>();

        LinearLayoutManager layoutManager = new LinearLayoutManager(getMe());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        rvContacts.setLayoutManager(layoutManager);
        rvContacts.setNestedScrollingEnabled(false);

        // mList is handed to the adapter as its data, so the click handlers below index mList by
        // adapter position and the section header logic reads neighbouring rows from it.
        listAdapter = new ListAdapter(R.layout.activity_contacts_list_item_check, mList);

        rvContacts.setAdapter(listAdapter);
        // Only the avatar is registered as a child click view in convert; clicking it opens the QR
        // card page for that contact, with id and category_type_id set to 0.
        listAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ContactsListBean.DataBean contacts = listAdapter.getItem(position);

                switch (view.getId()) {
                    case R.id.iv_avatar://点击头像查看二维码
                        Bundle bundle = new Bundle();
                        bundle.putInt("id", 0);
                        bundle.putInt("category_type_id", 0);
                        bundle.putInt("fans_id", contacts.getId());
                        $startActivity(IQcardActivity.class, bundle);
                        break;
                }
            }
        });
        listAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ContactsListBean.DataBean chatBean = listAdapter.getItem(position);

                // Clicking a locked row changes nothing, but the pick list is still rebuilt.
                if (chatBean.getCheck() == 2) {
                    //不可选状态，只刷新已选列表
                    setCheCkData();
                } else if (chatBean.getCheck() == 0) {
                    //如果当前未选状态，设置为已选状态
                    if (sign == 2) {//发起群聊条件，0是未选 1已选 2不可选
                        // mCheCkList already holds the locked user when that row is shown, so with
                        // group_chat_limit 10 a new pick is allowed while the list holds fewer
                        // than 9 entries, and the counter ends at 9/9.
                        if ((group_chat_limit - 1) > mCheCkList.size()) {
                            mList.get(position).setCheck(1);
                            listAdapter.notifyDataSetChanged();
                            setCheCkData();
                        } else {
                            RxToast.error("选择人数已满");
                        }
                    } else {
                        //(群聊人数  - 从之前群内带过来的人数） > 此次选中的的已选人数 + 自己的
                        if ((group_chat_limit - 1) > (mCheCkList.size() + (fans_ids.size() - 1))) {
                            // For example, with group_chat_limit 10 and 4 entries in fans_ids, the
                            // test is 9 > size + 3, so picks go through while mCheCkList holds
                            // fewer than 6, allowing at most 6 new picks and ending the counter at
                            // 9/9.
                            mList.get(position).setCheck(1);
                            listAdapter.notifyDataSetChanged();
                            setCheCkData();
                        } else {
                            RxToast.error("选择人数已满");
                        }
                    }


                } else {//如果已经为选中状态
                    //如果当前已选状态，设置未未选状态
                    mList.get(position).setCheck(0);
                    // Unpicking frees a place, so no limit check is needed; every state change
                    // redraws all rows and then rebuilds mCheCkList, which keeps the counter
                    // current.
                    listAdapter.notifyDataSetChanged();
                    setCheCkData();
                }
            }
        });

        setData();

        sideBar.setPosition(0);
        sideBar.setOnSelectIndexItemListener(new WaveSideBar.OnSelectIndexItemListener() {
            @Override
            public void onSelectIndexItem(String index) {
                // Scrolls so the first row whose first letter equals the touched index sits at the
                // top; an index with no matching row leaves the list where it is.
                for (int i = 0; i < mList.size(); i++) {
                    if (mList.get(i).getFirst_letter().equals(index)) {
                        LinearLayoutManager mLayoutManager =
                                (LinearLayoutManager) rvContacts.getLayoutManager();
                        mLayoutManager.scrollToPositionWithOffset(i, 0);
                        return;
                    }
                }
            }
        });


        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled: a non-blank trimmed keyword
                // becomes the filter, a blank one clears it, and either way the list is fetched
                // again.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String keyword = etSearch.getText().toString().trim();
                    if (!TextUtils.isEmpty(keyword)) {
                        etSearch.clearFocus();
                        if (!TextUtils.isEmpty(keyword)) {
                            hideKeyboard(etSearch);
                            IContactsListCheCkActivity.this.keyword = keyword;
                            setData();
                        }

                    } else {
                        IContactsListCheCkActivity.this.keyword = "";
                        etSearch.clearFocus();
                        hideKeyboard(etSearch);
                        setData();
                    }
                }
                // Returning false lets the default editor action run as well.
                return false;
            }
        });


    }

    /**
     * Current search filter sent by setData; an empty string means no filter.
     */
    String keyword = "";

    /**
     * Requests the friend list for the current keyword; the answer arrives through
     * onFriendListSuccess, onError or onReLoggedIn.
     */
    public void setData() {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("keyword", keyword);
        // The time string goes with the request, and the presenter derives the request's sign from
        // it.
        mPresenter.onFriendListData(hashMap, TimeUtils.getTime10());
    }

    /**
     * Result handed back by the next button; each entry is a fans_id with its avatar, and the list
     * outlives every reload of mList, unlike the row check states.
     */
    List<CustCheCkListBean> mCheCkList = new ArrayList<>();

    /**
     * Takes the shown rows again from mList every time, so the result matches their current check
     * states; picks of rows that a search has hidden are kept.
     */
    public void setCheCkData() {
        // First drops every entry whose fans_id belongs to a shown row, so the loops below can add
        // those rows back without duplicates.
        for (ContactsListBean.DataBean row : mList) {
            for (Iterator<CustCheCkListBean> it = mCheCkList.iterator(); it.hasNext(); ) {
                if (it.next().getFans_id() == row.getId()) it.remove();
            }
        }
        // In mode 2 locked rows count as picks and go into the result; in the other mode only rows
        // picked here do, and the counter adds fans_ids.size() - 1 for the users already present.
        if (sign == 2) {//这是上个界面跳过来的条件
            for (int i = 0; i < mList.size(); i++) {
                //如果的选中的状态
                if (mList.get(i).getCheck() == 2) {
                    mCheCkList.add(new CustCheCkListBean(mList.get(i).getId(), mList.get(i).getAvatar()));
                } else if (mList.get(i).getCheck() == 1) {
                    mCheCkList.add(new CustCheCkListBean(mList.get(i).getId(), mList.get(i).getAvatar()));
                }
            }
            // With group_chat_limit 10, two picks plus the shown locked user read 3/9选择.
            sbtnNext.setText(mCheCkList.size() + "/" + (group_chat_limit - 1) + "选择");
        } else {
            for (int i = 0; i < mList.size(); i++) {
                //如果的选中的状态
                if (mList.get(i).getCheck() == 1) {
                    mCheCkList.add(new CustCheCkListBean(mList.get(i).getId(), mList.get(i).getAvatar()));
                }
            }

            sbtnNext.setText((fans_ids.size() - 1) + mCheCkList.size() + "/" + (group_chat_limit - 1) + "选择");
        }


    }


    /**
     * When the server asks for a new login, shows its message and sends the user to the login
     * screen.
     */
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
    public Context _getContext() {
        return getMe();
    }

    @Override
    public void onFriendListSuccess(ContactsListBean contactsListBean) {
        // Marks the given user or users as locked before the rows are shown, and rows picked
        // before a new search as picked again.
        for (ContactsListBean.DataBean row : contactsListBean.getData()) {
            for (CustCheCkListBean picked : mCheCkList) {
                if (picked.getFans_id() == row.getId()) row.setCheck(1);
            }
        }
        // Locking runs after the restore loop, so a locked user who is also in mCheCkList ends as
        // 2, not 1.
        if (sign == 2) {//只用判断是不是这一个用户
            for (int j = 0; j < contactsListBean.getData().size(); j++) {
                if (fans_id == (contactsListBean.getData().get(j).getId())) {
                    contactsListBean.getData().get(j).setCheck(2);
                }
            }
        } else {
            for (int j = 0; j < contactsListBean.getData().size(); j++) {
                for (int k = 0; k < fans_ids.size(); k++) {
                    // The Integer from fans_ids is unboxed against the int id, so the values
                    // compare by number.
                    if (fans_ids.get(k) == (contactsListBean.getData().get(j).getId())) {
                        contactsListBean.getData().get(j).setCheck(2);
                    }

                }

            }
        }

        // The rows go to the adapter before setCheCkData runs, because setCheCkData reads mList.
        listAdapter.replaceData(contactsListBean.getData());
        setCheCkData();
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_contacts_list_check;
    }

    /**
     * Draws one contact row from its check state and shows a letter header above the first row of
     * each run of rows that share a first letter.
     */
    class ListAdapter extends BaseQuickAdapter<ContactsListBean.DataBean, BaseViewHolder> {
        List<ContactsListBean.DataBean> data;

        public ListAdapter(int res, List<ContactsListBean.DataBean> data) {
            super(res, data);
            // Keeps the same list as the adapter data so that convert can look at the previous
            // row.
            this.data = data;
        }

        @Override
        protected void convert(BaseViewHolder helper, ContactsListBean.DataBean item) {
            // Icons: check_1 for locked, check_2 for unpicked, check_3 for picked.
            ImageView check = helper.getView(R.id.img_check);
            if (item.getCheck() == 2) {
                check.setImageResource(R.drawable.check_1);
            } else {
                if (item.getCheck() == 0) {
                    check.setImageResource(R.drawable.check_2);
                } else {
                    check.setImageResource(R.drawable.check_3);
                }
            }
            // Registers the avatar as a child click target, which the activity's child click
            // listener turns into the QR card page.
            helper.addOnClickListener(R.id.iv_avatar);
            Glide.with(mContext)
                    .load(item.getAvatar())
                    .into(((ImageView) helper.getView(R.id.iv_avatar)));
            helper
                    .setText(R.id.tv_name, item.getRealname())
                    .setText(R.id.tv_name_d, item.getMain_research());
            // At position 0 the header always shows; elsewhere it hides when the previous row has
            // the same first letter, so the letters A, A, B put headers on rows 0 and 2.
            if (helper.getPosition() != 0
                    && data.get(helper.getPosition() - 1).getFirst_letter().equals(item.getFirst_letter())) {
                helper.setGone(R.id.tv_index, false);
            } else {
                helper.setGone(R.id.tv_index, true);
                helper.setText(R.id.tv_index, item.getFirst_letter());
            }
        }
    }


    /**
     * Opens the search popup at the top of the content view, unless one is already showing.
     */
    private void showTap() {
        if (popupWindowTop != null && popupWindowTop.isShowing()) return;
        // The layout is inflated here only to measure its height, and that height sizes the popup.
        View upView = LayoutInflater.from(this).inflate(R.layout.pw_search, null);
        //测量View的宽高
        CommonUtil.measureWidthAndHeight(upView);
        popupWindowTop = new CommonPopupWindow.Builder(this)
                .setView(R.layout.pw_search)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, upView.getMeasuredHeight())
                .setBackGroundLevel(0.5f)
                .setAnimationStyle(R.style.AnimUpTap)
                .setViewOnclickListener(this)
                .create();
        popupWindowTop.showAtLocation(findViewById(android.R.id.content), Gravity.TOP, 0, 0);
    }

    /**
     * Wires the popup's two entries, both of which open ISearchActivity and then close the popup.
     */
    @Override
    public void getChildView(View view, int layoutResId) {
        switch (layoutResId) {
            case R.layout.pw_search:
                view.findViewById(R.id.ll_btn_accurate_add).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        $startActivity(ISearchActivity.class);
                        popupWindowTop.dismiss();
                    }
                });
                view.findViewById(R.id.ll_btn_search_add).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        $startActivity(ISearchActivity.class);
                        popupWindowTop.dismiss();
                    }
                });
                break;
        }
    }

    @OnClick({R.id.top_left_view, R.id.sbtn_next})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.top_left_view:
                finish();
                break;
            case R.id.sbtn_next:

                // Nothing happens while there are no picks; otherwise the list goes back under the
                // key custChecks with the result code
                // IGoodFriendSetActivity.onActivityResult_TO_RUSER_ID.
                if (mCheCkList.size() > 0) {
                    LoggerUtils.e("額带回去的数据：" + mCheCkList.size());
                    Intent intent = new Intent();
                    intent.putExtra("custChecks", (Serializable) mCheCkList);
                    //结果码是1011
                    setResult(IGoodFriendSetActivity.onActivityResult_TO_RUSER_ID, intent);
                    finish();
                }

                break;
        }


    }


}
