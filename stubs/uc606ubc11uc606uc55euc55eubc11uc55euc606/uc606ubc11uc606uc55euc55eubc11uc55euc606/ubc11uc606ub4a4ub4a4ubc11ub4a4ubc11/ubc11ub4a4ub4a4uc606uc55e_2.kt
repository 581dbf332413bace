// Stands in for the obfuscated status-bar helper MortgageActivity imports (a library not to be had);
// it hands on to the project's StatusBarUtil.
package uc606ubc11uc606uc55euc55eubc11uc55euc606.uc606ubc11uc606uc55euc55eubc11uc55euc606.ubc11uc606ub4a4ub4a4ubc11ub4a4ubc11

import android.app.Activity
import com.jj.wf.optimization.util.StatusBarUtil

object ubc11ub4a4ub4a4uc606uc55e_2 {
    /** A status-bar setting for the activity, applied by 밑밑앞뒤옆뒤뒤앞뒤뒤. */
    fun 밑옆옆앞밑밑밑(activity: Activity) = Helper(activity)

    class Helper(private val activity: Activity) {
        private var dark = false

        /** Dark status-bar text (for a light page) when true. */
        fun 앞밑옆옆앞옆(dark: Boolean) = apply { this.dark = dark }

        fun 밑밑앞뒤옆뒤뒤앞뒤뒤() = StatusBarUtil.darkMode(activity, dark)
    }
}
