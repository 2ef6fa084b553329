/*
 * Walks the network interfaces and returns an interface name starting with "eth" at once;
 * otherwise it keeps the first hardware address found in enumeration order. Addresses are
 * formatted as colon-separated lower-case hex.
 */
package com.common.utils;

import java.net.NetworkInterface;
import java.util.Collections;

/**
 * The device's MAC address, wired first, then Wi-Fi.
 */
public class MACUtils {
    /** "aa:bb:cc:dd:ee:ff", or "" when no interface has one. */
    public static String getMacAddress() {
        String mac = "";
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] address = ni.getHardwareAddress();
                // Interfaces without a hardware address, such as loopback, are skipped.
                if (address == null || address.length == 0) {
                    continue;
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : address) {
                    // %02x on a byte adds 256 to negatives, so -16 prints as "f0".
                    sb.append(sb.length() > 0 ? ":" : "").append(String.format("%02x", b));
                }
                if (ni.getName().startsWith("eth")) {
                    return sb.toString();
                }
                if (mac.isEmpty()) {
                    mac = sb.toString();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mac;
    }
}
