package com.privavel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Adapter;
import android.widget.GridView;
import android.widget.ListView;

import com.apk.storex.R;
import com.common.Host;
import com.common.utils.GDNS;
import com.lzy.okserver.download.DownloadTask;
import com.privavel.MyApp;
import com.privavel.bean.APPItemInfo;
import com.privavel.bean.GroupItemInfo;
import com.privavel.bean.InstallInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.net.StbInfoHolder;
import storeserver.StoreServer;

/** The store screen, started directly (behind the sign-in's licence check). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = StoreTestSupport.TV)
public class AppStoreActivityTest {
    private StoreServer server;

    @Before
    public void setUp() throws Exception {
        server = StoreTestSupport.startServer();
    }

    @After
    public void tearDown() {
        StbInfoHolder.stbInfo = null;
        // Removing the cached loopback address keeps a later test's DNS lookup from being answered
        // by this test's entry.
        GDNS.getDnsCache().remove("127.0.0.1");
        server.stop();
    }

    /**
     * The group list holds GroupItemInfo items and the grid holds APPItemInfo items. Any other
     * item type would fail the cast with a ClassCastException.
     */
    private static List<String> names(Adapter adapter) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            names.add(item instanceof GroupItemInfo ? ((GroupItemInfo) item).mCateName : ((APPItemInfo) item).mAppName);
        }
        return names;
    }

    @Test
    public void showsServerAppsByCategoryWithoutHiddenOnesAndOpensDetails() throws Exception {
        StoreTestSupport.passAuth();
        AppStoreActivity store = StoreTestSupport.loadStore();
        ListView groups = store.findViewById(R.id.lv_group);
        GridView grid = store.findViewById(R.id.gv_app);

        // Speed Test (invisible) and Old Player (deleted) are left out.
        assertEquals(4, ((MyApp) store.getApplication()).items.size());
        // The first category, Video, is shown on entry, so the grid starts with its two apps.
        assertEquals(Arrays.asList("Video", "Music", "Tools"), names(groups.getAdapter()));
        assertEquals(Arrays.asList("Sky Video", "Film Box"), names(grid.getAdapter()));

        // Clicking position 2 selects Tools, and the grid then lists only that category's app.
        groups.performItemClick(null, 2, 2);
        assertEquals(Arrays.asList("File Manager"), names(grid.getAdapter()));

        // Clicking the first app in the grid must start the details screen.
        grid.performItemClick(null, 0, 0);
        assertEquals(AppStoreDetailsActivity.class.getName(),
                shadowOf(store).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void downloadWithWrongMd5IsDeletedWithMessage() throws Exception {
        AppStoreActivity store = StoreTestSupport.loadStore();
        File apk = new File(store.getCacheDir(), "filmbox.apk");
        // The cached file holds text rather than the published apk, so its digest cannot match the
        // md5 passed to startInstall.
        Files.write(apk.toPath(), "not the published file".getBytes());

        store.startInstall(new InstallInfo("0123456789abcdef0123456789abcdef", apk.getPath(), false, null));

        // The test waits for a toast. The rejected file must then be gone, and the toast must
        // contain the md5_error text.
        Host.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertFalse(apk.exists());
        assertTrue(ShadowToast.getTextOfLatestToast().contains(store.getString(R.string.md5_error)));
    }

    @Test
    public void failedDownloadOfAGridAppIsRetriedOnceThenReportedAndRemoved() throws Exception {
        // The download task is prepared before the screen loads, and the grid must have children
        // before failsTwiceThenReported drives the two failures.
        DownloadTask task = StoreTestSupport.skyVideoDownload(server);
        AppStoreActivity store = StoreTestSupport.loadStore();
        GridView grid = store.findViewById(R.id.gv_app);
        Host.await(() -> grid.getChildCount() > 0);

        StoreTestSupport.failsTwiceThenReported(server, task);
    }
}
