/*
 * A function object that checks the fine location permission through SoulPermission, requesting it
 * when not yet granted, and reports the result back to the given fragment.
 */
package com.jj.wf.optimization.ui.main

import android.Manifest
import com.qw.soul.permission.SoulPermission
import com.qw.soul.permission.bean.Permission
import com.qw.soul.permission.bean.Permissions
import com.qw.soul.permission.callbcak.CheckRequestPermissionsListener

class LocationPermissionRequest(private val fragment: NewWiFiFragmentDS) : () -> Unit {

    override fun invoke() {
        SoulPermission.getInstance().checkAndRequestPermissions(
            Permissions.build(Manifest.permission.ACCESS_FINE_LOCATION),
            object : CheckRequestPermissionsListener {
                override fun onAllPermissionOk(permissions: Array<out Permission>) {
                    // The flag is set before getWifiList is called, so it already holds true
                    // during that call.
                    fragment.wifiLoca = true
                    fragment.getWifiList()
                }

                // A refusal goes to toSetting rather than asking again.
                override fun onPermissionDenied(permissions: Array<out Permission>) {
                    fragment.toSetting()
                }
            }
        )
    }
}
