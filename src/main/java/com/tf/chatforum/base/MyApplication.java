/*
 * Sets up the app's process-wide services when the application is created, and exposes the
 * application context, the singleton instance and version info through static accessors. onCreate
 * stores the context and the instance first. It then runs the setup steps in a fixed order: HTTP
 * client, logging, storage folders, pull-to-refresh defaults, X5 web core, dialog style, RongIM
 * chat SDK and WeChat registration. The static fields mContext, sInstance and mWxApi stay null
 * until onCreate runs, so the static getters and getPackageInfo must not be used before that.
 */
package com.tf.chatforum.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.kongzue.dialog.v2.DialogSettings;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.interceptor.HttpLoggingInterceptor;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.sdk.QbSdk;
import com.tf.chatforum.R;
import com.tf.chatforum.base.rongyun.MyConversationClickListener;
import com.tf.chatforum.base.rongyun.MyConversationListBehaviorListener;
import com.tf.chatforum.base.rongyun.MyReceiveMessageListener;
import com.tf.chatforum.base.rongyun.SightExtensionModule;
import com.tf.chatforum.config.ProjectConfig;
import com.tf.chatforum.utils.CustomActivityManager;
import com.tf.chatforum.utils.LoggerUtils;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;
import io.rong.imkit.widget.provider.SightMessageItemProvider;
import io.rong.message.SightMessage;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import okhttp3.OkHttpClient;

public class MyApplication extends MultiDexApplication {

    /**
     * Set in onCreate; getInstance returns null before that.
     */
    private static MyApplication sInstance;

    /**
     * Created once in onCreate and handed out through getActivityManager.
     */
    private CustomActivityManager mActivityManager = null;
    public static  Context mContext;
    /**
     * Holds the WeChat API object created in regToWx; the broadcast receiver registered there
     * reuses it to register again.
     */
    public static  IWXAPI         mWxApi;

    public static Context getContext() {
        return mContext;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Loads the secondary dex files before onCreate runs, so classes outside the main dex can
        // be resolved during startup.
        MultiDex.install(this);
    }

    public static MyApplication getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Stored before any init step runs; the static accessors return null until these
        // assignments.
        mActivityManager = new CustomActivityManager();
        mContext = getApplicationContext();
        sInstance = this;

        // 初始化OkGo
        initOkGo();

        // Runs before initFileDir and initX5WebView, whose messages go through LoggerUtils.
        initLogger();

        //初始化文件夹
        initFileDir();

        // 下拉刷新
        initSmartRefresh();

        // X5WebView的初始化
        initX5WebView();

        //初始化Dialog
        DialogSettings.style = DialogSettings.STYLE_IOS;

        // 融云IM初始化
        initRongYun();

