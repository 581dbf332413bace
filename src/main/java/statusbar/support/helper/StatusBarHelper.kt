package statusbar.support.helper

import android.app.Activity
import com.jj.wf.optimization.util.StatusBarUtil

/**
 * Another name of com.jj.wf.optimization.util.StatusBarUtil.darkMode: light
 * mode gives dark status-bar icons, applied by apply().
 */
class StatusBarHelper private constructor(private val activity: Activity) {
    private var lightMode = false

    fun setLightMode(lightMode: Boolean): StatusBarHelper {
        this.lightMode = lightMode
        return this
    }

    fun apply() = StatusBarUtil.darkMode(activity, lightMode)

    companion object {
        @JvmStatic
        fun getInstance(activity: Activity) = StatusBarHelper(activity)
    }
}
