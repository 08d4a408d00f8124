/*
 * Shows the about page with the layout and title below, inheriting all loading and display from
 * IAgreementWebViewActivity.
 */
package com.tf.chatforum.ui.main.activity;

import com.tf.chatforum.R;
import com.tf.chatforum.ui.login.IAgreementWebViewActivity;

/**
 * "About us" from the drawer: the about_us page, shown as IAgreementWebViewActivity shows it (its
 * ViewBinding binds this subclass too).
 */
public class IAboutUsActivity extends IAgreementWebViewActivity {

    @Override
    protected int provideContentViewId() {
        // Its own layout; the parent's view binding must still find the ids it needs in it.
        return R.layout.activity_about_us;
    }

    @Override
    protected String title() {
        // Title shown in place of the parent's agreement title.
        return "关于我们";
    }
}
