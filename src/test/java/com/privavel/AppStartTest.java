/*
 * Robolectric tests of MyApp's start-up, run as SeededApp so that the saved domain config and the
 * geo-IP URLs point at a local StoreServer. The first test follows the launch through host setup,
 * the OkGo client, the OkDownload folder, and then the JNI API and its bound service. The second
 * test writes a new saved config and runs initJDomain again. The third checks that DLService's
 * handler thread ends when the service is destroyed.
 */
package com.privavel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.HandlerThread;
import android.util.Base64;

import com.common.Host;
import com.common.httpapi.HttpServerApi;
import com.common.httpapi.InterfaceConfig;
import com.common.utils.GDNS;
import com.lzy.okgo.OkGo;
import com.lzy.okserver.OkDownload;
import com.privavel.service.DLService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
@Config(application = SeededApp.class)
public class AppStartTest {

    /** The launch sets up hosts from the saved config, the HTTP client, downloads and JNI. */
    @Test
    public void launchSetsUpHostsClientAndJni() throws Exception {
        MyApp app = (MyApp) RuntimeEnvironment.getApplication();
        // The local domain is waited for before the host fields are read, since the test expects
        // those fields to be set from SeededApp's config.
        Host.await(() -> app.getLocalJDomain() != null);
        assertEquals(SeededApp.HOST, InterfaceConfig.HOST.HOST_MAIN);
        assertEquals(SeededApp.HOST, InterfaceConfig.HOST.PTJ_MAIN);
        assertEquals("com.apk.storex", InterfaceConfig.PARAM.APP_PKG);
        // The client sends the app's common headers: the token reply names this app's newer release.
        String token = InterfaceConfig.HTTP + SeededApp.HOST + InterfaceConfig.INTERFACE_API.URL_UTCTIME;
        // A reply whose download URL ends in /files/storex.apk means the request reached the local
        // server with headers that name this app.
        Host.await(() -> HttpServerApi.getToken(token).blockingFirst().body().data.getUrl().endsWith("/files/storex.apk"));
        assertTrue(OkGo.getInstance().getOkHttpClient().dns() instanceof GDNS);
        Host.await(() -> OkDownload.getInstance().getFolder().endsWith("/vcached"));

        // Clearing the static field makes initJniApi start with no JniApi, as it would in a new
        // process.
        MyApp.jniApi = null; // a new process: no earlier test's JniApi
        AtomicReference<Boolean> ready = new AtomicReference<>();
        // The callback receives an Object, which is cast to Boolean. The AtomicReference passes it
        // to the test thread, and null means the callback has not run yet.
        app.initJniApi(ok -> ready.set((Boolean) ok));
        Host.await(() -> ready.get() != null);
        assertTrue(ready.get());
        assertNotNull(MyApp.jniApi);
        // The connection stored in MyApp.serviceConnection must be among the bound ones; SeededApp
        // registers DLService so that Robolectric accepts the bind.
        assertTrue(shadowOf(app).getBoundServiceConnections().contains(MyApp.serviceConnection));
    }

    /** A saved config without a ptj list still gives the api host, and the ptj host stays. */
    @Test
    public void savedConfigWithoutPtjKeepsThePtjHost() throws Exception {
        MyApp app = (MyApp) RuntimeEnvironment.getApplication();
        Host.appReady();
        // The value is stored under the same key and in the same Base64 JSON form that SeededApp
        // uses, but it holds only an api list.
        app.getSharedPreferences("SPDATA", Context.MODE_PRIVATE).edit().putString("jdomainV5",
                Base64.encodeToString("{\"api\":[{\"name\":\"api.example\"}]}".getBytes(), Base64.NO_WRAP)).commit();
        app.initJDomain();
        assertEquals("api.example", InterfaceConfig.HOST.HOST_MAIN);
        // With no ptj list in the new config, PTJ_MAIN keeps the host that the launch set.
        assertEquals(SeededApp.HOST, InterfaceConfig.HOST.PTJ_MAIN);
    }

    /** The download service that the app binds ends its handler thread when it is destroyed. */
    @Test
    public void downloadServiceEndsItsThreadWhenDestroyed() throws Exception {
        ServiceController<DLService> service = Robolectric.buildService(DLService.class).create();
        // The static thread is captured before destroy, so the test still holds it if destroy
        // changes the field.
        HandlerThread thread = DLService.handlerThread;
        service.destroy();
        // Joining waits at most five seconds, so a thread that does not end fails the assertion
        // instead of hanging the test.
        thread.join(5000);
        assertFalse(thread.isAlive());
    }
}
