// Stands in for the obfuscated activity starter (an Anko-style starter library) that DSFinishActivity and
// WifiPasswordDSActivity import under this name; it hands on to the AnkoInternals stand-in (GAPS.md section 4).
package uc606ub4a4uc55euc55euc55eubc11ubc11uc55eubc11.ubc11uc606ub4a4ub4a4ubc11ub4a4ubc11.ubc11uc606ub4a4ub4a4ubc11ub4a4ubc11.uc55eub4a4ub4a4ub4a4uc55e

import android.app.Activity
import org.jetbrains.anko.internals.AnkoInternals

object ubc11uc606ub4a4ub4a4ubc11ub4a4ubc11 {
    fun 밑옆뒤앞옆(activity: Activity, clazz: Class<out Activity>, params: Array<out Pair<String, Any?>>) {
        AnkoInternals.internalStartActivity(activity, clazz, params)
    }

    fun 앞옆밑옆밑옆뒤밑뒤뒤(activity: Activity, clazz: Class<out Activity>, requestCode: Int, params: Array<out Pair<String, Any?>>) {
        AnkoInternals.internalStartActivityForResult(activity, clazz, requestCode, params)
    }
}
