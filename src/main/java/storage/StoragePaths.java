/*
 * The path is a public non-final static, so code such as tests can repoint the switch at another
 * file.
 */
package storage;

/**
 * Debug switch: when checkFilePath is a regular file, the store list points its downloads at the
 * test server (AppListMapper). The file does not exist on a normal device.
 */
public final class StoragePaths {
    public static String checkFilePath = "/sdcard/appstorex_test";
}
