package com.wifi.lib.core.connect

import com.jj.wf.optimization.wificore.DSWfInfo

/** What WiFiHelper reports to the screen it was registered with. */
interface WiFiObserver {
    /** The location service is off, so no scan results can be had. */
    fun onGpsPermissionDeny()

    fun onWifiStateChange(enabled: Boolean)

    fun onLocationPermissionDeny()

    /** The scan list, strongest first, as a list the receiver may reorder. */
    fun onWiFiListChange(wifiList: List<DSWfInfo>?)

    fun onGpsStateChange(gpsOn: Boolean)
}
