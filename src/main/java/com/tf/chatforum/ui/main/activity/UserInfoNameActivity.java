/*
 * Lets the user edit a name. It takes "name" and "sign" from the launching intent's extras and
 * fills the field with the name. A sign of 1 shows the nickname title, and any other value shows
 * the group-nickname title. When the right title-bar button is pressed with non-blank text, it
 * returns the text as the "name" extra with result code onActivityResult_To_ComName and finishes;
 * blank text shakes the field and shows a toast instead.
 */
package com.tf.chatforum.ui.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;

import com.tf.chatforum.R;
import com.tf.chatforum.base.BasePresenter;
import com.tf.chatforum.base.IBaseActivity;
import com.tf.chatforum.ui.news.activity.IGoodFriendGroupSetActivity;
import com.tf.chatforum.utils.MyAnimationError;
import com.tf.chatforum.utils.RxToast;

public class UserInfoNameActivity extends IBaseActivity {

    @BindView(R.id.et_name)
    EditText etName;
    Bundle bundle;
    String name;
    int sign;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_userinfo_name;
    }

    @Override
    protected BasePresenter createPresenter() {
        // This screen does no network work, so it has no presenter.
        return null;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The launcher must supply extras: getExtras returns null when none were put, and the
        // following getString call would then throw.
        bundle = this.getIntent().getExtras();
        name = bundle.getString("name");
        // getInt returns 0 when "sign" is absent, which selects the group-nickname title.
        sign = bundle.getInt("sign");
        if (sign==1){
            setTitleBarRight("修改昵称","保存");
        }else {
            setTitleBarRight("修改群昵称","保存");
        }

        etName.setText(name);
    }

    @Override
    public void rightClick() {
        super.rightClick();
        // The check trims the text, so input made only of spaces counts as empty; for example "  "
        // fails the check and "  Al " passes.
        if (!TextUtils.isEmpty(etName.getText().toString().trim())) {
            hideKeyboard(etName);
            Intent intent = new Intent();
            // The untrimmed text is returned, so surrounding spaces reach the caller; "  Al "
            // comes back with its spaces.
            intent.putExtra("name", etName.getText().toString());
            setResult(IGoodFriendGroupSetActivity.onActivityResult_To_ComName, intent);
            finish();
        }else {
            MyAnimationError.ErrorAnimation(this,etName);
            RxToast.error("昵称不可为空");
        }
    }
}
