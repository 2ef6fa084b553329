// Stand-in for OkGo's request base (com.lzy.net:okgo): headers, params, cache settings and converter
// of one request, sent through the okhttp3 client set on OkGo, with retries and a read-on-failure cache.
package com.lzy.okgo.request.base;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.adapter.Call;
import com.lzy.okgo.adapter.CallAdapter;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.convert.Converter;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.ResponseBody;

@SuppressWarnings("unchecked")
public abstract class Request<T, R extends Request<T, R>> {
    /** Last good bodies by cache key (or URL), kept for CacheMode.REQUEST_FAILED_READ_CACHE. */
    private static final Map<String, CacheEntry> CACHE = new ConcurrentHashMap<>();

    protected final String url;
    protected final HttpHeaders headers = new HttpHeaders();
    protected final HttpParams params = new HttpParams();
    private CacheMode cacheMode = CacheMode.NO_CACHE;
    private long cacheTime = -1L;
    private String cacheKey;
    private Converter<T> converter;

    protected Request(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public R headers(String key, String value) {
        headers.put(key, value);
        return (R) this;
    }

    public R headers(HttpHeaders httpHeaders) {
        headers.put(httpHeaders);
        return (R) this;
    }

    public R params(String key, String value, boolean... isReplace) {
        params.put(key, value, isReplace.length == 0 || isReplace[0]);
        return (R) this;
    }

    public R params(HttpParams httpParams) {
        params.put(httpParams);
        return (R) this;
    }

    public R cacheMode(CacheMode mode) {
        cacheMode = mode;
        return (R) this;
    }

    public R cacheTime(long time) {
        cacheTime = time;
        return (R) this;
    }

    public R cacheKey(String key) {
        cacheKey = key;
        return (R) this;
    }

    public R converter(Converter<T> converter) {
        this.converter = converter;
        return (R) this;
    }

    public <E> E adapt(CallAdapter<T, E> adapter) {
        return adapter.adapt(new HttpCall());
    }

    /** The okhttp3 request: headers set, params in the query (GET) or the body (POST). */
    public okhttp3.Request generateRequest() {
        HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
        if (httpUrl == null) {
            throw new IllegalArgumentException("unexpected url: " + url);
        }
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
        for (Map.Entry<String, String> entry : headers.headersMap.entrySet()) {
            builder.header(entry.getKey(), entry.getValue());
        }
        return build(builder, httpUrl);
    }

    protected abstract okhttp3.Request build(okhttp3.Request.Builder builder, HttpUrl httpUrl);

    private static final class CacheEntry {
        final long savedAt = System.currentTimeMillis();
        final int code;
        final String message;
        final Headers headers;
        final MediaType mediaType;
        final byte[] body;

        CacheEntry(okhttp3.Response response, MediaType mediaType, byte[] body) {
            this.code = response.code();
            this.message = response.message();
            this.headers = response.headers();
            this.mediaType = mediaType;
            this.body = body;
        }

        okhttp3.Response toResponse(okhttp3.Request request) {
            return new okhttp3.Response.Builder().request(request).protocol(Protocol.HTTP_1_1)
                    .code(code).message(message).headers(headers)
                    .body(ResponseBody.create(body, mediaType)).build();
        }
    }

    private final class HttpCall implements Call<T> {
        private volatile okhttp3.Call rawCall;
        private volatile boolean canceled;

        @Override
        public Response<T> execute() throws Throwable {
            if (converter == null) {
                throw new IllegalStateException("no converter set for " + url);
            }
            okhttp3.Request request = generateRequest();
            // Without a cache key, the bare url is the key and the params are left out, so
            // requests that differ only in params share one entry. OkGo builds its default key
            // from the url with the params added.
            String key = cacheKey != null ? cacheKey : url;
            boolean useCache = cacheMode == CacheMode.REQUEST_FAILED_READ_CACHE;
            okhttp3.Response raw;
            try {
                raw = send(request);
            } catch (IOException e) {
                Response<T> cached = useCache ? readCache(key, request) : null;
                if (cached != null) {
                    return cached;
                }
                throw e;
            }
            try {
                // Here any non-2xx code counts as a failure, and without a cached body it still
                // goes to the converter. OkGo turns a 404 or 5xx into an error response instead.
                if (!raw.isSuccessful()) {
                    Response<T> cached = useCache ? readCache(key, request) : null;
                    if (cached != null) {
                        return cached;
                    }
                    return Response.success(converter.convertResponse(raw), false, raw);
                }
                if (!useCache) {
                    return Response.success(converter.convertResponse(raw), false, raw);
                }
                ResponseBody body = raw.body();
                MediaType mediaType = body == null ? null : body.contentType();
                byte[] bytes = body == null ? new byte[0] : body.bytes();
                okhttp3.Response copy = raw.newBuilder().body(ResponseBody.create(bytes, mediaType)).build();
                T value = converter.convertResponse(copy);
                // Entries live only in this static map while the process lives. OkGo keeps its
                // cache in a SQLite table, which outlives a restart.
                CACHE.put(key, new CacheEntry(raw, mediaType, bytes));
                return Response.success(value, false, copy);
            } finally {
                raw.close();
            }
        }

        /** Sends the request, trying again after an I/O failure up to OkGo's retry count. */
        private okhttp3.Response send(okhttp3.Request request) throws IOException {
            OkHttpClient client = OkGo.getInstance().getOkHttpClient();
            int retries = OkGo.getInstance().getRetryCount();
            for (int attempt = 0; ; attempt++) {
                okhttp3.Call call = client.newCall(request);
                rawCall = call;
                if (canceled) {
                    call.cancel();
                }
                try {
                    return call.execute();
                } catch (IOException e) {
                    if (canceled || attempt >= retries) {
                        throw e;
                    }
                }
            }
        }

        /** The last good body under key rebuilt and converted, or null when none is stored or it expired. */
        private Response<T> readCache(String key, okhttp3.Request request) {
            CacheEntry entry = CACHE.get(key);
            if (entry == null || (cacheTime >= 0 && System.currentTimeMillis() - entry.savedAt > cacheTime)) {
                return null;
            }
            okhttp3.Response cached = entry.toResponse(request);
            try {
                return Response.success(converter.convertResponse(cached), true, cached);
            } catch (Throwable t) {
                return null;
            } finally {
                cached.close();
            }
        }

        @Override
        public void cancel() {
            canceled = true;
            okhttp3.Call call = rawCall;
            if (call != null) {
                call.cancel();
            }
        }

        @Override
        public Call<T> clone() {
            return new HttpCall();
        }
    }
}
