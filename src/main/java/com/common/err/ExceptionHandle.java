/*
 * Maps failures to numeric codes by testing their type in a fixed order, most specific first, then
 * IOException, then UNKNOWN.
 */
package com.common.err;

import com.google.gson.JsonParseException;

import org.json.JSONException;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

/**
 * Turns any failure of a request chain into a ResponseThrowable. One already made (by a converter)
 * passes through unchanged; the others get the code of their kind.
 */
public class ExceptionHandle {
    /** Unknown failure. */
    public static final int UNKNOWN = 10;
    /** Host not found or connection refused. */
    public static final int NETWORK_ERROR = 12;
    /** Connect or read timed out. */
    public static final int TIMEOUT_ERROR = 13;
    /** TLS handshake or certificate failure. */
    public static final int SSL_ERROR = 14;
    /** Any other I/O failure. */
    public static final int IO_ERROR = 15;
    /** Text that does not parse as the expected JSON (the converters' code). */
    public static final int PARSE_ERROR = 98;

    public static ResponseThrowable handleException(Throwable e) {
        // Converters have already set code and rawCode, and rewrapping would lose both.
        if (e instanceof ResponseThrowable) {
            return (ResponseThrowable) e;
        }
        if (e instanceof JsonParseException || e instanceof JSONException) {
            return new ResponseThrowable(e, PARSE_ERROR);
        }
        // ConnectException extends IOException, so it must be tested before the IOException
        // branch.
        if (e instanceof UnknownHostException || e instanceof ConnectException) {
            return new ResponseThrowable(e, NETWORK_ERROR);
        }
        // SocketTimeoutException also extends IOException; if the IOException test moved above
        // this one, every timeout would be reported as 15.
        if (e instanceof SocketTimeoutException) {
            return new ResponseThrowable(e, TIMEOUT_ERROR);
        }
        // Same ordering reason: a failed handshake would otherwise be reported as IO_ERROR.
        if (e instanceof SSLException) {
            return new ResponseThrowable(e, SSL_ERROR);
        }
        if (e instanceof IOException) {
            return new ResponseThrowable(e, IO_ERROR);
        }
        // Anything else, such as a runtime exception thrown in a map step, gets 10.
        return new ResponseThrowable(e, UNKNOWN);
    }
}
