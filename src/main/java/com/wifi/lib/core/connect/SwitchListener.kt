/*
 * A one-method callback; implementers react in wifiSwitchOpen.
 */
package com.wifi.lib.core.connect

interface SwitchListener {
    fun wifiSwitchOpen()
}
