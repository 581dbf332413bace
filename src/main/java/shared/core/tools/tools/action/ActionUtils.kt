package shared.core.tools.tools.action

import android.app.Activity
import com.jj.wf.optimization.util.runOnActivity

/** Another name of com.jj.wf.optimization.util.runOnActivity (the one guarded run). */
object ActionUtils {
    @JvmStatic
    fun runAfterAd(activity: Activity, block: () -> Unit) = runOnActivity(activity, block)
}
