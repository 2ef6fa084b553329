/*
 * MyApp subclass for tests. Before the app starts, it saves a domain config that names the local
 * StoreServer as both the api host and the ptj host, and it points MainPresenter's geo-IP URLs at
 * that server.
 */
package com.privavel;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.util.Base64;

import com.common.presenter.MainPresenter;
import com.privavel.service.DLService;

import storeserver.StoreServer;

/**
 * MyApp on a device that ran before: its saved domain config (SPDATA/jdomainV5) names the
 * store-server stand-in on 127.0.0.1, and the geo-IP settings point at the stand-in too.
 */
public class SeededApp extends MyApp {
    public static final StoreServer SERVER = StoreServer.start(0);
    /**
     * HOST joins the loopback address with the port reported by the server, which is started once
     * per class load.
     */
    public static final String HOST = "127.0.0.1:" + SERVER.port();

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // The JSON holds one api entry and one ptj entry, both set to HOST. It is Base64-encoded
        // with NO_WRAP under SPDATA/jdomainV5.
        String json = "{\"api\":[{\"name\":\"" + HOST + "\"}],\"ptj\":[{\"name\":\"" + HOST + "\"}],\"Comment\":\"\"}";
        // attachBaseContext runs before Application.onCreate, and commit writes synchronously, so
        // the config is saved before the app's start-up code can read it.
        base.getSharedPreferences("SPDATA", Context.MODE_PRIVATE).edit()
                .putString("jdomainV5", Base64.encodeToString(json.getBytes(), Base64.NO_WRAP)).commit();
        MainPresenter.ipApiUrl = SERVER.url() + "/geo/ipapi";
        MainPresenter.ipInfoUrl = SERVER.url() + "/geo/ipinfo";
        // The host's part: a bound service connects under its component name.
        shadowOf(this).setComponentNameAndServiceForBindService(new ComponentName(base, DLService.class), null);
    }
}
