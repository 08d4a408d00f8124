// Stand-in for OkGo's com.lzy.okgo.callback.Callback: what a request reports to. All methods but
// convertResponse are called on the main thread; convertResponse runs on the network thread.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

/**
 * Unlike OkGo's own Callback, this stub has no cache or progress methods, so upload and download
 * progress is never reported.
 */
public interface Callback<T> {

    /** Before the request is sent. */
    void onStart(PostRequest<T> request);

    /** Turns the HTTP answer into the body type; throwing makes the request fail. */
    T convertResponse(okhttp3.Response response) throws Throwable;

    void onSuccess(Response<T> response);

    /** Connection failure, HTTP error status or a body that could not be converted. */
    void onError(Response<T> response);

    /** Last call, after onSuccess or onError. */
    void onFinish();
}
