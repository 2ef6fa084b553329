package androidx.activity.result;

import com.orhanobut.logger.Logger;

/**
 * R8's shared StringBuilder code of the app's log lines: o and q start a line of three parts, w
 * ends one with a flag and logs it.
 */
public final class a_2 {
    public static StringBuilder o(String a, Object b, String c) {
        StringBuilder sb = new StringBuilder();
        sb.append(a);
        sb.append(b);
        sb.append(c);
        return sb;
    }

    public static StringBuilder q(String a, String b, String c) {
        StringBuilder sb = new StringBuilder();
        sb.append(a);
        sb.append(b);
        sb.append(c);
        return sb;
    }

    public static void w(StringBuilder sb, boolean z) {
        sb.append(z);
        Logger.d(sb.toString());
    }
}
