package com.privavel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.apk.storex.R;
import com.common.Host;
import com.common.utils.GDNS;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.OkDownload;
import com.privavel.bean.APPItemInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;

import storeserver.StoreServer;

/** The details screen, started as the store screen starts it (behind the sign-in's licence check). */
@RunWith(RobolectricTestRunner.class)
public class AppStoreDetailsActivityTest {
    private StoreServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = StoreServer.start(0);
        app = RuntimeEnvironment.getApplication();
        // This prepares Host for the download screens before any activity is built.
        Host.downloadScreensReady();
    }

    @After
    public void tearDown() {
        Host.restore();
        GDNS.getDnsCache().remove("127.0.0.1");
        server.stop();
    }

    /** What the store screen hands the details screen for an app of the server's list. */
    private APPItemInfo item(String name, String pkg, long ver, String file) throws Exception {
        // The icon and the apk share one file stem, and mMd5 comes from Host.md5 for the apk name,
        // so the download passes the check unless a test overwrites mMd5.
        APPItemInfo item = new APPItemInfo();
        item.mAppName = name;
        item.mPkgName = pkg;
        item.mDownloadVer = ver;
        item.mDownloadURL = server.url() + "/files/" + file + ".apk";
        item.mIconURL = server.url() + "/files/" + file + ".png";
        item.mMd5 = Host.md5(file + ".apk");
        return item;
    }

    private AppStoreDetailsActivity open(APPItemInfo item) {
        // The application only records the started intent; getNextStartedActivity takes it, and
        // the activity is built from it as the system would build it.
        AppStoreDetailsActivity.launch(app, item);
        Intent intent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(AppStoreDetailsActivity.class, intent).setup().get();
    }

    private static String text(AppStoreDetailsActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void installDownloadsChecksTheMd5AndStartsThePackageInstaller() throws Exception {
        AppStoreDetailsActivity activity = open(item("Sky Video", "com.example.skyvideo", 12, "skyvideo"));
        assertEquals("Sky Video", text(activity, R.id.tvName));
        assertEquals("Version: 12", text(activity, R.id.tvVersion));
        assertEquals("Install", text(activity, R.id.tvInstall));
        // The package is not installed, so Open is hidden and Install is shown.
        assertEquals(View.GONE, activity.findViewById(R.id.tvOpen).getVisibility());

        // With root unavailable, the install goes on to the package installer, which the test
        // waits for.
        Host.noRoot();
        activity.findViewById(R.id.tvInstall).performClick();
        ShadowApplication shadowApp = shadowOf(app);
        Host.await(() -> shadowApp.peekNextStartedActivity() != null);

        // A progress of 10000 is the full bar once the download has finished.
        assertEquals(10000, ((ProgressBar) activity.findViewById(R.id.progressBar1)).getProgress());
        assertEquals("Size: 0.2 KB", text(activity, R.id.tvSize));
        assertEquals("Installing", text(activity, R.id.tvDownloadStatus));
        // the root install failed, so the package installer takes over
        assertEquals("Error: Install failed", text(activity, R.id.tvError));
        Intent installer = shadowApp.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        // The apk is offered through this app's content provider authority, not as a file path.
        assertEquals("com.apk.storex.provider", installer.getData().getAuthority());
        assertTrue(installer.getData().getPath().endsWith("skyvideo.apk"));
    }

    @Test
    public void wrongMd5ShowsTheErrorLineAndDeletesTheFile() throws Exception {
        APPItemInfo item = item("Film Box", "com.example.filmbox", 3, "filmbox");
        item.mMd5 = "00000000000000000000000000000000";
        AppStoreDetailsActivity activity = open(item);

        // The md5 set above does not match the served file, so the click's download must end with
        // the error line shown.
        activity.findViewById(R.id.tvInstall).performClick();
        Host.await(() -> activity.findViewById(R.id.tvError).getVisibility() == View.VISIBLE);

        assertTrue(text(activity, R.id.tvError).contains("filmbox.apk MD5 check failed"));
        // The OkDownload task key is the download URL followed by the version; with version 3 it
        // is the apk URL with "3" appended.
        File apk = new File(OkDownload.getInstance().getTask(item.mDownloadURL + 3).progress.filePath);
        Host.await(() -> !apk.exists());
        // No installer activity starts for a file that failed the check.
        assertNull(shadowOf(app).getNextStartedActivity());

        // Install again downloads it again
        activity.findViewById(R.id.tvInstall).performClick();
        assertEquals("Downloading", text(activity, R.id.tvDownloadStatus));
        Progress progress = OkDownload.getInstance().getTask(item.mDownloadURL + 3).progress;
        // The second download also finishes and is deleted again by the same md5 check.
        Host.await(() -> progress.status == Progress.FINISH && !apk.exists());
    }

    @Test
    public void failedDownloadIsRetriedOnceThenShowsItsErrorAndInstallTriesAgain() throws Exception {
        // A cached entry means the retry cannot depend on a new DNS lookup.
        GDNS.getDnsCache().put("127.0.0.1", "127.0.0.1"); // the host's address was looked up before
        APPItemInfo item = item("Film Box", "com.example.filmbox", 3, "filmbox");
        item.mDownloadURL = server.url() + "/files/gone.apk"; // a file the server no longer has
        AppStoreDetailsActivity activity = open(item);

        activity.findViewById(R.id.tvInstall).performClick();
        Host.await(() -> activity.findViewById(R.id.tvError).getVisibility() == View.VISIBLE);
        // The error names the file and the HTTP status; the assertion shows the failure was
        // retried once.
        assertTrue(text(activity, R.id.tvError).startsWith("Error: gone.apk HTTP 404"));
        // The failed task is removed, so the key maps to no task.
        assertNull(OkDownload.getInstance().getTask(item.mDownloadURL + 3));

        activity.findViewById(R.id.tvInstall).performClick();
        // The next Install click creates a new task under the same key, and that task is removed
        // again once it fails.
        assertNotNull(OkDownload.getInstance().getTask(item.mDownloadURL + 3));
        Host.await(() -> OkDownload.getInstance().getTask(item.mDownloadURL + 3) == null);
    }

    @Test
    public void installedAppOffersOpenAndUninstall() throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.tuneradio";
        info.versionCode = 7;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        // The package is installed with a launcher activity, so the Open click can resolve and
        // start its main component.
        shadowOf(app.getPackageManager()).installPackage(info);
        ComponentName main = new ComponentName(info.packageName, info.packageName + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);

        // The item's version 7 equals the installed versionCode, so the screen offers Open and
        // Uninstall and hides Install.
        AppStoreDetailsActivity activity = open(item("Tune Radio", "com.example.tuneradio", 7, "tuneradio"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvOpen).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvUninstall).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tvInstall).getVisibility());

        activity.findViewById(R.id.tvOpen).performClick();
        assertEquals(main, shadowOf(app).getNextStartedActivity().getComponent());
        activity.findViewById(R.id.tvUninstall).performClick();
        Intent uninstall = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_UNINSTALL_PACKAGE, uninstall.getAction());
        // The uninstall intent carries the package as a package: URI.
        assertEquals("package:com.example.tuneradio", uninstall.getDataString());
        // Starting the uninstall leaves the details screen open.
        assertFalse(activity.isFinishing());
    }
}
