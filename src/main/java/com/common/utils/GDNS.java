/*
 * Resolves hostnames for OkHttp by first checking a process-wide map filled from Google's
 * DNS-over-HTTPS JSON endpoint. queryGoogleDns fetches and parses the answer on background
 * schedulers and picks an address. It stores that address under the hostname on the callback
 * scheduler. lookup turns a cached entry into InetAddress objects and otherwise defers to the
 * system resolver, so any lookup made before a query has completed uses the system result.
 */
package com.common.utils;

import android.text.TextUtils;

import com.common.bean.GoogleDNS;
import com.common.callback.GDNSCallback;
import com.common.err.ExceptionHandle;
import com.common.httpapi.HttpServerApi;

import rx.RxSchedulers;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Dns;
import schedulers.SchedulerProvider;

/**
 * OkHttp resolver that returns an address cached from Google's DNS-over-HTTPS when one exists, and
 * the system lookup's answer otherwise.
 */
public class GDNS implements Dns {

    public static final String TAG = "GDNS";

    private static final Dns SYSTEM = Dns.SYSTEM;
    private static Map<String, String> sDNSCached;

    static {
        // Written on the callback thread and read by OkHttp's threads.
        sDNSCached = Collections.synchronizedMap(new HashMap<String, String>(10));
    }

    /**
     * Returns the synchronized map itself rather than a copy, so a caller's changes affect later
     * lookups.
     */
    public static Map<String, String> getDnsCache() {
        return sDNSCached;
    }

    public static String getCachedAddress(String hostname) {
        return sDNSCached.get(hostname);
    }

    public static void queryGoogleDns(final GDNSCallback callback, final String hostname) {
        String url = "https://dns.google/resolve?name=" + hostname;
        // 253 characters is the longest name DNS allows; an empty or longer name returns with no
        // request and no callback.
        if (TextUtils.isEmpty(hostname) || hostname.length() > 253) {
            return;
        }
            HttpServerApi.getGoogleDNS(url)
                    .subscribeOn(RxSchedulers.io)
                    .doOnSubscribe(__ -> com.common.utils.Logcat.e("log_google dns 给google 发送请求"))
                    .observeOn(RxSchedulers.work)
                    .map(response -> {
                        com.common.utils.Logcat.e("log_google dns 响应google 数据");
                        GoogleDNS googleDNS = AndroidUtil.parseJson(response.body(), GoogleDNS.class);
                        // Status is the DNS response code: only 0 (NOERROR) carries answers.
                        if (googleDNS == null || googleDNS.getStatus() != 0) {
                            // Whenever no usable answer exists, the hostname itself is emitted and
                            // cached, so lookup later passes it to InetAddress.getAllByName and it
                            // resolves in the normal way.
                            return hostname;
                        }
                        DNSAnswer[] answers = googleDNS.getAnswers();
                        if (answers == null || answers.length == 0) {
                            return hostname;
                        }
                        for (DNSAnswer answer : answers) {
                            String data = answer.getData();
                            if (!TextUtils.isEmpty(data)) {
                                if (!data.contains(".") || data.startsWith("127.")) {
                                    continue;
                                }
                                com.common.utils.Logcat.e("log_google dns 成功设置映射(hostname = " + hostname + ", address = " + data + ")");
                                return data;
                            } else {
                                continue;
                            }
                        }
                        return hostname;
                    })
                    .observeOn(SchedulerProvider.callbackScheduler())
                    .subscribe(new io.reactivex.rxjava3.functions.Consumer<String>() {
                        @Override
                        public void accept(String address) {
                            // Each successful result is cached before the callback runs,
                            // overwriting any earlier entry for the hostname.
                            sDNSCached.put(hostname, address);
                            if (callback != null) {
                                callback.onSuccess(address);
                            }
                        }
                    }, e -> {
                        // Errors from the request or the mapping step leave the cache unchanged
                        // and reach only the callback.
                        if (callback != null) {
                            callback.onError(ExceptionHandle.handleException(e));
                        }
                    });



    }

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        try {
            // A missing or empty entry skips straight to the system resolver.
            String cacheAddress = sDNSCached.get(hostname);
            if (!TextUtils.isEmpty(cacheAddress)) {
                InetAddress[] inetAddresses = InetAddress.getAllByName(cacheAddress);
                return Arrays.asList(inetAddresses);
            }
        } catch (Exception e) {
            // fall back to the system result
        }
        return SYSTEM.lookup(hostname);
    }
}
