// Stand-in for SoulPermission (com.qw:soulpermission, not served; the package name is spelled as the
// library spells it): the answer to checkAndRequestPermissions.
package com.qw.soul.permission.callbcak;

import com.qw.soul.permission.bean.Permission;

public interface CheckRequestPermissionsListener {
    void onAllPermissionOk(Permission[] allPermissions);

    void onPermissionDenied(Permission[] refusedPermissions);
}
