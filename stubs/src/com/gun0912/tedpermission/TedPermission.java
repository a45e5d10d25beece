// Stand-in for TedPermission 2.x (com.gun0912.tedpermission, not served by Maven Central): the entry
// point TedPermission.with(context), whose builder asks for the permissions (see TedPermissionBase).
package com.gun0912.tedpermission;

import android.content.Context;

public class TedPermission extends TedPermissionBase {
    private TedPermission(Context context) {
        super(context);
    }

    public static TedPermission with(Context context) {
        return new TedPermission(context);
    }
}
