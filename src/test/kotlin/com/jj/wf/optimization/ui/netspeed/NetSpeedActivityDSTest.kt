/*
 * Tests the speed test screens against a StubBackend on a free local port. Its address reaches the
 * app through the base_url system property, which setup sets and teardown clears. The run happens
 * off the main thread, so tests pump the main looper while sleeping until the result page starts
 * or a deadline passes. The tests cover a full run with its saved record and result page, stopping
 * with back, no network, an unreachable server, history order and the speed formula.
 */
package com.jj.wf.optimization.ui.netspeed

import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.StubBackend
import com.jj.wf.optimization.R
import com.jj.wf.optimization.speed.viewmodel.DSSpeedViewModel
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast
import speed.test.net.core.data.SizeFormatter
import speed.test.net.core.wifi.ViewUtils
import java.io.File
import java.net.ServerSocket
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class NetSpeedActivityDSTest {
    private lateinit var server: HttpServer

    @Before
    fun startBackend() {
        // Port 0 lets the system pick a free port, and the settings file is a fresh temp file for
        // every test.
        server = StubBackend.start(0, File.createTempFile("settings", ".properties"))
        System.setProperty("base_url", "http://127.0.0.1:${server.address.port}/")
    }

    @After
    fun stopBackend() {
        server.stop(0)
        System.clearProperty("base_url")
    }

    private fun open() = Robolectric.buildActivity(NetSpeedActivityDS::class.java).setup().get()

    private fun TextView.tapAfterInterval() {
        // Moves the shadow clock two seconds ahead before each tap, so successive taps are two
        // seconds apart in the app's clock.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        performClick()
    }

    /** Runs the main looper, with time, while the test's network work goes on. */
    private fun runFor(ms: Long, until: () -> Boolean = { false }) {
        // Stops when the condition holds or the time is up. Each pass advances the main looper 100
        // ms and sleeps 20 ms, so background work can make progress.
        val end = System.currentTimeMillis() + ms
        while (!until() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    @Test
    fun startRunsTheTestSavesTheRecordAndShowsTheResultPage() {
        val activity = open()
        val start = activity.findViewById<TextView>(R.id.tv_start)
        start.tapAfterInterval()
        assertEquals("测速中...", start.text.toString())
        // This tap lands while the run is going, and the later check for a single start shows it
        // began no second run.
        start.tapAfterInterval()
        runFor(20_000) { shadowOf(activity).peekNextStartedActivity() != null }

        val next = shadowOf(activity).nextStartedActivity
        assertEquals(NetSpeedFinishDSActivity::class.java.name, next.component!!.className)
        assertNull("the second tap started no second run", shadowOf(activity).nextStartedActivity)
        val bean = next.getSerializableExtra("netspeetbean") as NetSpeedBean
        assertEquals("测速完成", ShadowToast.getTextOfLatestToast())
        assertEquals("开始测速", start.text.toString())
        assertTrue(bean.downSpeed.toFloat() > 0)
        assertTrue(bean.nds.toLong() > 0)
        // Exactly one record was saved, and it is the one passed to the result page.
        assertEquals(listOf(bean.createTime), NetSpeedHistoryUtils.getNetSpeedList().map { it.createTime })
        // The figure the finish page of type 6 shows.
        assertEquals(bean.downSpeed.toFloat(), ViewUtils.getWifiUtils().getSpeed())

        val result = Robolectric.buildActivity(NetSpeedFinishDSActivity::class.java, next).setup().get()
        assertEquals(bean.downSpeed, result.findViewById<TextView>(R.id.tv_down_speed).text.toString())
        assertEquals(bean.nds, result.findViewById<TextView>(R.id.tv_nds).text.toString())
    }

    @Test
    fun backStopsTheRunningTest() {
        val activity = open()
        activity.findViewById<TextView>(R.id.tv_start).tapAfterInterval()
        activity.findViewById<View>(R.id.iv_back).performClick()
        runFor(3_000)
        assertTrue(activity.isFinishing)
        assertNull(shadowOf(activity).nextStartedActivity)
        assertTrue(NetSpeedHistoryUtils.getNetSpeedList().isEmpty())
    }

    @Test
    fun withoutNetworkNoTestRuns() {
        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(manager).setActiveNetworkInfo(null)
        val activity = open()
        val start = activity.findViewById<TextView>(R.id.tv_start)
        start.tapAfterInterval()
        assertEquals("当前无网络，请连接网络", ShadowToast.getTextOfLatestToast())
        assertEquals("开始测速", start.text.toString())
    }

    @Test
    fun anUnreachableServerShowsPingAsZeroAndSavesNoSpeed() {
        // Binding port 0 and closing the socket yields a local port with nothing listening, so
        // connections fail. This overrides the base_url set in setup, and teardown still clears
        // it.
        val closed = ServerSocket(0).use { it.localPort }
        System.setProperty("base_url", "http://127.0.0.1:$closed/")
        val activity = open()
        activity.findViewById<TextView>(R.id.tv_start).tapAfterInterval()
        runFor(20_000) { shadowOf(activity).peekNextStartedActivity() != null }
        val bean = shadowOf(activity).nextStartedActivity.getSerializableExtra("netspeetbean") as NetSpeedBean
        // Ping and download speed both come out as 0.00 rather than the run failing, and the
        // result page still starts.
        assertEquals("0.00", bean.nds)
        assertEquals("0.00", bean.downSpeed)
    }

    @Test
    fun historyListsTheSavedRecordsNewestFirst() {
        listOf("older", "newer").forEach { name ->
            NetSpeedHistoryUtils.addNetSpeed(NetSpeedBean().apply {
                wifiName = name; downSpeed = "3.50"; upSpeed = "7"; nds = "12"; deviceName = "Pixel"; createTime = "2024-05-01 14:30"
            })
        }
        // The two saved records differ only in name, so a first row named newer, the second one
        // added, shows newest-first order.
        val activity = open()
        activity.findViewById<View>(R.id.iv_history).performClick()
        val history = Robolectric.buildActivity(NetSpeedHistoryDSActivity::class.java, shadowOf(activity).nextStartedActivity)
            .setup().get()
        val list = history.findViewById<RecyclerView>(R.id.recycler_view)
        // A measure and layout at a fixed size make the RecyclerView bind its rows, so a view
        // holder exists for position 0.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 4000)
        assertEquals(2, list.adapter!!.itemCount)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        listOf(R.id.tv_wifi_name to "newer", R.id.tv_down_speed to "3.50", R.id.tv_up_speed to "7",
            R.id.tv_nds to "12", R.id.tv_device to "Pixel", R.id.tv_time to "2024-05-01 14:30").forEach { (id, text) ->
            assertEquals(text, row.findViewById<TextView>(id).text.toString())
        }
    }

    @Test
    fun speedIsTheBytesOverTheTimeInMegabytes() {
        // 10 MiB over 2,000,000,000 ns, that is 2 s, is 5 MiB per second, shown as 5.00.
        val fiveMbPerSecond = DSSpeedViewModel.bytesPerSecond(10L * 1024 * 1024, 2_000_000_000L)
        assertEquals("5.00", SizeFormatter.format(SizeFormatter.fromMB(fiveMbPerSecond).value))
    }
}
