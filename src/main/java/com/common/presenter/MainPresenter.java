/*
 * Runs the sign-in chain as Rx pipelines that do network work on the io scheduler and deliver to
 * the screen on the observe scheduler. Each step's map is a MainCallbacks whose index selects the
 * step. Geo-IP findings gather in stbParams, the fetched host list goes to candidateDomains, and
 * token attempts walk the hosts through domainIndex. The device auth then goes to whichever host
 * the last attempt set as main.
 */
package com.common.presenter;

import android.text.TextUtils;

import com.common.bean.ApiBean;
import com.common.bean.AsnComm;
import com.common.bean.JDomain;
import com.common.bean.StbInfo;
import com.common.callback.ItfCallT;
import com.common.err.ExceptionHandle;
import com.common.err.ResponseThrowable;
import com.common.httpapi.HttpServerApi;
import com.common.httpapi.InterfaceConfig;
import com.common.ui.page.BasePresenter;
import com.common.ui.page.BaseView;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.net.AsnSubscriber;
import app.net.AuthSubscriber;
import app.net.DomainSubscriber;
import app.net.MainCallbacks;
import app.net.ShowLoadingCallback;
import app.net.ShowLoadingConsumer;
import app.net.ShowLoadingFlagConsumer;
import app.net.StbInfoHolder;
import app.net.TokenMapper;
import app.net.TokenRepository;
import contract.MainView;
import io.reactivex.rxjava3.disposables.Disposable;
import rx.RxSchedulers;
import schedulers.SchedulerProvider;

/**
 * Signs the device in: two geo-IP look-ups, the host list, a token from the first host that
 * answers, then the device auth, whose status MainCallbacks hands to the screen.
 */
public class MainPresenter extends BasePresenter<MainView> {
    /** The geo-IP services (settings): ip-api's format and ipinfo's. */
    public static String ipApiUrl = "http://ip-api.com/json";
    public static String ipInfoUrl = "https://ipinfo.io/json";

    /** The saved domain config. */
    public JDomain primaryDomains;
    /** The host list just fetched (MainCallbacks index 1). */
    public JDomain candidateDomains;
    /** The next host to try. */
    public int domainIndex;
    /**
     * Shared Gson that turns stbParams into the auth request's JSON.
     */
    public Gson gson = new Gson();
    /** What the geo-IP look-ups found, sent with the device auth. */
    public final List<AsnComm> stbParams = Collections.synchronizedList(new ArrayList<AsnComm>());
    /**
     * Handed to every TokenMapper, so token replies from all hosts go through one repository.
     */
    public TokenRepository domainProbe = new TokenRepository();

    public interface SubscriberOnNextListener {
        /**
         * ok tells whether the geo-IP look-up succeeded.
         */
        void onNext(boolean ok);
    }

    /** The look-up in ip-api's format (MainCallbacks' default parser). */
    public void requestCommonFull(SubscriberOnNextListener listener) {
        requestCommon(ipApiUrl, 2, listener);
    }

    /** The look-up in ipinfo's format (MainCallbacks index 0). */
    public void requestCommonShort(SubscriberOnNextListener listener) {
        requestCommon(ipInfoUrl, 0, listener);
    }

    private void requestCommon(String url, int index, final SubscriberOnNextListener listener) {
        // Adapts the listener to ItfCallT, so AsnSubscriber can report a plain boolean.
        ItfCallT<Boolean> callback = ok -> listener.onNext(ok);
        // Because subscribeOn comes before map, MainCallbacks runs on an io thread; both look-ups
        // can run at once, and stbParams is a synchronized list for that reason.
        HttpServerApi.getCommon(url)
                .subscribeOn(RxSchedulers.io)
                .map(new MainCallbacks(this, index))
                .doOnSubscribe(new ShowLoadingConsumer(mView, index))
                .observeOn(SchedulerProvider.observeScheduler())
                .subscribe(new AsnSubscriber(mView, callback, index));
    }

    /** Fetches the host list; DomainSubscriber goes on to the token. */
    public void requestMainHosts() {
        // Index 1 makes MainCallbacks treat the reply as the host list.
        HttpServerApi.getJDomain()
                .subscribeOn(RxSchedulers.io)
                .map(new MainCallbacks(this, 1))
                .doOnSubscribe(new ShowLoadingCallback(mView, 1))
                .observeOn(SchedulerProvider.observeScheduler())
                .subscribe(new DomainSubscriber(this, mView));
    }

