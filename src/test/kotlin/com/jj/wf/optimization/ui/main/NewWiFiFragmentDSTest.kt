/*
 * Drives the Wi-Fi home fragment inside a bare FragmentActivity under Robolectric, with WifiDevice
 * arranging the shadowed Wi-Fi, permission, location and scan state before start() attaches the
 * fragment. Each test arranges the device first, then starts, then acts through clicks and system
 * broadcasts. It advances the main looper with idle so posted and delayed work runs before
 * asserting on views, dialogs, toasts, started intents or adapter data. The view, text, ssids, row
 * and dialog helpers read live state and need start() to have run, because activity and fragment
 * are lateinit.
 */
package com.jj.wf.optimization.ui.main

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkInfo.DetailedState
import android.net.wifi.WifiManager
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import backend.TestBackend
import com.jj.wf.optimization.R
import com.jj.wf.optimization.dialog.*
import com.jj.wf.optimization.ui.main.WifiDevice.app
import com.jj.wf.optimization.ui.main.WifiDevice.idle
import com.jj.wf.optimization.ui.main.WifiDevice.toast
import com.jj.wf.optimization.ui.main.WifiDevice.wm
import com.jj.wf.optimization.ui.mine.MineActivityDS
import com.jj.wf.optimization.ui.netspeed.NetSpeedActivityDS
import com.jj.wf.optimization.ui.phonecool.DSPhoneCoolingActivity
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.wifi.lib.core.connect.DSGpsGuideDialog
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.net.InetAddress

@RunWith(RobolectricTestRunner::class)
class NewWiFiFragmentDSTest {
    /**
     * Set only by start(); reading activity or fragment before it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var activity: FragmentActivity
    private lateinit var fragment: NewWiFiFragmentDS

    /**
     * Builds and sets up a host activity, adds a new fragment to the content container, then runs
     * 2100 ms of looper time so delayed startup work is done; returns the ActivityController so a
     * test can destroy the screen later.
     */
    private fun start() = Robolectric.buildActivity(FragmentActivity::class.java).setup().also {
        activity = it.get()
        fragment = NewWiFiFragmentDS()
        // commitNow runs the transaction synchronously, so requireView() works as soon as start()
        // returns.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        idle(2100)
    }

    /**
     * requireView throws while the fragment has no view, for example between detach and attach.
     */
    private fun view(id: Int) = fragment.requireView().findViewById<View>(id)
    private fun text(id: Int) = (view(id) as TextView).text.toString()
    /**
     * The !! turns a missing adapterSY into a NullPointerException, so this helper is only usable
     * after the list has been built.
     */
    private fun ssids() = fragment.adapterSY!!.data.map { it.ssid }
    /**
     * findViewHolderForAdapterPosition returns null for positions not laid out, so pos must be a
     * row currently on screen.
     */
    private fun row(pos: Int) = view(R.id.rv_wifi_list).let { it as RecyclerView }.findViewHolderForAdapterPosition(pos)!!.itemView
    /**
     * ShadowDialog.getLatestDialog returns the most recently shown dialog, so each test reads the
     * dialog its last action opened.
     */
    private fun dialog() = ShadowDialog.getLatestDialog()

