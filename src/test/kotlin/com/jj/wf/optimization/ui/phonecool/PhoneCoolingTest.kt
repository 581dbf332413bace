/*
 * Tests the cooling flow. A battery broadcast at 38.5 °C feeds the cooling tab, hosted in a plain
 * FragmentActivity, and the tab's button starts the cooling activity for a result. That activity
 * finishes with code 301 after RUN_MS and starts the finish page, and delivering the result
 * restyles the tab.
 */
package com.jj.wf.optimization.ui.phonecool

import android.content.Intent
import android.os.BatteryManager
import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.jj.wf.optimization.R
import com.jj.wf.optimization.ui.main.DSFinishActivity
import com.jj.wf.optimization.util.DSMmkvUtil
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PhoneCoolingTest {
    private val app = RuntimeEnvironment.getApplication()

    /** The cooling tab in a host activity, with the battery at 38.5°C. */
    private fun coolingTab(): Pair<FragmentActivity, DSPhoneCoolingFragment> {
        // EXTRA_TEMPERATURE is in tenths of a degree Celsius, so 385 is 38.5 °C; it is sent sticky
        // before the fragment exists.
        app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_TEMPERATURE, 385))
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = DSPhoneCoolingFragment()
        // commitNow attaches the fragment at once, and the looper idle then runs anything it
        // posted.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        return host to fragment
    }

    private fun DSPhoneCoolingFragment.text(id: Int) = requireView().findViewById<TextView>(id)

    @Test
    fun coolingTabShowsBatteryTemperatureAndItsButtonRunsCoolingThatRestylesTheTab() {
        val (host, tab) = coolingTab()
        // The tab shows whole degrees, 38, while the finish page later shows 38.5.
        assertEquals("38" to "当前手机温度38°，降温可缓解手机发热",
            tab.text(R.id.tv_temp_one).text.toString() to tab.text(R.id.tv_tem_tip).text.toString())
        assertEquals(app.getColor(R.color.ds_cool_hot), tab.text(R.id.tv_temp_one).currentTextColor)
        tab.text(R.id.tv_to_cooling).performClick()
        // The fragment's start for result is recorded on its host activity.
        val request = shadowOf(host).nextStartedActivityForResult.intent
        assertEquals(DSPhoneCoolingActivity::class.java.name, request.component!!.className)

        val cooling = Robolectric.buildActivity(DSPhoneCoolingActivity::class.java, request).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(DSPhoneCoolingActivity.RUN_MS))
        assertEquals(true to 301, cooling.isFinishing to shadowOf(cooling).resultCode)
        // The stored start time must lie within the last minute, showing it was written during
        // this run.
        assertTrue(System.currentTimeMillis() - DSMmkvUtil.getLong("start_cooling_time") < 60_000)
        val finish = shadowOf(cooling).nextStartedActivity
        assertEquals(DSFinishActivity::class.java.name to 2, finish.component!!.className to finish.getIntExtra("from_statu", 0))

        // Handing 301 back to the host switches the temperature colour from hot to cooled.
        shadowOf(host).receiveResult(request, 301, null)
        assertEquals(app.getColor(R.color.ds_cool_cooled), tab.text(R.id.tv_temp_one).currentTextColor)
        val page = Robolectric.buildActivity(DSFinishActivity::class.java, finish).setup().get()
        assertEquals("当前电池温度38.5°C", page.findViewById<TextView>(R.id.tv_style_ok).text.toString())
    }
}
