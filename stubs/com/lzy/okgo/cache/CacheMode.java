// Stand-in for OkGo's cache mode (com.lzy.net:okgo): no cache, or the last good body when the request fails.
package com.lzy.okgo.cache;

/**
 * Holds only two of OkGo's cache modes.
 */
public enum CacheMode {
    NO_CACHE,
    REQUEST_FAILED_READ_CACHE
}