    /** Asks the next host of the saved config for a token. */
    public void tryNextDomain() {
        // The host list is rebuilt from primaryDomains on every call, so domainIndex alone records
        // how far the attempts have gone.
        requestTokenOf(hostsOf(primaryDomains), 4);
    }

    /** Asks the next host of the fetched list, then of the saved config not in it, for a token. */
    public void tryNextDomainDeduped() {
        List<String> hosts = hostsOf(candidateDomains);
        for (String host : hostsOf(primaryDomains)) {
            // Fetched hosts keep their order and come first; a saved host is added only if it is
            // missing.
            if (!hosts.contains(host)) {
                hosts.add(host);
            }
        }
        // Example: fetched hosts [a, b] and saved hosts [b, c] give [a, b, c]; with domainIndex at
        // 1, this call tries b.
        requestTokenOf(hosts, 5);
    }

    /**
     * Returns an empty list when the config or its api list is null, and requestTokenOf then
     * returns at once.
     */
    private static List<String> hostsOf(JDomain domains) {
        List<String> hosts = new ArrayList<>();
        if (domains != null && domains.getApi() != null) {
            for (ApiBean api : domains.getApi()) {
                // Trimmed so stray spaces in the config neither break the URL nor defeat the
                // contains check in tryNextDomainDeduped.
                hosts.add(api.getName().trim());
            }
        }
        return hosts;
    }

    /**
     * The host at domainIndex becomes the main host and is asked for a token. A failure is shown
     * and MainCallbacks moves on to the next host; after the last one the shown error stays.
     */
    private void requestTokenOf(List<String> hosts, int index) {
        Logger.d("domainIndex:" + domainIndex + " " + hosts);
        // Past the end nothing is sent and the chain stops. One counter serves both host lists,
        // and nothing here resets it.
        if (domainIndex >= hosts.size()) {
            return;
        }
        // The index moves on before the request, so a retry after a failure picks the following
        // host; for example, index 0 uses hosts[0] and leaves 1.
        final String host = hosts.get(domainIndex++);
        // Set before any reply arrives, so the later device auth goes to the host that produced
        // the token.
        InterfaceConfig.HOST.HOST_MAIN = host;
        final MainCallbacks callback = new MainCallbacks(this, index);
        // Captured once, so the handlers keep using this screen even if mView changes later.
        final BaseView view = mView;
        Disposable disposable = HttpServerApi.getTokenDomain(InterfaceConfig.HTTP + host + InterfaceConfig.INTERFACE_API.URL_UTCTIME)
                .subscribeOn(RxSchedulers.io)
                .map(new TokenMapper(domainProbe))
                .doOnSubscribe(new ShowLoadingFlagConsumer(view, true, index))
                .observeOn(SchedulerProvider.observeScheduler())
                .subscribe(token -> {
                    // An empty token neither succeeds nor fails; the completion handler then only
                    // hides the loading indicator.
                    if (!TextUtils.isEmpty((String) token)) {
                        callback.onSuccess((String) token);
                    }
                }, e -> {
                    // Converter errors pass through with their codes; other failures are
                    // classified by type.
                    ResponseThrowable err = ExceptionHandle.handleException((Throwable) e);
                    if (view != null) {
                        view.hideLoading();
                        view.showResponseThrowable("Token ", err);
                    }
                    // Runs after the screen has hidden its loading indicator and shown the error.
                    callback.onError(err);
                }, () -> {
                    if (view != null) {
                        view.hideLoading();
                    }
                });
        if (view != null) {
            // Hands the subscription to the screen, which then holds it.
            view.addDisposable(disposable);
        }
    }

    /**
     * The device auth at the main host, with the token and the geo-IP findings. The StbInfo of
     * the reply is kept for the store; its status goes to MainCallbacks (index 3).
     */
    public static void requestStbAuth(final MainPresenter p, String token) {
        // Copying avoids iterating the synchronized list without its lock. The last entry with a
        // non-empty IP wins: [x from ipinfo, y from ip-api] leaves userIp as y.
        for (AsnComm asn : new ArrayList<>(p.stbParams)) {
            if (!TextUtils.isEmpty(asn.getIp())) {
                TokenRepository.userIp = asn.getIp();
            }
        }
        // The token and the Gson JSON array of every collected AsnComm go to the current main
        // host; the array is built from another snapshot.
        HttpServerApi.getStbAuth(InterfaceConfig.HTTP + InterfaceConfig.HOST.HOST_MAIN + InterfaceConfig.INTERFACE_API.URL_STBAUTH,
                        token, p.gson.toJson(new ArrayList<>(p.stbParams)))
                .subscribeOn(RxSchedulers.io)
                .map(response -> {
                    // Runs on the io thread, so StbInfoHolder is set before the status reaches the
                    // screen. A reply with null data fails the chain here, and the error goes to
                    // AuthSubscriber instead of a status.
                    StbInfo info = response.body().data;
                    StbInfoHolder.stbInfo = info;
                    return info.getStatus();
                })
                .doOnSubscribe(new ShowLoadingCallback(p.mView, 3))
                .observeOn(SchedulerProvider.observeScheduler())
                .subscribe(new AuthSubscriber(p.mView, new MainCallbacks(p, 3), 3));
    }

