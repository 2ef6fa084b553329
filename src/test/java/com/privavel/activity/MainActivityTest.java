/*
 * Exercises MainActivity's sign-in chain and the classes behind it against the server that
 * SeededApp provides. Each test starts with the disclaimer accepted and the chain's static fields
 * cleared. A test then either runs MainActivity and waits with Host.await for a toast, dialog or
 * text, or feeds MainCallbacks, TokenMapper, AsnSubscriber or MainPresenter directly. The statics
 * of StbInfoHolder, TokenRepository, MyApp, UpgradeUtil and InterfaceConfig live for the whole
 * run. That is why the setup resets them and why one test puts HOST_MAIN back in a finally block.
 */
package com.privavel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.widget.TextView;

import com.common.UpgradeAct;
import com.common.bean.AsnComm;
import com.common.bean.LzyResponse;
import com.common.bean.Token;
import com.common.bean.Upgrade;
import com.common.httpapi.InterfaceConfig;
import com.common.presenter.MainPresenter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.model.Response;
import com.privavel.MyApp;
import com.common.Host;
import com.privavel.SeededApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.net.AsnSubscriber;
import app.net.MainCallbacks;
import app.net.StbInfoHolder;
import app.net.TokenMapper;
import app.net.TokenRepository;
import app.upgrade.UpgradeUtil;
import io.reactivex.rxjava3.core.Observable;

@RunWith(RobolectricTestRunner.class)
@Config(application = SeededApp.class)
public class MainActivityTest {
    private Application app;

    @Before
    public void launchPastDisclaimer() {
        app = RuntimeEnvironment.getApplication();
        // commit() writes synchronously, so the disclaimer built next already sees the acceptance.
        // It finishes and queues the MainActivity intent that startMain later takes.
        app.getSharedPreferences("disclaimer", Context.MODE_PRIVATE).edit().putString("disclaimer", "1").commit();
        Robolectric.buildActivity(DisclaimerActivity.class).setup();
        // Cleared so the asserts on stbInfo and userIp see only what this test's own sign-in set.
        StbInfoHolder.stbInfo = null;
        TokenRepository.userIp = null;
        MyApp.jniApi = null; // a new process: no earlier test's JniApi
        UpgradeUtil.configUrl = SeededApp.SERVER.url() + "/jdomain"; // MyApp.onCreate set the public one
    }

