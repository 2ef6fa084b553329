/*
 * Robolectric tests of AppStoreSearchActivity, started after StoreTestSupport.loadStore has filled
 * the app list, and of DLService's appname command. setUp and show keep the activity, its result
 * title and its TvRV2 list in fields; shown waits until the title states a given count and then
 * reads names from AppListAdapter.items. The tests cover filtering as the user types, the
 * package-added broadcast, the retry of a failed download, and how the service routes a name
 * depending on whether the app is in the foreground and which activity is on top.
 */
package com.privavel.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.apk.storex.R;
import com.common.Host;
import com.common.utils.GDNS;
import com.common.widget.TvRV2;
import com.lzy.okserver.download.DownloadTask;
import com.privavel.bean.APPItemInfo;
import com.privavel.service.DLService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.store.AppListAdapter;
import storeserver.StoreServer;

/** The search screen and the voice/intent command DLService hands it, started directly with the list the store screen leaves. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = StoreTestSupport.TV)
public class AppStoreSearchActivityTest {
    private StoreServer server;
    private AppStoreSearchActivity search;
    private TextView title;
    private TvRV2 list;

    @Before
    public void setUp() throws Exception {
        server = StoreTestSupport.startServer();
        StoreTestSupport.loadStore();
        show(Robolectric.buildActivity(AppStoreSearchActivity.class).setup().get());
    }

    /**
     * show is called again when the service opens a new search activity, so shown reads from the
     * screen now in use.
     */
    private void show(AppStoreSearchActivity activity) {
        search = activity;
        title = search.findViewById(R.id.id_group_title_0);
        list = search.findViewById(R.id.id_rv_group_0);
    }

    @After
    public void tearDown() {
        // The service stores pendingEvent in a static field, so it is cleared here to keep it from
        // reaching the next test.
        DLService.pendingEvent = null;
        GDNS.getDnsCache().remove("127.0.0.1");
        server.stop();
    }

    /** Waits for the count in the title, then gives the names shown. */
    private List<String> shown(int count) throws InterruptedException {
        // The title must exactly equal how_many_results formatted with count; a title that says "1
        // result" does not match a wait for 2.
        Host.await(() -> search.getString(R.string.how_many_results, count).equals(title.getText().toString()));
        List<String> names = new ArrayList<>();
        // The adapter's items are read as Objects and then cast to APPItemInfo to get each name.
        for (Object item : ((AppListAdapter) list.getAdapter()).items) {
            names.add(((APPItemInfo) item).mAppName);
        }
        return names;
    }

    @Test
    public void typingFiltersByNameOrAutoInstallAndChoosingOpensDetails() throws Exception {
        // A package-added broadcast marks the row installed; the list stays whole.
        PackageInfo filmBox = new PackageInfo();
        filmBox.packageName = "com.example.filmbox";
        filmBox.versionCode = 3;
        filmBox.applicationInfo = new ApplicationInfo();
        filmBox.applicationInfo.packageName = filmBox.packageName;
        filmBox.applicationInfo.nonLocalizedLabel = "Film Box";
        shadowOf(search.getPackageManager()).installPackage(filmBox);
        // The broadcast names the package that was just installed; the test expects row 1 to
        // become installed while all six rows stay in the list.
        search.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.filmbox")));
        List<APPItemInfo> items = ((AppListAdapter) list.getAdapter()).items;
        Host.await(() -> items.get(1).mInstallStatus);
        assertEquals(6, items.size());

        AppCompatEditText input = search.findViewById(R.id.et_search);
        // Upper-case "BOX" still finds Film Box, so the search ignores case.
        input.setText("BOX");
        assertEquals(Arrays.asList("Film Box"), shown(1));

        // These digits appear in no app name, so the two results are matched by the other
        // criterion that the test's name gives.
        input.setText("159846");
        assertEquals(Arrays.asList("Sky Video", "Tune Radio"), shown(2));

        Host.await(() -> list.findViewHolderForAdapterPosition(1) != null);
        // Clicking the second result must start the details screen.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(AppStoreDetailsActivity.class.getName(),
                shadowOf(search).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void failedDownloadOfAListedAppIsRetriedOnceThenReportedAndRemoved() throws Exception {
        // The download task is prepared before filtering, and the row must be laid out before
        // failsTwiceThenReported drives the failures.
        DownloadTask task = StoreTestSupport.skyVideoDownload(server);
        ((AppCompatEditText) search.findViewById(R.id.et_search)).setText("Sky");
        assertEquals(Arrays.asList("Sky Video"), shown(1));
        Host.await(() -> list.findViewHolderForAdapterPosition(0) != null);

        StoreTestSupport.failsTwiceThenReported(server, task);
    }

    @Test
    public void startCommandFiltersSearchOnTopOrOpensItOrWaitsBehindDisclaimer() throws Exception {
        Application app = search.getApplication();
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        // The app's process is reported as foreground and the search screen as the top task, which
        // together select the first of the service's three routes.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 1, null);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        shadowOf(am).setProcesses(Collections.singletonList(process));
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, AppStoreSearchActivity.class);
        shadowOf(am).setTasks(Collections.singletonList(task));

        // The appname extra goes to onStartCommand with start id 1; the search screen already on
        // top filters to it.
        ServiceController<DLService> service = Robolectric.buildService(DLService.class,
                new Intent(app, DLService.class).putExtra("appname", "Radio")).create().startCommand(0, 1);
        assertEquals(Arrays.asList("Tune Radio"), shown(1));

        // another screen on top: the search screen opens with the name given
        task.topActivity = new ComponentName(app, AppStoreActivity.class);
        // The store screen is now on top, so the service starts a new search activity, and show
        // points the fields at it.
        service.withIntent(new Intent(app, DLService.class).putExtra("appname", "Film")).startCommand(0, 2);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(AppStoreSearchActivity.class.getName(), next.getComponent().getClassName());
        show(Robolectric.buildActivity(AppStoreSearchActivity.class, next).setup().get());
        assertEquals(Arrays.asList("Film Box"), shown(1));

        // Once the process is cached, the service starts the disclaimer screen and keeps the
        // command. The stored name " Sky " becomes "sky", with its spaces trimmed and its letters
        // lower-cased.
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        service.withIntent(new Intent(app, DLService.class).putExtra("appname", " Sky ")).startCommand(0, 3);
        assertEquals(DisclaimerActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals("sky", DLService.pendingEvent.getAppname());
    }
}
