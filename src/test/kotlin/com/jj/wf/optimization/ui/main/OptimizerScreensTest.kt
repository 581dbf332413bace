package com.jj.wf.optimization.ui.main

import android.app.Activity
import android.os.Looper
import android.view.KeyEvent
import android.widget.TextView
import com.jj.wf.optimization.R
import com.jj.wf.optimization.util.SPUtils
import com.jj.wf.optimization.view.NumberAnimTextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import java.util.concurrent.TimeUnit
import org.robolectric.shadows.ShadowChoreographer
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.RandomAccessFile
import java.time.Duration
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class OptimizerScreensTest {
    private val rxClock = TestScheduler()

    @Before
    fun setUp() {
        // Animation frames and the Rx ticks follow the test's clock; windows count as shown (as on a
        // device), so the Lottie views play.
        ShadowChoreographer.setPaused(true)
        System.setProperty("robolectric.areWindowsMarkedVisible", "true")
        RxJavaPlugins.setComputationSchedulerHandler { rxClock }
    }

    @After
    fun tearDown() {
        RxJavaPlugins.reset()
        System.clearProperty("robolectric.areWindowsMarkedVisible")
    }

    /** Runs the main looper for ms in small steps, letting Lottie's loader thread finish. */
    private fun run(ms: Long) {
        repeat((ms / 100).toInt()) {
            Thread.sleep(2)
            rxClock.advanceTimeBy(100, TimeUnit.MILLISECONDS)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
    }

    private fun assertFinishPage(activity: Activity, fromStatu: Int) {
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(DSFinishActivity::class.java.name, next.component!!.className)
        assertEquals(fromStatu, next.getIntExtra("from_statu", 0))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun deepCleanCountsGarbageDownToZeroThenOpensFinishPage() {
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        RandomAccessFile(java.io.File(app.cacheDir, "junk"), "rw").use { it.setLength(64L shl 20) }
        val activity = Robolectric.buildActivity(DeepCleanActivityDS::class.java).setup().get()
        val natv = activity.findViewById<NumberAnimTextView>(R.id.natv)
        assertEquals("0.06GB", natv.text.toString())
        run(1000)
        assertFalse(activity.isFinishing)
        run(2500)
        assertEquals("0.00GB", natv.text.toString())
        assertFinishPage(activity, 1)
    }

    @Test
    fun deepCleanWithinFiveMinutesOfLastRunGoesStraightToFinishPage() {
        SPUtils.getInstance().put("deepscan_time", Date().time - 4 * 60 * 1000)
        assertFinishPage(Robolectric.buildActivity(DeepCleanActivityDS::class.java).setup().get(), 1)
        SPUtils.getInstance().put("deepscan_time", Date().time - 6 * 60 * 1000)
        assertFalse(Robolectric.buildActivity(DeepCleanActivityDS::class.java).setup().get().isFinishing)
    }

    @Test
    fun speedUpPlaysToItsEndThenOpensFinishPageWithStoredPercentage() {
        val activity = Robolectric.buildActivity(NowSpeedActivityDS::class.java).setup().get()
        assertTrue(activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)))
        assertFalse(activity.isFinishing)
        run(3000)
        assertTrue(SPUtils.getInstance().getInt("net_speed") in 15..24)
        assertFinishPage(activity, 3)
        // A second run within five minutes skips the animation.
        assertFinishPage(Robolectric.buildActivity(NowSpeedActivityDS::class.java).setup().get(), 3)
    }

    @Test
    fun powerSavingCountsTo100ThenOpensFinishPage() {
        val activity = Robolectric.buildActivity(PowerSaveActivityDS::class.java).setup().get()
        assertTrue(activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)))
        run(3200)
        assertEquals("100%", activity.findViewById<TextView>(R.id.tv_per).text.toString())
        assertEquals("正在处理耗电应用…", activity.findViewById<TextView>(R.id.tv_battery_text2).text.toString())
        assertFalse(activity.isFinishing)
        run(3200)
        assertFinishPage(activity, 4)
        assertFinishPage(Robolectric.buildActivity(PowerSaveActivityDS::class.java).setup().get(), 4)
    }

    @Test
    fun networkSafetyTurnsEachStepSafeInTurnAndCanRunAgain() {
        val activity = Robolectric.buildActivity(SafeSpeedActivityDS::class.java).setup().get()
        fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()
        assertEquals("开始检测", text(R.id.tv_start))
        activity.findViewById<TextView>(R.id.tv_start).performClick()
        assertEquals("检测中", text(R.id.tv_start))
        run(1200)
        activity.findViewById<TextView>(R.id.tv_start).performClick()
        assertEquals("正在检测中...", ShadowToast.getTextOfLatestToast())
        run(1000)
        assertEquals(listOf("安全", "待检查", "待检查"),
            listOf(text(R.id.tv_progress_name_1), text(R.id.tv_progress_name_2), text(R.id.tv_progress_name_3)))
        run(2000)
        assertEquals("安全", text(R.id.tv_progress_name_2))
        assertEquals("待检查", text(R.id.tv_progress_name_3))
        run(2000)
        assertEquals("安全", text(R.id.tv_progress_name_3))
        assertEquals("再次检测", text(R.id.tv_start))
    }

    @Test
    fun backDuringNetworkSafetyCheckStopsIt() {
        val activity = Robolectric.buildActivity(SafeSpeedActivityDS::class.java).setup().get()
        activity.findViewById<TextView>(R.id.tv_start).performClick()
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
        assertTrue(activity.mdDisposable!!.isDisposed)
        run(7000)
        assertEquals("待检查", activity.findViewById<TextView>(R.id.tv_progress_name_3).text.toString())
    }
}
