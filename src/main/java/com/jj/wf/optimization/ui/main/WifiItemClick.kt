/*
 * Handles a tap on one row of a Wi-Fi list adapter and runs as a no-argument function. Before it
 * opens any dialog or starts a connection, it stores the tapped DSWfInfo on the fragment and calls
 * registerReceiver there. A connected network gets a disconnect dialog that leads to the system
 * Wi-Fi settings. A saved network is connected through WifiConnector without a prompt. An unsaved
 * network first asks for a password.
 */
package com.jj.wf.optimization.ui.main

import android.content.Context
import android.content.Intent
import android.net.wifi.WifiManager
import android.provider.Settings
import com.chad.library.adapter.base.BaseQuickAdapter
import com.jj.wf.optimization.dialog.DSWFConnectDialog
import com.jj.wf.optimization.dialog.DSWFDisconnectDialog
import com.jj.wf.optimization.wificore.DSWfInfo
import com.wifi.library.core.connect.WifiConnector

class WifiItemClick(
    private val adapter: BaseQuickAdapter<*, *>,
    private val position: Int,
    private val fragment: NewWiFiFragmentDS
) : () -> Unit {

    override fun invoke() {
        // The cast expects every adapter item to be a DSWfInfo. A position outside the list throws
        // IndexOutOfBoundsException.
        val info = adapter.data[position] as DSWfInfo
        fragment.currClickInfo = info
        fragment.registerReceiver()

        if (info.isConnected) {
            DSWFDisconnectDialog(fragment.requireActivity())
                .apply {
                    setOnSelectButtonListener(object : DSWFDisconnectDialog.OnSelectButtonListener {
                        override fun sure() {
                            // The dialog does not disconnect the network itself. It only opens the
                            // system Wi-Fi settings screen, where the user does it.
                            val intent = Intent(Settings.ACTION_WIFI_SETTINGS)
                            fragment.startActivity(intent)
                        }
                    })
                }.show()
        } else {
            val wifiManager = fragment.requireActivity().applicationContext
                .getSystemService(Context.WIFI_SERVICE) as WifiManager
            val configuredNetworks = wifiManager.configuredNetworks
            // A saved network is connected without asking for a password
            var isSaved = false
            for (configuredNetwork in configuredNetworks) {
                // Saved SSIDs carry surrounding double quotes, so "\"Cafe\"" becomes Cafe before
                // it is compared with the scanned ssid.
                if (configuredNetwork.SSID.replace("\"", "") == info.ssid) {
                    isSaved = true
                    fragment.loading()
                    WifiConnector
                        .getInstance()
                        .connect(info.ssid, info.capabilities)
                    // Stops at the first match, so only one connect call is made.
                    break
                }
            }
            if (isSaved.not()) {
                DSWFConnectDialog(
                    fragment.requireActivity(),
                    info.ssid ?: ""
                )
                    .apply {
                        setOnSelectButtonListener(object : DSWFConnectDialog.OnSelectButtonListener {
                            override fun sure(pwd: String) {
                                // The loading call comes before connect. The password goes to the
                                // connector exactly as the user typed it.
                                fragment.loading()
                                WifiConnector.getInstance()
                                    .connect(
                                        info.ssid,
                                        info.capabilities,
                                        pwd
                                    )
                            }
                        })
                    }.show()
            }
        }
    }
}
