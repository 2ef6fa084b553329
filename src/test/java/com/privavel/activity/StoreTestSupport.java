/*
 * Helpers shared by the store screen tests. startServer has to run first: it starts a StoreServer,
 * saves its domain config, grants storage, answers the DLService bind and waits for the JNI setup.
 * passAuth, loadStore and skyVideoDownload then build on that state, and failsTwiceThenReported
 * checks how a failed download ends. Everything here writes application-wide or static state, so a
 * test's order of calls matters.
 */
package com.privavel.activity;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;

import com.common.bean.StbInfo;
import com.common.utils.GDNS;
import com.google.gson.Gson;
import com.common.Host;
import com.lzy.okgo.OkGo;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadTask;
import com.privavel.service.DLService;
import com.privavel.MyApp;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import app.net.StbInfoHolder;
import storeserver.StoreServer;

/**
 * The host's and the sign-in's part for the store screens, which start behind the licence check:
 * the store server stand-in, the saved domain config naming it, the disclaimer accepted, storage
 * granted, JNI set up (the download service it binds answers as DLService).
 */
final class StoreTestSupport {
    /** A TV screen: the store's grid counts its columns from the screen width. */
    static final String TV = "w960dp-h540dp";

    private StoreTestSupport() {
    }

    /** Starts the server and points the app at it as a saved domain config does. */
    static StoreServer startServer() throws Exception {
        MyApp app = (MyApp) RuntimeEnvironment.getApplication();
        Host.appReady();
        Host.disclaimerAccepted();
        StoreServer server = StoreServer.start(0);
        String jdomain;
        // The config is fetched from the server itself, so what gets saved is whatever this server
        // serves for its own address.
        try (InputStream in = new URL(server.url() + "/jdomain").openStream()) {
            jdomain = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        app.getSharedPreferences("SPDATA", Context.MODE_PRIVATE).edit().putString("jdomainV5", jdomain).commit();
        // Called after commit() so it reads the value just written under jdomainV5.
        app.initJDomain();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A bind to DLService is answered with that component name and a null binder.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DLService.class), null);
        app.initJniApi(null);
        // Returns only once MyApp.jniApi is set, so callers never see the JNI layer missing.
        Host.await(() -> MyApp.jniApi != null);
        return server;
    }

    /** What a passed device auth leaves: the auth info, which hides Speed Test and deletes Old Player. */
    static void passAuth() {
        // Only ipret's invisablepkgs and delpkgs are filled. Every other StbInfo field keeps
        // Gson's default.
        StbInfoHolder.stbInfo = new Gson().fromJson("{\"ipret\":{\"invisablepkgs\":\"com.example.speedtest\","
                + "\"delpkgs\":\"com.example.oldplayer\"}}", StbInfo.class);
    }

    /** Starts the store screen and waits until it has loaded the server's list. */
    static AppStoreActivity loadStore() throws InterruptedException {
        AppStoreActivity store = Robolectric.buildActivity(AppStoreActivity.class).setup().get();
        // The application's items turns non-null once the server's list has loaded, and the wait
        // ends there.
        Host.await(() -> ((MyApp) store.getApplication()).items != null);
        return store;
    }

    /** Sky Video's download as its details screen leaves it; the host's address was looked up before. */
    static DownloadTask skyVideoDownload(StoreServer server) {
        GDNS.getDnsCache().put("127.0.0.1", "127.0.0.1");
        String url = server.url() + "/files/skyvideo.apk";
        // The tag is the URL with 12 appended as text, e.g. ".../skyvideo.apk12", and the URL also
        // goes in a "url" header. save() registers the task without starting it.
        return OkDownload.request(url + 12, OkGo.get(url).headers("url", url)).save();
    }

    /** The server is gone while the download runs: it is tried once more, then named in a toast and removed. */
    static void failsTwiceThenReported(StoreServer server, DownloadTask task) throws InterruptedException {
        // The server stops before start(), so every attempt fails.
        server.stop();
        task.start();
        Host.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("skyvideo.apk "));
        // No task under the same tag means OkDownload dropped the failed download.
        assertNull(OkDownload.getInstance().getTask(task.progress.tag));
    }
}
