/*
 * Carries two codes and a message. Every constructor funnels into the four-argument one: rawCode
 * becomes 0 when it is not given, and the message is the cause's message when none is given.
 */
package com.common.err;

/**
 * A failed request as the screens show it: "rawCode-code tag message". code is the app's own error
 * code (11 HTTP status, 93 bad Base64, 94 empty decryption, 95 empty body, 97 server code, 98 bad
 * JSON); rawCode is what the server said (HTTP status or the response's code), 0 when none.
 */
public class ResponseThrowable extends Exception {
    public int code;
    public int rawCode;
    public String message;

    public ResponseThrowable(Throwable throwable, int code) {
        // The cause must not be null here, since its message is read.
        this(throwable, code, 0, throwable.getMessage());
    }

    public ResponseThrowable(Throwable throwable, int code, String message) {
        this(throwable, code, 0, message);
    }

    public ResponseThrowable(Throwable throwable, int code, int rawCode) {
        this(throwable, code, rawCode, throwable.getMessage());
    }

    public ResponseThrowable(Throwable throwable, int code, int rawCode, String message) {
        // The message is also kept in a public field, so callers can read it without getMessage.
        super(message, throwable);
        this.code = code;
        this.rawCode = rawCode;
        this.message = message;
    }
}
