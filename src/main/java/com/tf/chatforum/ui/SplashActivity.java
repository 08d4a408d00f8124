/*
 * Entry screen that either moves straight on or first asks for the privacy agreement. The answer
 * is stored through SPUtil under IS_AGR_APP, so the dialog appears only until the user agrees
 * once.
 */
package com.tf.chatforum.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.tf.chatforum.config.LoginHelper;
import com.tf.chatforum.ui.login.LoginActivity;
import com.tf.chatforum.ui.main.MainActivity;
import com.tf.chatforum.utils.SPUtil;
import com.tf.chatforum.view.dialogView.PrivacyDialog;

/**
 * 启动页: 未同意隐私协议时先弹出协议(拒绝即退出), 然后已登录进首页, 否则进登录页.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the exact string "1" counts as agreed; any other stored value shows the dialog.
        if ("1".equals(SPUtil.getString(LoginHelper.IS_AGR_APP))) {
            goNext();
            return;
        }
        final PrivacyDialog dialog = new PrivacyDialog(this);
        // Back cannot dismiss the dialog, so the user has to press one of the two buttons.
        dialog.setCancelable(false);
        dialog.getTv_btn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saved before leaving, so the next launch skips the dialog.
                SPUtil.saveString(LoginHelper.IS_AGR_APP, "1");
                dialog.dismiss();
                goNext();
            }
        });
        dialog.getTv_btn_no().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Declining stores nothing, so the dialog comes back on the next launch.
                finish();
            }
        });
        dialog.show();
    }

    private void goNext() {
        startActivity(new Intent(this, LoginHelper.isLogin() ? MainActivity.class : LoginActivity.class));
        // Finishing removes the splash screen, so Back from the next screen does not return here.
        finish();
    }
}
