package com.jj.wf.optimization.util

import android.app.Activity
import android.content.pm.PackageManager

object DSChannelUtil {

    /** The distribution channel named by the manifest's UMENG_CHANNEL meta-data, "" when none. */
    @JvmStatic
    fun getChannel(activity: Activity): String {
        val info = activity.packageManager.getApplicationInfo(activity.packageName, PackageManager.GET_META_DATA)
        return info.metaData?.get("UMENG_CHANNEL")?.toString() ?: ""
    }
}
