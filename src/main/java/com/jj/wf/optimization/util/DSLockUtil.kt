package com.jj.wf.optimization.util

import android.app.AppOpsManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Process
import android.provider.Settings

/**
 * Usage access ("有权查看使用情况的应用").
 */
object DSLockUtil {

    /** Whether the device has the usage-access settings screen, so the access can be given. */
    @JvmStatic
    fun isNoOption(context: Context): Boolean {
        val list = context.packageManager.queryIntentActivities(
            Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS),
            PackageManager.MATCH_DEFAULT_ONLY
        )
        return list.size > 0
    }

    /** Whether this app has been given usage access. */
    @JvmStatic
    fun isStatAccessPermissionSet(context: Context): Boolean {
        val appOps = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        @Suppress("DEPRECATION")
        val mode = appOps.checkOpNoThrow(
            AppOpsManager.OPSTR_GET_USAGE_STATS,
            Process.myUid(),
            context.packageName
        )
        return mode == AppOpsManager.MODE_ALLOWED
    }
}
