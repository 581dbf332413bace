/*
 * Opens the Wi-Fi detail activity through its actionStart entry with a listener that appends each
 * reported status to changes, then drives its connect-or-disconnect button against WifiDevice's
 * shadowed Wi-Fi. Tests check the button text, the recorded statuses, toasts and whether the page
 * finishes after connection broadcasts.
 */
package com.jj.wf.optimization.ui.main

import android.app.Activity
import android.net.NetworkInfo.DetailedState
import android.provider.Settings
import android.widget.TextView
import com.jj.wf.optimization.R
import com.jj.wf.optimization.ui.main.WifiDevice.idle
import com.jj.wf.optimization.ui.main.WifiDevice.toast
import com.jj.wf.optimization.ui.main.WifiDevice.wm
import com.jj.wf.optimization.wificore.DSWfInfo
import com.wifi.lib.core.connect.ConnectChangeListener
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WfDetailActivityDSTest {
    /**
     * New per test; holds statuses in the order the listener receives them.
     */
    private val changes = mutableListOf<String>()

    private fun open(ssid: String, connected: Boolean): WfDetailActivityDS {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The connected flag is written to clicked, which decides whether the button offers
        // connect or disconnect in these tests.
        val info = DSWfInfo().apply { this.ssid = ssid; level = -60; security = "WPA/WPA2"; clicked = connected }
        WfDetailActivityDS.actionStart(caller, info, object : ConnectChangeListener {
            override fun connectChange(status: String) { changes += status }
        })
        // The page is built from the intent actionStart started on the caller, so it gets the info
        // and listener wiring.
        return Robolectric.buildActivity(WfDetailActivityDS::class.java, shadowOf(caller).nextStartedActivity).setup().get()
    }

    private fun button(page: Activity) = page.findViewById<TextView>(R.id.tv_connect_or_disconnect)

    @Test
    fun connectSavedNetworkReportsSuccessAndCloses() {
        WifiDevice.setUp()
        WifiDevice.save("Home")
        val page = open("Home", connected = false)
        button(page).performClick()
        // The button shows the connecting text until a state broadcast arrives.
        assertEquals("连接中...", button(page).text.toString())
        assertEquals("\"Home\"", wm.connectionInfo.ssid)
        WifiDevice.network(DetailedState.CONNECTED)
        idle()
        assertEquals(listOf("CONNECTED"), changes)
        assertEquals("连接成功", toast())
        assertTrue(page.isFinishing)
    }

    @Test
    fun wrongSavedPasswordLeadsToSystemSettings() {
        WifiDevice.setUp()
        WifiDevice.save("Home")
        val page = open("Home", connected = false)
        button(page).performClick()
        WifiDevice.wrongPassword()
        idle()
        // After the authentication error the button switches to clearing the bad record, and its
        // click opens system Wi-Fi settings.
        assertEquals("清除错误的WiFi记录", button(page).text.toString())
        button(page).performClick()
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(page).nextStartedActivity.action)
        assertTrue(page.isFinishing)
    }

    @Test
    fun droppedConnectionClosesPageAndTellsCaller() {
        WifiDevice.setUp()
        val page = open("Home", connected = true)
        // With connected = true, the click and then DISCONNECTED must close the page and report
        // exactly one status.
        button(page).performClick()
        WifiDevice.network(DetailedState.DISCONNECTED)
        idle()
        assertEquals(listOf("DISCONNECTED"), changes)
        assertTrue(page.isFinishing)
    }
}
