package com.wifi.lib.core.connect

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.View
import com.jj.wf.optimization.R

/**
 * Asks to turn the location service on, which Wi-Fi scanning needs. Opening goes to the system
 * location settings; the home screen closes the dialog when the service comes on.
 */
class DSGpsGuideDialog(private val activity: Activity, themeResId: Int) : Dialog(activity, themeResId) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ds_dialog_gps_guide)
        findViewById<View>(R.id.tv_gps_cancel).setOnClickListener { dismiss() }
        findViewById<View>(R.id.tv_gps_open).setOnClickListener {
            activity.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
        }
    }
}