    @Test
    fun scanListAndScanBroadcastShowConnectedNetworkFirstAndPullToRefreshRescans() {
        // Cafe is stronger (-40) than Home (-70), yet Home is expected first once joined, so the
        // connected network leads regardless of signal.
        WifiDevice.setUp(nets = arrayOf("Cafe" to -40, "Home" to -70))
        WifiDevice.join("Home")
        start()
        assertEquals("已连接", text(R.id.tv_wifi_status))
        assertEquals("Home", text(R.id.tv_wifi_name))
        assertEquals(listOf("Home", "Cafe"), ssids())
        assertEquals("已连接", row(0).findViewById<TextView>(R.id.tv_item_wifi_state).text.toString())
        // A new scan adds Neighbor at -45; the result keeps Home first and puts Neighbor after
        // Cafe, consistent with stronger signals first among the rest.
        WifiDevice.scan("Neighbor" to -45, "Cafe" to -40, "Home" to -70)
        // The scan broadcast is what prompts a re-read here; idle(100) lets the receiver's posted
        // work run before the asserts.
        app.sendBroadcast(Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION))
        idle(100)
        assertEquals(listOf("已连接", "Home", "已连接"), listOf(text(R.id.tv_wifi_status), text(R.id.tv_wifi_name), row(0).findViewById<TextView>(R.id.tv_item_wifi_state).text.toString()))
        assertEquals(listOf("Home", "Cafe", "Neighbor"), ssids())
        // Clicking ll_xh sets WfDetailActivityDS.mDSWfInfo to the connected network, which the
        // test reads back directly.
        view(R.id.ll_xh).performClick()
        assertEquals("Home", WfDetailActivityDS.mDSWfInfo!!.ssid)
        // Shop replaces Neighbor in the scan; after autoRefresh and 3000 ms the list shows Shop
        // and drops Neighbor, so pull-to-refresh must rescan.
        WifiDevice.scan("Cafe" to -40, "Shop" to -60, "Home" to -70)
        (view(R.id.refreshLayout) as SmartRefreshLayout).autoRefresh()
        idle(3000)
        assertEquals(listOf("Home", "Cafe", "Shop"), ssids())
    }

    @Test
    fun viewMadeAgainOrScreenClosedWithARefreshPendingLeavesNoListenerBehind() {
        // Detach then attach destroys and recreates the fragment's view; the fragment must still
        // be on the default EventBus afterwards.
        WifiDevice.setUp(nets = arrayOf("Home" to -50))
        val screen = start()
        val manager = activity.supportFragmentManager
        manager.beginTransaction().detach(fragment).commitNow()
        manager.beginTransaction().attach(fragment).commitNow()
        assertTrue(EventBus.getDefault().isRegistered(fragment))
        // showWifiOpen leaves a refresh pending when the screen is destroyed; idle(2100) lets that
        // delayed work run, and the fragment must end unregistered.
        fragment.showWifiOpen()
        screen.destroy()
        idle(2100)
        assertFalse(EventBus.getDefault().isRegistered(fragment))
    }

    @Test
    fun wifiOffShowsClosedPanelAndOpenButtonBringsListBack() {
        WifiDevice.setUp(wifiOn = false, nets = arrayOf("Home" to -50))
        start()
        assertEquals("WiFi已关闭", text(R.id.tv_wifi_status))
        assertEquals(View.VISIBLE, view(R.id.ll_wifi_no_open).visibility)
        // The open button turns Wi-Fi on through WifiManager, but the list is checked only after
        // the WIFI_STATE_CHANGED broadcast with WIFI_STATE_ENABLED is delivered and the looper
        // idles.
        view(R.id.tv_wifi_open2).performClick()
        assertTrue(wm.isWifiEnabled)
        app.sendBroadcast(Intent(WifiManager.WIFI_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_ENABLED))
        idle(2100)
        assertEquals(View.VISIBLE, view(R.id.ll_wifi_list).visibility)
        assertEquals(listOf("Home"), ssids())
    }

    @Test
    fun locationDeniedShowsPanelAndGrantBringsList() {
        // permission = false skips granting ACCESS_FINE_LOCATION, so the fragment starts without
        // it.
        WifiDevice.setUp(permission = false, nets = arrayOf("Home" to -50))
        start()
        assertEquals(View.VISIBLE, view(R.id.ll_wifi_no_loca).visibility)
        view(R.id.tv_wifi_loca).performClick()
        // Robolectric only records the request, so the test grants the permission itself and feeds
        // the result back through onRequestPermissionsResult with the same request code.
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, request.requestedPermissions.single())
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        idle(2100)
        assertEquals(View.VISIBLE, view(R.id.ll_wifi_list).visibility)
        assertEquals(listOf("Home"), ssids())
    }

    @Test
    fun locationServiceOffShowsGpsGuideUntilServiceComesOn() {
        WifiDevice.setUp(gps = false, nets = arrayOf("Home" to -50))
        start()
        // The cast fails the test if the latest dialog is anything other than the GPS guide.
        val guide = dialog() as DSGpsGuideDialog
        assertTrue(guide.isShowing)
        // The test both enables location and sends MODE_CHANGED_ACTION; the guide closes only
        // after the broadcast is delivered and the looper idles.
        shadowOf(app.getSystemService(LocationManager::class.java)).setLocationEnabled(true)
        app.sendBroadcast(Intent(LocationManager.MODE_CHANGED_ACTION))
        idle(2100)
        assertFalse(guide.isShowing)
    }

    @Test
    fun tapSavedNetworkConnectsAndLoadingClosesOnSuccess() {
        WifiDevice.setUp(nets = arrayOf("Home" to -50))
        // save adds a configuration without connecting, so Home is known but not joined.
        WifiDevice.save("Home")
        start()
        // Tapping a saved network connects at once behind a loading dialog; wm.connectionInfo
        // already reports the quoted SSID.
        row(0).performClick()
        val loading = dialog() as WFConnectLoadingDialog
        assertTrue(loading.isShowing)
        assertEquals("\"Home\"", wm.connectionInfo.ssid)
        // The CONNECTED broadcast is what the screen waits for; the success toast, closed loader
        // and isConnected on row 0 all follow it.
        WifiDevice.network(DetailedState.CONNECTED)
        idle(2100)
        assertEquals("连接成功", toast())
        assertFalse(loading.isShowing)
        assertTrue(fragment.adapterSY!!.data[0].isConnected)
    }

    @Test
    fun tapUnsavedNetworkAsksPasswordAndWrongPasswordIsReported() {
        WifiDevice.setUp(nets = arrayOf("Cafe" to -50))
        start()
        row(0).performClick()
        val ask = dialog() as DSWFConnectDialog
        // The confirm button adds a configuration with SSID and preSharedKey both wrapped in
        // double quotes, the WifiConfiguration form for text values.
        ask.findViewById<EditText>(R.id.et_wf_password).setText("secret")
        ask.findViewById<View>(R.id.tv_wf_connect_sure).performClick()
        val added = wm.configuredNetworks.single()
        assertEquals("\"Cafe\"" to "\"secret\"", added.SSID to added.preSharedKey)
        WifiDevice.wrongPassword()
        idle()
        assertEquals("密码错误", toast())
        // Whichever dialog was shown last must be closed after the authentication error.
        assertFalse(dialog().isShowing)
    }

    @Test
    fun connectingWithoutAnswerFailsAfterTenSeconds() {
        WifiDevice.setUp(nets = arrayOf("Home" to -50))
        WifiDevice.save("Home")
        start()
        row(0).performClick()
        // No state broadcast is sent; only 10 000 ms of looper time passes, after which the
        // failure toast shows and the dialog is closed.
        idle(10_000)
        assertEquals("连接失败", toast())
        assertFalse(dialog().isShowing)
    }

    @Test
    fun tapConnectedNetworkOffersDisconnectInSystemSettingsAndDropShows() {
        WifiDevice.setUp(nets = arrayOf("Home" to -50))
        WifiDevice.join("Home")
        start()
        row(0).performClick()
        (dialog() as DSWFDisconnectDialog).findViewById<View>(R.id.tv_wf_disconnect_sure).performClick()
        // Confirming disconnect opens the system Wi-Fi settings screen rather than dropping the
        // network here.
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(activity).nextStartedActivity.action)
        // The drop is reflected twice, by clearing the active NetworkInfo and by the DISCONNECTED
        // broadcast, before status text and row 0 are checked.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        WifiDevice.network(DetailedState.DISCONNECTED)
        idle(2100)
        assertEquals("WiFi未连接", text(R.id.tv_wifi_status))
        assertFalse(fragment.adapterSY!!.data[0].isConnected)
    }

    @Test
    fun detailPageShowsConnectedNetworkFiguresUnderAWholeTitle() {
        // The -60 RSSI is expected to appear as 80% on the detail page.
        WifiDevice.setUp(nets = arrayOf("Home" to -60))
        WifiDevice.join("Home")
        // Link speed and address are set on the shadow connection info after join, giving the
        // expected 72Mbps and 10.0.0.7.
        shadowOf(wm.connectionInfo).setLinkSpeed(72)
        shadowOf(wm.connectionInfo).setInetAddress(InetAddress.getByAddress(byteArrayOf(10, 0, 0, 7)))
        start()
        view(R.id.ll_xh).performClick()
        // The detail page is built from the intent the fragment started, so it receives the same
        // extras.
        val page = Robolectric.buildActivity(WfDetailActivityDS::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        val shown = listOf(R.id.tv_wifi_name, R.id.tv_wifi_strength, R.id.tv_wifi_encryption_type, R.id.tv_wifi_most_speed, R.id.tv_wifi_ip)
            .map { page.findViewById<TextView>(it).text.toString() }
        assertEquals(listOf("Home", "80%", "WPA/WPA2", "72Mbps", "10.0.0.7"), shown)
        val bar = page.findViewById<ViewGroup>(R.id.rl_com_title)
        // The title bar must have more than 14 px of top padding, and its second child must start
        // at or below that padding.
        assertTrue(bar.paddingTop > 14 && bar.getChildAt(1).top >= bar.paddingTop)
    }

    @Test
    fun shortcutsOpenTheirScreens() {
        WifiDevice.setUp(nets = arrayOf("Home" to -50))
        WifiDevice.join("Home")
        start()
        // nextStartedActivity removes the intent it returns, so each pass reads only the activity
        // its own click started.
        mapOf(
            R.id.ll_net_speed to NetSpeedActivityDS::class.java, R.id.ll_rubbing_net to SafeSpeedActivityDS::class.java,
            R.id.ll_pwd_history to WifiPasswordDSActivity::class.java, R.id.ll_phone_cool to DSPhoneCoolingActivity::class.java,
            R.id.iv_home_fdjs to MortgageActivity::class.java, R.id.iv_home_gsjs to TaxActivity::class.java,
            R.id.iv_setting to MineActivityDS::class.java
        ).forEach { (id, screen) ->
            view(id).performClick()
            assertEquals(screen.name, shadowOf(activity).nextStartedActivity.component!!.className)
        }
    }

    @Test
    fun updateCheckOnStartOffersOnlyANewerVersion() {
        // Three cases: version 1.0.1 must be offered, 1.0.0 must not, and no dialog when noServer
        // is used instead of a version reply.
        listOf("1.0.1" to true, "1.0.0" to false, null to false).forEach { (version, offered) ->
            val server = version?.let { TestBackend.standIn("version_message_info={\"versionId\":\"$it\",\"downloadUrl\":\"http://127.0.0.1/a.apk\"}") }
            if (server == null) TestBackend.noServer()
            // Clears dialogs from earlier passes so getShownDialogs sees only this pass.
            ShadowDialog.reset()
            WifiDevice.setUp()
            start()
            // Alternating idle with real 10 ms sleeps 150 times gives off-main-thread work about
            // 1.5 s of wall time to post back and the looper a chance to run it.
            repeat(150) { idle(); Thread.sleep(10) }
            assertEquals(offered, ShadowDialog.getShownDialogs().any { it is DSUpdateDialog && it.isShowing })
            // Stops this pass's server before the next case starts its own.
            server?.stop(0)
        }
    }
}
