/*
 * Holds one shared StbInfo in a static field, which stays null until something assigns it.
 */
package app.net;

import com.common.bean.StbInfo;

public final class StbInfoHolder {
    public static StbInfo stbInfo=null;
}
