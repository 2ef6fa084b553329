package com.common.utils;

import java.util.Locale;

public class AndroidUtil {
    /**
     * A play position or length in milliseconds as mm:ss, or HH:mm:ss from one hour on.
     */
    public static String formatTime(int ms) {
        int totalSeconds = ms / 1000;
        int hours = totalSeconds / 3600;
        int minutes = totalSeconds / 60 % 60;
        int seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }
}
