package helper.app.common.util.check

import android.app.Activity
import com.jj.wf.optimization.util.runOnActivity

/** Another name of com.jj.wf.optimization.util.runOnActivity (the one guarded run). */
object CheckUtils {
    @JvmStatic
    fun checkAndRun(activity: Activity, block: () -> Unit) = runOnActivity(activity, block)
}
