// Stand-in for OkGo's com.lzy.okgo.request.PostRequest: builds a POST (form-encoded, or multipart
// as soon as a File param is present) and runs it through the OkHttpClient given to OkGo, reporting
// to the callback on the main thread.
package com.lzy.okgo.request;

import android.os.Handler;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostRequest<T> {

    private final String url;
    private final HttpHeaders headers = new HttpHeaders();
    private final HttpParams params = new HttpParams();

    public PostRequest(String url) {
        this.url = url;
    }

    public PostRequest<T> headers(String key, String value) {
        headers.put(key, value);
        return this;
    }

    public PostRequest<T> params(String key, String value) {
        params.put(key, value, true);
        return this;
    }

    public PostRequest<T> params(String key, String value, boolean isReplace) {
        params.put(key, value, isReplace);
        return this;
    }

    public PostRequest<T> params(String key, File file) {
        params.put(key, file, true);
        return this;
    }

    /** Sends the request asynchronously; the callback hears of it on the main thread. */
    public void execute(final Callback<T> callback) {
        final OkGo okGo = OkGo.getInstance();
        final Handler main = okGo.getDelivery();
        main.post(() -> callback.onStart(PostRequest.this));

        Request request;
        try {
            request = buildRequest(okGo);
        } catch (RuntimeException e) {
            deliverError(main, callback, e, null);
            return;
        }
        Call call = okGo.getOkHttpClient().newCall(request);
        call.enqueue(new Attempt<>(call, okGo.getRetryCount(), callback, main));
    }

    private Request buildRequest(OkGo okGo) {
        HttpParams all = new HttpParams();
        all.putAll(okGo.getCommonParams());
        all.putAll(params);

        RequestBody body;
        if (all.fileParams().isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, List<String>> e : all.urlParams().entrySet()) {
                for (String v : e.getValue()) {
                    form.add(e.getKey(), v);
                }
            }
            body = form.build();
        } else {
            MultipartBody.Builder multi = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, List<String>> e : all.urlParams().entrySet()) {
                for (String v : e.getValue()) {
                    multi.addFormDataPart(e.getKey(), v);
                }
            }
            for (Map.Entry<String, List<File>> e : all.fileParams().entrySet()) {
                for (File f : e.getValue()) {
                    multi.addFormDataPart(e.getKey(), f.getName(), RequestBody.create(mediaTypeOf(f), f));
                }
            }
            body = multi.build();
        }

        Request.Builder builder = new Request.Builder().url(url).post(body);
        HttpHeaders allHeaders = new HttpHeaders();
        allHeaders.putAll(okGo.getCommonHeaders());
        allHeaders.putAll(headers);
        for (Map.Entry<String, String> e : allHeaders.asMap().entrySet()) {
            // The body decides its own content type (form or multipart).
            if (!"Content-Type".equalsIgnoreCase(e.getKey())) {
                builder.header(e.getKey(), e.getValue());
            }
        }
        return builder.build();
    }

    private static MediaType mediaTypeOf(File f) {
        String type = URLConnection.guessContentTypeFromName(f.getName());
        return MediaType.parse(type != null ? type : "application/octet-stream");
    }

    private static <T> void deliverError(Handler main, Callback<T> callback, Throwable e, okhttp3.Response raw) {
        final Response<T> r = Response.error(e, raw);
        main.post(() -> {
            callback.onError(r);
            callback.onFinish();
        });
    }

    /** One run of the call; a failed connection is tried again while retries are left. */
    private static final class Attempt<T> implements okhttp3.Callback {
        private final Call call;
        private final int retriesLeft;
        private final Callback<T> callback;
        private final Handler main;

        Attempt(Call call, int retriesLeft, Callback<T> callback, Handler main) {
            this.call = call;
            this.retriesLeft = retriesLeft;
            this.callback = callback;
            this.main = main;
        }

        @Override
        public void onFailure(Call c, IOException e) {
            if (retriesLeft > 0 && !c.isCanceled()) {
                Call again = call.clone();
                again.enqueue(new Attempt<>(again, retriesLeft - 1, callback, main));
                return;
            }
            deliverError(main, callback, e, null);
        }

        @Override
        public void onResponse(Call c, okhttp3.Response raw) {
            try {
                // Every status outside 2xx is reported through onError here, while OkGo does so
                // only for 404 and 5xx and hands other codes to convertResponse.
                if (!raw.isSuccessful()) {
                    throw new IOException("HTTP " + raw.code() + " " + raw.message() + " for " + raw.request().url());
                }
                final Response<T> r = Response.success(callback.convertResponse(raw), raw);
                main.post(() -> {
                    callback.onSuccess(r);
                    callback.onFinish();
                });
            } catch (Throwable t) {
                deliverError(main, callback, t, raw);
            } finally {
                raw.close();
            }
        }
    }
}
