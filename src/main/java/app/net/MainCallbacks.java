/*
 * Acts as three RxJava or network callbacks behind one MainPresenter. As a Function it turns an
 * HTTP Response into an AsnComm, or into a Base64-decoded JDomain. As an AuthCallback it turns a
 * numeric status into an activity action. As a TokenCallback it passes a new token to the STB
 * authorization, or moves the presenter on to another domain when the token request fails. Its
 * results go into state on the shared presenter: stbParams, candidateDomains and domainIndex. The
 * raw domain body is also kept in the "SPDATA" preferences.
 */
package app.net;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import com.common.R;
import com.common.bean.AsnComm;
import com.common.bean.AsnInfo;
import com.common.bean.AsnIoInfo;
import com.common.bean.JDomain;
import com.common.callback.AuthCallback;
import com.common.callback.TokenCallback;
import com.common.err.ResponseThrowable;
import com.common.presenter.MainPresenter;
import com.common.ui.page.BaseApp;
import com.google.gson.Gson;
import com.lzy.okgo.model.Response;
import com.privavel.activity.MainActivity;
import com.orhanobut.logger.Logger;

import io.reactivex.rxjava3.functions.Function;
import contract.MainView;
import app.upgrade.UpgradeUtil;

/**
 * Shared callback: the index selects the ASN parser (0 and default), the domain parser (1),
 * the auth status handlers (2, 3) or the token handlers (4, 5 and default).
 */
public final class MainCallbacks implements Function, AuthCallback, TokenCallback {
    /**
     * The index is fixed for each instance, and apply, onSuccess and onError all switch on it. An
     * instance built for one role still answers the other interfaces through their default
     * branches.
     */
    public final int index;
    public final MainPresenter presenter;

    public MainCallbacks(final MainPresenter presenter, final int index) {
        this.index = index;
        this.presenter = presenter;
    }

