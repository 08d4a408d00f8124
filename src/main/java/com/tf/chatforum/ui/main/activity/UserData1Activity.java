/*
 * Collects the first page of a user's profile: real name, sex, birthday, ID or passport number,
 * education, city, email, hobby and the logged-in mobile. initView asks the presenter for the
 * education options and for the saved profile, and parses the bundled province file on a worker
 * thread into three index-aligned lists for the city picker. The presenter's callbacks fill the
 * education list and prefill the form, locking fields the server already holds. Taps on the sex,
 * birthday, education and address rows open pickers that write their choice back into the form's
 * text views. The next button checks every field, sends them as one map through onUserSetOneData,
 * and on success moves on to UserData2Activity.
 */
package com.tf.chatforum.ui.main.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.tf.chatforum.R;
import com.tf.chatforum.base.IBaseActivity;
import com.tf.chatforum.config.LoginHelper;
import com.tf.chatforum.ui.bean.EducationTypeBean;
import com.tf.chatforum.ui.bean.JsonBean;
import com.tf.chatforum.ui.bean.MsgDataBean;
import com.tf.chatforum.ui.bean.NumBean;
import com.tf.chatforum.ui.bean.UpImgBean;
import com.tf.chatforum.ui.bean.UserIsStartBean;
import com.tf.chatforum.ui.explore.bean.NavTypeBean;
import com.tf.chatforum.ui.main.bean.TherrBean;
import com.tf.chatforum.ui.main.bean.UserDataBean;
import com.tf.chatforum.utils.AddaressUtil;
import com.tf.chatforum.utils.GetJsonDataUtil;
import com.tf.chatforum.utils.LoggerUtils;
import com.tf.chatforum.utils.RxToast;
import com.tf.chatforum.utils.SoftHideKeyBoardUtil;
import com.tf.chatforum.utils.TimeUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Implements UserDataView so the presenter made in createPresenter reports back through the
 * callbacks below; only some of them do anything on this page.
 */
public class UserData1Activity extends IBaseActivity<UserDataView, UserDataPresenter> implements UserDataView {

