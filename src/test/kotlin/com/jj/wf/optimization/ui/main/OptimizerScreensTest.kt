/*
 * Exercises the optimizer screens and the shared finish page under Robolectric, with frames
 * paused, windows marked visible and RxJava's computation scheduler replaced by one TestScheduler.
 * The run helper moves the Rx clock and the main looper together in 100 ms steps, so timed
 * counters and animations advance only when a test calls it. Each flow ends by asserting that
 * DSFinishActivity was started with that feature's from_statu code and that the screen is
 * finishing. The finish page tests build DSFinishActivity directly with each code and inspect its
 * texts, cards and saved card order.
 */
package com.jj.wf.optimization.ui.main

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.KeyEvent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.device.info.data.util.ViewUtils
import com.jj.wf.optimization.R
import com.jj.wf.optimization.adapter.DSFinishAdapter
import com.jj.wf.optimization.ui.phonecool.DSPhoneCoolingActivity
import com.jj.wf.optimization.util.SPUtils
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.io.RandomAccessFile
import java.time.Duration
import java.util.Date
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class OptimizerScreensTest {
    /**
     * JUnit makes a new instance per test, so each test starts with its own scheduler at time
     * zero.
     */
    private val rxClock = TestScheduler()

    @Before
    fun setUp() {
        // Frames and Rx ticks follow the test clock; windows count as shown, so Lottie views play.
        ShadowChoreographer.setPaused(true)
        System.setProperty("robolectric.areWindowsMarkedVisible", "true")
        // Rx operators that default to the computation scheduler, such as interval and timer, now
        // wait on rxClock.
        RxJavaPlugins.setComputationSchedulerHandler { rxClock }
    }

    @After
    fun tearDown() {
        // Restores the default schedulers so other test classes run on real time again.
        RxJavaPlugins.reset()
        System.clearProperty("robolectric.areWindowsMarkedVisible")
    }

    /** Runs the clocks in small steps, letting Lottie's loader thread finish. */
    private fun run(ms: Long) = repeat((ms / 100).toInt()) {
        Thread.sleep(2)
        // Rx advances first, then the looper, so main-thread work posted by Rx callbacks in a step
        // runs within that same step.
        rxClock.advanceTimeBy(100, TimeUnit.MILLISECONDS)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    /**
     * nextStartedActivity consumes the intent; a missing from_statu reads as 0, which matches none
     * of the codes 1 to 6 used here.
     */
    private fun assertFinishPage(activity: Activity, fromStatu: Int) {
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(DSFinishActivity::class.java.name to fromStatu, next.component!!.className to next.getIntExtra("from_statu", 0))
        assertTrue(activity.isFinishing)
    }

    /**
     * The reified type lets start<X>() build and set up any activity class.
     */
    private inline fun <reified T : Activity> start() = Robolectric.buildActivity(T::class.java).setup().get()

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun deepCleanCountsGarbageDownToZeroThenOpensFinishPage() {
        // A 64 MiB file (64 shl 20 bytes) in the cache gives the cleaner a size to show: 64/1024 =
        // 0.0625, displayed as 0.06GB.
        RandomAccessFile(File(RuntimeEnvironment.getApplication().cacheDir, "junk"), "rw").use { it.setLength(64L shl 20) }
        val activity = start<DeepCleanActivityDS>()
        assertEquals("0.06GB", activity.text(R.id.natv))
        // At 2.5 s the count is still running; by 3.5 s it shows 0.00GB and the finish page has
        // opened.
        run(2500)
        assertFalse(activity.isFinishing)
        run(1000)
        assertEquals("0.00GB", activity.text(R.id.natv))
        assertFinishPage(activity, 1)
    }

    @Test
    fun deepCleanWithinFiveMinutesOfLastRunGoesStraightToFinishPage() {
        // deepscan_time holds the last run in epoch millis; 4 minutes ago is inside the
        // five-minute window and forwards at once, 6 minutes ago is outside and the scan runs.
        SPUtils.getInstance().put("deepscan_time", Date().time - 4 * 60 * 1000)
        assertFinishPage(start<DeepCleanActivityDS>(), 1)
        SPUtils.getInstance().put("deepscan_time", Date().time - 6 * 60 * 1000)
        assertFalse(start<DeepCleanActivityDS>().isFinishing)
    }

    @Test
    fun speedUpPlaysToItsEndIgnoringBackThenOpensFinishPage() {
        val activity = start<NowSpeedActivityDS>()
        // true means back was consumed, and the activity keeps running.
        assertTrue(activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)))
        assertFalse(activity.isFinishing)
        run(3000)
        // The run must store a net_speed between 15 and 24 inclusive before leaving.
        assertTrue(SPUtils.getInstance().getInt("net_speed") in 15..24)
        assertFinishPage(activity, 3)
    }

    @Test
    fun powerSavingCountsTo100ThenOpensFinishPage() {
        val activity = start<PowerSaveActivityDS>()
        assertTrue(activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)))
        // At 3.2 s the counter reads 100% with the second battery text set, yet the screen stays;
        // another 3.2 s brings the finish page with code 4.
        run(3200)
        assertEquals("100%" to "正在处理耗电应用…", activity.text(R.id.tv_per) to activity.text(R.id.tv_battery_text2))
        assertFalse(activity.isFinishing)
        run(3200)
        assertFinishPage(activity, 4)
    }

    @Test
    fun networkSafetyTurnsEachStepSafeInTurnAndCanRunAgain() {
        val activity = start<SafeSpeedActivityDS>()
        // Reads the three step labels and the start button fresh on each call.
        fun steps() = listOf(R.id.tv_progress_name_1, R.id.tv_progress_name_2, R.id.tv_progress_name_3, R.id.tv_start)
            .map { activity.text(it) }
        assertEquals("开始检测", activity.text(R.id.tv_start))
        activity.findViewById<TextView>(R.id.tv_start).performClick()
        run(1200)
        // A second tap at 1.2 s, while checking, shows the in-progress toast instead of
        // restarting.
        activity.findViewById<TextView>(R.id.tv_start).performClick()
        assertEquals("正在检测中...", ShadowToast.getTextOfLatestToast())
        run(1000)
        // Counting from the first tap, steps turn safe by 2.2 s, 4.2 s and 6.2 s; after the third
        // the start button shows the run-again text.
        assertEquals(listOf("安全", "待检查", "待检查", "检测中"), steps())
        run(2000)
        assertEquals(listOf("安全", "安全", "待检查", "检测中"), steps())
        run(2000)
        assertEquals(listOf("安全", "安全", "安全", "再次检测"), steps())
    }

    @Test
    fun backDuringNetworkSafetyCheckStopsIt() {
        val activity = start<SafeSpeedActivityDS>()
        activity.findViewById<TextView>(R.id.tv_start).performClick()
        activity.onBackPressed()
        // Back must both finish the screen and dispose mdDisposable.
        assertTrue(activity.isFinishing && activity.mdDisposable!!.isDisposed)
        // 7 s is longer than a whole check, so step 3 still being unchecked shows nothing kept
        // ticking after dispose.
        run(7000)
        assertEquals("待检查", activity.text(R.id.tv_progress_name_3))
    }

    /**
     * Builds the finish page straight from a from_statu extra and runs 100 ms so posted startup
     * work has finished.
     */
    private fun finishPage(fromStatu: Int) = Robolectric.buildActivity(DSFinishActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), DSFinishActivity::class.java).putExtra("from_statu", fromStatu)
    ).setup().get().also { run(100) }

    private fun DSFinishActivity.cardIds() =
        (findViewById<RecyclerView>(R.id.recycle_view).adapter as DSFinishAdapter).data.map { it.itemId }

    @Test
    fun finishPageShowsTitleAndResultOfEachFeature() {
        // Speed value 35 and net_speed 18 feed the speed-test and speed-up results; codes 1 to 6
        // map to the six titles in that order.
        ViewUtils.getInfo().setSpeedValue(35f)
        SPUtils.getInstance().put("net_speed", 18)
        val pages = (1..6).map { finishPage(it) }
        assertEquals(listOf("深度清理", "手机降温", "一键加速", "一键省电", "网络安全", "网络测速"),
            pages.map { it.text(R.id.tv_common_title) })
        assertEquals("共清理了0.0GB垃圾", pages[0].text(R.id.tv_style_ok))
        assertEquals("优化后速度+18%", pages[2].text(R.id.tv_style_ok))
        assertTrue(pages[3].text(R.id.tv_style_ok).matches(Regex("续航时间已延长\\d+分钟")))
        assertEquals("35.0MB/S" to "相当于200MB带宽", pages[5].text(R.id.tv_finish_context) to pages[5].text(R.id.tv_style_ok))
    }

    @Test
    fun finishPageCardsShowTheJustFinishedFeatureLastAndSaveTheOrder() {
        // Code 2 moves card 2 after 1, 3 and 4 and saves that order comma-joined under
        // finishitemIds; code 5 has no card among ids 1 to 4, so the order returns to 1, 2, 3, 4
        // rather than keeping the saved one.
        assertEquals(listOf(1, 3, 4, 2), finishPage(2).cardIds())
        assertEquals("1,3,4,2", SPUtils.getInstance().getString("finishitemIds"))
        assertEquals(listOf(1, 2, 3, 4), finishPage(5).cardIds())
        assertEquals("1,2,3,4", SPUtils.getInstance().getString("finishitemIds"))
    }

    @Test
    fun finishPageCardButtonOpensThatFeature() {
        val page = finishPage(1)
        // On the code 1 page the first card's right button opens DSPhoneCoolingActivity, the
        // screen titled second in the list above, and finishes the page.
        page.findViewById<RecyclerView>(R.id.recycle_view).findViewHolderForAdapterPosition(0)!!
            .itemView.findViewById<TextView>(R.id.tv_clean_right).performClick()
        assertEquals(DSPhoneCoolingActivity::class.java.name, shadowOf(page).nextStartedActivity.component!!.className)
        assertTrue(page.isFinishing)
    }
}
