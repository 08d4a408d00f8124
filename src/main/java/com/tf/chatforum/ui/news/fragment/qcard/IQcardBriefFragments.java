/*
 * Shows one card's profile section with three editable lists (resume entries, papers or results,
 * honors) plus phone, email, organisation and a "dream" text, all filled from a CardDetailsBean
 * that arrives as an RxBus event with id 666. When getInstance was given isSign 1, taps open an
 * add or edit screen whose returned fields become add or update requests on IQcardBriefPresenter,
 * and long presses ask for confirmation before a delete request. The presenter reports back
 * through the IQcardBriefView callbacks, which patch the in-memory lists and refresh the adapters.
 * Each section holds at most three entries, and its add icon is hidden once three are present.
 */
package com.tf.chatforum.ui.news.fragment.qcard;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.kongzue.dialog.v2.SelectDialog;
import com.tf.chatforum.R;
import com.tf.chatforum.base.LazyFragment;
import com.tf.chatforum.callback.SchedulerTransformer;
import com.tf.chatforum.config.LoginHelper;
import com.tf.chatforum.event.RxBus;
import com.tf.chatforum.event.RxBusBean;
import com.tf.chatforum.ui.bean.MsgDataBean;
import com.tf.chatforum.ui.main.activity.IAddDataActivity;
import com.tf.chatforum.ui.main.activity.IAddDataDateActivity;
import com.tf.chatforum.ui.main.bean.CardDetailsBean;
import com.tf.chatforum.ui.main.bean.CardHonorUpBean;
import com.tf.chatforum.ui.main.bean.CardPaperUpBean;
import com.tf.chatforum.ui.main.bean.CardResumeUpBean;
import com.tf.chatforum.ui.news.fragment.qcard.adapter.HonorAdapter;
import com.tf.chatforum.ui.news.fragment.qcard.adapter.PaperAdapter;
import com.tf.chatforum.ui.news.fragment.qcard.adapter.ResumeAdapter;
import com.tf.chatforum.utils.LoggerUtils;
import com.tf.chatforum.utils.RxToast;
import com.tf.chatforum.utils.TimeUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.functions.Action1;

/**
 * 功能:个人简历
 */
