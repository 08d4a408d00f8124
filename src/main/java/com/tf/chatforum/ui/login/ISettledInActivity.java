/*
 * Collects an application to join from a person without an invitation code and hands it to the
 * presenter for review by the server. initView fills the two sex choices, asks the presenter for
 * the education types, and starts a background thread that parses the province file into three
 * address levels. The presenter's callbacks then fill educationItems, start the SMS countdown, or
 * close the screen. The code button needs a mobile number first. The submit button checks all nine
 * fields in a fixed order and maps them into one request. The countdown timer is shared state that
 * onDestroy cancels.
 */
package com.tf.chatforum.ui.login;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.tf.chatforum.R;
import com.tf.chatforum.base.IBaseActivity;
import com.tf.chatforum.ui.bean.EducationTypeBean;
import com.tf.chatforum.ui.bean.JsonBean;
import com.tf.chatforum.ui.bean.NumBean;
import com.tf.chatforum.ui.login.bean.ApplyRegisterBean;
import com.tf.chatforum.ui.login.bean.MsgBean;
import com.tf.chatforum.utils.AddaressUtil;
import com.tf.chatforum.utils.GetJsonDataUtil;
import com.tf.chatforum.utils.MyAnimationError;
import com.tf.chatforum.utils.RxToast;
import com.tf.chatforum.utils.TimeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * "Apply to join" for people without an invitation code, reached logged-out from the register
 * screen. Sex, education and city are picked as in UserData1Activity; the mobile is verified by
 * SMS code; the nine fields go to the server, which reviews the application.
 */
public class ISettledInActivity extends IBaseActivity<ISettledInView, ISettledInPresenter> implements ISettledInView {

