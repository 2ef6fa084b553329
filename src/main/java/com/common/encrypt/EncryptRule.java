/*
 * Static helpers that pair Base64 and URL encoding with the AES and device routines of the native
 * API reached through UpgradeUtil.app.getJniApi(). The getDecrypt overloads and
 * getEncryptionParams use the shared key sKeys, while the Local variants take a key from the
 * caller. Each method returns the empty string when a required input is empty, so callers test the
 * result with TextUtils.isEmpty. An account string is also held in static state.
 */
package com.common.encrypt;

import android.text.TextUtils;
import android.util.Base64;

import com.orhanobut.logger.Logger;

import app.upgrade.UpgradeUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class EncryptRule {

    /**
     * Shared key bytes passed to every decodeAES and encodeAES call in this class.
     */
    private static byte[] sKeys = "YOUR_KEY".getBytes();

    private static final boolean IS_ACCOUNT = false;
    private static String sAccount;

    private static void encodeAccount(String subs, String tvtm) {
    }

    public static String getAccount() {
        return sAccount;
    }

    /**
     * Text form of the decrypt: the input is Base64 text, decoded here before it goes to the
     * native decrypt. Empty input returns "" without calling native code.
     */
    public static String getDecrypt(String org) {
        String ret = "";
        if (!TextUtils.isEmpty(org)) {
            int size = org.length();
            if (size < 1024) {
                Logger.d("getDecryptOrg: size:" + size + "B " + org);
            } else {
                Logger.d("getDecryptOrg: size:" + (size / 1024) + "K ");
            }
            // This decode sits outside any try, so text that is not valid Base64 throws
            // IllegalArgumentException out to the caller instead of returning "".
            byte[] devOrg = android.util.Base64.decode(org.getBytes(), android.util.Base64.NO_WRAP);
            byte[] decode = UpgradeUtil.app.getJniApi().decodeAES(sKeys, devOrg);
            try {
                ret = new String(decode);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!TextUtils.isEmpty(ret)) {

                // The plain text is logged only in debug builds, cut to its first 1024 characters
                // when longer.
                if (UpgradeUtil.app.getDebug()) {
                    int size_ret = ret.length();
                    if (size_ret < 1024) {
                        Logger.d("getDecrypt: size:" + size_ret + "B " + ret);
                    } else {
                        Logger.d("getDecrypt: size:" + (size_ret / 1024) + "K " + ret.substring(0, 1024));
                    }
                }

            } else {
                Logger.d("getDecrypt: is null");
            }
        } else {
            Logger.d("getDecryptOrg: is null");
        }
        return ret;
    }

    public static String getDecryptOfLocal(String key, String org) {
        String ret = "";
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(org)) {
            byte[] devOrg = android.util.Base64.decode(org.getBytes(), android.util.Base64.NO_WRAP);
            byte[] decode = UpgradeUtil.app.getJniApi().testdecodeByAES(key.getBytes(), devOrg);
            ret = new String(decode);
        }
        return ret;
    }

    /**
     * Byte form used by EncryptJsonConvert, which does its own Base64 step. If the native call
     * returns null, new String throws NullPointerException, which is caught, and "" is returned.
     */
    public static String getDecrypt(byte[] org) {
        String ret = "";
        if (null != org) {
            int size = org.length;
            if (size < 1024) {
                Logger.d("getDecryptOrg: size:" + size + "B ");
            } else {
                Logger.d("getDecryptOrg: size:" + (size / 1024) + "K ");
            }
            byte[] decode = UpgradeUtil.app.getJniApi().decodeAES(sKeys, org);
            try {
                ret = new String(decode);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!TextUtils.isEmpty(ret)) {

                if (UpgradeUtil.app.getDebug()) {
                    int size_ret = ret.length();
                    if (size_ret < 1024) {
                        Logger.d("getDecrypt: size:" + size_ret + "B " + ret);
                    } else {
                        Logger.d("getDecrypt: size:" + (size_ret / 1024) + "K " + ret.substring(0, 1024));
                    }
                }

            } else {
                Logger.d("getDecrypt: is null");
            }
        } else {
            Logger.d("getDecryptOrg: is null");
        }
        return ret;
    }

    /**
     * The native result is Base64-encoded and then URL-encoded so characters such as '+', '/' and
     * '=' survive in a query string; for example '+' becomes %2B.
     */
    public static String getDevParams(String org) {
        String ret = "";
        if (!TextUtils.isEmpty(org)) {
            byte[] keys = UpgradeUtil.app.getJniApi().get_dev(null, org.getBytes());
            String dev = android.util.Base64.encodeToString(keys, android.util.Base64.NO_WRAP);
            try {
                ret = URLEncoder.encode(dev, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    /**
     * Inverse of getDecryptOfLocal: plain Base64 output with no URL encoding, using the caller's
     * key rather than sKeys.
     */
    public static String getEncryptionOfLocal(String key, String data) {
        String ret = "";
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(data)) {
            byte[] keys = UpgradeUtil.app.getJniApi().testencodeByAES(key.getBytes(), data.getBytes());
            ret = android.util.Base64.encodeToString(keys, android.util.Base64.NO_WRAP);
        }
        return ret;
    }

    /**
     * Both inputs must be non-empty or "" is returned. dev is passed to the native call as the
     * second argument and org as the third, and the result is logged whether or not it is empty.
     */
    public static String getEncryptionParams(String org, String dev) {
        String ret = "";
        if (!TextUtils.isEmpty(org) && !TextUtils.isEmpty(dev)) {
            byte[] encodeAES = UpgradeUtil.app.getJniApi().encodeAES(sKeys, dev.getBytes(), org.getBytes());
            String encodeStr = android.util.Base64.encodeToString(encodeAES, android.util.Base64.NO_WRAP);
            try {
                ret = URLEncoder.encode(encodeStr, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        Logger.d("getEncryptionParams: " + ret);
        return ret;
    }

    public static void setAccount(String subs, String tvtm) {
        encodeAccount(subs, tvtm);
    }

    /**
     * Stores the value that getAccount returns.
     */
    public static void setAccount(String account) {
        sAccount = account;
    }
}
