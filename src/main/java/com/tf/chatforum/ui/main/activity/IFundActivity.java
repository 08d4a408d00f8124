/*
 * Screen for filing a research support application: the user enters a title, picks a category from
 * a picker, adds up to three keywords, writes a summary capped at MAX_COUNT characters and states
 * the support needed, then submits. Every click goes through onViewClicked, which either asks
 * IFundPresenter to load categories or to post the form. The presenter answers through the
 * IFundView callbacks implemented here. The option list, the picker built from it, the chosen
 * typeID and the visibility of the three keyword slots are the state that the submit step reads.
 */
package com.tf.chatforum.ui.main.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.flyco.roundview.RoundTextView;
import com.tf.chatforum.R;
import com.tf.chatforum.base.IBaseActivity;
import com.tf.chatforum.config.LoginHelper;
import com.tf.chatforum.ui.bean.NumBean;
import com.tf.chatforum.ui.explore.bean.NavTypeBean;
import com.tf.chatforum.ui.main.bean.ApplyBean;
import com.tf.chatforum.utils.LoggerUtils;
import com.tf.chatforum.utils.RxToast;
import com.tf.chatforum.utils.SoftHideKeyBoardUtil;
import com.tf.chatforum.utils.StringUtil;
import com.tf.chatforum.utils.TimeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class IFundActivity extends IBaseActivity<IFundView, IFundPresenter> implements IFundView {
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_btn_add_key)
    TextView tvBtnAddKey;
    @BindView(R.id.et_summary)
    EditText etSummary;
    @BindView(R.id.et_need_support)
    EditText etNeedSupport;
    @BindView(R.id.tv_key_1)
    RoundTextView tvKey1;
    @BindView(R.id.ll_btn_key1)
    RelativeLayout llBtnKey1;
    @BindView(R.id.tv_key_2)
    RoundTextView tvKey2;
    @BindView(R.id.ll_btn_key2)
    RelativeLayout llBtnKey2;
    @BindView(R.id.tv_key_3)
    RoundTextView tvKey3;
    @BindView(R.id.ll_btn_key3)
    RelativeLayout llBtnKey3;
    @BindView(R.id.et_key)
    EditText etKey;
    @BindView(R.id.tv_count_num)
    TextView tvCountNum;

    /**
     * Category options shown by the picker, filled from the server in onNavTypeSuccess; the
     * picker's chosen index maps into this list to get both typeID and the label.
     */
    private ArrayList<NumBean> itemOptions = new ArrayList<>();
    OptionsPickerView optionsPickerView;
    /**
     * Id of the chosen category, written only by the picker's select listener and sent as
     * category_type_id; it stays 0 until a choice is made, though submit first checks that tvType
     * shows a label.
     */
    int typeID;
    /**
     * Upper bound on summary length, used both by the trimming in mTextWatcher and by the
     * remaining-count label.
     */
    int MAX_COUNT = 200;
    /**
     * Picks the length measure: true counts every char as 1, false uses the weighted count of
     * calculateLength.
     */
    private boolean ignoreCnOrEn = true;

    @Override
    protected IFundPresenter createPresenter() {
        return new IFundPresenter();
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.main_fund;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        SoftHideKeyBoardUtil.assistActivity(this);
        setTitleBar("研究支持");

        // Shows the logged-in user's real name, so user info with its data must already be stored
        // in LoginHelper when the screen opens.
        tvName.setText(LoginHelper.getUserInfo().getData().getRealname());
        etSummary.addTextChangedListener(mTextWatcher);

        // Focus goes to the counter view instead of an input field when the screen opens.
        tvCountNum.requestFocus();
        // Draws the initial counter, "200/200" for an empty summary, then puts the cursor after
        // any existing summary text.
        configCount();
        etSummary.setSelection(etSummary.length());

    }

    /**
     * Single handler for all six clickable views. The three keyword slots keep their state purely
     * by visibility: a VISIBLE slot holds a keyword and a GONE slot is free, so clicking a slot
     * deletes its keyword.
     */
    @OnClick({R.id.ll_btn_key1, R.id.ll_btn_key2, R.id.ll_btn_key3, R.id.ll_btn_type, R.id.sbtn_next, R.id.tv_btn_add_key})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_btn_key1:
                llBtnKey1.setVisibility(View.GONE);
                break;
            case R.id.ll_btn_key2:
                llBtnKey2.setVisibility(View.GONE);
                break;
            case R.id.ll_btn_key3:
                llBtnKey3.setVisibility(View.GONE);
                break;
            case R.id.ll_btn_type:
                hideKeyboard(etTitle);
                // Categories are fetched only when none are cached or no picker exists yet, and
                // the reply builds and shows the picker in onNavTypeSuccess; otherwise the picker
                // is rebuilt from the cached list and shown directly.
                if (optionsPickerView == null || itemOptions.size() <= 0) {
                    mPresenter.onNavTypeData(TimeUtils.getTime10());
                } else {
                    setStoreData();
                    optionsPickerView.show();
                }
                break;
            case R.id.sbtn_next:
                // Keywords are taken from the visible slots in slot order, so with slot 1 removed
                // and slots 2 and 3 kept the list has two entries.
                List<String> keywords = new ArrayList<>();
                if (llBtnKey1.getVisibility() == View.VISIBLE) {
                    keywords.add(tvKey1.getText().toString().trim());
                }
                if (llBtnKey2.getVisibility() == View.VISIBLE) {
                    keywords.add(tvKey2.getText().toString().trim());
                }
                if (llBtnKey3.getVisibility() == View.VISIBLE) {
                    keywords.add(tvKey3.getText().toString().trim());
                }

                //规范输入
                if (TextUtils.isEmpty(etTitle.getText().toString().trim())) {
                    RxToast.error("请输入名称");
                } else if (TextUtils.isEmpty(tvType.getText().toString().trim())) {
                    RxToast.error("请选择类型");
                } else if (keywords.size() <= 0) {
                    RxToast.error("请输入关键词");
                } else if (TextUtils.isEmpty(etSummary.getText().toString().trim())) {
                    RxToast.error("请输入课题概要");
                } else if (TextUtils.isEmpty(etNeedSupport.getText().toString().trim())) {
                    RxToast.error("请输入需要的支持");
                } else {
                    //提交入参
                    HashMap<String, Object> apply = new HashMap<>();
                    // All five keys must be present because the presenter calls toString on each
                    // value; keywords travel as one string built by StringUtil from the list.
                    apply.put("title", etTitle.getText().toString().trim());
                    apply.put("category_type_id", typeID);
                    apply.put("need_support", etNeedSupport.getText().toString().trim());
                    apply.put("summary", etSummary.getText().toString().trim());
                    apply.put("keywords", StringUtil.convertListToString(keywords));
                    // The time from TimeUtils goes along with the map so that the presenter can
                    // sign both together.
                    mPresenter.onApplyrData(apply, TimeUtils.getTime10());
                }
                break;

            case R.id.tv_btn_add_key:
                // A blank entry is ignored without a message. Otherwise the trimmed text fills the
                // first GONE slot in the order 1, 2, 3 and the input is cleared; when all three
                // are visible a toast reports the limit and the text stays in the field.
                if (!TextUtils.isEmpty(etKey.getText().toString().trim())) {
                    if (llBtnKey1.getVisibility() == View.GONE) {
                        tvKey1.setText(etKey.getText().toString().trim());
                        etKey.setText("");
                        llBtnKey1.setVisibility(View.VISIBLE);
                    } else if (llBtnKey2.getVisibility() == View.GONE) {
                        tvKey2.setText(etKey.getText().toString().trim());
                        etKey.setText("");
                        llBtnKey2.setVisibility(View.VISIBLE);
                    } else if (llBtnKey3.getVisibility() == View.GONE) {
                        tvKey3.setText(etKey.getText().toString().trim());
                        etKey.setText("");
                        llBtnKey3.setVisibility(View.VISIBLE);
                    } else {
                        RxToast.error("最多可添加3个关键词");
                    }
                }
                break;
        }
    }

    /**
     * Counts one per char, so the result equals c.length(); "ab中" gives 3.
     */
    private int calculateLengthIgnoreCnOrEn(CharSequence c) {
        int len = 0;
        for (int i = 0; i < c.length(); i++) {
            len++;
        }
        return len;
    }

    /**
     * Refreshes the label as remaining/MAX_COUNT using the measure chosen by ignoreCnOrEn; with 30
     * characters typed it reads "170/200".
     */
    private void configCount() {
        if (ignoreCnOrEn) {
            int count = calculateLengthIgnoreCnOrEn(etSummary.getText().toString());
            String showNum = String.valueOf((MAX_COUNT - count)) + "/" + MAX_COUNT;
            tvCountNum.setText(showNum);

        } else {
            long count = calculateLength(etSummary.getText().toString());
            String showNum = String.valueOf((MAX_COUNT - count)) + "/" + MAX_COUNT;
            tvCountNum.setText(showNum);

        }
    }

    /**
     * Weighted length: chars with codes 1 to 126 count half and all others count one, and the sum
     * is rounded with Math.round, which rounds .5 up. "abc" gives 1.5, then 2; "ab中" gives 2.
     */
    private long calculateLength(CharSequence c) {
        double len = 0;
        for (int i = 0; i < c.length(); i++) {
            int tmp = c.charAt(i);
            if (tmp > 0 && tmp < 127) {
                len += 0.5;
            } else {
                len++;
            }
        }
        return Math.round(len);
    }

    /**
     * Enforces MAX_COUNT on the summary after every edit and keeps the counter label current.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {

        private int editStart;
        private int editEnd;

        public void afterTextChanged(Editable s) {
            // Edit positions come from the current cursor, so trimming removes the characters just
            // before it, which are the ones most recently typed or pasted.
            editStart = etSummary.getSelectionStart();
            editEnd = etSummary.getSelectionEnd();
            // The listener is detached while s is changed; otherwise each delete would call
            // afterTextChanged again from inside this loop.
            etSummary.removeTextChangedListener(mTextWatcher);
            if (ignoreCnOrEn) {
                // Deletes one char before the cursor on each pass until the length fits. With 200
                // chars and 3 pasted at the end the cursor sits at 203, and three passes remove
                // the chars at 202, 201 and 200, leaving 200 chars and the cursor at 200.
                while (calculateLengthIgnoreCnOrEn(s.toString()) > MAX_COUNT) {
                    s.delete(editStart - 1, editEnd);
                    editStart--;
                    editEnd--;
                }
            } else {
                while (calculateLength(s.toString()) > MAX_COUNT) {
                    s.delete(editStart - 1, editEnd);
                    editStart--;
                    editEnd--;
                }
            }
            // Puts the cursor where trimming stopped, reattaches the watcher for later edits and
            // redraws the count.
            etSummary.setSelection(editStart);
            etSummary.addTextChangedListener(mTextWatcher);
            configCount();
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    };

    @Override
    public Context _getContext() {
        return null;
    }

    @Override
    public void onReLoggedIn(String message) {
        // Shows the server's message and sends the user back to login through LoginHelper.
        RxToast.error(message);
        LoginHelper.againGoToLoginActivity(getMe());

    }

    @Override
    public void onError(String message) {
        RxToast.error(message);
    }

    @Override
    public void onNavTypeSuccess(NavTypeBean bean) {
        // Appends every returned category to itemOptions as a NumBean of id and name, then builds
        // and opens the picker.
        for (int i = 0; i < bean.getData().size(); i++) {
            itemOptions.add(new NumBean(bean.getData().get(i).getId(), bean.getData().get(i).getName()));
        }

        setStoreData();
        optionsPickerView.show();
    }

    @Override
    public void onApplyrSuccess(ApplyBean bean) {
        // Confirms success with a toast and closes the screen.
        RxToast.success("申请成功");
        finish();
    }

    /**
     * Builds a new picker over itemOptions on each call, replacing any earlier one, so it reflects
     * the current list. It uses the pw_store layout, whose confirm and cancel buttons are wired in
     * customLayout.
     */
    private void setStoreData() {
        //条件选择器初始化
        optionsPickerView = new OptionsPickerBuilder(getMe(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {

                //返回的分别是三个级别的选中位置
                String tx = itemOptions.get(options1).getPickerViewText();
                typeID = itemOptions.get(options1).getId();
                tvType.setText(tx);

                LoggerUtils.e("您选择的是：" + itemOptions.get(options1).getId() + "类型：" + itemOptions.get(options1).getCardNo());

            }
        })
                .setLayoutRes(R.layout.pw_store, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        TextView tvCancel = v.findViewById(R.id.tv_cancel);
                        TextView tvNext = v.findViewById(R.id.tv_next);

                        tvNext.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // returnData passes the current wheel position to the select
                                // listener above, which records the choice, and dismiss then
                                // closes the picker.
                                optionsPickerView.returnData();
                                optionsPickerView.dismiss();
                            }
                        });

                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Cancel closes the picker without calling the select listener, so
                                // any earlier choice stays in place.
                                optionsPickerView.dismiss();
                            }
                        });

                    }
                })
                .isDialog(false)
                .build();
        optionsPickerView.setPicker(itemOptions);
    }


}