    @BindView(R.id.et_realname)
    EditText etRealname;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.et_mobile)
    EditText etMobile;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_btn_code)
    TextView tvBtnCode;
    @BindView(R.id.et_id_number)
    EditText etIdNumber;
    @BindView(R.id.tv_education)
    TextView tvEducation;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.et_email)
    EditText etEmail;
    @BindView(R.id.et_reason)
    EditText etReason;

    /**
     * Fixed choices added in initView: id 1 for 男 and id 2 for 女, the same numbers the submit step
     * sends.
     */
    private final ArrayList<NumBean> sexItems = new ArrayList<>();
    /**
     * Empty until onUserEducationTypeSuccess arrives, so an education picker opened before then
     * shows no items.
     */
    private final ArrayList<NumBean> educationItems = new ArrayList<>();
    /**
     * Not final because initJsonData replaces it on the main thread once parsing ends; its size is
     * the signal that the address picker may open.
     */
    private List<JsonBean> provinces = new ArrayList<>();
    /**
     * Filled on the background thread with one entry per province, in the same order as provinces,
     * so index options1 picks the same province in all three lists.
     */
    private final ArrayList<ArrayList<String>> cities = new ArrayList<>();
    private final ArrayList<ArrayList<ArrayList<String>>> areas = new ArrayList<>();
    /**
     * Kept in a field because the layout's button listeners are built before build() returns, and
     * they must reach the picker to return data and dismiss it.
     */
    private OptionsPickerView optionsPickerView;

    /** 60 s countdown on the code button after a code was sent. */
    private final CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Repeated on every tick so the button cannot send a second code while the count runs;
            // onFinish makes it clickable again.
            tvBtnCode.setClickable(false);
            // Shows whole seconds, truncated: 59400 ms left gives 59400 / 1000 = 59, shown as 59秒.
            tvBtnCode.setText(millisUntilFinished / 1000 + "秒");
        }

        @Override
        public void onFinish() {
            tvBtnCode.setText("重新获取");
            tvBtnCode.setClickable(true);
        }
    };

    @Override
    protected ISettledInPresenter createPresenter() {
        return new ISettledInPresenter();
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_settled_in;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitleBar("申请入驻");
        sexItems.add(new NumBean(1, "男"));
        sexItems.add(new NumBean(2, "女"));
        // The education choices come from the server. The answer lands in
        // onUserEducationTypeSuccess; a failure message is toasted by onError or onReLoggedIn.
        mPresenter.onUserEducationTypeData(TimeUtils.getTime10());
        // File parsing runs off the main thread; only the final hand-over of provinces goes back
        // to it.
        new Thread(this::initJsonData).start();
    }

    @OnClick({R.id.tv_btn_code, R.id.ll_btn_sex, R.id.ll_btn_education, R.id.ll_btn_address, R.id.sbtn_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_btn_code:
                if (isEmpty(etMobile, "手机号不可为空")) {
                    MyAnimationError.ErrorAnimation(getMe(), etMobile);
                } else {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("mobile", text(etMobile));
                    // The countdown is not started here but only in onMobileSuccess, so a failed
                    // send leaves the button usable.
                    mPresenter.onMobileData(map, TimeUtils.getTime10());
                }
                break;
            case R.id.ll_btn_sex:
                hideKeyboard(etRealname);
                showPicker(sexItems, tvSex);
                break;
            case R.id.ll_btn_education:
                hideKeyboard(etRealname);
                showPicker(educationItems, tvEducation);
                break;
            case R.id.ll_btn_address:
                hideKeyboard(etRealname);
                // A tap before the province data is handed over does nothing, so the picker never
                // opens on empty or half-built lists.
                if (provinces.size() > 0) showAddressPicker();
                break;
            case R.id.sbtn_next:
                // Stops at the first empty field with one toast.
                if (isEmpty(etRealname, "请输入真实姓名") || isEmpty(tvSex, "请选择性别")
                        || isEmpty(etMobile, "手机号不可为空") || isEmpty(etCode, "验证码不可为空")
                        || isEmpty(etIdNumber, "请输入身份证号码/护照号码") || isEmpty(tvEducation, "请选择教育程度")
                        || isEmpty(tvAddress, "请选择城市") || isEmpty(etEmail, "请输入邮箱地址")
                        || isEmpty(etReason, "请输入申请理由")) {
                    break;
                }
                HashMap<String, Object> map = new HashMap<>();
                // Any text other than 男 maps to 2. Once the empty check has passed, the field can
                // only hold one of the picker's two texts.
                map.put("sex", text(tvSex).equals("男") ? 1 : 2);
                map.put("realname", text(etRealname));
                map.put("mobile", text(etMobile));
                map.put("phone_code", text(etCode));
                map.put("id_number", text(etIdNumber));
                // The education name as shown is sent, not the list index used as its picker id.
                map.put("education", text(tvEducation));
                map.put("address", text(tvAddress));
                map.put("email", text(etEmail));
                map.put("reason", text(etReason));
                mPresenter.onApplyRegisterData(map, TimeUtils.getTime10());
                break;
        }
    }

    private static String text(TextView view) {
        return view.getText().toString().trim();
    }

    /** True, after toasting message, when the field is blank. */
    private static boolean isEmpty(TextView view, String message) {
        // Uses the trimmed text, so a field holding only spaces counts as blank.
        if (!TextUtils.isEmpty(text(view))) return false;
        RxToast.error(message);
        return true;
    }

    /**
     * One-column picker in the app's pw_store layout; tv_next writes the choice into target.
     */
    private void showPicker(final List<NumBean> items, final TextView target) {
        // The select callback copies the chosen item's picker text into target; it runs only when
        // returnData is called below.
        optionsPickerView = new OptionsPickerBuilder(getMe(), (options1, options2, options3, v) ->
                target.setText(items.get(options1).getPickerViewText()))
                .setLayoutRes(R.layout.pw_store, v -> {
                    v.findViewById(R.id.tv_next).setOnClickListener(x -> {
                        // returnData fires the select callback with the current wheel position
                        // before dismissing; the cancel button dismisses without it.
                        optionsPickerView.returnData();
                        optionsPickerView.dismiss();
                    });
                    v.findViewById(R.id.tv_cancel).setOnClickListener(x -> optionsPickerView.dismiss());
                })
                .isDialog(false)
                .build();
        // Each call builds a fresh picker and overwrites the field, so the listeners always reach
        // the picker being shown.
        optionsPickerView.setPicker(items);
        optionsPickerView.show();
    }

    /**
     * Reads province.json into the three parallel picker levels (province, its cities, each city's
     * areas). Runs off the main thread and hands the provinces over on the main thread, after
     * which the address row opens the picker.
     */
    private void initJsonData() {
        ArrayList<JsonBean> list = AddaressUtil.parseData(new GetJsonDataUtil().getJson(getMe(), "province.json"));
        for (int i = 0; i < list.size(); i++) {
            ArrayList<String> cityNames = new ArrayList<>();
            ArrayList<ArrayList<String>> cityAreas = new ArrayList<>();
            for (int c = 0; c < list.get(i).getCityList().size(); c++) {
                cityNames.add(list.get(i).getCityList().get(c).getName());
                // Each city's areas are wrapped in a new ArrayList to fit the nested ArrayList
                // type that areas and the picker's third level use.
                cityAreas.add(new ArrayList<>(list.get(i).getCityList().get(c).getArea()));
            }
            cities.add(cityNames);
            areas.add(cityAreas);
        }
        // provinces is set only after cities and areas are complete, and on the main thread, where
        // the click handler reads its size.
        runOnUiThread(() -> provinces = list);
    }

    /** Province, city and area names joined without separator, as UserData1Activity does. */
    private void showAddressPicker() {
        OptionsPickerView picker = new OptionsPickerBuilder(getMe(), (options1, options2, options3, v) -> {
            // A province without cities gives an empty city and then an empty area, so the text is
            // only the province name. Otherwise 北京市 + 北京市 + 海淀区 gives 北京市北京市海淀区.
            String city = cities.get(options1).isEmpty() ? "" : cities.get(options1).get(options2);
            // A city with no areas gives an empty area, so the text ends with the city name.
            String area = city.isEmpty() || areas.get(options1).get(options2).isEmpty()
                    ? "" : areas.get(options1).get(options2).get(options3);
            tvAddress.setText(provinces.get(options1).getName() + city + area);
        }).setTitleText("城市选择").build();
        picker.setPicker(provinces, cities, areas);
        picker.show();
    }

    @Override
    protected void onDestroy() {
        // Stops pending ticks, which would otherwise keep writing to the button after the screen
        // is destroyed.
        countDownTimer.cancel();
        super.onDestroy();
    }

    /** The education list is the only request that could answer -1; this screen has no login. */
    @Override
    public void onReLoggedIn(String msg) {
        RxToast.error(msg);
    }

    @Override
    public void onError(String msg) {
        RxToast.error(msg);
    }

    @Override
    public Context _getContext() {
        return getMe();
    }

    @Override
    public void onMobileSuccess(MsgBean data) {
        // Started only once the server confirms that the code was sent.
        countDownTimer.start();
    }

    @Override
    public void onUserEducationTypeSuccess(EducationTypeBean data) {
        educationItems.clear();
        for (int i = 0; i < data.getData().size(); i++) {
            // The list position serves as each education item's id; only the text is used later.
            educationItems.add(new NumBean(i, data.getData().get(i)));
        }
    }

    @Override
    public void onApplyRegisterSuccess(ApplyRegisterBean data) {
        RxToast.success("申请已提交，请等待审核");
        finish();
    }
}
