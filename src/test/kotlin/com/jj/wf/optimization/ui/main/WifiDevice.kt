/*
 * Shared device helper for the Wi-Fi tests, built on Robolectric's Wi-Fi, connectivity and
 * location shadows. app and wm are getters, so each call returns the current test's application
 * and WifiManager. setUp arranges Wi-Fi, permission, location and scan results; the other
 * functions add saved networks, connect, and send network-state or supplicant-error broadcasts.
 */
package com.jj.wf.optimization.ui.main

import android.Manifest
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkInfo.DetailedState
import android.net.wifi.ScanResult
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiManager
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The device of the Wi-Fi tests: Robolectric's Wi-Fi, connectivity and location shadows. */
object WifiDevice {
    val app get() = RuntimeEnvironment.getApplication()
    val wm get() = app.getSystemService(Context.WIFI_SERVICE) as WifiManager

    /**
     * nets is a vararg after defaulted parameters, so callers name it, as in nets = arrayOf(...);
     * permission = false only skips the grant.
     */
    fun setUp(wifiOn: Boolean = true, permission: Boolean = true, gps: Boolean = true, vararg nets: Pair<String, Int>) {
        wm.setWifiEnabled(wifiOn)
        if (permission) shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java)).setLocationEnabled(gps)
        scan(*nets)
    }

    /**
     * Every result gets the same WPA2-PSK capabilities, so each network appears secured.
     */
    fun scan(vararg nets: Pair<String, Int>) = shadowOf(wm).setScanResults(nets.map { (ssid, rssi) ->
        ScanResult().apply { SSID = ssid; level = rssi; capabilities = "[WPA2-PSK-CCMP][ESS]" }
    })

    /**
     * The SSID is stored in quotes; returns the network id that addNetwork assigns.
     */
    fun save(ssid: String) = wm.addNetwork(WifiConfiguration().apply { SSID = "\"$ssid\"" })

    /** Joins a saved network the way the platform reports it: connection info and active network. */
    fun join(ssid: String) {
        wm.enableNetwork(save(ssid), true)
        wm.reconnect()
    }

    /**
     * The NetworkInfo reports isConnected true only for CONNECTED.
     */
    fun network(state: DetailedState) = app.sendBroadcast(Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION)
        .putExtra(WifiManager.EXTRA_NETWORK_INFO, ShadowNetworkInfo.newInstance(state, ConnectivityManager.TYPE_WIFI, 0, true, state == DetailedState.CONNECTED)))

    fun wrongPassword() = app.sendBroadcast(Intent(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION)
        .putExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, WifiManager.ERROR_AUTHENTICATING))

    /**
     * idle() with 0 runs only tasks already due.
     */
    fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    fun toast(): String? = ShadowToast.getTextOfLatestToast()?.toString()
}
