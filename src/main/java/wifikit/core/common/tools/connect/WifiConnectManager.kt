package wifikit.core.common.tools.connect

/** The same connector as com.wifi.library.core.connect.WifiConnector (WifiConnectManager.instance). */
typealias WifiConnectManager = com.wifi.library.core.connect.WifiConnector
