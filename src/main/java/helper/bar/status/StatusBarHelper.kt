package helper.bar.status

import android.app.Activity
import com.jj.wf.optimization.util.StatusBarUtil

/**
 * Another name of com.jj.wf.optimization.util.StatusBarUtil.darkMode: a light
 * status bar has dark icons, applied by apply().
 */
class StatusBarHelper private constructor(private val activity: Activity) {
    private var lightStatusBar = false

    fun setLightStatusBar(light: Boolean): StatusBarHelper {
        lightStatusBar = light
        return this
    }

    fun apply() = StatusBarUtil.darkMode(activity, lightStatusBar)

    companion object {
        @JvmStatic
        fun with(activity: Activity) = StatusBarHelper(activity)
    }
}
