package appbase.common.core.support.ext

import android.app.Activity
import com.jj.wf.optimization.util.runOnActivity

/** Another name of com.jj.wf.optimization.util.runOnActivity (the one guarded run). */
object ViewUtils {
    @JvmStatic
    fun checkLogin(activity: Activity, block: () -> Unit) = runOnActivity(activity, block)
}
