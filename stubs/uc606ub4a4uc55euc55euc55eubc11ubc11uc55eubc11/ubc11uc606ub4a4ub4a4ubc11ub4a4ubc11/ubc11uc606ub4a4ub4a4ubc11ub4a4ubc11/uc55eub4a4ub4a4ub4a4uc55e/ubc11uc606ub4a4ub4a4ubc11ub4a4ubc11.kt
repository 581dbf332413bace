// Stand-in for the activity starter the shipped app reached under this obfuscated name (an Anko-style
// starter, not served): it hands on to the Anko stand-in, AnkoInternals (GAPS.md sections 3 and 4).
package uc606ub4a4uc55euc55euc55eubc11ubc11uc55eubc11.ubc11uc606ub4a4ub4a4ubc11ub4a4ubc11.ubc11uc606ub4a4ub4a4ubc11ub4a4ubc11.uc55eub4a4ub4a4ub4a4uc55e

import android.app.Activity
import org.jetbrains.anko.internals.AnkoInternals

object ubc11uc606ub4a4ub4a4ubc11ub4a4ubc11 {

    /** Starts the activity with the pairs as intent extras. */
    @JvmStatic
    fun 밑옆뒤앞옆(activity: Activity, target: Class<out Activity>, params: Array<out Pair<String, Any?>>) {
        AnkoInternals.internalStartActivity(activity, target, params)
    }

    /** Starts the activity for a result with requestCode, with the pairs as intent extras. */
    @JvmStatic
    fun 앞옆밑옆밑옆뒤밑뒤뒤(activity: Activity, target: Class<out Activity>, requestCode: Int, params: Array<out Pair<String, Any?>>) {
        AnkoInternals.internalStartActivityForResult(activity, target, requestCode, params)
    }
}