    // The screen, or null once it is gone: MainCallbacks, DomainSubscriber and RetryCallback read
    // it before each step.

    public static MainView authViewIfAppStore(MainPresenter p) {
        // Every accessor below returns mView unchecked, so each caller has to test for null
        // itself.
        return p.mView;
    }

    public static MainView authViewOnAppStore(MainPresenter p) {
        return p.mView;
    }

    public static MainView authViewIfForbidden(MainPresenter p) {
        return p.mView;
    }

    public static MainView authViewOnForbidden(MainPresenter p) {
        return p.mView;
    }

    public static MainView authViewIfExpired(MainPresenter p) {
        return p.mView;
    }

    public static MainView authViewOnExpired(MainPresenter p) {
        return p.mView;
    }

    public static MainView authViewIfAbnormal(MainPresenter p) {
        return p.mView;
    }

    public static MainView authViewOnAbnormal(MainPresenter p) {
        return p.mView;
    }

    public static MainView authViewIfUnactivated(MainPresenter p) {
        return p.mView;
    }

    public static MainView authViewOnUnactivated(MainPresenter p) {
        return p.mView;
    }

    public static MainView authViewIfRegionLocked(MainPresenter p) {
        return p.mView;
    }

    public static MainView authViewOnRegionLocked(MainPresenter p) {
        return p.mView;
    }

    public static MainView authViewIfUnknown(MainPresenter p) {
        return p.mView;
    }

    public static MainView authViewOnUnknown(MainPresenter p) {
        return p.mView;
    }

    public static MainView statusViewIfAppStore(MainPresenter p) {
        return p.mView;
    }

    public static MainView statusViewOnAppStore(MainPresenter p) {
        return p.mView;
    }

    public static MainView statusViewIfForbidden(MainPresenter p) {
        return p.mView;
    }

    public static MainView statusViewOnForbidden(MainPresenter p) {
        return p.mView;
    }

    public static MainView statusViewIfExpired(MainPresenter p) {
        return p.mView;
    }

    public static MainView statusViewOnExpired(MainPresenter p) {
        return p.mView;
    }

    public static MainView statusViewIfAbnormal(MainPresenter p) {
        return p.mView;
    }

    public static MainView statusViewOnAbnormal(MainPresenter p) {
        return p.mView;
    }

    public static MainView statusViewIfUnactivated(MainPresenter p) {
        return p.mView;
    }

    public static MainView statusViewOnUnactivated(MainPresenter p) {
        return p.mView;
    }

    public static MainView statusViewIfRegionLocked(MainPresenter p) {
        return p.mView;
    }

    public static MainView statusViewOnRegionLocked(MainPresenter p) {
        return p.mView;
    }

    public static MainView statusViewIfUnknown(MainPresenter p) {
        return p.mView;
    }

    public static MainView statusViewOnUnknown(MainPresenter p) {
        return p.mView;
    }

    public static MainView viewBeforeStbAuth(MainPresenter p) {
        return p.mView;
    }

    public static MainView viewBeforeDedupedStbAuth(MainPresenter p) {
        return p.mView;
    }

    public static MainView viewBeforeDirectStbAuth(MainPresenter p) {
        return p.mView;
    }

    public static MainView viewBeforeNextDomain(MainPresenter p) {
        return p.mView;
    }

    public static MainView viewBeforeDedupedNextDomain(MainPresenter p) {
        return p.mView;
    }

    /**
     * Typed as BaseView, the type the token step works with.
     */
    public static BaseView viewForToken(MainPresenter p) {
        return p.mView;
    }

    /**
     * General accessor for steps that have no named one.
     */
    public static MainView viewOf(MainPresenter p) {
        return p.mView;
    }
}
