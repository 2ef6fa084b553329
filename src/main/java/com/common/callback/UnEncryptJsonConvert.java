package com.common.callback;

import android.text.TextUtils;

import com.common.bean.LzyResponse;
import com.common.bean.SimpleResponse;
import com.common.err.ResponseThrowable;
import com.common.utils.AndroidUtil;
import com.lzy.okgo.convert.Converter;
import com.orhanobut.logger.Logger;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;

import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * EncryptJsonConvert for plain bodies: an HTTP 200 body is parsed into T as it comes. Error codes
 * are 11 for non-200, 95 for an empty body, 98 for a JSON parse failure and 97 for a nonzero
 * response code.
 */
public class UnEncryptJsonConvert<T> implements Converter<T> {
    private final String TAG = "UnEnc";

    private Type type;
    private Class<T> clazz;

    public UnEncryptJsonConvert() {
    }

    public UnEncryptJsonConvert(Type type) {
        this.type = type;
    }

    public UnEncryptJsonConvert(Class<T> clazz) {
        this.clazz = clazz;
    }

    private T parseClass(String res, Class<?> cls) throws Exception {
        if (null == cls) return null;
        if (TextUtils.isEmpty(res)) return null;
        if (cls == String.class) return (T) res;
        if (cls == JSONObject.class) return (T) new JSONObject(res);
        if (cls == JSONArray.class) return (T) new JSONArray(res);
        return (T) res;
    }

    private T parseParameterizedType(String res, ParameterizedType type) throws Exception {
        if (null == type) return null;
        if (TextUtils.isEmpty(res)) return null;
        Type rawType = type.getRawType();
        Type typeArgument = type.getActualTypeArguments()[0];

        if (rawType != LzyResponse.class) {
            return (T) AndroidUtil.parseJson(res, type);
        } else if (typeArgument == Void.class) {
            SimpleResponse response = (SimpleResponse) AndroidUtil.parseSimpleResponse(res);
            return (T) response.toLzyResponse();
        } else {
            LzyResponse lzyResponse;
            try {
                lzyResponse = (LzyResponse) AndroidUtil.parseJson(res, type);
            } catch (Exception e) {
                throw new ResponseThrowable(new IllegalStateException(""), 98, e.getMessage() + " " + res);
            }
            if (lzyResponse.code != 0) {
                throw new ResponseThrowable(new IllegalStateException(""), 97, lzyResponse.code, lzyResponse.msg);
            }
            return (T) lzyResponse;
        }
    }

    @Override
    public T convertResponse(Response response) throws Throwable {
        int code = response.code();
        Logger.t(TAG).d("convertResponse:" + code + " " + type + " " + clazz);
        if (HttpURLConnection.HTTP_OK != code) {
            response.close();
            throw new ResponseThrowable(new IllegalStateException(""), 11, code);
        }
        ResponseBody body = response.body();
        if (null == body) {
            throw new ResponseThrowable(new IllegalStateException(""), 95, "BODY_NULL");
        }
        String msg = body.string();
        if (TextUtils.isEmpty(msg)) {
            throw new ResponseThrowable(new IllegalStateException(""), 95, "BODY_NULL_1");
        }

        // Same type resolution as EncryptJsonConvert: Type, then Class, then the anonymous
        // subclass's type argument.
        if (type == null) {
            if (clazz == null) {
                Type genType = getClass().getGenericSuperclass();
                type = ((ParameterizedType) genType).getActualTypeArguments()[0];
            } else {
                return parseClass(msg, clazz);
            }
        }
        if (type instanceof ParameterizedType) {
            return parseParameterizedType(msg, (ParameterizedType) type);
        } else if (type instanceof Class) {
            return parseClass(msg, (Class<?>) type);
        } else {
            return (T) AndroidUtil.parseJson(msg, type);
        }
    }
}
