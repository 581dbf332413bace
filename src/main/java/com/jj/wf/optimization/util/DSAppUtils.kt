package com.jj.wf.optimization.util

import com.jj.wf.optimization.DSApplication

object DSAppUtils {

    /** The versionName of the installed app (the manifest's), or "" when unknown. */
    @JvmStatic
    fun getAppVersionName(): String {
        val app = DSApplication.app
        return try {
            app.packageManager.getPackageInfo(app.packageName, 0).versionName ?: ""
        } catch (e: Exception) {
            ""
        }
    }
}
