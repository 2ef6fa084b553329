/*
 * Reads a body without decryption and checks it in order: HTTP status, body present, body
 * non-empty, then parse. Each failed check throws a ResponseThrowable, which ExceptionHandle later
 * passes through unchanged.
 */
package com.common.callback;

import android.text.TextUtils;

import com.common.err.ResponseThrowable;
import com.orhanobut.logger.Logger;

import java.net.HttpURLConnection;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * EncryptJsonConvert for plain bodies: an HTTP 200 body is parsed into T as it comes. Error codes
 * are 11 for non-200, 95 for an empty body, 98 for a JSON parse failure and 97 for a nonzero
 * response code.
 */
public class UnEncryptJsonConvert<T> extends EncryptJsonConvert<T> {
    /**
     * Logger tag for this converter's status lines.
     */
    private final String TAG = "UnEnc";

    public UnEncryptJsonConvert() {
    }

    public UnEncryptJsonConvert(Class<T> clazz) {
        super(clazz);
    }

    @Override
    public T convertResponse(Response response) throws Throwable {
        int code = response.code();
        Logger.t(TAG).d("convertResponse:" + code);
        if (HttpURLConnection.HTTP_OK != code) {
            // Closed here because the body will not be read; on the success path string() consumes
            // the body instead.
            response.close();
            // rawCode carries the HTTP status; for example, a 404 reply gives code 11 with rawCode
            // 404.
            throw new ResponseThrowable(new IllegalStateException(""), 11, code);
        }
        ResponseBody body = response.body();
        if (null == body) {
            // The two messages tell a missing body apart from an empty one, both under code 95.
            throw new ResponseThrowable(new IllegalStateException(""), 95, "BODY_NULL");
        }
        String msg = body.string();
        if (TextUtils.isEmpty(msg)) {
            throw new ResponseThrowable(new IllegalStateException(""), 95, "BODY_NULL_1");
        }
        // The text goes to the inherited parse as received, with no decryption step.
        return parse(msg);
    }
}
