package com.wifi.lib.core.connect

import com.jj.wf.optimization.DSApplication
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.wifi.WifiManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Waits for the Wi-Fi switch to turn on, tells the listener once and stops listening. Only the
 * newest monitor listens, and it stops when the screen it was made for is destroyed.
 */
class WiFiSwitchMonitor(context: Context?, private val listener: SwitchListener) {

    private val appContext: Context = (context ?: DSApplication.context).applicationContext

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val state = intent?.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN)
            if (state == WifiManager.WIFI_STATE_ENABLED) {
                stop()
                listener.wifiSwitchOpen()
            }
        }
    }

    init {
        active?.stop()
        active = this
        appContext.registerReceiver(receiver, IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION))
        (context as? LifecycleOwner)?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) = stop()
        })
    }

    private fun stop() {
        if (active === this) {
            active = null
            appContext.unregisterReceiver(receiver)
        }
    }

    companion object {
        private var active: WiFiSwitchMonitor? = null
    }
}