    /**
     * Parses the response body into an AsnComm. Index 0 reads the AsnIoInfo shape, and every other
     * index reads the AsnInfo shape. Any exception during parsing is caught and printed, so the
     * method never throws for bad JSON. It returns null when the failure comes before the AsnComm
     * is created.
     */
    public AsnComm parseAsnComm(final Response result) {
        Logger.d("apply isFromCache:" + result.isFromCache() + " isSuccessful:" + result.isSuccessful());
        final String body = (String) result.body();
        AsnComm asnComm = null;
        Logger.d(""+body);
        switch (index) {
            case 0:
                try {
                    final AsnIoInfo info = presenter.gson.fromJson(body, AsnIoInfo.class);
                    // For an empty body Gson returns null, so this logging line throws
                    // NullPointerException. The catch below handles it and the method returns
                    // null.
                    Logger.i(info.getIp()+" "+info.getCountry()+" "+info.getRegion()+" "+info.getCity()+" "+info.getOrg());
                    asnComm= new AsnComm();
                    // ipisp 2 marks a record from the AsnIoInfo branch, and the default branch
                    // uses 1.
                    asnComm.setIpisp(2);
                    asnComm.setIp(info.getIp());
                    asnComm.setCountryCode(info.getCountry());
                    asnComm.setRegion(info.getRegion());
                    asnComm.setCity(info.getCity());
                    asnComm.setOrg(info.getOrg());
                    // This shape gives no mobile, proxy or hosting data, so those flags are fixed
                    // to false.
                    asnComm.setMobile(false);
                    asnComm.setProxy(false);
                    asnComm.setHosting(false);
                    // Each successful parse appends to the presenter's stbParams. Repeated lookups
                    // add more entries and never replace earlier ones.
                    presenter.stbParams.add(asnComm);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                try {
                    final AsnInfo info = presenter.gson.fromJson(body, AsnInfo.class);
                    Logger.i(info.getStatus()+" "+info.getCountryCode()+" "+info.getQuery()+" "+info.getMessage());
                    asnComm= new AsnComm();
                    asnComm.setIpisp(1);
                    // In this shape the IP is read from the query field.
                    asnComm.setIp(info.getQuery());
                    asnComm.setCountryCode(info.getCountryCode());
                    asnComm.setRegion(info.getRegion());
                    asnComm.setRegionName(info.getRegionName());
                    asnComm.setCity(info.getCity());
                    asnComm.setIsp(info.getIsp());
                    asnComm.setOrg(info.getOrg());
                    asnComm.setAs(info.getAs());
                    asnComm.setMobile(info.isMobile());
                    asnComm.setProxy(info.isProxy());
                    asnComm.setHosting(info.isHosting());
                    // Both branches append in the same way, so stbParams can hold records from
                    // both parsers.
                    presenter.stbParams.add(asnComm);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
        // AsnSubscriber treats the null result, or a record with no IP, as FALSE.
        return asnComm;
    }

    @Override
    public Object apply(final Object o) {
        switch (index) {
            case 0:
                return parseAsnComm((Response) o);
            case 1: {
                final Response result = (Response) o;
                String body = (String) result.body();
                Logger.d("apply isFromCache:" + result.isFromCache() + " isSuccessful:" + result.isSuccessful());
                // the body is Base64-encoded JSON
                final String decoded = TextUtils.isEmpty(body) ? "" : new String(Base64.decode(body.getBytes(), Base64.NO_WRAP));
                // Creates a new Gson here instead of using presenter.gson. For an empty body the
                // decoded text is "" and Gson gives null.
                JDomain jdomain = new Gson().fromJson(decoded, JDomain.class);
                // A non-empty body replaces presenter.candidateDomains with the parsed list. An
                // empty body makes the method return null.
                if (!(TextUtils.isEmpty(body)||body.equals(null))) {
                    Logger.d("JDomain not same");
                    presenter.candidateDomains = jdomain;
                    SharedPreferences oldsharedPreferences = BaseApp.getApp().getSharedPreferences("SPDATA", Context.MODE_PRIVATE); // 参数为存储文件名,文件可读可写
                    // Stores the body still Base64-encoded under "jdomainV5", so anything that
                    // reads it back has to decode it the same way. commit() writes synchronously
                    // on the calling thread.
                    oldsharedPreferences.edit().putString("jdomainV5", body).commit();
                }else{
                    Logger.d("JDomain is same");
                    // DomainSubscriber shows an empty body that reaches it as error code 11.
                    jdomain=null;
                }
                return jdomain;
            }
            default:
                return parseAsnComm((Response) o);
        }
    }

    @Override
    public void onSuccess(final String status) {
        switch (index) {
            case 2: {
                // Integer.valueOf parses the status. For example, "3" gives 3 and shows the
                // expired toast, while "abc" throws NumberFormatException out of onSuccess.
                int jStatusValue = Integer.valueOf(status);
                switch (jStatusValue){
                    case 1 :
                        // Each branch checks one presenter accessor for null and then casts the
                        // view from a differently named accessor to MainActivity. A view that is
                        // not a MainActivity throws ClassCastException.
                        if (MainPresenter.authViewIfAppStore(presenter) != null) {
                            ((MainActivity) (MainView) MainPresenter.authViewOnAppStore(presenter)).goToAppStore();
                        }
                        break;
                    case 2 :
                        if (MainPresenter.authViewIfForbidden(presenter) != null) {
                            ((MainActivity) (MainView) MainPresenter.authViewOnForbidden(presenter)).showToastMsg(UpgradeUtil.app.getString(R.string.dev_forbin));
                        }
                        break;
                    case 3:
                        if (MainPresenter.authViewIfExpired(presenter) != null) {
                            ((MainActivity) (MainView) MainPresenter.authViewOnExpired(presenter)).showToastMsg(UpgradeUtil.app.getString(R.string.dev_expired));
                        }
                        break;
                    case 4:
                        if (MainPresenter.authViewIfAbnormal(presenter) != null) {
                            ((MainActivity) (MainView) MainPresenter.authViewOnAbnormal(presenter)).showToastMsg(UpgradeUtil.app.getString(R.string.dev_abnormal));
                            break;
                        }
                        break;
                    // Status 0 shows the unactivated toast. Any number outside 0 to 5 falls to the
                    // unknown toast.
                    case 0:
                        if (MainPresenter.authViewIfUnactivated(presenter) != null) {
                            ((MainActivity) (MainView) MainPresenter.authViewOnUnactivated(presenter)).showToastMsg(UpgradeUtil.app.getString(R.string.dev_unactivate));
                        }
                        break;
                    case 5:
                        if (MainPresenter.authViewIfRegionLocked(presenter) != null) {
                            ((MainActivity) (MainView) MainPresenter.authViewOnRegionLocked(presenter)).showToastMsg(UpgradeUtil.app.getString(R.string.dev_regional_lockout));
                        }
                        break;
                    default:
                        if (MainPresenter.authViewIfUnknown(presenter) != null) {
                            ((MainActivity) (MainView) MainPresenter.authViewOnUnknown(presenter)).showToastMsg(UpgradeUtil.app.getString(R.string.unknown));
                        }
                        break;
                }
                break;
            }
            case 3: {
                // Uses the same status-to-action table as index 2, but reads the view through the
                // statusView accessors instead of the authView ones.
                int jStatusValue = Integer.valueOf(status);
                switch (jStatusValue){
                    case 1 :
                        if (MainPresenter.statusViewIfAppStore(presenter) != null) {
                            ((MainActivity) (MainView) MainPresenter.statusViewOnAppStore(presenter)).goToAppStore();
                        }
                        break;
                    case 2 :
                        if (MainPresenter.statusViewIfForbidden(presenter) != null) {
                            ((MainActivity) (MainView) MainPresenter.statusViewOnForbidden(presenter)).showToastMsg(UpgradeUtil.app.getString(R.string.dev_forbin));
                        }
                        break;
                    case 3:
                        if (MainPresenter.statusViewIfExpired(presenter) != null) {
                            ((MainActivity) (MainView) MainPresenter.statusViewOnExpired(presenter)).showToastMsg(UpgradeUtil.app.getString(R.string.dev_expired));
                        }
                        break;
                    case 4:
                        if (MainPresenter.statusViewIfAbnormal(presenter) != null) {
                            ((MainActivity) (MainView) MainPresenter.statusViewOnAbnormal(presenter)).showToastMsg(UpgradeUtil.app.getString(R.string.dev_abnormal));
                        }
                        break;
                    case 0:
                        if (MainPresenter.statusViewIfUnactivated(presenter) != null) {
                            ((MainActivity) (MainView) MainPresenter.statusViewOnUnactivated(presenter)).showToastMsg(UpgradeUtil.app.getString(R.string.dev_unactivate));
                        }
                        break;
                    case 5:
                        if (MainPresenter.statusViewIfRegionLocked(presenter) != null) {
                            ((MainActivity) (MainView) MainPresenter.statusViewOnRegionLocked(presenter)).showToastMsg(UpgradeUtil.app.getString(R.string.dev_regional_lockout));
                        }
                        break;
                    default:
                        if (MainPresenter.statusViewIfUnknown(presenter) != null) {
                            ((MainActivity) (MainView) MainPresenter.statusViewOnUnknown(presenter)).showToastMsg(UpgradeUtil.app.getString(R.string.unknown));
                        }
                        break;
                }
                break;
            }
            // Indices 4, 5 and the default all call requestStbAuth with the token. They differ
            // only in which view accessor guards the call. BaseApp.isShutdown blocks new
            // authorizations once the app is shutting down.
            case 4:
                if (MainPresenter.viewBeforeStbAuth(presenter) != null && !BaseApp.isShutdown()) {
                    MainPresenter.requestStbAuth(presenter, status);
                }
                break;
            case 5:
                if (MainPresenter.viewBeforeDedupedStbAuth(presenter) != null && !BaseApp.isShutdown()) {
                    MainPresenter.requestStbAuth(presenter, status);
                }
                break;
            default:
                if (MainPresenter.viewBeforeDirectStbAuth(presenter) != null && !BaseApp.isShutdown()) {
                    MainPresenter.requestStbAuth(presenter, status);
                }
                break;
        }
    }


    @Override
    public void onFail(String status) {
    }

    @Override
    public void onError(final ResponseThrowable mThrowable) {
        // Logs the presenter's current domainIndex before choosing the next domain.
        Logger.d("onError:" + presenter.domainIndex);
        // Index 4 moves on with tryNextDomain and index 5 with tryNextDomainDeduped. Every other
        // index does nothing, and both moves need a view and an app that is not shutting down.
        switch (index){
            case 4:
                if (MainPresenter.viewBeforeNextDomain(presenter) != null && !BaseApp.isShutdown()) {
                    presenter.tryNextDomain();
                }
                break;
            case 5:
                if (MainPresenter.viewBeforeDedupedNextDomain(presenter) != null && !BaseApp.isShutdown()) {
                    presenter.tryNextDomainDeduped();
                }
                break;
            default:
                break;
        }
    }
}
