// Stand-in for OkGo (com.lzy.net:okgo), the HTTP request library: a global okhttp3 client with
// common headers/params, cache mode/time and retry count, and the GET/POST request builders.
package com.lzy.okgo;

import android.app.Application;

import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import okhttp3.OkHttpClient;

public class OkGo {
    private static final OkGo INSTANCE = new OkGo();

    private Application context;
    private OkHttpClient okHttpClient;
    private CacheMode cacheMode = CacheMode.NO_CACHE;
    private long cacheTime = -1L;
    private int retryCount = 3;
    private final HttpHeaders commonHeaders = new HttpHeaders();
    private final HttpParams commonParams = new HttpParams();

    private OkGo() {
    }

    public static OkGo getInstance() {
        return INSTANCE;
    }

    public static <T> GetRequest<T> get(String url) {
        return INSTANCE.setUp(new GetRequest<T>(url));
    }

    public static <T> PostRequest<T> post(String url) {
        return INSTANCE.setUp(new PostRequest<T>(url));
    }

    private synchronized <R extends com.lzy.okgo.request.base.Request<?, R>> R setUp(R request) {
        return request.headers(commonHeaders).params(commonParams).cacheMode(cacheMode).cacheTime(cacheTime);
    }

    public OkGo init(Application app) {
        context = app;
        return this;
    }

    public OkGo setOkHttpClient(OkHttpClient client) {
        okHttpClient = client;
        return this;
    }

    /** The client set by init's chain, or a default one when none was set. */
    public synchronized OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient();
        }
        return okHttpClient;
    }

    public synchronized OkGo setCacheMode(CacheMode mode) {
        cacheMode = mode;
        return this;
    }

    /** Time in ms a cached body stays usable; a negative time never expires. */
    public synchronized OkGo setCacheTime(long time) {
        cacheTime = time;
        return this;
    }

    /** Extra attempts after an I/O failure. */
    public synchronized OkGo setRetryCount(int count) {
        // A negative count becomes 0 here, where OkGo throws an IllegalArgumentException.
        retryCount = Math.max(0, count);
        return this;
    }

    public synchronized int getRetryCount() {
        return retryCount;
    }

    public synchronized OkGo addCommonHeaders(HttpHeaders headers) {
        commonHeaders.put(headers);
        return this;
    }

    public synchronized OkGo addCommonParams(HttpParams params) {
        commonParams.put(params);
        return this;
    }
}
