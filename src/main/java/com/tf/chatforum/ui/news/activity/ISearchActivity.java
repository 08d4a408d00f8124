/*
 * Shows a paged list of users found by search, where each row can send an add-friend request or
 * open that user's card. The query fields are shared by two paths. The keyboard search action sets
 * keys and clears every filter. The right drawer's confirm button clears keys and copies the age,
 * city, organisation, education, role, research and sex filters from its views. Both paths reset
 * pagehttp to 1 and call getListData, which hands the fields to the presenter; replies come back
 * through onSearchListListSuccess or onError. The city, education and role pickers fill the
 * drawer's text views from a bundled JSON file, a fixed list and the presenter's nav type reply.
 */
package com.tf.chatforum.ui.news.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.tf.chatforum.R;
import com.tf.chatforum.base.IBaseActivity;
import com.tf.chatforum.config.CustomRefreshListener;
import com.tf.chatforum.config.LoginHelper;
import com.tf.chatforum.config.RefreshHelper;
import com.tf.chatforum.ui.bean.JsonBean;
import com.tf.chatforum.ui.bean.NumBean;
import com.tf.chatforum.ui.explore.bean.NavTypeBean;
import com.tf.chatforum.ui.news.bean.AddFriendBean;
import com.tf.chatforum.ui.news.bean.SearchListBean;
import com.tf.chatforum.utils.GetJsonDataUtil;
import com.tf.chatforum.utils.GlideUtil;
import com.tf.chatforum.utils.LoggerUtils;
import com.tf.chatforum.utils.RxToast;
import com.tf.chatforum.utils.TimeUtils;
import com.tf.chatforum.view.NotDataView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

/**
 * @Description 查询好友列表
 */
public class ISearchActivity extends IBaseActivity<ISearchView, ISearchPresenter> implements ISearchView{


    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerview;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Drawer filter inputs. searchData reads them only when the drawer's confirm button passes the
     * age check, so editing them alone changes nothing.
     */
    @BindView(R.id.r_et_age_start)
    EditText rEtAgeStart;
    @BindView(R.id.r_et_age_end)
    EditText rEtAgeEnd;
    @BindView(R.id.r_tv_btn_address)
    TextView rTvBtnAddress;
    @BindView(R.id.r_et_affiliate)
    EditText rEtAffiliate;
    @BindView(R.id.r_tv_btn_education)
    TextView rTvBtnEducation;
    @BindView(R.id.r_tv_btn_type)
    TextView rTvBtnType;
    @BindView(R.id.r_tv_research)
    EditText rTvResearch;
    @BindView(R.id.r_img_sex_nan)
    ImageView rImgSexNan;
    @BindView(R.id.r_img_sex_nv)
    ImageView rImgSexNv;

    /**
     * mList is the adapter's starting data; _onLoadMore checks it for null before loading another
     * page.
     */
    ListAdapter mAdapter;
    List<SearchListBean.DataBeanX.DataBean> mList;
    /**
     * Row of the last add-friend tap, read by onAddFriendSuccess; -1 means no row has been tapped
     * yet.
     */
    int itemPosition = -1;

    /**
     * Query fields that getListData sends. An empty string means no filter; each search path sets
     * its own fields and blanks the other path's fields before loading page 1.
     */
    private String keys = "";  // 关键字
    private String age_low = "";  // 年龄低范围
    private String age_high = "";  // 年龄高范围
    private String cityStr = "";
    private String belong_org = "";  // 所属机构
    private String education = "";
    private String main_role = "";
    private String main_research = "";  // 主要研究方向
    private String sexStr = "";
    private View notDataView;

    /**
     * Both pickers are null until the matching drawer row is first tapped, when UserWork or
     * UserType builds them.
     */
    OptionsPickerView optionsPickerViewWork;
    OptionsPickerView optionsPickerViewType;

    /**
     * sex is 0 for no choice, 1 for male and 2 for female; typeID is 0 or the id of the role
     * picked in UserType.
     */
    int sex = 0;
    int typeID = 0;

