/*
 * Delivers the token text on success, or a classified ResponseThrowable on failure.
 */
package com.common.callback;

import com.common.err.ResponseThrowable;

/**
 * Result of a token request.
 */
public interface TokenCallback {
    void onSuccess(String token);

    void onError(ResponseThrowable e);
}
