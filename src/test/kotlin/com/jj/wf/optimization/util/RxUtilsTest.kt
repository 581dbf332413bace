package com.jj.wf.optimization.util

import android.os.Looper
import android.view.View
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class RxUtilsTest {

    @Test
    fun secondTapWithinTheIntervalIsIgnored() {
        val view = View(RuntimeEnvironment.getApplication())
        var clicks = 0
        RxUtils.doubleClick(view, object : RxUtils.OnEvent {
            override fun onEventClick() {
                clicks++
            }
        })
        view.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        view.performClick()
        assertEquals(1, clicks)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(RxUtils.INTERVAL_MS))
        view.performClick()
        assertEquals(2, clicks)
    }
}
