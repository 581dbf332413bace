package com.wifi.lib.core.permission

import android.app.Activity
import com.jj.wf.optimization.util.runOnActivity

/** Another name of com.jj.wf.optimization.util.runOnActivity (the one guarded run). */
object ViewUtils {
    @JvmStatic
    fun runWithActivity(activity: Activity, block: () -> Unit) = runOnActivity(activity, block)
}