    private MainActivity startMain() {
        // Builds MainActivity from the intent the disclaimer queued in setup. Anything that pops
        // the queue first leaves it with a different intent or none.
        return Robolectric.buildActivity(MainActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    /**
     * Storage granted -> geo-IP -> host list (from the stand-in) -> token -> device auth, which
     * the stand-in refuses: the not-activated message.
     */
    @Test
    public void signInEndsAtTheRefusedDeviceAuth() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = startMain();
        String refused = app.getString(com.apk.storex.R.string.dev_unactivate);
        // Waits until the latest toast is the not-activated text. The asserts after it then check
        // what the earlier steps left behind: the geo-IP address and a non-null StbInfo.
        Host.await(() -> refused.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("127.0.0.1", TokenRepository.userIp);
        assertNotNull(StbInfoHolder.stbInfo);
        assertEquals("", main.binding.textInfo.getText().toString()); // no step failed
        // No activity was started, so the refusal keeps the user on this screen.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** Without a network the alert shows; its button opens the Wi-Fi settings. */
    @Test
    public void noNetworkShowsTheAlert() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A null active network is what the connectivity check reads as no network at all.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        startMain();
        Host.await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog alert = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(com.apk.storex.R.string.alert_nodata_message),
                ((TextView) alert.findViewById(com.common.R.id.tvTag)).getText().toString());
        alert.findViewById(com.common.R.id.btnSure).performClick();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
    }

    /** Behind the check: status 1 opens the store, 3 shows the expired message. */
    @Test
    public void authStatusLeadsWhereMainCallbacksSays() {
        // The storage permission is not granted here; the test calls the callbacks directly rather
        // than through the sign-in chain.
        MainActivity main = startMain();
        MainPresenter presenter = new MainPresenter();
        presenter.attachView(main);
        // The string given to onSuccess is the status. "3" gives the expired toast; "1" starts
        // AppStoreActivity with the boolean extra "MainActivity" set to true.
        new MainCallbacks(presenter, 3).onSuccess("3");
        assertEquals(app.getString(com.apk.storex.R.string.dev_expired), ShadowToast.getTextOfLatestToast());
        new MainCallbacks(presenter, 3).onSuccess("1");
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(AppStoreActivity.class.getName(), store.getComponent().getClassName());
        assertTrue(store.getBooleanExtra("MainActivity", false));
    }

    /** A token naming a newer version with its update flag set is a forced upgrade: the upgrade screen opens. */
    @Test
    public void forcedUpgradeTokenOpensTheUpgradeScreen() throws Exception {
        Host.appReady(); // this app's version is known
        startMain();
        // ver 9 only counts as newer because Host.appReady has made the app's own version known,
        // and update 1 makes the upgrade forced.
        LzyResponse<Token> reply = new Gson().fromJson("{\"code\":0,\"data\":{\"url\":\"" + SeededApp.SERVER.url()
                + "/files/storex.apk\",\"ver\":9,\"update\":1,\"utc\":\"5\"}}", new TypeToken<LzyResponse<Token>>() {
        }.getType());
        // For a forced upgrade the mapper returns null instead of a token and starts UpgradeAct.
        // The Upgrade extra carries ver 9 as the string "9".
        assertNull(new TokenMapper(new TokenRepository()).apply(Response.success(reply, false, null)));
        Intent upgrade = shadowOf(app).getNextStartedActivity();
        assertEquals(UpgradeAct.class.getName(), upgrade.getComponent().getClassName());
        assertEquals("9", ((Upgrade) upgrade.getSerializableExtra("Upgrade")).getVersion());
    }

    /** A geo-IP record without an IP is reported once, as false: completion reports nothing more. */
    @Test
    public void geoIpRecordWithoutIpReportsFalseOnce() {
        List<Object> reports = new ArrayList<>();
        // just() emits the empty record and then completes. Exactly one entry in reports shows
        // that completion added nothing after the false.
        Observable.just(new AsnComm()).subscribe(new AsnSubscriber(null, reports::add, 0));
        assertEquals(Collections.singletonList(Boolean.FALSE), reports);
    }

    /** An error shows as "rawCode-code tag message": here the device auth at a path that is not served. */
    @Test
    public void errorShowsRawCodeCodeTagMessage() throws Exception {
        MainActivity main = startMain();
        MyApp myApp = (MyApp) app;
        // The device auth needs MyApp.jniApi, which initJniApi sets only later; hence the wait
        // before the presenter is used.
        myApp.initJniApi(null);
        Host.await(() -> MyApp.jniApi != null);
        MainPresenter presenter = new MainPresenter();
        presenter.attachView(main);
        String host = InterfaceConfig.HOST.HOST_MAIN;
        // HOST_MAIN is static and shared with the other tests. The appended path is not served, so
        // the request gets a 404, and the old value is restored in finally even if the wait
        // throws.
        InterfaceConfig.HOST.HOST_MAIN = SeededApp.HOST + "/none";
        try {
            MainPresenter.requestStbAuth(presenter, "1");
            Host.await(() -> main.binding.textInfo.getText().length() > 0);
        } finally {
            InterfaceConfig.HOST.HOST_MAIN = host;
        }
        // 404 is the raw HTTP code of the unserved path, 11 the code and Auth the tag; nothing but
        // spaces follows the tag.
        assertEquals("404-11 Auth  ", main.binding.textInfo.getText().toString());
    }
}
