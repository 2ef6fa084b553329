/*
 * Turns an OkHttp response into T for OkGo. The body is first Base64-decoded, then decrypted
 * through EncryptRule.getDecrypt(byte[]), and parse then maps the plain JSON onto the target. A
 * non-200 status, an empty body, bad Base64 or an empty decrypt result each throw a
 * ResponseThrowable with its own code, and the Base64, decrypt and JSON failures are also reported
 * to Bugly. The target is taken from the constructor's Type or Class, or else from the generic
 * superclass of a subclass. LzyResponse targets also have their server code checked.
 */
package com.common.callback;

import android.text.TextUtils;
import android.util.Base64;

import com.common.bean.LzyResponse;
import com.common.bean.SimpleResponse;
import com.common.encrypt.EncryptRule;
import com.common.err.ExceptionHandle;
import com.common.err.ResponseThrowable;
import com.common.utils.AndroidUtil;
import com.lzy.okgo.convert.Converter;
import com.orhanobut.logger.Logger;
import com.tencent.bugly.crashreport.BuglyLog;
import com.tencent.bugly.crashreport.CrashReport;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;

import okhttp3.HttpUrl;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class EncryptJsonConvert<T> implements Converter<T> {
    private final String TAG = "Enc";

    private Type type;
    private Class<T> clazz;

    /**
     * With neither a type nor a class, parse casts getGenericSuperclass() to ParameterizedType, so
     * this constructor needs a subclass that names a concrete type argument.
     */
    public EncryptJsonConvert() {
    }

    public EncryptJsonConvert(Type type) {
        this.type = type;
    }

    public EncryptJsonConvert(Class<T> clazz) {
        this.clazz = clazz;
    }

    /**
     * Returns null for a null class or empty text. String, JSONObject and JSONArray are given
     * special handling; any other class is parsed from JSON.
     */
    private T parseClass(String res, Class<?> cls) throws Exception {
        if (null == cls) return null;
        if (TextUtils.isEmpty(res)) return null;
        if (cls == String.class) return (T) res;
        if (cls == JSONObject.class) return (T) new JSONObject(res);
        if (cls == JSONArray.class) return (T) new JSONArray(res);
        return (T) AndroidUtil.parseJson(res, cls);
    }

    /**
     * Only the first type argument is inspected. A raw type other than LzyResponse is parsed
     * whole. For LzyResponse, a parse failure becomes PARSE_ERROR with the raw text attached and a
     * non-zero server code becomes code 97.
     */
    private T parseParameterizedType(String res, ParameterizedType type) throws Exception {
        if (null == type) return null;
        if (TextUtils.isEmpty(res)) return null;
        Type rawType = type.getRawType();
        Type typeArgument = type.getActualTypeArguments()[0];

        if (rawType != LzyResponse.class) {
            Logger.t(TAG).d("!= LzyResponse");
            return (T) AndroidUtil.parseJson(res, type);
        } else {
            // LzyResponse<Void> carries no data payload, so the text is read as a SimpleResponse
            // and converted, and this branch does not check the server code.
            if (typeArgument == Void.class) {
                Logger.t(TAG).d("Void.class");
                SimpleResponse response = AndroidUtil.parseSimpleResponse(res);
                return (T) response.toLzyResponse();
            } else {
                Logger.t(TAG).d("No Void.class " + type);
                LzyResponse lzyResponse;
                try {
                    lzyResponse = (LzyResponse) AndroidUtil.parseJson(res, type);
                } catch (Exception e) {
                    e.printStackTrace();
                    ResponseThrowable throwable = new ResponseThrowable(new IllegalStateException(""), ExceptionHandle.PARSE_ERROR, e.getMessage() + " " + res);
                    Throwable tmp = new Throwable("Json- " + res, throwable);
                    BuglyLog.e("Json", res);
                    CrashReport.postCatchedException(tmp);
                    throw throwable;
                }
                // Code 0 is the only accepted server code; any other value is thrown with the
                // server's code and msg so callers can act on them.
                if (lzyResponse.code != 0) {
                    throw new ResponseThrowable(new IllegalStateException(""), 97, lzyResponse.code, lzyResponse.msg);
                }
                return (T) lzyResponse;
            }
        }
    }

    private T parseType(String res, Type type) throws Exception {
        if (null == type) return null;
        if (TextUtils.isEmpty(res)) return null;
        return (T) AndroidUtil.parseJson(res, type);
    }

    @Override
    public T convertResponse(Response response) throws Throwable {
        int code = response.code();
        String _msg = response.message();

        String msg = null;

        Logger.t(TAG).d("convertResponse:" + type + " " + clazz);
        Logger.t(TAG).d("convertResponse:+" + code + " " + _msg);

        if (HttpURLConnection.HTTP_OK == code) {
            Logger.t(TAG).d("convertResponse:++" + code + " " + _msg);
            ResponseBody body = response.body();
            if (null == body) {
                throw new ResponseThrowable(new IllegalStateException(""), 95, "BODY_NULL");
            }
            // string() consumes the body, so it can be read only once; the rest of this method
            // works only on str.
            String str = body.string();
            if (TextUtils.isEmpty(str)) {
                throw new ResponseThrowable(new IllegalStateException(""), 95, "BODY_NULL_1");
            }
            HttpUrl reqUrl = response.request().url();
            Logger.t(TAG).d("reqUrl:" + reqUrl);
            if (!TextUtils.isEmpty(str)) {
                int size = str.length();
                if (size < 1024) {
                    Logger.t(TAG).d("getDecryptOrg: size:" + size + "B " + str);
                } else {
                    Logger.t(TAG).d("getDecryptOrg: size:" + (size / 1024) + "K " + str.substring(0, 1023));
                }

                byte[] org = null;
                try {
                    // NO_WRAP matches the encoder in EncryptRule, which emits no line breaks. Any
                    // decode failure is turned into code 93 carrying the whole raw text.
                    org = Base64.decode(str.getBytes(), Base64.NO_WRAP);
                } catch (Exception e) {
                    ResponseThrowable throwable = new ResponseThrowable(new IllegalStateException(""), 93, str);
                    Throwable tmp = new Throwable("B64-" + reqUrl + " " + size + " " + str, throwable);
                    BuglyLog.e("B64", size + " " + str);
                    CrashReport.postCatchedException(tmp);
                    throw throwable;
                }

                msg = EncryptRule.getDecrypt(org);
                if (TextUtils.isEmpty(msg)) {
                    // Long texts are cut to their first 1023 characters for the report: a
                    // 5000-character body is logged as a space followed by characters 0 to 1022.
                    String msg_org = " " + (str.length() > 1024 ? str.substring(0, 1023) : str);
                    ResponseThrowable throwable = new ResponseThrowable(new IllegalStateException(""), 94, str);
                    Throwable tmp = new Throwable("Dec-" + reqUrl + " " + msg_org, throwable);
                    BuglyLog.e("Dec", msg_org);
                    CrashReport.postCatchedException(tmp);
                    throw throwable;
                }
            }

            return parse(msg);

        } else {
            // The body is never read on this path, so it is closed here to release the connection
            // before throwing code 11 with the HTTP status.
            response.close();
            throw new ResponseThrowable(new IllegalStateException(""), 11, code);
        }
    }

    /**
     * Parses the plain text into T. Also serves UnEncryptJsonConvert, whose text needs no decrypting.
     */
    protected T parse(String msg) throws Exception {
        // A class given to the constructor wins and returns at once. Otherwise the type resolved
        // from the generic superclass is stored in the type field, so the reflection runs only
        // once per instance.
        if (type == null) {
            if (clazz == null) {
                Type genType = getClass().getGenericSuperclass();
                type = ((ParameterizedType) genType).getActualTypeArguments()[0];
            } else {
                return parseClass(msg, clazz);
            }
        }

        Logger.t(TAG).d("convertResponse:" + type + " " + clazz);

        // Dispatch on the kind of Type: parameterized types get the LzyResponse handling, plain
        // classes the String/JSONObject/JSONArray cases, and anything else a direct JSON parse.
        if (type instanceof ParameterizedType) {
            return parseParameterizedType(msg, (ParameterizedType) type);
        } else if (type instanceof Class) {
            return parseClass(msg, (Class<?>) type);
        } else {
            return parseType(msg, type);
        }
    }
}
