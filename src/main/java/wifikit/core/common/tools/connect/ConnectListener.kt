package wifikit.core.common.tools.connect

/** The same listener type as com.wifi.lib.core.connect.ConnectChangeListener. */
typealias ConnectListener = com.wifi.lib.core.connect.ConnectChangeListener