    @BindView(R.id.et_realname)
    EditText etRealname;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_birthday)
    TextView tvBirthday;
    @BindView(R.id.et_id_number)
    EditText etIdNumber;
    @BindView(R.id.tv_education)
    TextView tvEducation;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_email)
    EditText tvEmail;
    @BindView(R.id.et_my_hobby)
    EditText etMyHobby;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.img_realname)
    ImageView img_realname;
    @BindView(R.id.img_phone)
    ImageView img_phone;
    @BindView(R.id.img_id_number)
    ImageView img_id_number;
    /**
     * Sex choices, filled with two entries on the first tap of the sex row; the picker's selected
     * index is read back from this list.
     */
    private ArrayList<NumBean> itemOptionsSex = new ArrayList<>();
    /**
     * Education choices from the server, in the order received; each entry's id is its position in
     * that reply.
     */
    private ArrayList<NumBean> itemOptions = new ArrayList<>();
    /**
     * Birthday picker, built on the first tap of the birthday row and reused after that.
     */
    TimePickerView pvTimeStart;
    /**
     * optionsPickerViewSex is built once and reused, while optionsPickerView is rebuilt on each
     * education tap.
     */
    OptionsPickerView optionsPickerViewSex, optionsPickerView;
    /**
     * Province level of the city picker; it stays empty until initJsonData hands it over on the
     * main thread, and the address row checks that before opening.
     */
    private List<JsonBean> options1Items = new ArrayList<>();
    /**
     * Cities per province: options2Items.get(i).get(c) is city c of province i, in the same order
     * as options1Items.
     */
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    /**
     * Areas per city: options3Items.get(i).get(c) lists the areas of city c in province i.
     */
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    /**
     * Names from the last address selection; the shown address is their plain concatenation.
     */
    private String province, city, area;//名称

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_data1;
    }

    @Override
    protected UserDataPresenter createPresenter() {
        return new UserDataPresenter();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        SoftHideKeyBoardUtil.assistActivity(this);
        setTitleBar("完善资料");
        // The mobile comes from LoginHelper's user info rather than the profile reply, so it shows
        // before any reply arrives.
        tvPhone.setText(LoginHelper.getUserInfo().getData().getMobile());
        // The two replies arrive in onUserEducationTypeSuccess and onUserDataSuccess.
        mPresenter.onUserEducationTypeData(TimeUtils.getTime10());
        mPresenter.onUserDataData(TimeUtils.getTime10());
        // The province file is parsed off the main thread so initView is not held up. This fills
        // options2Items and options3Items, then hands options1Items over on the main thread; the
        // address row opens showPickerView only after that.
        new Thread(new Runnable() {
            @Override
            public void run() {
                initJsonData();
            }
        }).start();
    }


    @OnClick({R.id.ll_btn_sex, R.id.ll_btn_birthday, R.id.ll_btn_education, R.id.ll_btn_address, R.id.sbtn_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_btn_sex:
                hideKeyboard(etRealname);
                // The sex picker is built lazily: the else branch fills the two options and builds
                // the picker the first time, and later taps reuse it.
                if (null != optionsPickerViewSex && itemOptionsSex.size() > 0)
                    optionsPickerViewSex.show();
                else {
                    setSexData();
                    setStoreSexData();
                    optionsPickerViewSex.show();
                }

                break;
            case R.id.ll_btn_birthday:
                hideKeyboard(etRealname);
                // Built on the first tap only, so a date chosen earlier stays on the wheel when
                // the picker reopens.
                if (pvTimeStart != null) {
                    pvTimeStart.show();
                } else {
                    showTimeStartSelector();
                    pvTimeStart.show();
                }
                break;
            case R.id.ll_btn_education:
                hideKeyboard(etRealname);
                // The picker is rebuilt on every tap and opens only once the education options have
                // arrived, so options that arrive after an earlier tap still appear.
                if (itemOptions.size() > 0) {
                    setStoreData();
                    optionsPickerView.show();
                }
                break;
            case R.id.ll_btn_address:
                hideKeyboard(etRealname);
                // A tap before the province data has been handed over does nothing.
                if (options1Items.size() > 0) showPickerView();
                break;
            case R.id.sbtn_next:
                // Fields are checked top to bottom; the first empty one shows its message and ends
                // the handler, so nothing is sent until all eight are filled.
                if (TextUtils.isEmpty(etRealname.getText().toString().trim())) {
                    RxToast.error("请输入真实姓名");
                    break;
                }
                if (TextUtils.isEmpty(tvSex.getText().toString().trim())) {
                    RxToast.error("请选择性别");
                    break;
                }
                if (TextUtils.isEmpty(tvBirthday.getText().toString().trim())) {
                    RxToast.error("请选择出生年月");
                    break;
                }
                if (TextUtils.isEmpty(etIdNumber.getText().toString().trim())) {
                    RxToast.error("请输入身份证号码/护照号码");
                    break;
                }
                if (TextUtils.isEmpty(tvEducation.getText().toString().trim())) {
                    RxToast.error("请选择教育程度");
                    break;
                }
                if (TextUtils.isEmpty(tvAddress.getText().toString().trim())) {
                    RxToast.error("请选择城市");
                    break;
                }
                if (TextUtils.isEmpty(tvEmail.getText().toString().trim())) {
                    RxToast.error("请输入邮箱地址");
                    break;
                }
                if (TextUtils.isEmpty(etMyHobby.getText().toString().trim())) {
                    RxToast.error("请完善信息");
                    break;
                }
                HashMap<String, Object> map = new HashMap<>();
                map.put("realname", etRealname.getText().toString().trim());
                // Sex is sent as a number: "男" gives 1 and any other text gives 2; the picker and
                // the prefill only ever set "男" or "女".
                map.put("sex", tvSex.getText().toString().trim().equals("男") ? 1 : 2);
                map.put("birthday", tvBirthday.getText().toString().trim());
                map.put("id_number", etIdNumber.getText().toString().trim());
                map.put("education", tvEducation.getText().toString().trim());
                map.put("address", tvAddress.getText().toString().trim());
                map.put("email", tvEmail.getText().toString().trim());
                map.put("my_hobby", etMyHobby.getText().toString().trim());
                // The mobile is sent as shown in tvPhone, whether or not onUserDataSuccess
                // disabled that field.
                map.put("mobile", tvPhone.getText().toString().trim());
                // A successful save comes back through onUserSetOneSuccess.
                mPresenter.onUserSetOneData(map, TimeUtils.getTime10());
                break;
        }
    }


    /**
     * 性别
     */
    private void setSexData() {
        // The ids 1 and 2 equal the sex codes used on submit and in the prefill, though both of
        // those work from the text, not from these ids.
        itemOptionsSex.add(new NumBean(1, "男"));
        itemOptionsSex.add(new NumBean(2, "女"));
    }

    private void setStoreSexData() {
        // Uses the shared pw_store layout, whose buttons are wired here: next calls returnData,
        // which fires onOptionsSelect with the current wheel position, and then closes the picker;
        // cancel only closes it.
        optionsPickerViewSex = new OptionsPickerBuilder(getMe(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = itemOptionsSex.get(options1).getPickerViewText();
                tvSex.setText(tx);
            }
        }).setLayoutRes(R.layout.pw_store, new CustomListener() {
            @Override
            public void customLayout(View v) {
                final TextView tvCancel = v.findViewById(R.id.tv_cancel);
                TextView tvNext = v.findViewById(R.id.tv_next);
                tvNext.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        optionsPickerViewSex.returnData();
                        optionsPickerViewSex.dismiss();
                    }
                });

                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        optionsPickerViewSex.dismiss();
                    }
                });
            }
        }).isDialog(false)
                .build();
        // setPicker with one list gives a single wheel, so only options1 matters in the callback.
        optionsPickerViewSex.setPicker(itemOptionsSex);
    }

    /**
     * 教育
     */
    private void setStoreData() {
        // Same layout and button wiring as the sex picker, but built from whatever itemOptions
        // holds at the time of the call.
        optionsPickerView = new OptionsPickerBuilder(getMe(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = itemOptions.get(options1).getPickerViewText();
                tvEducation.setText(tx);
            }
        }).setLayoutRes(R.layout.pw_store, new CustomListener() {
            @Override
            public void customLayout(View v) {
                final TextView tvCancel = v.findViewById(R.id.tv_cancel);
                TextView tvNext = v.findViewById(R.id.tv_next);
                tvNext.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        optionsPickerView.returnData();
                        optionsPickerView.dismiss();
                    }
                });

                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        optionsPickerView.dismiss();
                    }
                });
            }
        }).isDialog(false)
                .build();
        optionsPickerView.setPicker(itemOptions);
    }


    //时间选择
    private void showTimeStartSelector() {
        // selectedDate and endDate are both now, so the wheel opens on today and no later date can
        // be picked; startDate allows years back to 1000.
        Calendar selectedDate = Calendar.getInstance();

        //起始时间
        Calendar startDate = Calendar.getInstance();
        startDate.set(1000, Calendar.JANUARY, 1);
        //结束时间
        Calendar endDate = Calendar.getInstance();

        //时间选择器
        pvTimeStart = new TimePickerBuilder(getMe(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The chosen date goes into tvBirthday as text formatted by TimeUtils.getTime, and
                // that text is what submit sends.
                tvBirthday.setText(TimeUtils.getTime(date));
            }
        })
                //年月日时分秒 的显示与否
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


    /**
     * Runs on the worker thread started in initView. For each province i it records the city names
     * in options2Items at index i and, for each city, a copy of its area list in options3Items, so
     * all three levels share indexes. Example: if province 0 has cities A and B, and B has areas x
     * and y, then options2Items.get(0) is [A, B] and options3Items.get(0).get(1) is [x, y].
     */
    private void initJsonData() {
        String provinceJson = new GetJsonDataUtil().getJson(getMe(), "province.json");
        final ArrayList<JsonBean> jsonBean = AddaressUtil.parseData(provinceJson);

        for (int i = 0; i < jsonBean.size(); i++) {
            ArrayList<String> cityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> province_AreaList = new ArrayList<>();//该省的所有地区列表（第三级）

            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {
                String cityName = jsonBean.get(i).getCityList().get(c).getName();
                cityList.add(cityName);//添加城市

                ArrayList<String> city_AreaList = new ArrayList<>();//该城市的所有地区列表

                city_AreaList.addAll(jsonBean.get(i).getCityList().get(c).getArea());

                province_AreaList.add(city_AreaList);//添加该省所有地区数据
            }
            options2Items.add(cityList);
            options3Items.add(province_AreaList);
        }
        // options1Items is set last and on the main thread, so once the address row sees it
        // non-empty the other two lists are already complete.
        runOnUiThread(() -> options1Items = jsonBean);
    }

    /**
     * Builds a new three-level picker on every call.
     */
    private void showPickerView() {// 弹出选择器
        OptionsPickerView pvOptions = new OptionsPickerBuilder(getMe(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                province = options1Items.get(options1).getName();
                // If the chosen province has no cities the city part is empty; otherwise options2
                // indexes that province's city list.
                city = options2Items.size() > 0 && options2Items.get(options1).size() > 0 ? options2Items.get(options1).get(options2) : "";
                // Likewise the area part is empty when the chosen city has no areas.
                area = options2Items.size() > 0 && options3Items.get(options1).size() > 0 && options3Items.get(options1).get(options2).size() > 0
                        ? options3Items.get(options1).get(options2).get(options3) : "";
                // Parts are joined without a separator, so province P, city C and area A show as
                // PCA, and that text is the address submitted.
                tvAddress.setText(province + city + area);
            }
        })
                .setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20)
                .build();
        pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
        pvOptions.show();
    }

    @Override
    public void onReLoggedIn(String error) {
        // After the message the user is sent back to the login screen through LoginHelper.
        RxToast.error(error);
        LoginHelper.againGoToLoginActivity(getMe());
    }

    @Override
    public void onError(String error) {
        RxToast.error(error);
    }


    @Override
    public Context _getContext() {
        return null;
    }

    @Override
    public void onUserEducationTypeSuccess(EducationTypeBean bean) {
        // Each returned string becomes one option whose id is its index, so a reply of three
        // strings yields ids 0, 1 and 2; entries are appended to itemOptions without clearing it
        // first.
        LoggerUtils.e("教育;" + bean.getData().toString());
        for (int i = 0; i < bean.getData().size(); i++) {
            itemOptions.add(new NumBean(i, bean.getData().get(i)));
        }
    }

    @Override
    public void onUserStartSuccess(UserIsStartBean bean) {

    }

    @Override
    public void onUserDataSuccess(UserDataBean bean) {
        // Each of real name, mobile and ID number that the server already holds is locked: the
        // field is disabled and its image hidden.
        if (!TextUtils.isEmpty(bean.getData().getOne().getRealname())) {
            etRealname.setEnabled(false);
            img_realname.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(bean.getData().getOne().getMobile())) {
            tvPhone.setEnabled(false);
            img_phone.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(bean.getData().getOne().getId_number())) {
            etIdNumber.setEnabled(false);
            img_id_number.setVisibility(View.GONE);
        }
        etRealname.setText(bean.getData().getOne().getRealname());
        // Sex code 0 leaves the field empty so validation still asks for it; 1 shows 男 and any
        // other value shows 女.
        tvSex.setText(bean.getData().getOne().getSex() == 0 ? "" : bean.getData().getOne().getSex() == 1 ? "男" : "女");
        tvBirthday.setText(bean.getData().getOne().getBirthday());
        etIdNumber.setText(bean.getData().getOne().getId_number());
        tvEducation.setText(bean.getData().getOne().getEducation());
        tvAddress.setText(bean.getData().getOne().getAddress());
        tvEmail.setText(bean.getData().getOne().getEmail());
        String my_hobby = null;
        try {
            // The hobby arrives URL-encoded and is decoded before display; for example a+b%21
            // becomes "a b!". UTF-8 is always supported in Java, so the catch branch is not
            // reached in practice.
            my_hobby = URLDecoder.decode(bean.getData().getOne().getMy_hobby(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        etMyHobby.setText(my_hobby);
    }

    @Override
    public void onNavTypeSuccess(NavTypeBean bean) {

    }

    @Override
    public void onUserSetOneSuccess(MsgDataBean bean) {
        RxToast.success("保存成功");
        // After the toast, moves on to the second profile page through $startActivityFinish.
        $startActivityFinish(UserData2Activity.class);

    }

    @Override
    public void onUserSetThreeSuccess(TherrBean bean) {

    }

    @Override
    public void onUpImgSuccess(UpImgBean bean) {

    }
}
