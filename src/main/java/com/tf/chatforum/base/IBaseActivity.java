/*
 * Base activity that gives every screen a presenter, ButterKnife bindings, a status-bar style, a
 * shared title bar and a place on an activity stack. onCreate registers with MyApplication's
 * activity manager, styles the status bar, creates and attaches the presenter, sets the layout and
 * binds views. It then runs beforeInitView, initView, initRefreshLayout, initRxtBus and initData
 * in that order. finish pops the activity from the same manager. onDestroy detaches the presenter,
 * releases the status bar and unsubscribes rxBusSubscription.
 */
package com.tf.chatforum.base;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gyf.barlibrary.ImmersionBar;
import com.tf.chatforum.R;

import rx.Subscription;

public abstract class IBaseActivity<V, T extends BasePresenter<V>> extends AppCompatActivity {

    /**
     * 是否启用沉浸式状态栏
     */
    private boolean isImmersionBarEnabled() {
        // Private and constant, so every subclass gets initImmersionBar in onCreate. A screen that
        // needs different behaviour has to override the public initImmersionBar instead.
        return true;
    }

    protected ImmersionBar mImmersionBar;

    protected T mPresenter;
    protected Subscription rxBusSubscription;

    private Unbinder unbinder;

    public RelativeLayout top_toobar_view;
    public RelativeLayout top_left_view;
    public RelativeLayout top_right_view;
    public TextView top_tv_status_bar;
    public TextView top_title;
    public TextView top_left_text;
    public TextView top_right_text;
    public ImageView top_left_image;
    public ImageView top_right_image;
    public RelativeLayout top_right_r_view;
    public ImageView top_right_r_image;

    public  int pagehttp = 1;
    public int pageNum = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and removed in finish(), so finishAll and finishAllExt can reach open
        // screens built on this class.
        MyApplication.getInstance().getActivityManager().pushActivity(this);
        //对标题栏进行初始化
        if (isImmersionBarEnabled()) {
            initImmersionBar();
        }
        mPresenter = createPresenter();
        if (mPresenter != null) {
            // The cast to V is unchecked and erased, so it never fails here. A subclass that does
            // not implement its presenter's view type fails later, when the presenter uses
            // getView.
            mPresenter.attachView((V) (this));
        }

