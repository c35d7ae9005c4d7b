// Stand-in for XXPermissions (com.hjq.permissions, 13.x): the library is not served.
// The result callback of XXPermissions.request.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {

    void onGranted(List<String> permissions, boolean all);

    default void onDenied(List<String> permissions, boolean never) {}
}
