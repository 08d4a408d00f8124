/*
 * Collects the third page of a user's profile: a main category picked from a server-fetched list,
 * an affiliation, a dream text, and four lists of up to three rows each (directions, results,
 * honors, resume entries). Rows are added or edited in a child form started for a result.
 * onActivityResult merges the returned row back by its local id, and each add button hides once
 * its list holds three rows. The next button checks every field in a fixed order, turns the lists
 * into JSON strings and hands everything to the presenter. A successful upload triggers a status
 * fetch, whose result is saved before the screen closes.
 */
package com.tf.chatforum.ui.main.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.kongzue.dialog.v2.SelectDialog;
import com.tf.chatforum.R;
import com.tf.chatforum.base.IBaseActivity;
import com.tf.chatforum.config.LoginHelper;
import com.tf.chatforum.ui.bean.EducationTypeBean;
import com.tf.chatforum.ui.bean.MsgDataBean;
import com.tf.chatforum.ui.bean.NumBean;
import com.tf.chatforum.ui.bean.UpImgBean;
import com.tf.chatforum.ui.bean.UserIsStartBean;
import com.tf.chatforum.ui.explore.bean.NavTypeBean;
import com.tf.chatforum.ui.main.adapter.ListQ1Adapter;
import com.tf.chatforum.ui.main.adapter.ListQ2Adapter;
import com.tf.chatforum.ui.main.adapter.ListQ3Adapter;
import com.tf.chatforum.ui.main.adapter.ListQTypeAdapter;
import com.tf.chatforum.ui.main.bean.TherrBean;
import com.tf.chatforum.ui.main.bean.UpJsonBean;
import com.tf.chatforum.ui.main.bean.UpJsonContentBean;
import com.tf.chatforum.ui.main.bean.UpJsonResearchBean;
import com.tf.chatforum.ui.main.bean.UpJsonTextBean;
import com.tf.chatforum.ui.main.bean.UpJsonTextConentBean;
import com.tf.chatforum.ui.main.bean.UpJsonTextDateBean;
import com.tf.chatforum.ui.main.bean.UpJsonTextDateConentBean;
import com.tf.chatforum.ui.main.bean.UserDataBean;
import com.tf.chatforum.utils.GsonUtil;
import com.tf.chatforum.utils.LoggerUtils;
import com.tf.chatforum.utils.RxToast;
import com.tf.chatforum.utils.SPUtil;
import com.tf.chatforum.utils.SoftHideKeyBoardUtil;
import com.tf.chatforum.utils.TimeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/***
 * 这是 点击完善资料（第3页） 的界面
 */
