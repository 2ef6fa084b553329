/*
 * Builds OkGo requests for the program's HTTP calls and returns each one as an RxJava Observable
 * of the full Response, so callers decide when to subscribe. The plain GET helpers read raw
 * strings through UnEncryptJsonConvert. The signed POST helpers build a payload from Parameter,
 * encrypt it with EncryptRule together with a time value, repeat that value in the utctime header,
 * and decode the reply with EncryptJsonConvert. The static utctime, cacheMode and cacheTime fields
 * are shared by every call, and each cached endpoint stores its entry under its own fixed key
 * prefix.
 */
package com.common.httpapi;

import androidx.annotation.NonNull;

import com.common.bean.AdBean;
import com.common.bean.Applist;
import com.common.bean.LzyResponse;
import com.common.bean.StbInfo;
import com.common.bean.Token;
import com.common.bean.Upgrade;
import com.common.callback.EncryptJsonConvert;
import com.common.callback.UnEncryptJsonConvert;
import com.common.encrypt.EncryptRule;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okrx2.adapter.ObservableResponse;
import com.orhanobut.logger.Logger;

import app.upgrade.UpgradeUtil;

import java.util.List;

import io.reactivex.rxjava3.core.Observable;

public class HttpServerApi {
    /**
     * getAppNewest, getAdList and getAppList read this at call time. The getStbAuth overloads
     * never read it, because their utctime parameter shadows it. Being protected and non-final, it
     * can be replaced by same-package or subclass code before those calls.
     */
    protected static String utctime = "123456789";
    /**
     * With REQUEST_FAILED_READ_CACHE, OkGo tries the network first and reads the stored entry for
     * the request's cache key only when that request fails.
     */
    protected static CacheMode cacheMode = CacheMode.REQUEST_FAILED_READ_CACHE;
    /**
     * 1000 * 60 * 60 * 72 = 259,200,000 ms. This is computed in int arithmetic and stays below
     * Integer.MAX_VALUE, so it does not overflow before widening to long.
     */
    protected static long cacheTime = 1000 * 60 * 60 * 72;//缓存时间3天

    protected static final boolean IS_ACCOUNT = false;

    /**
     * These are cache key prefixes. getGoogleDNS appends the URL, so each address gets its own
     * entry; every other method uses the bare prefix, so each endpoint keeps one entry whatever
     * URL it was called with.
     */
    protected static final String RX_GOOGLE_DNS = "1008_";
    protected static final String RX_JDOMAIN = "1003_";

    protected static final String RX_TOKEN = "1001_";
    protected static final String RX_STBAUTH = "1002_";
    protected static final String RX_APPNEWEST = "1004_";
    protected static final String RX_ADLIST = "1005_";
    protected static final String RX_APPLIST = "4001_";

    /**
     * Because the URL is part of the cache key, fetching different addresses never overwrites
     * another address's cached copy.
     */
    public static Observable<Response<String>> getGoogleDNS(@NonNull String url) {
        return OkGo.<String>get(url)
                .cacheMode(cacheMode)
                .cacheTime(cacheTime)
                .cacheKey(RX_GOOGLE_DNS + url)
                .converter(new UnEncryptJsonConvert<String>(String.class) {
                })
                .adapt(new ObservableResponse<String>());
    }

    /**
     * Reads UpgradeUtil.configUrl at call time and sets no cacheTime, so OkGo's default age limit
     * applies. Because the key is fixed, a failed request after configUrl changes still falls back
     * to the body cached for the earlier URL.
     */
    public static Observable<Response<String>> getJDomain() {
        return OkGo.<String>get(UpgradeUtil.configUrl)
                .cacheMode(cacheMode)
                .cacheKey(RX_JDOMAIN)
                .converter(new UnEncryptJsonConvert<String>(String.class) {
                })
                .adapt(new ObservableResponse<String>());
    }

    /**
     * NO_CACHE makes every call go to the network, and the cache is never read or written.
     */
    public static Observable<Response<String>> getCommon(String url) {
        return OkGo.<String>get(url)
                .cacheMode(CacheMode.NO_CACHE)
                .converter(new UnEncryptJsonConvert<String>(String.class) {
                })
                .adapt(new ObservableResponse<String>());
    }

