// Stand-in for XXPermissions' OnPermissionCallback (com.hjq.permissions, not served): the outcome
// of a request. Both may be called for one request: onGranted with the granted part, onDenied
// with the rest.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {

    /** all: every requested permission is granted. */
    void onGranted(List<String> permissions, boolean all);

    /** never: at least one was denied for good ("don't ask again"); only settings can grant it. */
    default void onDenied(List<String> permissions, boolean never) {
    }
}
