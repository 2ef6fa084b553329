// Stand-in for OkGo's response (com.lzy.net:okgo): the converted body and whether it came from the cache.
package com.lzy.okgo.model;

public final class Response<T> {
    private final T body;
    private final boolean fromCache;
    private final okhttp3.Response rawResponse;

    private Response(T body, boolean fromCache, okhttp3.Response rawResponse) {
        this.body = body;
        this.fromCache = fromCache;
        this.rawResponse = rawResponse;
    }

    /** A converted body; rawResponse is the network (or rebuilt cached) response it came from. */
    public static <T> Response<T> success(T body, boolean fromCache, okhttp3.Response rawResponse) {
        return new Response<>(body, fromCache, rawResponse);
    }

    public T body() {
        return body;
    }

    public boolean isFromCache() {
        return fromCache;
    }

    /** Failures travel as errors, so a Response that exists holds a converted body. */
    public boolean isSuccessful() {
        // OkGo's Response counts as successful when it holds no exception; this one does whenever
        // a raw response was given.
        return rawResponse != null;
    }
}
