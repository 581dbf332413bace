package com.jj.wf.optimization.ui.phonecool

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

/**
 * Follows the battery broadcast while the view model lives. Each broadcast (the sticky one at
 * once, then every change) becomes a [DSBatteryChangeEvent] with the temperature in °C.
 */
class DSBatteryViewModel(application: Application) : AndroidViewModel(application) {

    val batteryChangeEventMutableLiveData = MutableLiveData<DSBatteryChangeEvent>()

    private val batteryReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            onBatteryChanged(intent)
        }
    }

    init {
        application.registerReceiver(batteryReceiver, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
            ?.let { onBatteryChanged(it) }
    }

    private fun onBatteryChanged(intent: Intent) {
        // The broadcast gives tenths of a degree; one without it tells nothing.
        val tenths = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, Int.MIN_VALUE)
        if (tenths == Int.MIN_VALUE) return
        batteryChangeEventMutableLiveData.value = DSBatteryChangeEvent((tenths / 10.0).toString())
    }

    override fun onCleared() {
        getApplication<Application>().unregisterReceiver(batteryReceiver)
    }
}

/** One battery broadcast: the temperature in °C as text, null when the broadcast has none. */
class DSBatteryChangeEvent(val batteryTem: String?)
