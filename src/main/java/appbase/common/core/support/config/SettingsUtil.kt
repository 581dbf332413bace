package appbase.common.core.support.config

import com.jj.wf.optimization.util.SPUtils

/**
 * The user's settings, kept in the app's preferences. The switch is the one on the policy screen.
 */
object SettingsUtil {

    private val settings = Settings()

    @JvmStatic
    fun getSettings(): Settings = settings

    class Settings {
        private val KEY_SWITCH = "settings_switch_on"

        fun isSwitchOn(): Boolean = SPUtils.getInstance().getBoolean(KEY_SWITCH, true)

        fun setSwitchOn(on: Boolean) {
            SPUtils.getInstance().put(KEY_SWITCH, on)
        }
    }
}