public class UserData3Activity extends IBaseActivity<UserDataView, UserDataPresenter>
        implements UserDataView {
    /**
     * Affiliation input. The next button submits only when it is non-blank after trimming, and
     * setInitData reads it again and sends it trimmed as belong_org.
     */
    @BindView(R.id.et_q1_affiliate)
    EditText etQ1Affiliate;
    /**
     * Dream input. It is the last field the next button checks and is sent trimmed as my_dream.
     */
    @BindView(R.id.et_dream)
    EditText etDream;
    /**
     * Shows the name of the category picked in the picker. The code only writes to it, so submit
     * reads category_type and not this text.
     */
    @BindView(R.id.et_quanzi)
    TextView etQuanzi;
    /**
     * Id of the picked main category. It is 0 until a pick is made, and the next button refuses to
     * submit while it is not above 0. Ids 1 and 2 switch the page to the research and art labels,
     * and any other id switches it to the technology labels.
     */
    private int category_type;

    /**
     * These four lists are the data the adapters show and the data read at submit time. Each row
     * carries a local id that onActivityResult uses to match edits; none of the JSON built on
     * submit includes it.
     */
    List<UpJsonResearchBean> mListType = new ArrayList<>();    //研究方向
    List<UpJsonBean> mListQ1 = new ArrayList<>();              //研究成果
    List<UpJsonTextBean> mListQ2 = new ArrayList<>();           //奖励荣誉
    List<UpJsonTextDateBean> mListQ3 = new ArrayList<>();       //个人简历

    /**
     * Codes for the four child forms. Each is passed both as the request code and as the sign
     * extra. onActivityResult then picks a branch by comparing the result code with these same
     * values.
     */
    public static final int onActivityResult_To_Q = 1010;
    public static final int onActivityResult_To_Q11 = 1011;
    public static final int onActivityResult_To_Q12 = 1012;
    public static final int onActivityResult_To_Q13 = 1013;


    @BindView(R.id.rv_list_type)
    RecyclerView rv_list_type;
    @BindView(R.id.rv_list_q1_direction)
    RecyclerView rv_list_q1_direction;
    @BindView(R.id.rv_list_q1_honor)
    RecyclerView rv_list_q1_honor;
    @BindView(R.id.rv_list_q1_resume)
    RecyclerView rv_list_q1_resume;

    /**
     * Built over the four lists in initListAdapter. onActivityResult changes a list first and then
     * refreshes the matching adapter, either with notifyDataSetChanged for an edit or with
     * replaceData for an add.
     */
    ListQTypeAdapter listQTypeAdapter;
    ListQ1Adapter listQ1Adapter;
    ListQ2Adapter listQ2Adapter;
    ListQ3Adapter listQ3Adapter;
    /**
     * Add button for directions. Like the three tv_btn_q1_* buttons, it is hidden whenever its
     * list holds three or more rows and shown otherwise. Both the delete handlers and
     * onActivityResult recompute this, and the picker's select listener rewrites its text.
     */
    @BindView(R.id.tv_btn_type)
    TextView tvBtnType;
    /**
     * This label and the three titles below are rewritten by the picker's select listener to match
     * the picked category, so the same lists serve all categories.
     */
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_title_q1)
    TextView tv_title_q1;
    @BindView(R.id.tv_title_q2)
    TextView tv_title_q2;
    @BindView(R.id.tv_title_q3)
    TextView tv_title_q3;
    @BindView(R.id.tv_btn_q1_research)
    TextView tvBtnQ1Research;
    @BindView(R.id.tv_btn_q1_honor)
    TextView tvBtnQ1Honor;
    @BindView(R.id.tv_btn_q1_resume)
    TextView tvBtnQ1Resume;
    @BindView(R.id.ll_q_1)
    LinearLayout llQ1;

    /**
     * Rebuilt by every setStoreData call. It stays null until the category list has arrived once,
     * and the QuanZi click uses that to decide whether to fetch first.
     */
    OptionsPickerView optionsPickerView;
    /**
     * Category options appended by onNavTypeSuccess. The picker's first wheel index maps straight
     * into this list, so position 0 is the first category the server returned.
     */
    private ArrayList<NumBean> itemOptions = new ArrayList<>();

    @Override
    protected UserDataPresenter createPresenter() {
        return new UserDataPresenter();
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_data3;
    }

    /**
     * Sets up the keyboard helper, the title and the four lists. Nothing is loaded into the lists
     * here, so the page always opens with every list empty.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        SoftHideKeyBoardUtil.assistActivity(this);
        setTitleBar("完善资料");

        //初始化列表数据
        initListAdapter();
    }

    /***
     * 初始化列表数据
     */
    private void initListAdapter() {
        // The four lists below are wired the same way. Each gets a vertical layout manager and an
        // adapter over its backing list. A tap opens the child form prefilled from the row, and a
        // long press asks for confirmation and then deletes.
        rv_list_type.setLayoutManager(new LinearLayoutManager(getMe()));
        rv_list_type.setNestedScrollingEnabled(false);//禁止滑动
        listQTypeAdapter = new ListQTypeAdapter(R.layout.user_data_3_type_item, mListType);
        rv_list_type.setAdapter(listQTypeAdapter);
        //列表点击事件
        listQTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The row id goes out as a string. A non-empty id in the returned data is what
                // makes onActivityResult edit the existing row instead of adding one.
                UpJsonResearchBean bean = listQTypeAdapter.getItem(position);
                Intent intent = new Intent(getMe(), IAddDataDateActivity.class);
                intent.putExtra("sign", onActivityResult_To_Q);
                intent.putExtra("id", bean.getId() + "");
                intent.putExtra("main_research", bean.getMain_research());
                // Directions, honors and resume entries all use the same date form. The sign extra
                // is what tells the form which fields apply.
                startActivityForResult(intent, onActivityResult_To_Q);
            }
        });
        //列表长按事件
        listQTypeAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, final int position) {

                UpJsonResearchBean bean = listQTypeAdapter.getItem(position);

                // The position is captured as final and used only if the user confirms; the cancel
                // listener does nothing.
                SelectDialog.show(getMe(), "提示", "确定要删除该项吗？", "确认",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The row at the captured position is removed. The count check
                                // then reads mListType, the list this adapter was built over, to
                                // decide whether the add button shows again.
                                listQTypeAdapter.remove(position);
                                listQTypeAdapter.notifyDataSetChanged();
                                //判断大于3个时再也不能增加了，反之
                                if (mListType.size() >= 3) {
                                    tvBtnType.setVisibility(View.GONE);
                                } else {
                                    tvBtnType.setVisibility(View.VISIBLE);
                                }
                            }
                        }, "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                // Returning true reports the long press as consumed.
                return true;
            }
        });
        rv_list_q1_direction.setLayoutManager(new LinearLayoutManager(getMe()));
        rv_list_q1_direction.setNestedScrollingEnabled(false);//禁止滑动
        listQ1Adapter = new ListQ1Adapter(R.layout.user_data_3_q1_item, mListQ1);
        rv_list_q1_direction.setAdapter(listQ1Adapter);
        //列表点击事件
        listQ1Adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                UpJsonBean bean = listQ1Adapter.getItem(position);
                // Results use the image-capable form. The image url and name go along so an edit
                // starts from the picture already attached.
                Intent intent = new Intent(getMe(), IAddDataActivity.class);
                intent.putExtra("sign", onActivityResult_To_Q11);
                intent.putExtra("id", bean.getId() + "");
                intent.putExtra("content", bean.getContent());
                intent.putExtra("images_url", bean.getImages_url());
                intent.putExtra("images_urlName", bean.getImagesNam());
                startActivityForResult(intent, onActivityResult_To_Q11);
            }
        });
        //列表长按事件
        listQ1Adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, final int position) {
                UpJsonBean bean = listQ1Adapter.getItem(position);
                SelectDialog.show(getMe(), "提示", "确定要删除该项吗？", "确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Same delete flow as the direction list, with the visibility check
                        // reading mListQ1 and toggling the results add button.
                        listQ1Adapter.remove(position);
                        listQ1Adapter.notifyDataSetChanged();
                        //判断大于3个时再也不能增加了，反之
                        if (mListQ1.size() >= 3) {
                            tvBtnQ1Research.setVisibility(View.GONE);
                        } else {
                            tvBtnQ1Research.setVisibility(View.VISIBLE);
                        }
                    }
                }, "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                return true;
            }
        });

        rv_list_q1_honor.setLayoutManager(new LinearLayoutManager(getMe()));
        rv_list_q1_honor.setNestedScrollingEnabled(false);//禁止滑动
        listQ2Adapter = new ListQ2Adapter(R.layout.user_data_3_q2_item, mListQ2);
        rv_list_q1_honor.setAdapter(listQ2Adapter);
        //列表点击事件
        listQ2Adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Honors open the date form with the honor's text and year.
                UpJsonTextBean bean = listQ2Adapter.getItem(position);
                Intent intent = new Intent(getMe(), IAddDataDateActivity.class);
                intent.putExtra("sign", onActivityResult_To_Q12);
                intent.putExtra("id", bean.getId() + "");
                intent.putExtra("content", bean.getContent());
                intent.putExtra("get_year", bean.getGet_year());
                startActivityForResult(intent, onActivityResult_To_Q12);
            }
        });
        //列表长按事件
        listQ2Adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, final int position) {

                UpJsonTextBean bean = listQ2Adapter.getItem(position);
                SelectDialog.show(getMe(), "提示", "确定要删除该项吗？", "确认",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Same delete flow, with the visibility check reading mListQ2 and
                                // toggling the honors add button.
                                listQ2Adapter.remove(position);
                                listQ2Adapter.notifyDataSetChanged();
                                //判断大于3个时再也不能增加了，反之
                                if (mListQ2.size() >= 3) {
                                    tvBtnQ1Honor.setVisibility(View.GONE);
                                } else {
                                    tvBtnQ1Honor.setVisibility(View.VISIBLE);
                                }
                            }
                        }, "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                return true;
            }
        });
        rv_list_q1_resume.setLayoutManager(new LinearLayoutManager(getMe()));
        rv_list_q1_resume.setNestedScrollingEnabled(false);//禁止滑动

        listQ3Adapter = new ListQ3Adapter(R.layout.user_data_3_q3_item, mListQ3);
        rv_list_q1_resume.setAdapter(listQ3Adapter);
        //列表点击事件
        listQ3Adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Resume rows send title, organisation, and start and end dates, so the form can
                // show all four for editing.
                UpJsonTextDateBean bean = listQ3Adapter.getItem(position);
                Intent intent = new Intent(getMe(), IAddDataDateActivity.class);
                intent.putExtra("sign", onActivityResult_To_Q13);
                intent.putExtra("id", bean.getId() + "");
                intent.putExtra("title", bean.getTitle());
                intent.putExtra("org_name", bean.getOrg_name());
                intent.putExtra("start_date", bean.getStart_date());
                intent.putExtra("end_date", bean.getEnd_date());
                startActivityForResult(intent, onActivityResult_To_Q13);
            }
        });
        //列表长按事件
        listQ3Adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, final int position) {
                SelectDialog.show(getMe(), "提示", "确定要删除该项吗？", "确认",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // Same delete flow, with the visibility check reading mListQ3 and
                                // toggling the resume add button.
                                listQ3Adapter.remove(position);
                                listQ3Adapter.notifyDataSetChanged();
                                //判断大于3个时再也不能增加了，反之
                                if (mListQ3.size() >= 3) {
                                    tvBtnQ1Resume.setVisibility(View.GONE);
                                } else {
                                    tvBtnQ1Resume.setVisibility(View.VISIBLE);
                                }
                            }
                        }, "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });

                return true;
            }
        });
    }

    @OnClick({R.id.sbtn_next, R.id.ll_btn_QuanZi, R.id.tv_btn_type, R.id.tv_btn_q1_research, R.id.tv_btn_q1_honor
            , R.id.tv_btn_q1_resume})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_btn_QuanZi:
                // On the first tap, or on any tap while no categories are held, the category list
                // is requested and onNavTypeSuccess then builds and shows the picker. Later taps
                // rebuild the picker from the options already held, without a new request.
                if (optionsPickerView == null || itemOptions.size() <= 0) {
                    mPresenter.onNavTypeData(TimeUtils.getTime10());
                } else {
                    setStoreData();
                    optionsPickerView.show();
                }
                break;
            case R.id.tv_btn_type://点击添加研究方向
                // An empty id marks a new row. When the returned id is empty, onActivityResult
                // appends the row instead of editing one.
                Intent intentQ1 = new Intent(getMe(), IAddDataDateActivity.class);
                intentQ1.putExtra("sign", onActivityResult_To_Q);
                intentQ1.putExtra("id", "");
                intentQ1.putExtra("main_research", "");
                startActivityForResult(intentQ1, onActivityResult_To_Q);
                break;
            case R.id.tv_btn_q1_research://点击添加研究成果
                // This add path checks the three-row cap itself before opening the form. The other
                // add paths depend on their button being hidden at three rows.
                if (mListQ1.size() >= 3) {
                    break;
                }
                Intent intentQ = new Intent(getMe(), IAddDataActivity.class);
                intentQ.putExtra("sign", onActivityResult_To_Q11);
                intentQ.putExtra("id", "");
                intentQ.putExtra("content", "");
                intentQ.putExtra("images_url", "");
                intentQ.putExtra("images_urlName", "");
                startActivityForResult(intentQ, onActivityResult_To_Q11);
                break;
            case R.id.tv_btn_q1_honor://点击添加奖励荣誉
                // New honors start with empty text and year.
                Intent intentTo12 = new Intent(getMe(), IAddDataDateActivity.class);
                intentTo12.putExtra("sign", onActivityResult_To_Q12);
                intentTo12.putExtra("id", "");
                intentTo12.putExtra("content", "");
                intentTo12.putExtra("get_year", "");
                startActivityForResult(intentTo12, onActivityResult_To_Q12);
                break;
            case R.id.tv_btn_q1_resume://点击添加学习与研究简历
                // New resume entries start with all four fields empty.
                Intent intentTo13 = new Intent(getMe(), IAddDataDateActivity.class);
                intentTo13.putExtra("sign", onActivityResult_To_Q13);
                intentTo13.putExtra("id", "");
                intentTo13.putExtra("title", "");
                intentTo13.putExtra("org_name", "");
                intentTo13.putExtra("start_date", "");
                intentTo13.putExtra("end_date", "");
                startActivityForResult(intentTo13, onActivityResult_To_Q13);
                break;
            case R.id.sbtn_next:
                // Checks run in order and stop at the first failure with a toast. The order is:
                // category picked, affiliation non-blank, each of the four lists non-empty, then
                // dream non-blank. For example, with a category and affiliation set but no
                // directions, the user sees the generic empty-content toast.
                if (category_type > 0) {
                    if (!TextUtils.isEmpty(etQ1Affiliate.getText().toString().trim())) {
                        if (mListType.size() > 0) {
                            if (mListQ1.size() > 0) {
                                if (mListQ2.size() > 0) {
                                    if (mListQ3.size() > 0) {

                                        if (!TextUtils.isEmpty(etDream.getText().toString().trim())) {
                                            // Directions are uploaded as a JSON array of their
                                            // text only.
                                            List<String> list1 = new ArrayList<>();
                                            for (int i = 0; i < mListType.size(); i++) {
                                                list1.add(mListType.get(i).getMain_research());
                                            }
                                            //把list转换成json数据
                                            String mainResearchJson = GsonUtil.getJsonData(list1);

                                            // Results are uploaded as content plus image url. The
                                            // stored image name is used only to refill the form
                                            // and is not sent.
                                            List<UpJsonContentBean> list2 = new ArrayList<>();
                                            for (int i = 0; i < mListQ1.size(); i++) {
                                                list2.add(new UpJsonContentBean(mListQ1.get(i).getContent(),
                                                        mListQ1.get(i).getImages_url()));
                                            }
                                            //把list转换成json数据
                                            String paperJson = GsonUtil.getJsonData(list2);

                                            // Honors are uploaded as text plus year.
                                            List<UpJsonTextConentBean> list3 = new ArrayList<>();
                                            for (int i = 0; i < mListQ2.size(); i++) {
                                                list3.add(new UpJsonTextConentBean(mListQ2.get(i).getContent(),
                                                        mListQ2.get(i).getGet_year()));
                                            }
                                            //把list转换成json数据
                                            String honorJson = GsonUtil.getJsonData(list3);

                                            // Resume entries are uploaded as title, organisation,
                                            // start date and end date, in that order.
                                            List<UpJsonTextDateConentBean> list4 = new ArrayList<>();
                                            for (int i = 0; i < mListQ3.size(); i++) {
                                                list4.add(new UpJsonTextDateConentBean(mListQ3.get(i).getTitle(),
                                                        mListQ3.get(i).getOrg_name(), mListQ3.get(i).getStart_date(),
                                                        mListQ3.get(i).getEnd_date()));
                                            }
                                            //把list转换成json数据
                                            String resumeJson = GsonUtil.getJsonData(list4);
                                            // Reached only after every check above has passed, so
                                            // none of the four JSON strings is built from an empty
                                            // list.
                                            setInitData(mainResearchJson, paperJson, honorJson, resumeJson);
                                        } else {
                                            RxToast.error("请填写您的梦想");
                                        }
                                    } else {
                                        RxToast.error("内容不可为空");
                                    }
                                } else {
                                    RxToast.error("内容不可为空");
                                }
                            } else {
                                RxToast.error("内容不可为空");
                            }
                        } else {
                            RxToast.error("内容不可为空");
                        }
                    } else {
                        RxToast.error("请输入所属机构");
                    }
                } else {
                    RxToast.error("请选择主圈分类");
                }
                break;
        }
    }

    private void setInitData(String mainResearchJson, String paperJson, String honorJson, String resumeJson) {
        // Packs the seven upload fields. category_type goes as an int, the two texts are read
        // again from the views and trimmed, and the lists go as the JSON strings built by the
        // caller. The result arrives in onUserSetThreeSuccess, and errors arrive in onError.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("category_type", category_type);
        params.put("main_research", mainResearchJson);
        params.put("belong_org", etQ1Affiliate.getText().toString().trim());
        params.put("my_dream", etDream.getText().toString().trim());
        params.put("paper", paperJson);
        params.put("honor", honorJson);
        params.put("resume", resumeJson);
        //上传数据
        mPresenter.onUserSetThreeData(params, TimeUtils.getTime10());

    }

    /**
     * Called when the presenter reports that a new login is needed. It shows the message and hands
     * over to LoginHelper to open the login screen.
     */
    @Override
    public void onReLoggedIn(String msg) {
        //跳转重新登录
        RxToast.error(msg);
        LoginHelper.againGoToLoginActivity(getMe());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The branch is chosen by resultCode. A list changes only when the child finished with one
        // of the four code constants as its result code; any other result, including a cancel,
        // changes nothing.
        super.onActivityResult(requestCode, resultCode, data);

        switch (resultCode) {
            case onActivityResult_To_Q://研究方向    ****** 最多只能添加3个
                // Null data leaves the list and the add button untouched.
                if (data != null) {
                    //添加或修改列表数据
                    String id = data.getStringExtra("id");
                    String main_research = data.getStringExtra("main_research");
                    // A non-empty id edits the row with that id. Integer.parseInt throws if the id
                    // is not numeric, and an id that matches no row changes nothing.
                    if (!TextUtils.isEmpty(id)) {
                        for (int i = 0; i < mListType.size(); i++) {
                            if (mListType.get(i).getId() == Integer.parseInt(id)) {
                                mListType.get(i).setMain_research(main_research);
                                listQTypeAdapter.notifyDataSetChanged();
                                break;
                            }
                        }
                    } else {
                        // A new row gets an id one above the highest id present, so ids stay
                        // unique after deletes, and the edit branch above matches on that id.
                        // When three rows already exist, neither branch adds and the returned
                        // data is ignored.
                        int newId = 1;
                        // For rows with ids 1 and 3 (after id 2 was deleted), the loop gives
                        // max(1, 2, 4) = 4. For an empty list, newId stays 1.
                        for (UpJsonResearchBean item : mListType) {
                            newId = Math.max(newId, item.getId() + 1);
                        }
                        if (mListType.size() > 0) {
                            if (mListType.size() == 1) {
                                mListType.add(new UpJsonResearchBean(newId, main_research));
                            } else if (mListType.size() == 2) {
                                mListType.add(new UpJsonResearchBean(newId, main_research));
                            }
                        } else {
                            mListType.add(new UpJsonResearchBean(newId, main_research));
                        }
                        //加载最新列表数据
                        listQTypeAdapter.replaceData(mListType);
                    }
                    //判断大于3个时再也不能增加了，反之
                    if (mListType.size() >= 3) {
                        tvBtnType.setVisibility(View.GONE);
                    } else {
                        tvBtnType.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case onActivityResult_To_Q11://研究成果
                if (data != null) {


                    //添加或修改列表数据
                    String id = data.getStringExtra("id");
                    String content = data.getStringExtra("content");
                    String images_url = data.getStringExtra("images_url");
                    String images_urlName = data.getStringExtra("images_urlName");

                    LoggerUtils.e("返回来的title：" + content);
                    LoggerUtils.e("返回来的图片：" + images_url);

                    // An edit replaces content, image url and image name together, so a blank
                    // value returned by the form overwrites the old one.
                    if (!TextUtils.isEmpty(id)) {
                        for (int i = 0; i < mListQ1.size(); i++) {
                            if (mListQ1.get(i).getId() == Integer.parseInt(id)) {
                                mListQ1.get(i).setContent(content);
                                mListQ1.get(i).setImages_url(images_url);
                                mListQ1.get(i).setImagesNam(images_urlName);
                                listQ1Adapter.notifyDataSetChanged();
                                break;
                            }
                        }
                    } else {
                        // Same numbering as the research-direction list: a new id is one above
                        // the highest id present. A fourth result adds nothing.
                        int newId = 1;
                        // Same numbering as directions. For example, results with ids 2 and 5 give
                        // a new id of 6.
                        for (UpJsonBean item : mListQ1) {
                            newId = Math.max(newId, item.getId() + 1);
                        }
                        if (mListQ1.size() > 0) {
                            if (mListQ1.size() == 1) {
                                mListQ1.add(new UpJsonBean(newId, content, images_url, images_urlName));
                            } else if (mListQ1.size() == 2) {
                                mListQ1.add(new UpJsonBean(newId, content, images_url, images_urlName));
                            }
                        } else {
                            mListQ1.add(new UpJsonBean(newId, content, images_url, images_urlName));
                        }
                        //加载最新列表数据
                        listQ1Adapter.replaceData(mListQ1);
                    }
                    //判断大于3个时再也不能增加了，反之
                    if (mListQ1.size() >= 3) {
                        tvBtnQ1Research.setVisibility(View.GONE);
                    } else {
                        tvBtnQ1Research.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case onActivityResult_To_Q12://奖励荣誉
                if (data != null) {
                    //添加或修改列表数据
                    String id = data.getStringExtra("id");
                    String content = data.getStringExtra("content");
                    String get_year = data.getStringExtra("get_year");
                    LoggerUtils.e("返回来的荣誉title：" + content + get_year);

                    // An edit replaces both the text and the year of the matching honor.
                    if (!TextUtils.isEmpty(id)) {
                        for (int i = 0; i < mListQ2.size(); i++) {
                            if (mListQ2.get(i).getId() == Integer.parseInt(id)) {
                                mListQ2.get(i).setContent(content);
                                mListQ2.get(i).setGet_year(get_year);
                                listQ2Adapter.notifyDataSetChanged();
                                break;
                            }
                        }
                    } else {
                        // New honor rows take an id one above the highest id present. A result
                        // arriving with three rows present adds nothing.
                        int newId = 1;
                        // Same numbering; a single honor with id 1 gives a new id of 2.
                        for (UpJsonTextBean item : mListQ2) {
                            newId = Math.max(newId, item.getId() + 1);
                        }
                        if (mListQ2.size() > 0) {
                            if (mListQ2.size() == 1) {
                                mListQ2.add(new UpJsonTextBean(newId, content, get_year));
                            } else if (mListQ2.size() == 2) {
                                mListQ2.add(new UpJsonTextBean(newId, content, get_year));
                            }
                        } else {
                            mListQ2.add(new UpJsonTextBean(newId, content, get_year));
                        }
                        //加载最新列表数据
                        listQ2Adapter.replaceData(mListQ2);
                    }
                    //判断大于3个时再也不能增加了，反之
                    if (mListQ2.size() >= 3) {
                        tvBtnQ1Honor.setVisibility(View.GONE);
                    } else {
                        tvBtnQ1Honor.setVisibility(View.VISIBLE);
                    }

                }
                break;
            case onActivityResult_To_Q13://个人简历
                if (data != null) {
                    //添加或修改列表数据

                    String id = data.getStringExtra("id");
                    String title = data.getStringExtra("title");
                    String org_name = data.getStringExtra("org_name");
                    String start_date = data.getStringExtra("start_date");
                    String end_date = data.getStringExtra("end_date");
                    LoggerUtils.e("返回来的个人履历title：" + title + "-" + org_name + "-" + start_date + "-" + end_date);
                    // An edit overwrites all four resume fields of the matching row with whatever
                    // the form returned.
                    if (!TextUtils.isEmpty(id)) {
                        for (int i = 0; i < mListQ3.size(); i++) {
                            if (mListQ3.get(i).getId() == Integer.parseInt(id)) {
                                mListQ3.get(i).setEnd_date(end_date);
                                mListQ3.get(i).setOrg_name(org_name);
                                mListQ3.get(i).setStart_date(start_date);
                                mListQ3.get(i).setTitle(title);
                                listQ3Adapter.notifyDataSetChanged();
                                break;
                            }
                        }
                    } else {
                        // New resume rows take an id one above the highest id present. A
                        // result arriving with three rows present adds nothing.
                        int newId = 1;
                        // Same numbering; an empty resume list gives id 1.
                        for (UpJsonTextDateBean item : mListQ3) {
                            newId = Math.max(newId, item.getId() + 1);
                        }
                        if (mListQ3.size() > 0) {
                            if (mListQ3.size() == 1) {
                                mListQ3.add(new UpJsonTextDateBean(newId, title, org_name, start_date, end_date));
                            } else if (mListQ3.size() == 2) {
                                mListQ3.add(new UpJsonTextDateBean(newId, title, org_name, start_date, end_date));
                            }
                        } else {
                            mListQ3.add(new UpJsonTextDateBean(newId, title, org_name, start_date, end_date));
                        }
                        //加载最新列表数据
                        listQ3Adapter.replaceData(mListQ3);
                    }
                    //判断大于3个时再也不能增加了，反之
                    if (mListQ3.size() >= 3) {
                        tvBtnQ1Resume.setVisibility(View.GONE);
                    } else {
                        tvBtnQ1Resume.setVisibility(View.VISIBLE);
                    }


                }
                break;
        }
    }


    @Override
    public void onUserDataSuccess(UserDataBean bean) {

    }

    @Override
    public void onUserEducationTypeSuccess(EducationTypeBean bean) {

    }

    @Override
    public void onUserSetOneSuccess(MsgDataBean bean) {

    }

    /**
     * The upload was accepted, so the user's status is fetched next. onUserStartSuccess closes
     * this page once the status arrives.
     */
    @Override
    public void onUserSetThreeSuccess(TherrBean bean) {
        RxToast.success("完善成功");

        //再获取个人信息状态值
        mPresenter.onUserStartData(TimeUtils.getTime10());

    }

    /**
     * Errors from any presenter call, including the category fetch and the upload, are shown as a
     * toast and change no state.
     */
    @Override
    public void onError(String error) {
        RxToast.error(error);
    }

    @Override
    public void onUpImgSuccess(UpImgBean bean) {

    }

    /**
     * Gives the presenter this activity as its context.
     */
    @Override
    public Context _getContext() {
        return getMe();
    }

    /**
     * Appends each returned category as a NumBean of id and name, then builds and shows the
     * picker. If the server returns no categories, the picker opens empty and the next QuanZi tap
     * requests the list again, because itemOptions is still empty.
     */
    @Override
    public void onNavTypeSuccess(NavTypeBean bean) {
        for (int i = 0; i < bean.getData().size(); i++) {
            itemOptions.add(new NumBean(bean.getData().get(i).getId(), bean.getData().get(i).getName()));
        }
        setStoreData();
        optionsPickerView.show();

    }

    @Override
    public void onUserStartSuccess(UserIsStartBean bean) {
        // The whole status bean is stored under LoginHelper.USER_START_IS before the page closes,
        // and the page closes for either value of is_complete.
        SPUtil.saveObjectToShare(LoginHelper.USER_START_IS, bean);
        if (bean.getData().getIs_complete() == 1) {
            finish();
        } else {
            finish();
        }
    }

    /*
     * 显示主圈分类数据
     * */
    private void setStoreData() {
        // Each call builds a new picker and replaces the previous one, then binds it to
        // itemOptions at the end, so options added since the last build appear.
        optionsPickerView = new OptionsPickerBuilder(getMe(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // options1 indexes itemOptions. The other two wheel indexes are not read, because
                // only one option list is set.
                String tx = itemOptions.get(options1).getPickerViewText();
                etQuanzi.setText(tx);
                LoggerUtils.e("您选择的是：" + itemOptions.get(options1).getId() + "类型：" + itemOptions.get(options1).getCardNo());

                // category_type takes the picked id in every branch. Only ids 1 and 2 have their
                // own labels. For example, picking a category with id 3 sets category_type to 3
                // and shows the technology labels.
                if (itemOptions.get(options1).getId() == 1) {
                    category_type = itemOptions.get(options1).getId();
                    tvType.setText("研究方向");
                    tv_title_q1.setText("研究成果&论文");
                    tv_title_q2.setText("奖励、荣誉和学术兼职");
                    tv_title_q3.setText("学习与研究简历");
                    tvBtnType.setText("+  研究方向");
                    tvBtnQ1Research.setText("+  研究成果&论文");
                    tvBtnQ1Honor.setText("+  奖励、荣誉和学术兼职");
                    tvBtnQ1Resume.setText("+  学习与研究简历");


                } else if (itemOptions.get(options1).getId() == 2) {
                    // Art category: the honor title here ends with a trailing space, unlike the
                    // research branch.
                    category_type = itemOptions.get(options1).getId();

                    tvType.setText("艺术方向");
                    tv_title_q1.setText("艺术成果&展示");
                    tv_title_q2.setText("奖励、荣誉和学术兼职 ");
                    tv_title_q3.setText("学习与创作简历");
                    tvBtnType.setText("+  艺术方向");
                    tvBtnQ1Research.setText("+  艺术成果&展示");
                    tvBtnQ1Honor.setText("+  奖励、荣誉和学术兼职");
                    tvBtnQ1Resume.setText("+  学习与创作简历");


                } else {
                    // Fallback for every id other than 1 and 2.
                    category_type = itemOptions.get(options1).getId();

                    tvType.setText("技术方向");
                    tv_title_q1.setText("项目与产品展示");
                    tv_title_q2.setText("奖励、荣誉和学术兼职 ");
                    tv_title_q3.setText("学习与技术简历");
                    tvBtnType.setText("+  技术方向");
                    tvBtnQ1Research.setText("+  项目与产品展示");
                    tvBtnQ1Honor.setText("+  奖励、荣誉和学术兼职");
                    tvBtnQ1Resume.setText("+  学习与技术简历");

                }
            }
        }).setLayoutRes(R.layout.pw_store, new CustomListener() {
            @Override
            public void customLayout(View v) {
                // The custom layout supplies its own buttons. tv_next commits the current wheel
                // position through returnData, which calls the select listener above, then closes
                // the picker; tv_cancel closes it without changing the selection.
                final TextView tvCancel = v.findViewById(R.id.tv_cancel);
                TextView tvNext = v.findViewById(R.id.tv_next);
                tvNext.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        optionsPickerView.returnData();
                        optionsPickerView.dismiss();
                    }
                });
                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        optionsPickerView.dismiss();
                    }
                });
            }
        })
                .isDialog(false)
                .build();
        // A single option list gives a one-wheel picker, whose item labels come from each
        // NumBean's getPickerViewText.
        optionsPickerView.setPicker(itemOptions);
    }
}
