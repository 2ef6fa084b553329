/*
 * Both outcomes carry the server's status text, not an exception.
 */
package com.common.callback;

/**
 * Result of a device-auth request: the status the server gave.
 */
public interface AuthCallback {
    void onSuccess(String status);

    void onFail(String status);
}