        // WeChat registration runs last, and it leaves a receiver registered for as long as the
        // application object lives.
        regToWx();
    }

    private void regToWx() {
        // The third argument true asks the WeChat SDK to check the app signature.
        mWxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        // 将该app注册到微信
        mWxApi.registerApp("YOUR_WX_APP_ID");

        //将应用的appId注册到微信
        registerReceiver(new BroadcastReceiver() {

            // Registers again each time WeChat sends its refresh broadcast, so registration is
            // restored if WeChat starts after this app.
            @Override
            public void onReceive(Context context, Intent intent) {
                //建议动态监听微信启动广播进行注册到微信
                mWxApi.registerApp("YOUR_WX_APP_ID");

            }
        }, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
    }

    /**
     * @Description : x5WebView初始化
     */
    private void initX5WebView() {
        //细腻度控制是否在wifi条件下下载
        QbSdk.setDownloadWithoutWifi(true);
        // The callback only logs the results of X5 core and view initialization; onCreate does not
        // wait for it.
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {


            @Override
            public void onViewInitFinished(boolean b) {
                LoggerUtils.d("app x5WebView初始化onViewInitFinished is " + b);
            }

            @Override
            public void onCoreInitFinished() {
                LoggerUtils.d(" x5WebView初始化失敗");
            }

        };
        // Uses the application context, so the X5 setup is not tied to any activity.
        QbSdk.initX5Environment(getApplicationContext(), cb);
    }

    public CustomActivityManager getActivityManager() {
        return mActivityManager;
    }


    /**
    　　* @Description: Logger初始化
    　　*/
    private void initLogger() {

        // Adds the logcat adapter; Logger prints nothing until an adapter has been added.
        Logger.addLogAdapter(new AndroidLogAdapter());
        LoggerUtils.d("Logger初始化");
    }


    /**
     * @Description : OkGo初始化
     */
    private void initOkGo() {
        // Empty parameter set, attached below as OkGo's common params for every request.
        HttpParams params = new HttpParams();

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Logs full request and response bodies under the tag OkGo, at java.util.logging INFO
        // level.
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor("OkGo");
        //log打印级别，决定了log显示的详细程度
        loggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.BODY);
        //log颜色级别，决定了log在控制台显示的颜色
        loggingInterceptor.setColorLevel(Level.INFO);
        builder.addInterceptor(loggingInterceptor);
        // 60000 ms is 60 s, and the same value is used for read, write and connect.
        builder.readTimeout(60000, TimeUnit.MILLISECONDS);//全局的读取超时时间
        builder.writeTimeout(60000, TimeUnit.MILLISECONDS);//全局的写入超时时间
        builder.connectTimeout(60000, TimeUnit.MILLISECONDS);//全局的连接超时时间

        HttpHeaders headers = new HttpHeaders();
        // Sent as a common header with every OkGo request.
        headers.put("Content-Type", "text/html;text/javascript;application/json; charset=utf-8");

        // Installs the client built above as OkGo's shared client, with a global cache time of -1
        // and up to 3 retries for a failed request.
        OkGo.getInstance().init(this)
                .setOkHttpClient(builder.build())
                .setCacheTime(-1L)
                .setRetryCount(3)
                .addCommonHeaders(headers)
                .addCommonParams(params);

    }


    /**
     * @Description : 系统文件夹初始化
     */
    private void initFileDir() {

        // Only the parent of APP_PATH is checked and created here; APP_PATH itself is not created
        // in this method.
        File dirFile = new File(ProjectConfig.APP_PATH);
        if (!dirFile.getParentFile().exists()) {
            dirFile.getParentFile().mkdirs();
            LoggerUtils.e("创建成功");
        } else {
            LoggerUtils.e("已经有这个文件");
        }

        File file = new File(ProjectConfig.DIR_IMAGE);
        // Each image folder is created, along with any missing parents, only when it is absent;
        // existing folders are left as they are.
        if (!file.exists()) {
            file.mkdirs();
        }

        File file2 = new File(ProjectConfig.DIR_IMAGES);
        if (!file2.exists()) {
            file2.mkdirs();
        }
    }

    public static String getVersionName() {
        return getPackageInfo().versionName;
    }

    /**
     * Returns the int version code from the same lookup that getVersionName uses.
     */
    public static int getVersionCode() {
        return getPackageInfo().versionCode;
    }

    /**
     * Reads package info through mContext, so onCreate must have run first; if the lookup throws,
     * the stack trace is printed and null is returned.
     */
    private static PackageInfo getPackageInfo() {
        try {
            PackageManager pm = mContext.getPackageManager();
            return pm.getPackageInfo(mContext.getPackageName(), PackageManager.GET_CONFIGURATIONS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 下拉刷新组件初始化
     */
    private void initSmartRefresh() {
        // Registers a global header factory; every SmartRefreshLayout created after this call
        // builds its header from it.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> {
            ClassicsHeader header = new ClassicsHeader(context);
            header.setAccentColor(getResources().getColor(R.color.font_black));
            header.setTextSizeTitle(10f);
            header.setTextSizeTime(10f);
            header.setDrawableSize(12);
            header.setDrawableArrowSize(12);
            header.setDrawableProgressSize(12);
            header.setArrowResource(R.drawable.icon_refresh);
            return header;
        });

        // The footer factory also sets the layout's load-more behavior: no load-more when the
        // content does not fill the screen, and automatic load-more when the user scrolls to the
        // end.
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> {
            //指定为经典Footer
            layout.setEnableLoadMoreWhenContentNotFull(false);
            layout.setEnableAutoLoadMore(true);
            ClassicsFooter footer = new ClassicsFooter(context);
            footer.setAccentColor(getResources().getColor(R.color.font_black));
            footer.setTextSizeTitle(12);
            footer.setDrawableSize(14);
            footer.setDrawableArrowSize(14);
            footer.setDrawableProgressSize(14);
            //设置刷新spinner组件样式
            footer.setSpinnerStyle(SpinnerStyle.Translate);
            return footer;
        });
    }

    private void initUmeng(){
    }


    /**
     * @Description : 融云的初始化
     */
    private void initRongYun() {
        // 自定义的导航地址
        RongIM.setServerInfo("nav.cn.ronghub.com", "up.qbox.me");
        //初始化SDK
        RongIM.init(this, "YOUR_RONG_APP_KEY");

        //融云IM 扩展消息模块，覆盖默认的 Extension 模块
        List<IExtensionModule> moduleList = RongExtensionManager.getInstance().getExtensionModules();
        // Looks up the SDK's default extension module so it can be swapped for
        // SightExtensionModule.
        IExtensionModule defaultModule = null;
        if (moduleList != null) {
            for (IExtensionModule module : moduleList) {
                if (module instanceof DefaultExtensionModule) {
                    defaultModule = module;
                    break;
                }
            }
            // The swap happens only when a default module is found; if the list is null or holds
            // no default module, SightExtensionModule is not registered.
            if (defaultModule != null) {
                RongExtensionManager.getInstance().unregisterExtensionModule(defaultModule);
               RongExtensionManager.getInstance().registerExtensionModule(new SightExtensionModule());

           }
        }

        //注册消息模板
        RongIM.registerMessageType(SightMessage.class);
        // Pairs the SightMessage type registered above with the item provider that renders it
        // inside conversations.
        RongIM.registerMessageTemplate(new SightMessageItemProvider());

        RongIM.getInstance();
        // 会话界面头像点击事件
        RongIM.setConversationClickListener(new MyConversationClickListener());
        //新的消息行为(会话列表)
        RongIM.setConversationListBehaviorListener(new MyConversationListBehaviorListener());
        // 消息监听的监听
        RongIM.setOnReceiveMessageListener(new MyReceiveMessageListener());


    }

}
