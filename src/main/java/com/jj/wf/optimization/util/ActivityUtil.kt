package com.jj.wf.optimization.util

import android.app.Activity

/**
 * The app's live screens, oldest first (DSBaseActivity adds and removes itself).
 */
class ActivityUtil private constructor() {

    private val activities = ArrayList<Activity>()

    fun addActivity(activity: Activity) {
        activities.add(activity)
    }

    fun removeActivity(activity: Activity) {
        activities.remove(activity)
    }

    /** The newest live screen of the given class, or null. */
    fun getActivity(cls: Class<out Activity>): Activity? = activities.lastOrNull { it.javaClass == cls }

    /** Finishes every live screen. */
    fun popAllActivity() {
        val all = ArrayList(activities)
        activities.clear()
        all.forEach { if (!it.isFinishing) it.finish() }
    }

    companion object {
        @JvmField
        val instance = ActivityUtil()

        @JvmStatic
        fun getInstance(): ActivityUtil = instance
    }
}
