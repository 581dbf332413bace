/*
 * Reports whether Wi-Fi carries the active network and, if so, the name of that network.
 */
package com.wifi.lib.core.connect

import com.jj.wf.optimization.DSApplication
import android.content.Context
import android.net.ConnectivityManager
import android.net.wifi.WifiManager

object ConnectStateManager {

    /** Reads the active network from ConnectivityManager and its name from WiFiSsidHelper. */
    @JvmStatic
    fun getConnectInfo(): ConnectInfo {
        val cm = DSApplication.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val active = cm.activeNetworkInfo
        // Mobile data or any other active transport counts as not connected, just like having no
        // network at all.
        val connected = active != null && active.isConnected && active.type == ConnectivityManager.TYPE_WIFI
        if (!connected) {
            return ConnectInfo(false, null)
        }
        val ssid = WiFiSsidHelper.getSsid()
        // The platform wraps names in double quotes, so "Home" becomes Home. UNKNOWN_SSID,
        // returned when the name is hidden, becomes a readable placeholder.
        return ConnectInfo(true, if (ssid == WifiManager.UNKNOWN_SSID) "unknown ssid" else ssid.replace("\"", ""))
    }
}
