/*
 * Runs UpgradeAct and DownloadAct against a local StoreServer that serves the files of
 * stubs/storeserver/data. Each test builds an Upgrade shaped like the server's reply, starts a
 * screen with it as the "Upgrade" extra, and drives the dialogs through their buttons. setUp's
 * Host.downloadScreensReady must run before any screen starts. tearDown's Host.restore removes any
 * SecurityManager noRoot left, so it does not leak into later tests.
 */
package com.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.common.bean.Upgrade;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import storeserver.StoreServer;

/** The upgrade screens, started with an Upgrade of the store server's data. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeActTest {
    private StoreServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = StoreServer.start(0);
        app = RuntimeEnvironment.getApplication();
        Host.downloadScreensReady();
    }

    @After
    public void tearDown() {
        Host.restore();
        server.stop();
    }

    /** An Upgrade as the server's appnewest answer gives it, for a file of its data folder. */
    private Upgrade upgrade(String file, int update, String md5) {
        // Going through Gson, as for a real reply, fills Upgrade by its JSON field names without
        // calling its constructor or setters.
        JsonObject json = new JsonObject();
        json.addProperty("url", server.url() + "/files/" + file);
        json.addProperty("update", update);
        json.addProperty("version", "2");
        json.addProperty("comment", "Store 2: faster downloads");
        json.addProperty("md5", md5);
        return new Gson().fromJson(json, Upgrade.class);
    }

    private static <T extends android.app.Activity> T start(Class<T> screen, Upgrade upgrade) {
        // setup runs create through resume, so the confirm dialog is already showing when this
        // returns.
        return Robolectric.buildActivity(screen, new Intent().putExtra("Upgrade", upgrade)).setup().get();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void confirmDownloadsWithProgressThenTriesTheInstall() throws Exception {
        // The md5 is the served file's real digest, so the check passes and the flow goes on to
        // the install step.
        UpgradeAct activity = start(UpgradeAct.class, upgrade("storex.apk", 0, Host.md5("storex.apk")));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("Current version:1>>2", text(confirm, R.id.tvTag));
        assertEquals("Upgrade", text(confirm, R.id.btnSure));

        // su is blocked before the click, so the root install fails and the install falls back to
        // the package installer.
        Host.noRoot();
        confirm.findViewById(R.id.btnSure).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        // The progress dialog is a new dialog, not the confirm dialog reused.
        assertNotSame(confirm, progress);
        Host.await(() -> text(progress, R.id.tvProgress).equals("100.00%"));
        // The two counts are equal, so the whole file arrived.
        assertEquals("143/143", text(progress, R.id.tvTotal));

        // root install failed: a toast, then the package installer
        Host.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("storex.apk Install failed"));
        assertInstallerFor("storex.apk");
    }

    /** The next started activity is the package installer, for the downloaded file. */
    private void assertInstallerFor(String file) {
        // get rather than peek, so the intent is taken off the queue.
        Intent installer = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", installer.getType());
        // The URI comes from the app's FileProvider under this authority, which is why
        // deviceStorage clears FileProvider's cached roots first.
        assertEquals("com.apk.storex.provider", installer.getData().getAuthority());
        assertTrue(installer.getData().getPath().endsWith("/" + file));
    }

    @Test
    public void wrongMd5ShowsTheMd5Toast() throws Exception {
        // This digest differs from the file's real one, so the download finishes and the md5 check
        // reports a failure.
        start(UpgradeAct.class, upgrade("filmbox.apk", 0, "00000000000000000000000000000000"));
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSure).performClick();

        // Polls for any toast, since the download and the check finish off the main thread.
        Host.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("filmbox.apk MD5 check failed"));
    }

    @Test
    public void forcedUpgradeCannotBeCancelled() throws Exception {
        // update 1 is the forced case and 0 the optional one.
        UpgradeAct forced = start(UpgradeAct.class, upgrade("storex.apk", 1, ""));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Back on the forced dialog leaves both the dialog and the activity in place.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        assertFalse(forced.isFinishing());

        UpgradeAct optional = start(UpgradeAct.class, upgrade("storex.apk", 0, ""));
        ShadowDialog.getLatestDialog().onBackPressed();
        // Idles the looper so any work the back press posted has run before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(optional.isFinishing());
    }

    @Test
    public void downloadActAsksThenDownloads() throws Exception {
        start(DownloadAct.class, upgrade("tuneradio.apk", 0, Host.md5("tuneradio.apk")));
        Dialog confirm = ShadowDialog.getLatestDialog();
        // DownloadAct's confirm dialog names the file instead of a version change.
        assertEquals("tuneradio.apk", text(confirm, R.id.tvTag));
        assertEquals("Download and install", text(confirm, R.id.tvTag2));

        Host.noRoot();
        confirm.findViewById(R.id.btnSure).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        // Its progress dialog labels where the file is saved.
        assertEquals("Saved to", text(progress, R.id.tvTag2));
        Host.await(() -> text(progress, R.id.tvProgress).equals("100.00%"));
        Host.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertInstallerFor("tuneradio.apk");
    }
}
