/*
 * Fetches the store server's token through an Rx chain and keeps it in static fields that every
 * instance shares. requestToken answers from the cache when reuse is set and the entry under
 * "Token " has not expired. Otherwise retry builds the URL from InterfaceConfig, fetches on the io
 * scheduler, maps the body with TokenMapper and delivers it to a TokenSubscriber on the observe
 * scheduler.
 */
package app.net;

import com.common.callback.TokenCallback;
import com.common.httpapi.HttpServerApi;
import com.common.httpapi.InterfaceConfig;
import com.common.ui.page.BaseView;

import java.util.HashMap;
import java.util.Map;

import rx.RxSchedulers;
import schedulers.SchedulerProvider;

/**
 * The store server's token (its UTC time) for the current main host. The token signs the later
 * requests, so it is kept as HttpServerApi's utctime.
 */
public final class TokenRepository extends HttpServerApi {
    /** The device's public IP, as a geo-IP look-up reported it. */
    public static String userIp;
    /** The message of the last token reply. */
    public static String message;
    public static String tokenValue;
    /** The server's time from the last token, in milliseconds. */
    public static String timestampMillis;

    /**
     * One cache per repository instance, unlike the static token fields.
     */
    public final TimedCache cache = new TimedCache();

    /**
     * Keeps the token for the requests it signs. A numeric token is the server's UTC time in
     * seconds and becomes the reference time.
     */
    public static void saveToken(TokenRepository repository, String token) {
        // utctime is assigned before parsing, so a non-numeric token is still kept even though
        // timestampMillis keeps its old value. A null token throws NullPointerException at trim,
        // which the catch below does not handle.
        utctime = token;
        try {
            // Seconds to milliseconds: " 42 " trims to 42 and becomes "42000". A value outside the
            // long range throws NumberFormatException.
            timestampMillis = String.valueOf(Long.parseLong(token.trim()) * 1000L);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * With reuse, a token still in the cache is handed over at once; otherwise it is requested.
     */
    public void requestToken(TokenCallback callback, BaseView view, boolean showLoading, boolean reuse, boolean checkGdns) {
        // The cache is checked only when reuse is set. An absent or expired entry gives null and
        // falls through to a network request.
        final String cached = reuse ? cache.get("Token ") : null;
        if (cached != null) {
            // A cache hit calls back at once on the caller's thread, with no loading flag and no
            // subscriber.
            callback.onSuccess(cached);
        } else {
            retry(callback, view, showLoading, reuse, checkGdns);
        }
    }

    /**
     * Requests the token from the main host. With checkGdns a failure first looks the host up
     * through Google DNS and then asks again (TokenSubscriber).
     */
    public void retry(TokenCallback callback, BaseView view, boolean showLoading, boolean reuse, boolean checkGdns) {
        // map runs on the io thread before observeOn, so only the TokenSubscriber runs on the
        // observe scheduler. doOnSubscribe sets the loading flag when the subscription starts.
        getToken(InterfaceConfig.HTTP + InterfaceConfig.HOST.HOST_MAIN + InterfaceConfig.INTERFACE_API.URL_UTCTIME)
                .subscribeOn(RxSchedulers.io)
                .map(new TokenMapper(this))
                .doOnSubscribe(new ShowLoadingFlagConsumer(view, showLoading, 0))
                .observeOn(SchedulerProvider.observeScheduler())
                .subscribe(new TokenSubscriber(this, view, callback, checkGdns, showLoading, reuse));
    }

    /**
     * Values that are forgotten a given time after they were put.
     */
    public static final class TimedCache {
        /**
         * Keyed the same as expiries. get checks expiries first, so a value without an expiry is
         * never returned.
         */
        private final Map<String, String> values = new HashMap<>();
        private final Map<String, Long> expiries = new HashMap<>();

        public synchronized void putOfCacheTime(String key, String value, long ms) {
            values.put(key, value);
            // The expiry is absolute wall-clock time: a put at 1000 ms with ms 500 expires at
            // 1500. Putting the same key again replaces both the value and the expiry.
            expiries.put(key, System.currentTimeMillis() + ms);
        }

        /** The value, or null when none was put or its time is over. */
        public synchronized String get(String key) {
            Long expiry = expiries.get(key);
            // The check is strictly less than, so at the exact expiry millisecond the entry is
            // already gone. Expired entries stay in the maps until the key is put again.
            return expiry != null && System.currentTimeMillis() < expiry ? values.get(key) : null;
        }
    }
}
