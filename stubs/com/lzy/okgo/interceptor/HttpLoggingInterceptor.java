// Stand-in for OkGo's com.lzy.okgo.interceptor.HttpLoggingInterceptor: an OkHttp interceptor that
// logs each request and its answer through java.util.logging (logger named by the tag). At BODY
// level text bodies are logged too; multipart and binary bodies are not, and the answer's body is
// peeked, never consumed.
package com.lzy.okgo.interceptor;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;
import java.util.logging.Logger;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

public class HttpLoggingInterceptor implements Interceptor {

    /**
     * This stub has only NONE and BODY, while OkGo's own Level also offers BASIC and HEADERS.
     */
    public enum Level {
        NONE, BODY
    }

    private static final long MAX_LOGGED_BODY = 64 * 1024;

    private final Logger logger;
    private volatile Level printLevel = Level.NONE;
    private volatile java.util.logging.Level colorLevel = java.util.logging.Level.INFO;

    public HttpLoggingInterceptor(String tag) {
        logger = Logger.getLogger(tag);
    }

    public void setPrintLevel(Level level) {
        if (level == null) {
            throw new NullPointerException("printLevel == null");
        }
        printLevel = level;
    }

    public void setColorLevel(java.util.logging.Level level) {
        colorLevel = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (printLevel == Level.NONE) {
            return chain.proceed(request);
        }
        logRequest(request);
        long start = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            log("<-- HTTP FAILED: " + e);
            throw e;
        }
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start);
        logResponse(response, tookMs);
        return response;
    }

    private void logRequest(Request request) {
        StringBuilder sb = new StringBuilder();
        sb.append("--> ").append(request.method()).append(' ').append(request.url()).append('\n');
        RequestBody body = request.body();
        if (body != null && body.contentType() != null) {
            sb.append("\tContent-Type: ").append(body.contentType()).append('\n');
        }
        for (int i = 0; i < request.headers().size(); i++) {
            sb.append('\t').append(request.headers().name(i)).append(": ")
                    .append(request.headers().value(i)).append('\n');
        }
        if (body != null) {
            if (isText(body.contentType())) {
                try {
                    Buffer buffer = new Buffer();
                    body.writeTo(buffer);
                    sb.append('\t').append(buffer.readString(charsetOf(body.contentType()))).append('\n');
                } catch (IOException e) {
                    sb.append("\t(body not readable: ").append(e).append(")\n");
                }
            } else {
                sb.append("\t(binary or multipart body omitted)\n");
            }
        }
        sb.append("--> END ").append(request.method());
        log(sb.toString());
    }

    private void logResponse(Response response, long tookMs) {
        StringBuilder sb = new StringBuilder();
        sb.append("<-- ").append(response.code()).append(' ').append(response.message()).append(' ')
                .append(response.request().url()).append(" (").append(tookMs).append("ms)\n");
        for (int i = 0; i < response.headers().size(); i++) {
            sb.append('\t').append(response.headers().name(i)).append(": ")
                    .append(response.headers().value(i)).append('\n');
        }
        ResponseBody body = response.body();
        if (body != null && isText(body.contentType())) {
            try {
                ResponseBody peeked = response.peekBody(MAX_LOGGED_BODY);
                sb.append('\t').append(peeked.string()).append('\n');
            } catch (IOException e) {
                sb.append("\t(body not readable: ").append(e).append(")\n");
            }
        } else if (body != null) {
            sb.append("\t(binary body omitted)\n");
        }
        sb.append("<-- END HTTP");
        log(sb.toString());
    }

    private static boolean isText(MediaType type) {
        if (type == null) {
            return false;
        }
        String subtype = type.subtype().toLowerCase();
        return "text".equals(type.type()) || subtype.contains("json") || subtype.contains("xml")
                || subtype.contains("html") || subtype.contains("x-www-form-urlencoded")
                || subtype.contains("plain");
    }

    private static Charset charsetOf(MediaType type) {
        Charset cs = type == null ? null : type.charset(StandardCharsets.UTF_8);
        return cs == null ? StandardCharsets.UTF_8 : cs;
    }

    private void log(String message) {
        logger.log(colorLevel, message);
    }
}