    /**
     * The empty anonymous subclass keeps LzyResponse<Token> as its generic superclass at runtime,
     * which is how a no-argument converter can see the full target type; every converter here uses
     * the same pattern. MAC_LAN is sent as the mac header and MODEL as the model parameter, and
     * both are read from InterfaceConfig.PARAM at call time.
     */
    public static Observable<Response<LzyResponse<Token>>> getToken(@NonNull String url) {
        PostRequest<LzyResponse<Token>> request = OkGo.<LzyResponse<Token>>post(url)
                .headers("mac", InterfaceConfig.PARAM.MAC_LAN)
                .params("model", InterfaceConfig.PARAM.MODEL)
                .cacheMode(cacheMode)
                .cacheTime(cacheTime)
                .cacheKey(RX_TOKEN)
                .converter(new UnEncryptJsonConvert<LzyResponse<Token>>() {
                });
        // The request is adapted only after headers, params, cache settings and converter are all
        // set on it.
        return request
                .adapt(new ObservableResponse<LzyResponse<Token>>());
    }

    /**
     * Sends the same request as getToken, but with NO_CACHE, so the RX_TOKEN key it names is
     * neither read nor written here.
     */
    public static Observable<Response<LzyResponse<Token>>> getTokenDomain(@NonNull String url) {
        PostRequest<LzyResponse<Token>> request = OkGo.<LzyResponse<Token>>post(url)
                .headers("mac", InterfaceConfig.PARAM.MAC_LAN)
                .params("model", InterfaceConfig.PARAM.MODEL)
                .cacheMode(CacheMode.NO_CACHE)
                .cacheKey(RX_TOKEN)
                .converter(new UnEncryptJsonConvert<LzyResponse<Token>>() {
                });
        return request
                .adapt(new ObservableResponse<LzyResponse<Token>>());
    }

    /**
     * One caller-supplied utctime feeds the header and both EncryptRule calls, so the three values
     * are always built from the same time.
     */
    public static Observable<Response<LzyResponse<String>>> getStbAuth(@NonNull String url, @NonNull String utctime) {
        Logger.d("token:" + utctime);
        String params = Parameter.getAuthParameter();
        Logger.d("params:" + params);
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.put("utctime", utctime);

        HttpParams httpParams = new HttpParams();
        // key wraps the Parameter payload with the time, while dev is derived from the time alone.
        String key = EncryptRule.getEncryptionParams(params, utctime);
        String dev = EncryptRule.getDevParams(utctime);
        httpParams.put("key", key);
        httpParams.put("dev", dev);

        // Cached under RX_STBAUTH with the shared age limit. The reply is decoded by
        // EncryptJsonConvert, unlike the GET helpers, which use UnEncryptJsonConvert.
        PostRequest<LzyResponse<String>> request = OkGo.<LzyResponse<String>>post(url)
                .headers(httpHeaders)
                .params(httpParams)
                .cacheMode(cacheMode)
                .cacheTime(cacheTime)
                .cacheKey(RX_STBAUTH)
                .converter(new EncryptJsonConvert<LzyResponse<String>>() {
                });
        return request
                .adapt(new ObservableResponse<LzyResponse<String>>());
    }

    /**
     * Also encrypts extr with the same utctime and sends it as key1, and parses the data as
     * StbInfo instead of a String. It stores its entry under the same RX_STBAUTH key as the
     * two-argument overload.
     */
    public static Observable<Response<LzyResponse<StbInfo>>> getStbAuth(@NonNull String url, @NonNull String utctime, @NonNull String extr) {
        Logger.d("token:" + utctime);
        String params = Parameter.getAuthParameter();
        Logger.d("params:" + params);
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.put("utctime", utctime);

        HttpParams httpParams = new HttpParams();
        String key = EncryptRule.getEncryptionParams(params, utctime);
        String key1 = EncryptRule.getEncryptionParams(extr, utctime);
        String dev = EncryptRule.getDevParams(utctime);
        httpParams.put("key", key);
        httpParams.put("key1", key1);
        httpParams.put("dev", dev);

        PostRequest<LzyResponse<StbInfo>> request = OkGo.<LzyResponse<StbInfo>>post(url)
                .headers(httpHeaders)
                .params(httpParams)
                .cacheMode(cacheMode)
                .cacheTime(cacheTime)
                .cacheKey(RX_STBAUTH)
                .converter(new EncryptJsonConvert<LzyResponse<StbInfo>>() {
                });
        return request
                .adapt(new ObservableResponse<LzyResponse<StbInfo>>());
    }

