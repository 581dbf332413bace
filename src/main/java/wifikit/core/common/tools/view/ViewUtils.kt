package wifikit.core.common.tools.view

import android.app.Activity
import com.jj.wf.optimization.util.runOnActivity as guardedRun

/** Another name of com.jj.wf.optimization.util.runOnActivity (the one guarded run). */
object ViewUtils {
    @JvmStatic
    fun runOnActivity(activity: Activity, block: () -> Unit) = guardedRun(activity, block)
}