public class IQcardBriefFragments extends LazyFragment<IQcardBriefView, IQcardBriefPresenter>
        implements IQcardBriefView {

    /**
     * Views bound by ButterKnife in initView: the Q1 views form the resume section, Q2 the papers
     * section and Q3 the honors section, each with a list, an add icon and a clickable title.
     */
    @BindView(R.id.tv_belong_org)
    TextView tvBelongOrg;
    @BindView(R.id.tv_email)
    TextView tvEmail;
    @BindView(R.id.rv_list_q1)
    RecyclerView rvListQ1;
    @BindView(R.id.img_q1)
    ImageView imgQ1;
    @BindView(R.id.tv_title_q1)
    TextView tvTitleQ1;
    @BindView(R.id.rv_list_q2)
    RecyclerView rvListQ2;
    @BindView(R.id.img_q2)
    ImageView imgQ2;
    @BindView(R.id.tv_title_q2)
    TextView tvTitleQ2;
    @BindView(R.id.rv_list_q3)
    RecyclerView rvListQ3;
    @BindView(R.id.img_q3)
    ImageView imgQ3;
    @BindView(R.id.tv_title_q3)
    TextView tvTitleQ3;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_dream)
    TextView tvDream;

    /**
     * Editing switch set only by getInstance; a value of 1 enables add, edit and delete, and any
     * other value, including the default 0 of an instance built another way, leaves every section
     * read-only.
     */
    private int isSign;

    /**
     * Factory that stores the editing switch directly on the new instance; it is a plain field,
     * not a fragment argument.
     */
    public static IQcardBriefFragments getInstance(int isSign) {
        IQcardBriefFragments f = new IQcardBriefFragments();
        f.isSign = isSign;
        return f;
    }

    /**
     * Which section the pending delete belongs to (1 resume, 2 paper, 3 honor); set on long press
     * and read by onCardDeletesSuccess to choose the adapter.
     */
    private int sign;//1简历 2论文 3荣誉
    /**
     * Adapter position of the entry picked for deletion; a later long press before the server
     * replies overwrites it, so the reply removes the most recently picked row.
     */
    private int itemDeletePosition;
    PaperAdapter paperAdapter;
    HonorAdapter honorAdapter;
    ResumeAdapter resumeAdapter;
    /**
     * Backing lists handed to the adapters in initlistAdapter; the three-entry limit checks in
     * onViewClicked and in the success callbacks read these lists, so they rely on the adapters
     * keeping them in step with the rows shown.
     */
    List<CardDetailsBean.DataBean.ResumeBean> mListResume;
    List<CardDetailsBean.DataBean.PaperBean> mListPaper;
    List<CardDetailsBean.DataBean.HonorBean> mListHonor;
    /**
     * Latest card received over RxBus; its id is sent as q_card_id with every add or update, so it
     * must be set before any add or edit screen returns.
     */
    CardDetailsBean cardDetailsBean;

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_q_brief;
    }

    @Override
    protected IQcardBriefPresenter createPresenter() {
        return new IQcardBriefPresenter();
    }

    /**
     * Each constant is used both as the request code and as the "sign" extra of the screen it
     * opens: 1011 papers (IAddDataActivity), 1012 honors and 1013 resume (both
     * IAddDataDateActivity).
     */
    public static final int onActivityResult_To_Q11 = 1011;
    public static final int onActivityResult_To_Q12 = 1012;
    public static final int onActivityResult_To_Q13 = 1013;

    /**
     * Binding has to run before initlistAdapter, because the adapter setup reads the bound
     * RecyclerView fields.
     */
    @Override
    public void initView(View v) {
        super.initView(v);
        ButterKnife.bind(this, v);
        initlistAdapter();

        // Subscribes to every RxBusBean and filters by id and sign inside call; the subscription
        // is kept in rxBusSubscription, which LazyFragment owns.
        rxBusSubscription = RxBus.getDefault().toObservable(RxBusBean.class)
                .compose(new SchedulerTransformer<>())
                .subscribe(new Action1<RxBusBean>() {
                    @Override
                    public void call(RxBusBean rxBusTag) {
                        // 区分 rxBus
                        if (rxBusTag.getId() == 555 && rxBusTag.getSign() == 1
                                && Integer.parseInt(rxBusTag.getObjBean().toString()) == 0) {
                            // An id 555 event whose sign is 1 and whose payload parses to the
                            // integer 0 is answered by posting a new event (5550, 5550); with sign
                            // 2 the answer is (5551, 5551). Events that match neither rule fall
                            // through to the 666 check.
                            RxBus.getDefault().post(new RxBusBean(5550, 5550));
                        } else if (rxBusTag.getId() == 555 && rxBusTag.getSign() == 2
                                && Integer.parseInt(rxBusTag.getObjBean().toString()) == 0) {
                            RxBus.getDefault().post(new RxBusBean(5551, 5551));
                        } else if (rxBusTag.getId() == 666 && rxBusTag.getSign() == 666) {
                            // An event with id 666 and sign 666 carries the full CardDetailsBean,
                            // which is cached here for later add and update requests.
                            cardDetailsBean = (CardDetailsBean) rxBusTag.getObjBean();
                            // Masks the phone by keeping the first three characters, inserting
                            // "****" and appending everything from index 7 on; "12345678901"
                            // becomes "123****8901", so the input needs at least seven characters.
                            tvPhone.setText(cardDetailsBean.getData().getMobile().substring(0, 3) + "****" + cardDetailsBean.getData()
                                    .getMobile().substring(7, cardDetailsBean.getData().getMobile().length()));
                            tvEmail.setText(cardDetailsBean.getData().getEmail());
                            tvBelongOrg.setText(cardDetailsBean.getData().getBelong_org());

                            // Section headings depend on the category: 2 and 3 each choose their
                            // own first and second headings, any other value falls back to a third
                            // set, and the third heading is the same in all cases.
                            if (cardDetailsBean.getData().getCategory_type_id() == 2) {
                                tvTitleQ1.setText("学习与创作简历");
                                tvTitleQ2.setText("艺术成果&展示");
                                tvTitleQ3.setText("奖励、荣誉和学术兼职 ");
                            } else if (cardDetailsBean.getData().getCategory_type_id() == 3) {
                                tvTitleQ1.setText("学习与技术简历");
                                tvTitleQ2.setText("项目与产品展示");
                                tvTitleQ3.setText("奖励、荣誉和学术兼职 ");
                            } else {
                                tvTitleQ1.setText("学习与研究简历");
                                tvTitleQ2.setText("研究成果&论文");
                                tvTitleQ3.setText("奖励、荣誉和学术兼职 ");
                            }

                            //添加图片隐藏
                            if (cardDetailsBean.getData().getResume().size() >= 3) {
                                // Hides the resume add icon once three entries exist and shows it
                                // below that; the papers and honors sections follow the same rule,
                                // and the add, update and delete callbacks reapply it whenever a
                                // list changes.
                                imgQ1.setVisibility(View.GONE);
                            } else {
                                imgQ1.setVisibility(View.VISIBLE);
                            }
                            if (cardDetailsBean.getData().getPaper().size() >= 3) {
                                imgQ2.setVisibility(View.GONE);
                            } else {
                                imgQ2.setVisibility(View.VISIBLE);
                            }
                            if (cardDetailsBean.getData().getHonor().size() >= 3) {
                                imgQ3.setVisibility(View.GONE);
                            } else {
                                imgQ3.setVisibility(View.VISIBLE);
                            }

                            // Loads each server list into its adapter, whose backing list is the
                            // field created in initlistAdapter, so the size checks made elsewhere
                            // see these entries.
                            resumeAdapter.replaceData(cardDetailsBean.getData().getResume());
                            paperAdapter.replaceData(cardDetailsBean.getData().getPaper());
                            honorAdapter.replaceData(cardDetailsBean.getData().getHonor());

                            LoggerUtils.e("梦想：" + cardDetailsBean.getData().getMy_dream());
                            // A non-empty dream is URL-decoded as UTF-8 before display, so "a%20b"
                            // shows as "a b"; a null or empty value is shown as it is.
                            if (!TextUtils.isEmpty(cardDetailsBean.getData().getMy_dream())) {
                                String dreaming = null;
                                try {
                                    dreaming = URLDecoder.decode(cardDetailsBean.getData().getMy_dream(), "UTF-8");
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                                tvDream.setText(dreaming);
                            } else {
                                tvDream.setText(cardDetailsBean.getData().getMy_dream());
                            }

                        }
                    }
                });
    }

    /**
     * Creates the three backing lists and, for each section, a vertical list with its adapter, a
     * tap handler that opens the edit screen and a long-press handler that asks to delete.
     */
    private void initlistAdapter() {
        mListHonor = new ArrayList<>();
        mListResume = new ArrayList<>();
        mListPaper = new ArrayList<>();

        rvListQ1.setLayoutManager(new LinearLayoutManager(getMe()));
        // Nested scrolling is switched off so the list scrolls with its parent layout instead of
        // on its own.
        rvListQ1.setNestedScrollingEnabled(false);
        resumeAdapter = new ResumeAdapter(R.layout.q_resume_item, mListResume);
        rvListQ1.setAdapter(resumeAdapter);
        resumeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps edit only when editing is enabled; the screen is preloaded with the entry's
                // fields and its id as a string, and a non-empty id later makes onActivityResult
                // send an update rather than an add.
                if (isSign == 1) {
                    CardDetailsBean.DataBean.ResumeBean bean = resumeAdapter.getItem(position);
                    Intent intent = new Intent(getMe(), IAddDataDateActivity.class);

                    intent.putExtra("sign", onActivityResult_To_Q13);
                    intent.putExtra("id", bean.getId() + "");

                    intent.putExtra("title", bean.getTitle());
                    intent.putExtra("org_name", bean.getOrg_name());
                    intent.putExtra("start_date", bean.getStart_date());
                    intent.putExtra("end_date", bean.getEnd_date());
                    startActivityForResult(intent, onActivityResult_To_Q13);
                }
            }
        });
        resumeAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                if (isSign == 1) {
                    CardDetailsBean.DataBean.ResumeBean bean = resumeAdapter.getItem(position);
                    // Records the section and row before opening the dialog, because the delete
                    // reply does not say what was removed.
                    sign = 1;
                    itemDeletePosition = position;
                    setDelete(bean.getId(), 1);
                }
                // Returning true only when editing is on marks the long press as handled, which
                // keeps it from also counting as a tap; in read-only mode the press is passed on.
                return isSign == 1;
            }
        });

        rvListQ2.setLayoutManager(new LinearLayoutManager(getMe()));
        rvListQ2.setNestedScrollingEnabled(false);
        paperAdapter = new PaperAdapter(R.layout.q_paper_item, mListPaper);
        rvListQ2.setAdapter(paperAdapter);
        paperAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (isSign == 1) {
                    CardDetailsBean.DataBean.PaperBean bean = paperAdapter.getItem(position);
                    Intent intent = new Intent(getMe(), IAddDataActivity.class);

                    // Papers use IAddDataActivity, which is sent content and images_url instead of
                    // the date fields used by the other two sections.
                    intent.putExtra("sign", onActivityResult_To_Q11);
                    intent.putExtra("id", bean.getId() + "");

                    intent.putExtra("content", bean.getContent());
                    intent.putExtra("images_url", bean.getImages_url());
                    intent.putExtra("images_urlName", bean.getImages_url());
                    startActivityForResult(intent, onActivityResult_To_Q11);
                }
            }
        });
        paperAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                if (isSign == 1) {
                    CardDetailsBean.DataBean.PaperBean bean = paperAdapter.getItem(position);
                    sign = 2;
                    itemDeletePosition = position;
                    setDelete(bean.getId(), 2);
                }
                return isSign == 1;
            }
        });

        rvListQ3.setLayoutManager(new LinearLayoutManager(getMe()));
        rvListQ3.setNestedScrollingEnabled(false);
        honorAdapter = new HonorAdapter(R.layout.q_honor_item, mListHonor);
        rvListQ3.setAdapter(honorAdapter);
        honorAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Honors reuse IAddDataDateActivity with sign 1012; the title goes out under
                // "content" and the date under "get_year", the same keys read back in
                // onActivityResult.
                if (isSign == 1) {
                    CardDetailsBean.DataBean.HonorBean bean = honorAdapter.getItem(position);
                    LoggerUtils.e("荣誉的bean：" + bean.getId() + bean.getTitle() + bean.getGet_date());
                    Intent intent = new Intent(getMe(), IAddDataDateActivity.class);

                    intent.putExtra("sign", onActivityResult_To_Q12);
                    intent.putExtra("id", bean.getId() + "");

                    intent.putExtra("content", bean.getTitle());
                    intent.putExtra("get_year", bean.getGet_date());
                    startActivityForResult(intent, onActivityResult_To_Q12);
                }
            }
        });
        honorAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                if (isSign == 1) {
                    CardDetailsBean.DataBean.HonorBean bean = honorAdapter.getItem(position);
                    sign = 3;
                    itemDeletePosition = position;
                    setDelete(bean.getId(), 3);
                }
                return isSign == 1;
            }
        });
    }

    /**
     * Shows a confirm dialog; only "confirm" sends a delete, with type_id holding the entry id and
     * type holding the section number 1 to 3, while "cancel" does nothing.
     */
    private void setDelete(int type_id, int type) {
        //删除
        SelectDialog.show(getMe(), "提示", "确定要删除该项吗？", "确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                HashMap<String, Object> mHashMap = new HashMap<String, Object>();
                mHashMap.put("type_id", type_id);
                mHashMap.put("type", type);
                // Every presenter request in this class also receives the value of
                // TimeUtils.getTime10().
                mPresenter.onCardDeletesData(mHashMap, TimeUtils.getTime10());
            }
        }, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
    }

    /**
     * Tapping a section title opens an empty add screen, but only in editing mode and only while
     * that section has fewer than three entries, which matches the add icon being visible.
     */
    @OnClick({R.id.tv_title_q1, R.id.tv_title_q2, R.id.tv_title_q3})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_title_q1:
                //个人简历
                if (isSign == 1 && mListResume.size() < 3) {
                    Intent intent = new Intent(getMe(), IAddDataDateActivity.class);

                    intent.putExtra("sign", onActivityResult_To_Q13);
                    // An empty id marks the request as an add, which onActivityResult turns into
                    // onCardResumeAddData.
                    intent.putExtra("id", "");

                    intent.putExtra("title", "");
                    intent.putExtra("org_name", "");
                    intent.putExtra("start_date", "");
                    intent.putExtra("end_date", "");
                    startActivityForResult(intent, onActivityResult_To_Q13);
                }
                break;
            case R.id.tv_title_q2:
                //研究成果&论文
                if (isSign == 1 && mListPaper.size() < 3) {
                    Intent intent = new Intent(getMe(), IAddDataActivity.class);

                    intent.putExtra("sign", onActivityResult_To_Q11);
                    intent.putExtra("id", "");

                    intent.putExtra("content", "");
                    intent.putExtra("images_url", "");
                    intent.putExtra("images_urlName", "");
                    startActivityForResult(intent, onActivityResult_To_Q11);
                }
                break;
            case R.id.tv_title_q3:
                //奖励、荣誉和学术兼职
                if (isSign == 1 && mListHonor.size() < 3) {
                    Intent intent = new Intent(getMe(), IAddDataDateActivity.class);

                    intent.putExtra("sign", onActivityResult_To_Q12);
                    intent.putExtra("id", "");

                    intent.putExtra("content", "");
                    intent.putExtra("get_year", "");
                    startActivityForResult(intent, onActivityResult_To_Q12);
                }
                break;
        }
    }

    /**
     * Turns the data returned by an add or edit screen into a presenter request; results without
     * data are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The switch reads resultCode rather than requestCode, so it only reacts when the launched
        // screen finishes with a result code equal to one of the three constants.
        switch (resultCode) {
            case onActivityResult_To_Q11:
                if (data != null) {
                    //更新研究成果&论文
                    String id = data.getStringExtra("id");
                    String content = data.getStringExtra("content");
                    String url = data.getStringExtra("images_url");
                    LoggerUtils.e("返回来的title：" + content);
                    LoggerUtils.e("返回来的图片：" + url);

                    // A non-empty id means an existing paper and sends an update that includes
                    // paper_id; a null or empty id sends an add without it.
                    if (!TextUtils.isEmpty(id)) {
                        HashMap<String, Object> mHashMap = new HashMap<String, Object>();
                        // Dereferences cardDetailsBean, so this path needs the id 666 event to
                        // have arrived first.
                        mHashMap.put("q_card_id", cardDetailsBean.getData().getId());// 名片id
                        mHashMap.put("content", content);// 研究名
                        mHashMap.put("images_url", url);// 上传成果图片url
                        mHashMap.put("paper_id", id);// 成果id
                        mPresenter.onCardPaperUpData(mHashMap, TimeUtils.getTime10());
                    } else {
                        HashMap<String, Object> mHashMap = new HashMap<String, Object>();
                        mHashMap.put("q_card_id", cardDetailsBean.getData().getId());// 名片id
                        mHashMap.put("content", content);// 研究名
                        mHashMap.put("images_url", url);// 上传成果图片url
                        mPresenter.onCardPaperAddData(mHashMap, TimeUtils.getTime10());
                    }
                }
                break;
            case onActivityResult_To_Q12:
                if (data != null) {
                    //更新荣誉
                    String id = data.getStringExtra("id");
                    String content = data.getStringExtra("content");
                    String get_year = data.getStringExtra("get_year");
                    LoggerUtils.e("返回来的荣誉title：" + id + content + get_year);

                    // Same add or update choice for honors: the returned content becomes "title",
                    // get_year becomes "year", and honor_id is added only for updates.
                    if (!TextUtils.isEmpty(id)) {
                        HashMap<String, Object> mHashMap = new HashMap<String, Object>();
                        mHashMap.put("q_card_id", cardDetailsBean.getData().getId());// 名片id
                        mHashMap.put("title", content);// 标题
                        mHashMap.put("year", get_year);// 年份
                        mHashMap.put("honor_id", id);// 荣誉id
                        mPresenter.onCardHonorUpData(mHashMap, TimeUtils.getTime10());
                    } else {
                        HashMap<String, Object> mHashMap = new HashMap<String, Object>();
                        mHashMap.put("q_card_id", cardDetailsBean.getData().getId());// 名片id
                        mHashMap.put("title", content);// 标题
                        mHashMap.put("year", get_year);// 年份
                        mPresenter.onCardHonorAddData(mHashMap, TimeUtils.getTime10());
                    }
                }
                break;
            case onActivityResult_To_Q13:
                if (data != null) {
                    //更新个人简历
                    String id = data.getStringExtra("id");
                    String title = data.getStringExtra("title");
                    String org_name = data.getStringExtra("org_name");
                    String start_date = data.getStringExtra("start_date");
                    String end_date = data.getStringExtra("end_date");
                    LoggerUtils.e("返回来的个人履历title：" + title + "-" + org_name + "-" + start_date + "-" + end_date);
                    // Resume entries send org_name, start_date, end_date and title in both cases,
                    // with resume_id added only when updating.
                    if (!TextUtils.isEmpty(id)) {
                        HashMap<String, Object> mHashMap = new HashMap<String, Object>();
                        mHashMap.put("q_card_id", cardDetailsBean.getData().getId());// 名片id
                        mHashMap.put("org_name", org_name);// 机构名字
                        mHashMap.put("start_date", start_date);// 开始时间
                        mHashMap.put("end_date", end_date);// 结束时间
                        mHashMap.put("title", title);// 事迹
                        mHashMap.put("resume_id", id);// 履历id
                        mPresenter.onCardResumeUpData(mHashMap, TimeUtils.getTime10());
                    } else {
                        HashMap<String, Object> mHashMap = new HashMap<String, Object>();
                        mHashMap.put("q_card_id", cardDetailsBean.getData().getId());// 名片id
                        mHashMap.put("org_name", org_name);// 机构名字
                        mHashMap.put("start_date", start_date);// 开始时间
                        mHashMap.put("end_date", end_date);// 结束时间
                        mHashMap.put("title", title);// 事迹
                        mPresenter.onCardResumeAddData(mHashMap, TimeUtils.getTime10());
                    }
                }
                break;
        }
    }

    //********  子类重写，实现懒加载操作  ********
    @Override
    protected void onUserVisible() {
    }

    /**
     * The session was rejected: shows the message, then sends the user back to the login screen
     * through LoginHelper.
     */
    @Override
    public void onReLoggedIn(String msg) {
        RxToast.error(msg);
        LoginHelper.againGoToLoginActivity(getMe());
    }

    @Override
    public void onError(String msg) {
        RxToast.error(msg);
    }

    /**
     * Context used by the presenter; it is whatever getMe() returns for this fragment.
     */
    @Override
    public Context _getContext() {
        return getMe();
    }

    @Override
    public void onCardPaperUpSuccess(CardPaperUpBean bean) {
        // Finds the paper with the returned id, copies the new content and image url into it,
        // refreshes the list and stops at the first match; if no row has that id, nothing changes.
        for (int i = 0; i < mListPaper.size(); i++) {
            if (mListPaper.get(i).getId() == bean.getData().getId()) {
                mListPaper.get(i).setContent(bean.getData().getContent());
                mListPaper.get(i).setImages_url(bean.getData().getImages_url());
                paperAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    public void onCardPaperAddSuccess(CardPaperUpBean bean) {
        // Appends the new paper built from the server reply, so the row carries the id the server
        // assigned, then refreshes the adapter and updates the add icon for the new count.
        mListPaper.add(new CardDetailsBean.DataBean.PaperBean(bean.getData().getId(), bean.getData().getQ_card_id(),
                bean.getData().getContent(), bean.getData().getImages_url()));
        paperAdapter.replaceData(mListPaper);

        if (mListPaper.size() >= 3) {
            imgQ2.setVisibility(View.GONE);
        } else {
            imgQ2.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCardHonorUpSuccess(CardHonorUpBean bean) {
        // Same in-place update for honors by id; an empty or null list skips the search.
        if (mListHonor != null && mListHonor.size() > 0) {
            for (int i = 0; i < mListHonor.size(); i++) {
                if (mListHonor.get(i).getId() == bean.getData().getId()) {
                    mListHonor.get(i).setTitle(bean.getData().getTitle());
                    mListHonor.get(i).setGet_date(bean.getData().getGet_date());
                    honorAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    @Override
    public void onCardHonorAddSuccess(CardHonorUpBean bean) {
        // The new honor is built from the reply's id, card id, date and title, in that argument
        // order.
        mListHonor.add(new CardDetailsBean.DataBean.HonorBean(bean.getData().getId(), bean.getData().getQ_card_id(),
                bean.getData().getGet_date(), bean.getData().getTitle()));
        honorAdapter.replaceData(mListHonor);

        if (mListHonor.size() >= 3) {
            imgQ3.setVisibility(View.GONE);
        } else {
            imgQ3.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCardResumeUpSuccess(CardResumeUpBean bean) {
        for (int i = 0; i < mListResume.size(); i++) {
            if (mListResume.get(i).getId() == bean.getData().getId()) {
                mListResume.get(i).setTitle(bean.getData().getTitle());
                mListResume.get(i).setEnd_date(bean.getData().getEnd_date());
                mListResume.get(i).setStart_date(bean.getData().getStart_date());
                mListResume.get(i).setOrg_name(bean.getData().getOrg_name());
                resumeAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    public void onCardResumeAddSuccess(CardResumeUpBean bean) {
        // The last constructor argument joins start and end dates with "-", so start "A" and end
        // "B" produce "A-B".
        mListResume.add(new CardDetailsBean.DataBean.ResumeBean(bean.getData().getId(), bean.getData().getQ_card_id(),
                bean.getData().getOrg_name(), bean.getData().getStart_date(), bean.getData().getEnd_date(),
                bean.getData().getTitle(), bean.getData().getStart_date() + "-" + bean.getData().getEnd_date()));
        resumeAdapter.replaceData(mListResume);

        if (mListResume.size() >= 3) {
            imgQ1.setVisibility(View.GONE);
        } else {
            imgQ1.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Applies the confirmed delete to the section recorded in sign by removing the row at
     * itemDeletePosition, then updates that section's add icon for the new count.
     */
    @Override
    public void onCardDeletesSuccess(MsgDataBean bean) {
        if (sign == 1) {
            // remove on the adapter also shrinks mListResume, the same list object, so the size
            // check below sees the new count.
            resumeAdapter.remove(itemDeletePosition);
            resumeAdapter.notifyDataSetChanged();
            if (mListResume.size() >= 3) {
                imgQ1.setVisibility(View.GONE);
            } else {
                imgQ1.setVisibility(View.VISIBLE);
            }
        } else if (sign == 2) {
            paperAdapter.remove(itemDeletePosition);
            paperAdapter.notifyDataSetChanged();

            if (mListPaper.size() >= 3) {
                imgQ2.setVisibility(View.GONE);
            } else {
                imgQ2.setVisibility(View.VISIBLE);
            }
        } else if (sign == 3) {
            honorAdapter.remove(itemDeletePosition);
            honorAdapter.notifyDataSetChanged();
            if (mListHonor.size() >= 3) {
                imgQ3.setVisibility(View.GONE);
            } else {
                imgQ3.setVisibility(View.VISIBLE);
            }
        }
        // The success toast is shown even when sign is 0, which happens when no long press has
        // recorded a section.
        RxToast.success("删除成功");
    }
}
