/*
 * start and logWithFlag work as a pair: logWithFlag appends to and logs the builder start
 * returned. start("a:", 1, ",") followed by flag true logs "a:1,true".
 */
package app.upgrade;

import com.orhanobut.logger.Logger;

/**
 * Builds the app's debug log lines: start begins a line of three parts, logWithFlag ends one with
 * a flag and logs it.
 */
public final class LogLines {
    public static StringBuilder start(String head, Object value, String tail) {
        StringBuilder sb = new StringBuilder();
        sb.append(head);
        sb.append(value);
        sb.append(tail);
        return sb;
    }

    public static void logWithFlag(StringBuilder sb, boolean flag) {
        sb.append(flag);
        Logger.d(sb.toString());
    }
}
