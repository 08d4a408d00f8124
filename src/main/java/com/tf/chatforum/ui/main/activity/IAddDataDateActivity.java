/*
 * An edit screen that runs in one of three modes, chosen by the "sign" extra: a single content
 * text, a content text with one picked date, or a title and organization with start and end dates.
 * initView reads the extras, shows only the widgets for that mode and pre-fills them. The title
 * bar's right button (rightClick) checks the mode's fields and hands them back to the caller, with
 * the incoming id, through setResult. All three date rows share one lazily built picker. signTime
 * records which row opened the picker, and the picker's callback writes the formatted date into
 * that row's TextView.
 */
package com.tf.chatforum.ui.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.tf.chatforum.R;
import com.tf.chatforum.base.BasePresenter;
import com.tf.chatforum.base.IBaseActivity;
import com.tf.chatforum.utils.LoggerUtils;
import com.tf.chatforum.utils.RxToast;
import com.tf.chatforum.utils.TimeUtils;

import java.util.Calendar;
import java.util.Date;

public class IAddDataDateActivity extends IBaseActivity {

    /**
     * Mode codes compared against sign. Any sign other than these first two falls to the
     * title/organization/dates mode. The sign value is also returned as the result code.
     */
    public static final int onActivityResult_To_Q = 1010;
    public static final int onActivityResult_To_Q12 = 1012;
    public static final int onActivityResult_To_Q13 = 1013;

    @BindView(R.id.et_content)
    EditText et_content;
    @BindView(R.id.et_title)
    EditText et_title;
    @BindView(R.id.et_org_name)
    EditText et_org_name;
    @BindView(R.id.tv_text_2)
    TextView tvText2;
    @BindView(R.id.ll_btn_t_date_2)
    LinearLayout llBtnTDate2;
    @BindView(R.id.tv_text_3_start)
    TextView tvText3Start;
    @BindView(R.id.tv_text_3_end)
    TextView tvText3End;
    @BindView(R.id.ll_t_q3)
    LinearLayout llTQ3;
    /**
     * Extras of the launching intent, read once in initView.
     */
    Bundle bundle;
    int sign;
    private String id, title, org_name, start_date, end_date;
    private String get_year, content, main_research;
    /**
     * Built on the first date-row click and then reused, so it stays null until then.
     */
    TimePickerView pvTime;
    /**
     * Row that gets the picked date: 1 is tvText2, 2 is the start date, 3 is the end date.
     */
    int signTime = 1;

