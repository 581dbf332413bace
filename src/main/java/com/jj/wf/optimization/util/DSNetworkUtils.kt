package com.jj.wf.optimization.util

import android.content.Context
import android.net.ConnectivityManager

/** True while the device has a connected network. */
@Suppress("DEPRECATION")
fun Context.isInternetAvailable(): Boolean {
    val manager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    return manager.activeNetworkInfo?.isConnected == true
}
