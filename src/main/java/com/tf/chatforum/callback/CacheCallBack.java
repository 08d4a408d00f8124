/*
 * Generic OkGo callback that turns each HTTP answer into a Gson bean and keeps an optional loading
 * dialog up around the request. OkGo calls it in this order: onStart shows the dialog, and
 * convertResponse reads the body and parses it into the type argument found by reflection. Then
 * onSuccess or onError runs, and finally onFinish stops and dismisses the dialog. mDialog is the
 * only mutable state: it is created in onStart and cleared in onFinish.
 */
package com.tf.chatforum.callback;

import android.app.Activity;
import android.content.Context;

import com.google.gson.Gson;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.tf.chatforum.callback.dialog.CallbackDialog;
import com.tf.chatforum.callback.dialog.RotateLoading;
import com.tf.chatforum.utils.LoggerUtils;
import com.tf.chatforum.utils.RxToast;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

/**
 * OkGo callback of every request. The answer body ({code, message, data}) is parsed with Gson into
 * the bean named by the anonymous subclass's type argument, e.g. new CacheCallBack<LoginBean>() {..}.
 * The presenters test the code themselves, so onSuccess here only receives the parsed bean.
 * A failed request (no connection, HTTP error, unreadable body) never reaches onSuccess: it is
 * logged and shown as a toast.
 * With (context, true) the loading dialog is shown while the request runs.
 */
public class CacheCallBack<T> implements Callback<T> {

    /**
     * A Gson instance may be shared between threads, so one instance serves every request.
     */
    private static final Gson GSON = new Gson();

    private final Context mContext;
    private final boolean mShowDialog;
    /**
     * Null whenever no dialog is showing.
     */
    private CallbackDialog mDialog;

    /**
     * Used by the anonymous subclasses that pass nothing, so no dialog is ever shown.
     */
    public CacheCallBack() {
        this(null, false);
    }

    /**
     * @param context    screen the loading dialog belongs to (must be an Activity to show it)
     * @param showDialog true shows the loading dialog until the request has finished
     */
    public CacheCallBack(Context context, boolean showDialog) {
        mContext = context;
        mShowDialog = showDialog;
    }

    @Override
    public void onStart(PostRequest<T> request) {
        // The dialog needs an Activity window. A plain Context, null, a finishing Activity or
        // showDialog false all skip it and leave mDialog null for onFinish.
        if (mShowDialog && mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
            mDialog = new CallbackDialog((Activity) mContext);
            mDialog.setCancelable(false);
            mDialog.show();
            RotateLoading loading = mDialog.getRotateLoading();
            if (loading != null) {
                loading.start();
            }
        }
    }

    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {
        ResponseBody body = response.body();
        // string() reads the whole body at once. A missing body counts as empty text.
        String json = body == null ? "" : body.string();
        // Blank text such as "  " would make Gson return null, so it is refused here, with the URL
        // included for the log.
        if (json.trim().isEmpty()) {
            throw new IllegalStateException("empty answer from " + response.request().url());
        }
        T bean = GSON.fromJson(json, beanType());
        // Gson also returns null for a literal null body, and this check turns that case into an
        // error.
        if (bean == null) {
            throw new IllegalStateException("no bean in answer from " + response.request().url());
        }
        return bean;
    }

    /** The type argument given by the subclass: new CacheCallBack<Bean>() {..}. */
    private Type beanType() {
        // Works only on a direct anonymous subclass. For new CacheCallBack<UpImgBean>() {..} the
        // generic superclass is CacheCallBack<UpImgBean>, so argument 0 is UpImgBean. A plain new
        // CacheCallBack() has a raw superclass and throws.
        Type superType = getClass().getGenericSuperclass();
        if (superType instanceof ParameterizedType) {
            return ((ParameterizedType) superType).getActualTypeArguments()[0];
        }
        throw new IllegalStateException(getClass().getName() + " does not name the bean type of CacheCallBack");
    }

    /**
     * Empty, so a subclass calling super.onSuccess first changes nothing. The answer code is not
     * checked here.
     */
    @Override
    public void onSuccess(Response<T> response) {
    }

    @Override
    public void onError(Response<T> response) {
        // Every failure shows the same toast, whether the cause was the network or an exception
        // thrown by convertResponse.
        Throwable e = response.getException();
        LoggerUtils.e("网络请求失败:" + e);
        RxToast.error("网络连接失败，请稍后重试");
    }

    @Override
    public void onFinish() {
        // Null when onStart showed no dialog, in which case nothing happens here.
        if (mDialog != null) {
            RotateLoading loading = mDialog.getRotateLoading();
            if (loading != null) {
                loading.stop();
            }
            if (mDialog.isShowing()) {
                mDialog.dismiss();
            }
            // Cleared so that a second onFinish does not touch the dismissed dialog.
            mDialog = null;
        }
    }
}
