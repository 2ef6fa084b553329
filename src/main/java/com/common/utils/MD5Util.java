/*
 * Streams a file through MessageDigest and renders the 16-byte result as hex.
 */
package com.common.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public class MD5Util {

    /** The file's MD5 as 32 lower-case hex digits. Throws if the file cannot be read. */
    public static String getFileMd5(File file) throws Exception {
        MessageDigest digest = MessageDigest.getInstance("MD5");
        try (InputStream in = new FileInputStream(file)) {
            // The 8 KiB buffer keeps memory use flat however large the file is.
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : digest.digest()) {
            // The mask turns a signed byte into 0-255, so -1 becomes "ff" and not a sign-extended
            // value.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
