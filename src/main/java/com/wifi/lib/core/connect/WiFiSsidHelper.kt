package com.wifi.lib.core.connect

import com.jj.wf.optimization.DSApplication
import android.content.Context
import android.net.wifi.WifiManager

/**
 * The one reader of the connected network's name (ParamCheck.currentSsid hands on to it). The
 * platform's form is returned as is: quoted, or "<unknown ssid>" when there is none.
 */
object WiFiSsidHelper {

    @JvmStatic
    fun getSsid(): String {
        val wm = DSApplication.context.getSystemService(Context.WIFI_SERVICE) as WifiManager
        return wm.connectionInfo?.ssid ?: WifiManager.UNKNOWN_SSID
    }
}
