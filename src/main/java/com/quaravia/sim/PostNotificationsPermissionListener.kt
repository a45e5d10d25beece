/*
 * Logs under the push tag whether the POST_NOTIFICATIONS request made through TedPermission was
 * granted or denied, and takes no other action.
 */
package com.quaravia.sim

import android.util.Log
import com.gun0912.tedpermission.PermissionListener

class PostNotificationsPermissionListener :PermissionListener{
    override fun onPermissionGranted() {
        Log.d("push", "POST_NOTIFICATIONS granted")
    }

    override fun onPermissionDenied(deniedPermissions: MutableList<String>?) {
        Log.d("push", "POST_NOTIFICATIONS onPermissionDenied")
    }

}