    public static Observable<Response<LzyResponse<Upgrade>>> getAppNewest(@NonNull String url) {
        // Copies the shared field once, so the header and both EncryptRule calls get the same
        // value even if utctime is replaced during the call.
        String tamp = utctime;

        Logger.d("token:" + tamp);
        String params;
        params = Parameter.getAppNewest();
        Logger.d("params:" + params);
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.put("utctime", tamp);

        HttpParams httpParams = new HttpParams();
        String key = EncryptRule.getEncryptionParams(params, tamp);
        String dev = EncryptRule.getDevParams(tamp);
        httpParams.put("key", key);
        httpParams.put("dev", dev);

        // The parsed result is an Upgrade, cached under RX_APPNEWEST.
        PostRequest<LzyResponse<Upgrade>> request = OkGo.<LzyResponse<Upgrade>>post(url)
                .headers(httpHeaders)
                .params(httpParams)
                .cacheMode(cacheMode)
                .cacheTime(cacheTime)
                .cacheKey(RX_APPNEWEST)
                .converter(new EncryptJsonConvert<LzyResponse<Upgrade>>() {
                });
        return request
                .adapt(new ObservableResponse<LzyResponse<Upgrade>>());
    }

    /**
     * Follows the same signing steps as getAppNewest, with the payload from Parameter.getAd and
     * the data parsed as a list of AdBean under RX_ADLIST.
     */
    public static Observable<Response<LzyResponse<List<AdBean>>>> getAdList(@NonNull String url) {
        String tamp = utctime;
        Logger.d("token:" + tamp);
        String params;
        params = Parameter.getAd();
        Logger.d("params:" + params);
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.put("utctime", tamp);

        HttpParams httpParams = new HttpParams();
        String key = EncryptRule.getEncryptionParams(params, tamp);
        String dev = EncryptRule.getDevParams(tamp);
        httpParams.put("key", key);
        httpParams.put("dev", dev);

        PostRequest<LzyResponse<List<AdBean>>> request = OkGo.<LzyResponse<List<AdBean>>>post(url)
                .headers(httpHeaders)
                .params(httpParams)
                .cacheMode(cacheMode)
                .cacheTime(cacheTime)
                .cacheKey(RX_ADLIST)
                .converter(new EncryptJsonConvert<LzyResponse<List<AdBean>>>() {
                });
        return request
                .adapt(new ObservableResponse<LzyResponse<List<AdBean>>>());
    }

    /**
     * Follows the same steps again, with Parameter.getAppList and Applist items cached under
     * RX_APPLIST.
     */
    public static Observable<Response<LzyResponse<List<Applist>>>> getAppList(@NonNull String url) {
        String tamp = utctime;
        Logger.d("token:" + tamp);
        String params;
        params = Parameter.getAppList();
        Logger.d("params:" + params);
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.put("utctime", tamp);

        HttpParams httpParams = new HttpParams();
        String key = EncryptRule.getEncryptionParams(params, tamp);
        String dev = EncryptRule.getDevParams(tamp);
        httpParams.put("key", key);
        httpParams.put("dev", dev);

        PostRequest<LzyResponse<List<Applist>>> request = OkGo.<LzyResponse<List<Applist>>>post(url)
                .headers(httpHeaders)
                .params(httpParams)
                .cacheMode(cacheMode)
                .cacheTime(cacheTime)
                .cacheKey(RX_APPLIST)
                .converter(new EncryptJsonConvert<LzyResponse<List<Applist>>>() {
                });
        return request
                .adapt(new ObservableResponse<LzyResponse<List<Applist>>>());
    }

}
