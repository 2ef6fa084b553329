/*
 * Stateless static helpers for dp conversion, file deletion, APK install, JSON parsing through one
 * shared Gson, network checks and time formatting.
 */
package com.common.utils;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.common.bean.SimpleResponse;
import com.google.gson.Gson;

import java.io.File;
import java.lang.reflect.Type;
import java.util.Locale;

public class AndroidUtil {

    private static final Gson GSON = new Gson();

    /** Rounded to the nearest pixel. */
    public static int dpToPx(Context context, float dp) {
        // The added 0.5 rounds before the cast truncates: at density 1.5, 3 dp is 4.5 and gives 5
        // px, while 10 dp gives exactly 15.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    /** Deletes the file if it exists; an empty path does nothing. */
    public static void deleteFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        File file = new File(path);
        if (file.exists()) {
            // The result of delete is ignored, so a file that cannot be removed passes silently.
            file.delete();
        }
    }

    /**
     * Opens the package installer for the APK, which it reads through the FileProvider of the
     * given authority.
     */
    public static void installApkWithProvider(Context context, String authority, File apk) {
        // FileProvider throws IllegalArgumentException when the authority is not declared or the
        // file lies outside its configured paths.
        Uri uri = FileProvider.getUriForFile(context, authority, apk);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK lets a non-activity context start the installer; the read grant lets the
        // installer open the content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    /**
     * Taking a Type rather than a Class lets callers parse generic types such as lists.
     */
    public static <T> T parseJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }

    public static SimpleResponse parseSimpleResponse(String json) {
        return GSON.fromJson(json, SimpleResponse.class);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network gives null, which counts as unavailable.
        return info != null && info.isConnected();
    }

    /**
     * A play position or length in milliseconds as mm:ss, or HH:mm:ss from one hour on.
     */
    public static String formatTime(int ms) {
        // Leftover milliseconds are dropped: 3,725,999 ms gives 3725 s, which is 1 h, 2 min, 5 s,
        // so "01:02:05"; 65,000 ms gives "01:05".
        int totalSeconds = ms / 1000;
        int hours = totalSeconds / 3600;
        int minutes = totalSeconds / 60 % 60;
        int seconds = totalSeconds % 60;
        if (hours > 0) {
            // Locale.US keeps the digits ASCII whatever the device locale.
            return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }
}
