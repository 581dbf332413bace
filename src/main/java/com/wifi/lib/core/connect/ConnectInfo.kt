package com.wifi.lib.core.connect

/**
 * The device's current Wi-Fi connection: whether Wi-Fi carries the active network, and the
 * network's name without quotes ("unknown ssid" when the platform hides it).
 */
class ConnectInfo(val connected: Boolean, val ssid: String?)
