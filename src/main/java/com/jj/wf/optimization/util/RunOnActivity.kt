package com.jj.wf.optimization.util

import android.app.Activity
import android.os.Handler
import android.os.Looper

/**
 * Runs block on the main thread while activity is still alive (neither finishing nor destroyed);
 * otherwise the block is dropped. Called off the main thread, the block is posted to it.
 */
fun runOnActivity(activity: Activity, block: () -> Unit) {
    val run = Runnable {
        if (!activity.isFinishing && !activity.isDestroyed) block()
    }
    if (Looper.myLooper() == Looper.getMainLooper()) run.run() else Handler(Looper.getMainLooper()).post(run)
}
