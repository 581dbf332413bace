/*
 * Connects the device to a Wi-Fi network through WifiManager. It either enables a configuration
 * already saved on the device, or builds a new WifiConfiguration from the password and the
 * security kind, adds it and enables it. One shared object is reached through instance or
 * getInstance(). Each call fetches WifiManager again, so nothing is kept between calls. Neither
 * method returns a result: each returns early when no saved entry matches or when addNetwork
 * refuses the configuration.
 */
package com.wifi.library.core.connect

import com.jj.wf.optimization.DSApplication
import android.content.Context
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiManager
import android.os.Build
import com.jj.wf.optimization.wificore.DSWfInfo

/**
 * The one Wi-Fi connector (wifikit.core.common.tools.connect.WifiConnectManager is this class).
 * The outcome arrives as the platform's network and supplicant broadcasts.
 */
class WifiConnector private constructor() {

    companion object {
        @JvmField
        val instance = WifiConnector()

        @JvmStatic
        fun getInstance(): WifiConnector = instance
    }

    /**
     * Read from the application context on every call; the manager is not cached.
     */
    private fun wifiManager() =
        DSApplication.context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager

    /** Connects to a saved network with its stored configuration. */
    fun connect(ssid: String?, security: String?) {
        val wm = wifiManager()
        // Saved SSIDs are stored in quotes, so the quotes are stripped before comparing with the
        // bare ssid. A null list counts as empty, and with no match the method returns having done
        // nothing.
        val config = wm.configuredNetworks.orEmpty().firstOrNull { it.SSID?.replace("\"", "") == ssid } ?: return
        // true asks the platform to disable the other networks while it tries this one.
        wm.enableNetwork(config.networkId, true)
        wm.reconnect()
    }

    /** Saves the network with the password for its security (capabilities or a security name) and connects. */
    fun connect(ssid: String?, security: String?, password: String) {
        val config = WifiConfiguration()
        // The platform wants a text SSID wrapped in double quotes, so Home becomes "Home".
        config.SSID = "\"" + ssid + "\""
        // WEP, WPA3 and open networks each get their own setup; any other label is set up as
        // WPA-PSK with the password.
        when (DSWfInfo.securityOf(security)) {
            "WEP" -> {
                // Quoting marks the key as text rather than hex. It goes in slot 0, which is also
                // chosen as the transmit key.
                config.wepKeys[0] = "\"" + password + "\""
                config.wepTxKeyIndex = 0
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE)
                config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN)
                config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED)
            }
            "WPA3" -> {
                // SAE can only be set through setSecurityParams from Android 11 (R) on; older
                // releases fall back to WPA-PSK with the same quoted passphrase.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    config.setSecurityParams(WifiConfiguration.SECURITY_TYPE_SAE)
                } else {
                    config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK)
                }
                config.preSharedKey = "\"" + password + "\""
            }
            // An open network needs no key, so the password is not used.
            DSWfInfo.OPEN -> config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE)
            else -> {
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK)
                config.preSharedKey = "\"" + password + "\""
            }
        }
        val wm = wifiManager()
        // addNetwork returns -1 when the platform rejects the configuration; nothing is then
        // enabled or saved.
        val netId = wm.addNetwork(config)
        if (netId == -1) {
            return
        }
        wm.enableNetwork(netId, true)
        wm.saveConfiguration()
        wm.reconnect()
    }
}
