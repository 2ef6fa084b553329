/*
 * Success yields an address string, falling back to the host name; failures arrive already
 * classified as ResponseThrowable.
 */
package com.common.callback;

import com.common.err.ResponseThrowable;

/**
 * Result of a Google DNS look-up: the address now cached for the host (the host itself when no
 * usable answer came).
 */
public interface GDNSCallback {
    void onSuccess(String address);

    void onError(ResponseThrowable e);
}
