/*
 * Walks the real app once instead of asserting anything. run starts a StoreServer, writes the
 * settings that point the app at it, then takes either the launcher path or the store path, chosen
 * by a system property. Each screen goes through show, which prints its visible texts and any open
 * dialog and saves a numbered PNG. waitFor advances the main looper in 50 ms steps while real time
 * passes, so background threads and real timers can finish. A wait that times out just returns,
 * and the run goes on with whatever is on screen.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.apk.storex.R;
import com.common.Host;
import com.common.presenter.MainPresenter;
import com.privavel.MyApp;
import com.privavel.activity.AppStoreActivity;
import com.privavel.activity.AppStoreDetailsActivity;
import com.privavel.activity.DisclaimerActivity;
import com.privavel.activity.MainActivity;
import com.privavel.bean.GroupItemInfo;
import com.privavel.service.DLService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.upgrade.UpgradeUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import storeserver.StoreServer;

/**
 * The start: runs the app from its launcher under Robolectric, with the store server stand-in on
 * 127.0.0.1, and does the host's part and no more (time passing, a key press, the storage grant,
 * starting the activity the app asked for). It prints what each screen shows and saves a PNG of
 * it under target/screens. The device auth refuses, so the run ends at the sign-in's message.
 * With -Dstart.store=true it starts the store screen directly instead (behind that check);
 * -Dstart.search=TEXT then types TEXT on the search screen, and -Dstart.install=NAME presses that
 * app's tile in the store's grid and then Install, on a TV box without root.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class StartExample {
    /**
     * Relative to the working directory. shot numbers the pictures in the order they are taken.
     */
    private final File screens = new File("target/screens");
    private int shot;

    @Test
    public void run() throws Exception {
        MyApp app = (MyApp) RuntimeEnvironment.getApplication();
        // The server is stopped in finally even when a path throws.
        StoreServer server = StoreServer.start(0);
        try {
            // Settings that point the app at the stand-in: the saved domain config, the host list
            // URL and the two geo-IP services.
            String jdomain;
            try (InputStream in = new URL(server.url() + "/jdomain").openStream()) {
                // trim() drops surrounding whitespace before saving; StoreTestSupport saves the
                // text untrimmed.
                jdomain = new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
            }
            Host.appReady();
            Host.deviceStorage();
            app.getSharedPreferences("SPDATA", Context.MODE_PRIVATE).edit().putString("jdomainV5", jdomain).commit();
            app.initJDomain();
            UpgradeUtil.configUrl = server.url() + "/jdomain";
            MainPresenter.ipApiUrl = server.url() + "/geo/ipapi";
            MainPresenter.ipInfoUrl = server.url() + "/geo/ipinfo";
            shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DLService.class), null);
            // Must exist before show writes the first PNG. The result is ignored, so an existing
            // folder is fine.
            screens.mkdirs();
            // true only when the property's value is "true", ignoring case; a missing property
            // takes the launcher path.
            if (Boolean.getBoolean("start.store")) {
                store(app);
            } else {
                launcher();
            }
        } finally {
            server.stop();
        }
    }

    private void launcher() throws Exception {
        // Host.disclaimerAccepted is not called on this path, unlike store, so the disclaimer is
        // expected to count down here.
        Activity disclaimer = Robolectric.buildActivity(DisclaimerActivity.class).setup().get();
        show("Disclaimer", disclaimer);
        // The countdown runs on a real timer: let the seconds pass, then press OK.
        TextView ok = disclaimer.findViewById(R.id.tv5);
        // 15 seconds leaves room for the ten-second countdown on the activity's own timer, which
        // is not replaced as it is in DisclaimerActivityTest.
        waitFor(() -> ok.getText().toString().equals(disclaimer.getString(R.string.ok)), 15000);
        show("Disclaimer, countdown over", disclaimer);
        // Only a key-down event is dispatched, as a remote's centre button would send.
        disclaimer.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        Activity main = Robolectric.buildActivity(MainActivity.class, shadowOf(disclaimer).getNextStartedActivity()).setup().get();
        show("Sign-in", main);
        String refused = main.getString(com.common.R.string.dev_unactivate);
        // String.valueOf turns a missing toast into "null", so equals never meets null. The 30
        // seconds cover the whole network chain.
        waitFor(() -> refused.equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 30000);
        show("Sign-in, device auth answered", main);
        System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
    }

    private void store(MyApp app) throws Exception {
        // Marked accepted up front, as StoreTestSupport.startServer does, since the launcher's
        // disclaimer is skipped.
        Host.disclaimerAccepted();
        // What MainActivity does before the sign-in: the native library, then the download service.
        app.initJniApi(null);
        waitFor(() -> MyApp.jniApi != null, 10000);
        Activity store = Robolectric.buildActivity(AppStoreActivity.class).setup().get();
        waitFor(() -> app.items != null, 15000);
        show("Store", store);
        String text = System.getProperty("start.search");
        if (text != null) {
            store.findViewById(R.id.iv_search).performClick();
            // Built from the intent the search icon's click queued.
            Activity search = Robolectric.buildActivity(com.privavel.activity.AppStoreSearchActivity.class, shadowOf(store).getNextStartedActivity()).setup().get();
            ((EditText) search.findViewById(R.id.et_search)).setText(text);
            // A condition that never holds makes this a one-second pause with the looper running,
            // so posted work gets time to show.
            waitFor(() -> false, 1000);
            show("Search \"" + text + "\"", search);
        }
        String name = System.getProperty("start.install");
        if (name != null) {
            // Press the app's tile in the grid, after its category in the left list when that is
            // not the first one.
            ListView groups = store.findViewById(R.id.lv_group);
            GridView grid = store.findViewById(R.id.gv_app);
            // Every group is scanned without a break, so a name found in several groups, or twice,
            // is pressed each time. p is the index in the group's own list, and press treats it as
            // the grid position.
            for (int g = 0; g < groups.getCount(); g++) {
                GroupItemInfo group = (GroupItemInfo) groups.getItemAtPosition(g);
                for (int p = 0; p < group.mAppItemInfos.size(); p++) {
                    if (name.equals(group.mAppItemInfos.get(p).mAppName)) {
                        // Group 0 is taken to be the one shown at start, so only a later group is
                        // pressed first to fill the grid.
                        if (g > 0) {
                            press(groups, g);
                            show("Store, " + group.mCateName, store);
                        }
                        press(grid, p);
                    }
                }
            }
            // If no tile matched, nothing queued a details intent before this build.
            Activity details = Robolectric.buildActivity(AppStoreDetailsActivity.class, shadowOf(store).getNextStartedActivity()).setup().get();
            show("Details", details);
            // A TV box without root: the app's own fallback opens the package installer.
            Host.noRoot();
            try {
                details.findViewById(R.id.tvInstall).performClick();
                // Up to 8 seconds for the installer start; null when none came.
                Intent installer = waitForNextActivity(8000);
                show("Details, after Install", details);
                System.out.println("  started: " + (installer == null ? "nothing"
                        : installer.getAction() + " " + installer.getData() + " " + installer.getType()));
            } finally {
                Host.restore();
            }
        }
    }

    private static void press(AdapterView<?> view, int position) {
        // Idling first lets layout run so the children exist before getChildAt.
        shadowOf(Looper.getMainLooper()).idle();
        // Children are only the visible rows, so the position is shifted by the first visible one.
        // For example, position 7 with row 4 first visible is child 3; a row off screen gives a
        // null view.
        view.performItemClick(view.getChildAt(position - view.getFirstVisiblePosition()), position, view.getItemIdAtPosition(position));
    }

    private static Intent waitForNextActivity(long millis) throws InterruptedException {
        Intent[] next = new Intent[1];
        // The array carries the popped intent out of the lambda. Each poll takes one intent off
        // the queue, so an older queued start would be returned first.
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, millis);
        return next[0];
    }

    /** Runs the main looper until the condition holds or the time is up. */
    private static void waitFor(BooleanSupplier condition, long millis) throws InterruptedException {
        // The deadline is wall-clock time. Each round advances the looper clock by 50 ms and then
        // sleeps 50 ms, so threads outside the looper get real time as well.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        }
    }

    private void show(String title, Activity activity) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("== " + title + " (" + activity.getClass().getSimpleName() + ")");
        View root = activity.getWindow().getDecorView();
        for (String text : texts(root)) {
            System.out.println("  " + text);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("  dialog: " + texts(dialog.getWindow().getDecorView()));
        }
        // Before layout the size can be 0, which createBitmap rejects; max(1, …) avoids that.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // ++shot numbers from 1, e.g. 1-DisclaimerActivity.png.
        File file = new File(screens, (++shot) + "-" + activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  picture: " + file);
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // An invisible or gone view hides its whole subtree, so its children are skipped as well.
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // EditText is a TextView, so typed text is caught here and marked as typed.
            out.add((view instanceof EditText ? "[typed] " : "") + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
