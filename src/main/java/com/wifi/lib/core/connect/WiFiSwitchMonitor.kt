package com.wifi.lib.core.connect

import com.jj.wf.optimization.DSApplication
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.wifi.WifiManager

/**
 * Waits for the Wi-Fi switch to turn on, tells the listener once and stops listening.
 */
class WiFiSwitchMonitor(context: Context?, private val listener: SwitchListener) {

    private val appContext: Context = (context ?: DSApplication.context).applicationContext

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val state = intent?.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN)
            if (state == WifiManager.WIFI_STATE_ENABLED) {
                appContext.unregisterReceiver(this)
                listener.wifiSwitchOpen()
            }
        }
    }

    init {
        appContext.registerReceiver(receiver, IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION))
    }
}