        setContentView(provideContentViewId());
        // ButterKnife.bind must follow setContentView, since it looks up the annotated views in
        // the layout just set.
        unbinder = ButterKnife.bind(this);
        beforeInitView();
        // The hooks run after binding, so overrides can use bound views and mPresenter; initData
        // runs last.
        initView(savedInstanceState);
        initRefreshLayout();
        initRxtBus();
        initData();


    }

    /**
     * 初始化沉浸式
     * Init immersion bar.
     */
    public void initImmersionBar() {
        //在BaseActivity里初始化
        mImmersionBar = ImmersionBar.with(this);
        // init() applies the settings; the instance is kept so onDestroy can call destroy on it.
        mImmersionBar.statusBarDarkFont(true, 0.2f).init();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        /**
         * 不调用该方法，如果界面bar发生改变，在不关闭app的情况下，退出此界面再进入将记忆最后一次bar改变的状态
         * 必须调用该方法，一般在onDestroy中
         */
        if (mImmersionBar != null) {
            mImmersionBar.destroy();
        }
        if (rxBusSubscription != null) {
            rxBusSubscription.unsubscribe();
            rxBusSubscription = null;
        }
    }

    public void beforeInitView() {

    }

    public  void initView(Bundle savedInstanceState) {

    }

    public void initRxtBus(){

    }

    protected abstract int provideContentViewId();
    protected abstract T createPresenter();
    public void initData() {

    }

    public void initRefreshLayout(){

    }

    @Override
    public void finish() {
        // Pops before super.finish(), so a screen closed through finish leaves the shared stack.
        // $startActivityFinish and the default leftFinish both go through here.
        MyApplication.getInstance().getActivityManager().popActivity(this);
        super.finish();
    }

    public void finishAllExt(Class<?> clazz){
        MyApplication.getInstance().getActivityManager().popAllActivityExceptOne(clazz);
    }

    public void finishAll(){
        MyApplication.getInstance().getActivityManager().popAllActivity();
    }

    public <T extends View> T $findViewById(int id) {
        // Unchecked cast: the type is inferred from the assignment target. A mismatch with the
        // real view class throws ClassCastException at the call site, and an id missing from the
        // layout gives null.
        return (T) findViewById(id);
    }

    /**
     * Needs the layout to contain the shared title-bar ids; any missing id leaves its field null,
     * and the setTitleBar variants then throw. Each setter calls this again, so the lookups
     * repeat.
     */
    public void initToolBar() {
        top_tv_status_bar =  $findViewById(R.id.top_tv_status_bar);
        top_toobar_view = (RelativeLayout) $findViewById(R.id.top_toobar_view);
        top_left_view = (RelativeLayout) $findViewById(R.id.top_left_view);
        top_right_view = (RelativeLayout) $findViewById(R.id.top_right_view);
        top_title = (TextView) $findViewById(R.id.top_title);
        top_left_text = (TextView) $findViewById(R.id.top_left_text);
        top_right_text = (TextView) $findViewById(R.id.top_right_text);
        top_left_image = (ImageView) $findViewById(R.id.top_left_image);
        top_right_image = (ImageView) $findViewById(R.id.top_right_image);
        top_right_r_view = (RelativeLayout) $findViewById(R.id.top_right_r_view);
        top_right_r_image = (ImageView) $findViewById(R.id.top_right_r_image);


    }

    /**
     * 设置标题栏
     *
     * @param resId 字符串id
     */
    public void setTitleBar(int resId) {
        initToolBar();
        top_title.setText(getString(resId));
        mLeftClick();
    }

    public void setTitleBar(String title) {
        initToolBar();
        top_title.setText(title);
        mLeftClick();
    }

    public void setLeftView() {
        initToolBar();
        mLeftClick();
    }

    public void setLeftViewTitle(String title){
        // Does not call initToolBar, so it works only after setTitleBar, setLeftView or
        // initToolBar has run; otherwise top_title is null and this throws.
        top_title.setText(title);
    }

    /**
     * 添加返回
     */
    public void mLeftClick() {
        // The listener goes on the whole left container and calls the overridable leftFinish,
        // which by default finishes this activity.
        top_left_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                leftFinish();
            }
        });
    }

    public void leftFinish() {
        finish();
    }

    public void setTitleBarRight(int resId, int resIdRight) {
        initToolBar();
        top_title.setText(getString(resId));
        top_right_text.setVisibility(View.VISIBLE);
        top_right_text.setText(getString(resIdRight));
        mLeftClick();
        mRightClick();
    }

    public void setTitleBarRight(String title, String right) {
        initToolBar();
        top_title.setText(title);
        top_right_text.setVisibility(View.VISIBLE);
        top_right_text.setText(right);
        mLeftClick();
        mRightClick();
    }


    public void setTitleBarRightImage(String title, int right) {
        initToolBar();
        top_title.setText(title);
        top_right_image.setVisibility(View.VISIBLE);
        top_right_image.setImageResource(right);
        mLeftClick();
        mRightClick();

    }

    /**
     * 添加点击事件
     */

    public void mRightClick() {
        // The listener sits on the top_right_view container. The default rightClick does nothing
        // until a subclass overrides it.
        top_right_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rightClick();
            }
        });

    }

    public void rightClick() {

    }

    /**
     * android开发中，跳转到某个activity，简化代码
     *
     * @param clazz
     */
    protected void $startActivity(Class<?> clazz) {
        $startActivity(clazz, null);
    }

    protected void $startActivity(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    protected void $startActivityFinish(Class<?> clazz) {
        $startActivityFinish(clazz, null);
    }

    protected void $startActivityFinish(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        // finish runs after startActivity, so this screen is also popped from the activity
        // manager.
        finish();
    }

    /**
     * 获取activity实例对象 <br/>
     *
     * @return activity实例
     */
    public Context getMe() {
        return this;
    }

    /**
     * Hide keyboard.
     */
    protected void hideKeyboard(View view) {
        // Uses the given view's window token, so the view must be attached to a window for the
        // keyboard to close.
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /*
     * 复制内容到剪切板
     * */
    public static void CopyToClipboard(Context context,String Content) {
        // Static, so it works from any Context. It sets the primary clip to plain text labelled
        // "text" and confirms with a long toast.
        ClipData clipData = ClipData.newPlainText("text", Content);
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setPrimaryClip(clipData);
        Toast.makeText(context,"复制成功",Toast.LENGTH_LONG).show();
    }

}
