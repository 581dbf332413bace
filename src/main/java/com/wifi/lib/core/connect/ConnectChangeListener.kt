package com.wifi.lib.core.connect

/**
 * Told when a network the user acted on connects ("CONNECTED") or drops ("DISCONNECTED").
 * wifikit.core.common.tools.connect.ConnectListener is this same type.
 */
interface ConnectChangeListener {
    fun connectChange(status: String)
}
