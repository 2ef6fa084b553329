package app.upgrade;

import com.common.ui.page.BaseApp;

/**
 * What the app hands the shared com.common code at start (MyApp.onCreate sets all but
 * localApkPath).
 */
public class UpgradeUtil {
    /** The running app: its JniApi and debug flag, and the Context for resources. */
    public static BaseApp app;
    /** The default domain config: Base64 (NO_WRAP) of the JDomain JSON. */
    public static String configJson;
    /** URL of the current domain config, whose body is Base64 of the JDomain JSON. */
    public static String configUrl;
    /** The FileProvider authority the package installer reads downloaded APKs through. */
    public static String providerAuthority;
    /** The app's flavor, also the base name of its APK on the test server. */
    public static String flavor;
    /** A marker file: while it exists, upgrades come from the test server. It stays absent. */
    public static String localApkPath = "/sdcard/storex_local_apk";
}
