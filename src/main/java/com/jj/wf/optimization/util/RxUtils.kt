package com.jj.wf.optimization.util

import android.os.SystemClock
import android.view.View

object RxUtils {
    /** Taps closer than this to the last accepted tap are ignored. */
    const val INTERVAL_MS = 1000L

    interface OnEvent {
        fun onEventClick()
    }

    /** Runs onEvent on a tap of view, ignoring further taps within INTERVAL_MS of the last one run. */
    @JvmStatic
    fun doubleClick(view: View, onEvent: OnEvent) {
        var last = 0L
        view.setOnClickListener {
            val now = SystemClock.elapsedRealtime()
            if (last != 0L && now - last < INTERVAL_MS) return@setOnClickListener
            last = now
            onEvent.onEventClick()
        }
    }
}