    /**
     * Fields are checked in order, and the first empty one shows a toast and returns nothing.
     * Emptiness is judged on trimmed text, but the edited texts are returned untrimmed while the
     * dates are trimmed.
     */
    @Override
    public void rightClick() {
        super.rightClick();
        if (sign == onActivityResult_To_Q) {
            if (!TextUtils.isEmpty(et_content.getText().toString().trim())) {
                hideKeyboard(et_content);
                Intent intent = new Intent();
                intent.putExtra("main_research", et_content.getText().toString());
                intent.putExtra("id", id);
                // The caller gets sign back as the result code, so it can tell which mode
                // answered. id is echoed back unchanged and is null if the launcher did not send
                // it.
                setResult(sign, intent);
                finish();
            } else {
                RxToast.error("内容不可为空");
            }
        } else if (sign == onActivityResult_To_Q12) {
            if (!TextUtils.isEmpty(et_content.getText().toString().trim())) {
                if (!TextUtils.isEmpty(tvText2.getText().toString().trim())) {
                    hideKeyboard(et_content);
                    Intent intent = new Intent();
                    intent.putExtra("content", et_content.getText().toString());
                    intent.putExtra("get_year", tvText2.getText().toString().trim());
                    intent.putExtra("id", id);
                    setResult(sign, intent);
                    finish();
                } else {
                    RxToast.error("请选择您获取荣誉的日期");
                }
            } else {
                RxToast.error("内容不可为空");
            }
        } else {
            // Here the order is title, organization, start date, end date, and each needs a
            // non-empty value.
            if (!TextUtils.isEmpty(et_title.getText().toString().trim())) {
                if (!TextUtils.isEmpty(et_org_name.getText().toString().trim())) {
                    if (!TextUtils.isEmpty(tvText3Start.getText().toString().trim())) {
                        if (!TextUtils.isEmpty(tvText3End.getText().toString().trim())) {
                            hideKeyboard(et_title);
                            Intent intent = new Intent();
                            intent.putExtra("title", et_title.getText().toString());
                            intent.putExtra("org_name", et_org_name.getText().toString());
                            intent.putExtra("start_date", tvText3Start.getText().toString().trim());
                            intent.putExtra("end_date", tvText3End.getText().toString().trim());
                            intent.putExtra("id", id);
                            setResult(sign, intent);
                            finish();
                        } else {
                            RxToast.error("请选择您结束日期");
                        }
                    } else {
                        RxToast.error("请选择您开始日期");
                    }
                } else {
                    RxToast.error("请输入机构称号");
                }
            } else {
                RxToast.error("请输入机构");
            }
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_add_data_date;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitleBarRight("编辑", "保存");
        // The launching intent must carry extras, because bundle is dereferenced straight away.
        bundle = this.getIntent().getExtras();
        // A missing "sign" reads as 0, which matches neither constant and selects the
        // title/organization/dates mode.
        sign = bundle.getInt("sign");
        id = bundle.getString("id");
        LoggerUtils.e("接收到的id：" + id);
        // Each branch loads only the extras its mode uses, so the other fields stay null.
        if (sign == onActivityResult_To_Q) {
            main_research = bundle.getString("main_research");
            llTQ3.setVisibility(View.GONE);
            llBtnTDate2.setVisibility(View.GONE);
            et_content.setText(main_research);
        } else if (sign == onActivityResult_To_Q12) {
            content = bundle.getString("content");
            get_year = bundle.getString("get_year");
            llTQ3.setVisibility(View.GONE);
            llBtnTDate2.setVisibility(View.VISIBLE);
            et_content.setVisibility(View.VISIBLE);
            et_content.setText(content);
            tvText2.setText(get_year);
        } else {
            title = bundle.getString("title");
            org_name = bundle.getString("org_name");
            start_date = bundle.getString("start_date");
            end_date = bundle.getString("end_date");
            llTQ3.setVisibility(View.VISIBLE);
            llBtnTDate2.setVisibility(View.GONE);
            et_content.setVisibility(View.GONE);
            et_title.setText(title);
            et_org_name.setText(org_name);
            tvText3Start.setText(start_date);
            tvText3End.setText(end_date);
        }
    }


    @OnClick({R.id.ll_btn_t_date_2, R.id.ll_btn_t_date_3_start, R.id.ll_btn_t_date_3_end})
    public void onViewClicked(View view) {
        // Each case sets signTime before the picker opens, so that the shared callback later
        // writes into the row that was tapped.
        switch (view.getId()) {
            case R.id.ll_btn_t_date_2:
                hideKeyboard(et_org_name);
                signTime = 1;
                if (pvTime != null) {
                    pvTime.show();
                } else {
                    // showTimeStartSelector only builds the picker, so it still has to be shown on
                    // the next line.
                    showTimeStartSelector();
                    pvTime.show();
                }
                break;
            case R.id.ll_btn_t_date_3_start:
                hideKeyboard(et_org_name);
                signTime = 2;
                if (pvTime != null) {
                    pvTime.show();
                } else {
                    showTimeStartSelector();
                    pvTime.show();
                }
                break;
            case R.id.ll_btn_t_date_3_end:
                hideKeyboard(et_org_name);
                signTime = 3;
                if (pvTime != null) {
                    pvTime.show();
                } else {
                    showTimeStartSelector();
                    pvTime.show();
                }
                break;
        }
    }

    /**
     * Builds the shared picker with only year, month and day columns. The selectable range runs
     * from 1 January 1500 to the moment of building, with today preselected. Calendar months are
     * zero-based, so set(1500, Calendar.JANUARY, 1) is 1 January.
     */
    private void showTimeStartSelector() {
        // The preselected date and the range end are both the moment of building, so later dates
        // cannot be picked.
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        startDate.set(1500, Calendar.JANUARY, 1);

        pvTime = new TimePickerBuilder(getMe(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // signTime is read when a date is confirmed, not when the picker is built, so the
                // row opened last receives the date. Any other value is ignored.
                if (signTime == 1) {
                    tvText2.setText(TimeUtils.getTime(date));
                } else if (signTime == 2) {
                    tvText3Start.setText(TimeUtils.getTime(date));
                } else if (signTime == 3) {
                    tvText3End.setText(TimeUtils.getTime(date));
                }
            }

        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setSubmitColor(getResources().getColor(R.color.text_2c2d36))
                .setCancelColor(getResources().getColor(R.color.text_2c2d36))
                .setTitleBgColor(getResources().getColor(R.color.main_white))
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLabel("年", "月", "日", "", "", "")
                .isCenterLabel(false)
                .isDialog(false)
                .build();
    }
}