    @Override
    protected ISearchPresenter createPresenter() {
        return new ISearchPresenter();
    }
    @Override
    public void initView(Bundle savedInstanceState) {
        // Sets up the list, the row click handling, the keyboard search and the address data, then
        // loads page 1 with empty query fields.
        super.initView(savedInstanceState);
        setTitleBarRightImage("寻找伴星",R.drawable.icon_screen);

        mList = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getMe());
        layoutManager.setOrientation(OrientationHelper.VERTICAL);//设置为垂直布局，这也是默认的
        layoutManager.setSmoothScrollbarEnabled(true);//设置滚动是否顺滑
        layoutManager.setAutoMeasureEnabled(true);//设置自动测量
        recyclerview.setLayoutManager(layoutManager);//设置布局管理器
        recyclerview.setNestedScrollingEnabled(false);//禁用嵌套滑动
        mAdapter = new ListAdapter(R.layout.activity_friend_search_list_item, mList);
        recyclerview.setAdapter(mAdapter);
        //为RecyclerView设置空布局
        notDataView = NotDataView.notDataView(this, recyclerview,refreshLayout);

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                SearchListBean.DataBeanX.DataBean dataBean = mAdapter.getItem(position);
                // The position is kept so that onAddFriendSuccess can mark this same row once the
                // presenter replies.
                if (view.getId() == R.id.sbtn_no) {
                    itemPosition = position;
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("focus_fans_id",dataBean.getId());
                    mPresenter.onAddFriendData(map, TimeUtils.getTime10());
                }
                if (view.getId() == R.id.img_head) {
                    // Opens the tapped user's card; id and category_type_id are always 0 here, and
                    // only fans_id carries the row's user id.
                    Bundle bundle = new Bundle();
                    bundle.putInt("id", 0);
                    bundle.putInt("category_type_id", 0);
                    bundle.putInt("fans_id", dataBean.getId());
                    $startActivity(IQcardActivity.class, bundle);
                }

            }
        });


        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a search. Blank or whitespace-only
                // input returns early and keeps the previous results.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String newSearch = etSearch.getText().toString().trim();
                    if (TextUtils.isEmpty(newSearch)) {
                        return false;
                    }
                    etSearch.clearFocus();
                    if (!TextUtils.isEmpty(newSearch)) {
                        hideKeyboard(etSearch);
                        // Keyword search replaces the drawer filters, so a later pull-to-refresh
                        // repeats this keyword query without them.
                        keys = newSearch;
                        age_low = "";
                        age_high = "";
                        cityStr = "";
                        belong_org = "";
                        education = "";
                        main_role = "";
                        main_research = "";
                        sexStr = "";
                        pagehttp = 1;
                        getListData();
                    }
                }
                // Returning false lets the default editor action handling run after the search has
                // started.
                return false;
            }
        });

        //解析json获取地址
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs off the main thread, so the file parsing doesn't block the layout being
                // shown.
                initJsonData();
            }
        }).start();

        // The reply fills itemTypeOptions, the list the role picker shows.
        mPresenter.onNavTypeData(TimeUtils.getTime10());


        pagehttp = 1;
        getListData();
        // The drawer opens with male selected and sex set to 1, but sexStr stays empty until
        // searchData runs, so the first load sends no sex filter.
        rImgSexNan.setBackgroundResource(R.drawable.sex_true);
        rImgSexNv.setBackgroundResource(R.drawable.sex_false);
        sex = 1;

    }



    @Override
    public void rightClick() {
        super.rightClick();
        drawerLayout.openDrawer(Gravity.RIGHT);
    }

    @Override
    public void initRefreshLayout() {
        // Pull-to-refresh reloads page 1 with the current query fields; load-more asks for the
        // next page with the same fields.
        RefreshHelper.initRefreshLayout(refreshLayout, new CustomRefreshListener() {
            @Override
            public void _onRefresh(RefreshLayout refreshLayout) {
                pagehttp = 1;
                getListData();
            }

            @Override
            public void _onLoadMore(RefreshLayout refreshLayout) {
                // The page counter is advanced before the request; onError lets
                // RefreshHelper.finishFailed set it again if the request fails.
                pagehttp++;
                if (mList != null) {
                    getListData();
                }
            }
        });
    }

    public void getListData() {
        // Builds the request from the shared fields and the current pagehttp and passes
        // TimeUtils.getTime10() to the presenter with it.
        HashMap<String, Object> map = new HashMap<>();
        map.put("keys",keys);
        map.put("sex",sexStr);
        // An empty age is sent as the integer 0, otherwise as the typed string. For example, "" is
        // sent as 0 and "25" as "25".
        map.put("age_low",TextUtils.isEmpty(age_low) ? 0 : age_low);  // 年龄低范围
        map.put("age_high",TextUtils.isEmpty(age_high) ? 0 : age_high);  // 年龄高范围
        map.put("city",cityStr);  // 所属地区
        map.put("belong_org",belong_org);  // 所属机构
        map.put("education",education);  // 学历
        map.put("main_role",main_role); // 工作角色
        map.put("main_research",main_research);  // 研究方向
        map.put("page",pagehttp);
        // The page size is fixed at 20 rows per request.
        map.put("per_page",20);
        mPresenter.onFriendListData(map, TimeUtils.getTime10());
    }

    @Override
    public void onReLoggedIn(String msg) {
        // The server asked for a new login, so the user is shown the message and sent to the login
        // screen.
        RxToast.error(msg);
        LoginHelper.againGoToLoginActivity(getMe());


    }

    @Override
    public void onError(String msg) {
        RxToast.error(msg);
        // The value that finishFailed returns replaces pagehttp, so the next load-more depends on
        // what the helper gives back for the failed page.
        pagehttp = RefreshHelper.finishFailed(refreshLayout, pagehttp);
        LoggerUtils.e(" 没有打印吗:" + msg);
    }

    @Override
    public Context _getContext() {
        return getMe();
    }

    @Override
    public void onSearchListListSuccess(SearchListBean listBean) {
        // Ends the refresh or load-more animation for the page that has just arrived.
        RefreshHelper.finishRefresh(refreshLayout,pagehttp);
        if (pagehttp == 1) {
            // Page 1 always replaces the whole list, so results from an earlier query never mix
            // with the new ones.
            if (listBean.getData() != null && listBean.getData().getData().size() > 0) {
                mAdapter.replaceData(listBean.getData().getData());
            } else {
                // An empty page 1 still clears the list, and the no-data view is shown in its
                // place.
                mAdapter.replaceData(listBean.getData() != null ? listBean.getData().getData()
                        : new ArrayList<SearchListBean.DataBeanX.DataBean>());
                mAdapter.setEmptyView(notDataView);
            }
        } else {
            // Later pages are appended, the last one too; reaching last_page then ends load-more.
            if (listBean.getData() != null && listBean.getData().getData().size() > 0) {
                mAdapter.addData(listBean.getData().getData());
            }
            // For example, with last_page 3, loading page 3 appends its rows and then turns
            // load-more off.
            if (listBean.getData() != null && listBean.getData().getPage().getLast_page() <= pagehttp) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    @Override
    public void onAddFriendSuccess(AddFriendBean dataBean) {
        // The item keeps the added status for later full binds. Payload 200 triggers only a
        // partial rebind of the row last tapped for adding, so the row's other views are not
        // redrawn. itemPosition stays -1 until a row is tapped.
        if (itemPosition != -1) {
            // Sets the item's status to 1, so a later full bind in convert shows sbtn_yes for this
            // row.
            mAdapter.getItem(itemPosition).setStatus(1);
            mAdapter.notifyItemChanged(itemPosition, 200);
        }
    }

    @Override
    public void onNavTypeSuccess(NavTypeBean typeBean) {
        // Copies only the first three nav type entries, as id and name pairs, into the role
        // options; the reply must hold at least three entries.
        itemTypeOptions.add(new NumBean(typeBean.getData().get(0).getId(),typeBean.getData().get(0).getName()));
        itemTypeOptions.add(new NumBean(typeBean.getData().get(1).getId(),typeBean.getData().get(1).getName()));
        itemTypeOptions.add(new NumBean(typeBean.getData().get(2).getId(),typeBean.getData().get(2).getName()));
    }

    @OnClick({R.id.r_sbtn_reset, R.id.r_sbtn_next, R.id.r_tv_btn_address, R.id.r_tv_btn_education, R.id.r_tv_btn_type,
            R.id.r_ll_btn_sex_nan, R.id.r_ll_btn_sex_nv})
    public void onViewClicked(View view) {
        // Every drawer control is routed here: reset, confirm, the three picker rows and the two
        // sex buttons.
        switch (view.getId()) {
            case R.id.r_sbtn_reset:
                // sex 0 is sent as "0" by searchData, the same as no choice; typeID 0 sends no role.
                sex = 0;
                typeID = 0;
                rImgSexNan.setBackgroundResource(R.drawable.sex_false);
                rImgSexNv.setBackgroundResource(R.drawable.sex_false);
                rEtAgeStart.setText("");
                rEtAgeEnd.setText("");
                rTvBtnAddress.setText("");
                rEtAffiliate.setText("");
                rTvBtnEducation.setText("");
                rTvBtnType.setText("");
                rTvResearch.setText("");
                break;
            case R.id.r_sbtn_next:

                // Both ages empty searches at once. Otherwise the start age is checked first and
                // the end age only when the start is empty; each checked age must be at least 20.
                // For example, a start age of 18 shows the toast and no search runs.
                if (TextUtils.isEmpty(rEtAgeEnd.getText().toString().trim()) && TextUtils.isEmpty(rEtAgeStart.getText().toString().trim())) {
                    searchData();
                } else if (!TextUtils.isEmpty(rEtAgeStart.getText().toString().trim())) {
                    if (Integer.parseInt(rEtAgeStart.getText().toString().trim()) >= 20) {
                        searchData();
                    } else {
                        RxToast.error("输入年龄值不可小于20");
                    }
                }else if (!TextUtils.isEmpty(rEtAgeEnd.getText().toString().trim())) {
                    if (Integer.parseInt(rEtAgeEnd.getText().toString().trim()) >= 20) {
                        searchData();
                    } else {
                        RxToast.error("输入年龄值不可小于20");
                    }
                } else if (!TextUtils.isEmpty(rEtAgeEnd.getText().toString().trim()) && !TextUtils.isEmpty(rEtAgeStart.getText().toString().trim())) {
                    int ageEnd = Integer.parseInt(rEtAgeEnd.getText().toString().trim());
                    int ageStart = Integer.parseInt(rEtAgeStart.getText().toString().trim());
                    if (ageStart >= 20) {
                        if (ageEnd >= ageStart) {
                            searchData();
                        } else {
                            RxToast.error("输入年龄值不可小于20");
                        }
                    } else {
                        RxToast.error("输入年龄值不可小于20");
                    }
                } else {
                    searchData();
                }
                break;
            case R.id.r_tv_btn_address:
                // The picker opens only after the background parse has handed over the province
                // list; before that, the tap does nothing.
                if (options1Items.size() > 0) showPickerView();
                break;
            case R.id.r_tv_btn_education:
                // The first tap fills the ten education entries and builds the picker; later taps
                // reuse that picker.
                if (optionsPickerViewWork != null && itemWorkOptions.size() > 0) {
                    optionsPickerViewWork.show();
                } else {
                    UserWorkData();
                    UserWork();
                    optionsPickerViewWork.show();
                }
                break;
            case R.id.r_tv_btn_type:
                // If the nav type reply hasn't filled the role options yet, the picker is built
                // again on each tap and shows whatever the list holds at that moment.
                if (optionsPickerViewType != null && itemTypeOptions.size() > 0) {
                    optionsPickerViewType.show();
                } else {
                    UserType();
                    optionsPickerViewType.show();
                }
                break;
            case R.id.r_ll_btn_sex_nan:
                // 男
                rImgSexNan.setBackgroundResource(R.drawable.sex_true);
                rImgSexNv.setBackgroundResource(R.drawable.sex_false);
                // Only sex changes here; the value reaches the query through searchData.
                sex = 1;
                break;
            case R.id.r_ll_btn_sex_nv:
                // 女
                rImgSexNan.setBackgroundResource(R.drawable.sex_false);
                rImgSexNv.setBackgroundResource(R.drawable.sex_true);
                sex = 2;
                break;
        }
    }

    private void searchData() {
        // Closes the drawer, blanks the keyword and copies every drawer filter into the shared
        // fields, then loads page 1.
        drawerLayout.closeDrawer(Gravity.RIGHT);
        keys = "";
        age_low = rEtAgeStart.getText().toString().trim();
        age_high = rEtAgeEnd.getText().toString().trim();
        cityStr = rTvBtnAddress.getText().toString().trim();
        belong_org = rEtAffiliate.getText().toString().trim();
        // Education is sent as the label shown in the text view, not as the NumBean id.
        education = rTvBtnEducation.getText().toString().trim();
        // The role is sent as the picked id. For example, typeID 5 is sent as "5", and 0 as an
        // empty string.
        main_role = typeID > 0 ? String.valueOf(typeID) : "";
        main_research = rTvResearch.getText().toString().trim();
        // For example, sex 2 gives "2", and sex 0 after a reset gives "0".
        sexStr = sex == 1 ? "1" : sex == 2 ? "2" : "0";
        pagehttp = 1;
        getListData();
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_friend_search;
    }

    /**
     * Binds one search result per row. A full bind sets the button state from status, and a
     * payload bind switches only the add button.
     */
    class ListAdapter extends BaseQuickAdapter<SearchListBean.DataBeanX.DataBean, BaseViewHolder> {
        public ListAdapter(int layoutResId, @Nullable List<SearchListBean.DataBeanX.DataBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, SearchListBean.DataBeanX.DataBean item) {
            // Registers the avatar and the add button as child views, so their clicks reach the
            // OnItemChildClickListener set up in initView.
            helper.addOnClickListener(R.id.img_head);
            GlideUtil.ImageLoad(mContext, item.getAvatar(), ((ImageView) helper.getView(R.id.img_head)));

            helper.setText(R.id.tv_name, item.getRealname())
                    .setText(R.id.tv_name_d, item.getMain_research());

            helper.addOnClickListener(R.id.sbtn_no);
            // A full bind shows sbtn_yes once a request was sent to this user, else sbtn_no.
            helper.setGone(R.id.sbtn_no, item.getStatus() == 0);
            helper.setGone(R.id.sbtn_yes, item.getStatus() != 0);
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
            // Payloads are non-empty only for notifyItemChanged calls that carry a payload, such
            // as the one in onAddFriendSuccess.
            super.onBindViewHolder(holder, position, payloads);
            // With no payloads this falls back to a full bind, which runs convert.
            if (payloads.isEmpty()) { // payloads 为List 当有局部刷新时，不为空
                // 无局部刷新时进行全量绑定
                onBindViewHolder(holder, position);
            } else { // payloads刷新
                // The first payload is cast to int. Only 200, the value sent by
                // onAddFriendSuccess, hides sbtn_no and shows sbtn_yes.
                int status = (int) payloads.get(0);
                if (status == 200) {
                    holder.setGone(R.id.sbtn_no, false);
                    holder.setGone(R.id.sbtn_yes, true);
                }
            }

        }
    }


    //region   省市地区
    private List<JsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    private String province;
    private String city;
    private String area;

    /**
     * 初始化地区信息
     */
    private void initJsonData() {
        // Reads province.json and builds three lists that share the same indexes: the provinces,
        // the city names of each province, and the area names of each city.
        GetJsonDataUtil getJsonDataUtil = new GetJsonDataUtil();
        String JsonData = getJsonDataUtil.getJson(getMe(), "province.json");
        final ArrayList<JsonBean> jsonBean = parseData(JsonData);
        // For example, a province at index i with two cities adds two names to options2Items[i]
        // and two area lists to options3Items[i].
        for (int i = 0; i < jsonBean.size(); i++) {
            ArrayList<String> CityList = new ArrayList<>();
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();
            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {
                String cityName = jsonBean.get(i).getCityList().get(c).getName();
                CityList.add(cityName);

                ArrayList<String> city_AreaList = new ArrayList<>();
                city_AreaList.addAll(jsonBean.get(i).getCityList().get(c).getArea());
                Province_AreaList.add(city_AreaList);
            }
            options2Items.add(CityList);
            options3Items.add(Province_AreaList);
        }
        // Handed over on the main thread once all three levels are filled; until then the address
        // row opens no picker.
        runOnUiThread(() -> options1Items = jsonBean);
    }

    /**
     * Parses result as a JSON array and converts each object into a JsonBean with Gson.
     */
    public ArrayList<JsonBean> parseData(String result) {
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            // On a parse error the entries read so far are returned, possibly none; with an empty
            // list the address picker never opens.
            e.printStackTrace();
        }
        return detail;
    }

    /**
     * 选择地址
     */
    private void showPickerView() {// 弹出选择器
        // Builds a new three-level picker on every tap, using the lists filled by initJsonData.
        OptionsPickerView pvOptions = new OptionsPickerBuilder(getMe(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                province = options1Items.get(options1).getName();
                // Each level is looked up only when the level above it has entries; otherwise it
                // falls back to an empty string.
                city = options2Items.size() > 0 ? options2Items.get(options1).size() > 0 ? options2Items.get(options1).get(option2) : "" : "";
                area = options2Items.size() > 0 ? options3Items.get(options1).size() > 0 ? options3Items.get(options1).get(option2).size() > 0 ? options3Items.get(options1).get(option2).get(options3) : "" : "" : "";
                // Only the city name is written to the view, so searchData sends the city and not
                // the province or area.
                rTvBtnAddress.setText(city);
            }
        })

                .setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20)
                .build();

        // The three lists must line up by index, as initJsonData builds them, for the second and
        // third columns to follow the first.
        pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
        pvOptions.show();
    }

    //endregion

    //region  学历
    private ArrayList<NumBean> itemWorkOptions = new ArrayList<>();

    /**
     * Appends ten fixed education entries, with ids 1 to 10. It runs only from the first branch
     * that builds the picker.
     */
    private void UserWorkData() {
        itemWorkOptions.add(new NumBean(1,"小学"));
        itemWorkOptions.add(new NumBean(2,"初中"));
        itemWorkOptions.add(new NumBean(3,"中专"));
        itemWorkOptions.add(new NumBean(4,"高中"));
        itemWorkOptions.add(new NumBean(5,"专科"));
        itemWorkOptions.add(new NumBean(6,"本科"));
        itemWorkOptions.add(new NumBean(7,"硕士"));
        itemWorkOptions.add(new NumBean(8,"MBA"));
        itemWorkOptions.add(new NumBean(9,"EMBA"));
        itemWorkOptions.add(new NumBean(10,"博士研究生"));
    }

    private void UserWork() {
        // Uses the pw_store layout with custom cancel and confirm buttons in place of the picker's
        // default title bar.
        optionsPickerViewWork = new OptionsPickerBuilder(getMe(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String str = itemWorkOptions.get(options1).getPickerViewText();

                rTvBtnEducation.setText(str);
            }
        })
                .setLayoutRes(R.layout.pw_store, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        TextView tvCancel = v.findViewById(R.id.tv_cancel);
                        TextView tvNext = v.findViewById(R.id.tv_next);

                        tvNext.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData passes the current selection to the select listener
                                // above, which writes the label; the picker is then closed.
                                optionsPickerViewWork.returnData();
                                optionsPickerViewWork.dismiss();
                            }
                        });
                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                optionsPickerViewWork.dismiss();
                            }
                        });
                    }
                })
                .isDialog(false)
                .build();
        // A single-level picker over the education list.
        optionsPickerViewWork.setPicker(itemWorkOptions);//一级选择器;
    }

    //endregion

    //region  工作角色
    private ArrayList<NumBean> itemTypeOptions = new ArrayList<>();

    private void UserType() {
        // Built the same way as the education picker, but over the role options from
        // onNavTypeSuccess.
        optionsPickerViewType = new OptionsPickerBuilder(getMe(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String str = itemTypeOptions.get(options1).getPickerViewText();

                rTvBtnType.setText(str);
                // The id is kept as well as the label, because searchData sends the id as
                // main_role.
                typeID = itemTypeOptions.get(options1).getId();
            }
        })
                .setLayoutRes(R.layout.pw_store, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        TextView tvCancel = v.findViewById(R.id.tv_cancel);
                        TextView tvNext = v.findViewById(R.id.tv_next);

                        tvNext.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                optionsPickerViewType.returnData();
                                optionsPickerViewType.dismiss();
                            }
                        });
                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                optionsPickerViewType.dismiss();
                            }
                        });
                    }
                })
                .isDialog(false)
                .build();
        // A single-level picker over the role list, holding only what had arrived when it was
        // built.
        optionsPickerViewType.setPicker(itemTypeOptions);//一级选择器;
    }



    //endregion
}
