// Stand-in for XXPermissions' result callback (com.github.getActivity:XXPermissions).
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
    /** permissions were granted; all tells whether every requested permission was. */
    void onGranted(List<String> permissions, boolean all);

    /** permissions were denied; never tells whether the system will no longer ask for them. */
    void onDenied(List<String> permissions, boolean never);
}
