/*
 * An OkHttp interceptor that, while printLevel is not NONE, logs the request, proceeds, and logs
 * the response with its elapsed time. Both messages go through log, which maps colorLevel to
 * Logger priorities. Bodies are logged only when isText accepts their content type. The response
 * is passed on unconsumed.
 */
package com.common.utils;

import com.orhanobut.logger.Logger;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;

/**
 * Logs each request and its response (line, headers and text bodies) through Logger. The print
 * level says whether to log at all; the color level picks the log priority.
 */
public class HttpLoggingInterceptor implements Interceptor {

    public enum Level {
        NONE, BODY
    }

    private static final String TAG = "OkGo";
    /** Longest response body text logged. */
    private static final long MAX_BODY = 64 * 1024;

    /**
     * Volatile, so a change from another thread is seen by the next request.
     */
    private volatile Level printLevel = Level.NONE;
    private java.util.logging.Level colorLevel = java.util.logging.Level.INFO;

    public void setPrintLevel(Level level) {
        printLevel = level;
    }

    public void setColorLevel(java.util.logging.Level level) {
        colorLevel = level;
    }

    private void log(String message) {
        int value = colorLevel.intValue();
        // Levels map by threshold: SEVERE (1000) logs as error, WARNING (900) as warn, INFO (800)
        // as info, and anything lower, such as FINE (500), as debug.
        if (value >= java.util.logging.Level.SEVERE.intValue()) {
            Logger.t(TAG).e(message);
        } else if (value >= java.util.logging.Level.WARNING.intValue()) {
            Logger.t(TAG).w(message);
        } else if (value >= java.util.logging.Level.INFO.intValue()) {
            Logger.t(TAG).i(message);
        } else {
            Logger.t(TAG).d(message);
        }
    }

    /**
     * A null type returns false, so a body without a content type is never logged.
     * "application/json; charset=utf-8" passes through its subtype, while "image/png" does not.
     */
    private static boolean isText(MediaType type) {
        if (type == null) {
            return false;
        }
        String subtype = type.subtype().toLowerCase();
        return "text".equals(type.type()) || subtype.contains("json") || subtype.contains("xml")
                || subtype.contains("html") || subtype.contains("x-www-form-urlencoded");
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // When logging is off the request goes straight through, with no copying and no timing.
        if (printLevel == Level.NONE) {
            return chain.proceed(request);
        }

        StringBuilder sb = new StringBuilder();
        sb.append("--> ").append(request.method()).append(' ').append(request.url()).append('\n');
        sb.append(request.headers());
        RequestBody requestBody = request.body();
        if (requestBody != null && isText(requestBody.contentType())) {
            Buffer buffer = new Buffer();
            // The body is written into a separate buffer, and that copy is what gets logged.
            requestBody.writeTo(buffer);
            sb.append(buffer.readUtf8());
        }
        log(sb.toString());

        // Timing covers only the proceed call, not the building of the request log.
        long start = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            log("<-- HTTP FAILED: " + e);
            // The failure is logged and then rethrown, so callers still see the exception.
            throw e;
        }
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start);

        sb = new StringBuilder();
        // The response's own request URL is used, which after redirects is the final one.
        sb.append("<-- ").append(response.code()).append(' ').append(response.message()).append(' ')
                .append(response.request().url()).append(" (").append(tookMs).append("ms)\n");
        sb.append(response.headers());
        if (response.body() != null && isText(response.body().contentType())) {
            // peekBody copies at most 64 KiB without consuming the body, so the caller can still
            // read it all.
            sb.append(response.peekBody(MAX_BODY).string());
        }
        log(sb.toString());
        return response;
    }
}
