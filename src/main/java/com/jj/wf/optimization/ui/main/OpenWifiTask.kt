package com.jj.wf.optimization.ui.main

import android.content.Context
import android.content.Intent
import android.net.wifi.WifiManager
import android.os.Build
import android.provider.Settings

class OpenWifiTask(private val fragment: NewWiFiFragmentDS) : () -> Unit {

    override fun invoke() {
        // The list comes back once the switch reports on.
        fragment.wifiSwitchListener()
        val wifiManager = fragment.requireActivity().applicationContext
            .getSystemService(Context.WIFI_SERVICE) as WifiManager
        // Since Android 10 an app may not switch Wi-Fi itself, so the system Wi-Fi panel opens.
        if (!wifiManager.setWifiEnabled(true)) {
            val action = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) Settings.Panel.ACTION_WIFI else Settings.ACTION_WIFI_SETTINGS
            fragment.startActivity(Intent(action))
        }
    }
}
