/*
 * Brings Robolectric's emulated device into the state the screen tests assume, and gives them a
 * polling wait. appReady and deviceStorage must come before anything that downloads.
 * downloadScreensReady runs both, then marks the disclaimer accepted and grants storage. noRoot
 * installs a process-wide SecurityManager, and a test that uses it must call restore afterwards,
 * or every later test in the JVM inherits it.
 */
package com.common;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Environment;
import android.os.Looper;

import androidx.core.content.FileProvider;

import com.lzy.okserver.OkDownload;
import com.privavel.activity.DisclaimerActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.Permission;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** The host's part in the screen tests. */
public final class Host {
    private Host() {
    }

    /** Waits for MyApp's background set-up, whose last step points the downloads at this run's storage. */
    public static void appReady() throws InterruptedException {
        // OkDownload's folder equals this path only after the set-up's last step, so the wait ends
        // when set-up has finished.
        String folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/vcached";
        await(() -> folder.equals(OkDownload.getInstance().getFolder()));
    }

    /**
     * Storage as on a device: the public folders lie in external storage (Robolectric keeps them
     * apart), and the FileProvider maps this test's storage, not the one of a test before it.
     */
    public static void deviceStorage() throws Exception {
        ShadowEnvironment.setExternalStorageDirectory(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getParentFile().toPath());
        // FileProvider keeps its path roots in the static sCache. Without clearing it, a
        // FileProvider URI made in this test would still map into an earlier test's storage
        // directory.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /**
     * What the screens that download find on a device where the app has run before: the app set
     * up, device storage, the disclaimer accepted and storage granted.
     */
    public static void downloadScreensReady() throws Exception {
        appReady();
        deviceStorage();
        disclaimerAccepted();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** The user accepted the disclaimer on an earlier start, so other screens are not sent back to it. */
    public static void disclaimerAccepted() {
        // commit rather than apply, so the value is written synchronously before the activity
        // below is created.
        RuntimeEnvironment.getApplication().getSharedPreferences("disclaimer", Context.MODE_PRIVATE)
                .edit().putString("disclaimer", "1").commit();
        // The activity this creation starts is then cleared from the queue, so tests that peek at
        // started activities see only what their own screen starts.
        Robolectric.buildActivity(DisclaimerActivity.class).create();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /**
     * A TV box without root: "su" cannot be run. (This machine has one, and its shell reports a
     * missing pm in words the root install does not take for a failure.)
     */
    public static void noRoot() {
        // The empty checkPermission overrides let every other operation through, including
        // restore's later setSecurityManager(null).
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkPermission(Permission perm, Object context) {
            }

            @Override
            public void checkExec(String cmd) {
                // This matches only when the program is named as plain "su", not by a path. An
                // exec of it then throws SecurityException instead of running.
                if ("su".equals(cmd)) {
                    throw new SecurityException("no root on this device");
                }
            }
        });
    }

    public static void restore() {
        System.setSecurityManager(null);
    }

    /** The md5 the store server gives for a file of its data folder. */
    public static String md5(String name) throws Exception {
        // The path is resolved against the working directory. %032x restores leading zeros that
        // BigInteger drops, so a digest whose first byte is 0x0a prints as "0a…", always 32 hex
        // characters.
        byte[] digest = MessageDigest.getInstance("MD5").digest(Files.readAllBytes(new File("stubs/storeserver/data", name).toPath()));
        return String.format("%032x", new BigInteger(1, digest));
    }

    /** Runs the main looper until done holds (background threads work meanwhile), 20 s at most. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // The 20 s deadline is wall-clock time, not the looper's fake clock.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            // Each pass advances the main looper's clock by 20 ms and runs whatever is due, so
            // delayed posts can fire. The sleep gives background threads real time to progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (done.getAsBoolean()) {
                return;
            }
            // The condition is checked before the deadline, so a condition that becomes true on
            // the last pass still succeeds.
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }
}
