/*
 * register stores the observer and attaches the receiver once per context, and destroying a
 * lifecycle-aware context detaches it again. Every call then runs check, which gates on the
 * switch, the location permission and the location service before scanning. Later broadcasts feed
 * the same path: switching Wi-Fi on or location on reruns check, and fresh scan results go
 * straight to report. report turns raw ScanResults into DSWfInfo entries and hands the observer a
 * new list each time. observer and registeredOn are single slots, so the latest register call owns
 * both.
 */
package com.wifi.lib.core.connect

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.wifi.ScanResult
import android.net.wifi.WifiManager
import android.os.Build
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.jj.wf.optimization.wificore.DSWfInfo

/**
 * Reports the Wi-Fi switch, the location permission and service, and the scan list to one
 * observer. The list has the connected network first, marked clicked, then the rest strongest
 * first. Every register call checks the state again and starts a scan; the broadcasts of the
 * switch, the scan and the location service are followed until the registering screen is
 * destroyed.
 */
object WiFiHelper {

    /**
     * Each register call replaces this; when it is null, check returns without reporting anything.
     */
    private var observer: WiFiObserver? = null
    /**
     * Holds the context the receiver is attached to, or null; it is compared by identity.
     */
    private var registeredOn: Context? = null

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                WifiManager.WIFI_STATE_CHANGED_ACTION -> {
                    // Transitional states such as enabling or disabling are ignored, and only the
                    // settled on and off states act.
                    when (intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN)) {
                        WifiManager.WIFI_STATE_ENABLED -> check(context)
                        WifiManager.WIFI_STATE_DISABLED -> observer?.onWifiStateChange(false)
                    }
                }
                WifiManager.SCAN_RESULTS_AVAILABLE_ACTION -> {
                    // Results that arrive after the switch went off or the permission was revoked
                    // are dropped.
                    if (wifiManager(context).isWifiEnabled && hasLocationPermission(context)) {
                        report(wifiManager(context).scanResults)
                    }
                }
                LocationManager.MODE_CHANGED_ACTION -> {
                    val on = isLocationEnabled(context)
                    // Both on and off are reported, but only turning location on reruns check and
                    // may start a scan.
                    observer?.onGpsStateChange(on)
                    if (on) {
                        check(context)
                    }
                }
            }
        }
    }

    @JvmStatic
    fun register(context: Context, observer: WiFiObserver) {
        this.observer = observer
        // A second call from the same context only swaps the observer and re-checks. A different
        // context first detaches the receiver from the previous one.
        if (registeredOn !== context) {
            unregister()
            registeredOn = context
            val filter = IntentFilter().apply {
                addAction(WifiManager.WIFI_STATE_CHANGED_ACTION)
                addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)
                addAction(LocationManager.MODE_CHANGED_ACTION)
            }
            context.registerReceiver(receiver, filter)
            (context as? LifecycleOwner)?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) {
                    // This stops a destroyed screen from tearing down a registration that a newer
                    // screen has since taken over.
                    if (registeredOn === context) {
                        unregister()
                    }
                }
            })
        }
        // This runs on every call, even without re-registration, so the observer learns the
        // current state at once.
        check(context)
    }

    private fun unregister() {
        // Unregistering a receiver the context does not hold throws IllegalArgumentException,
        // which is swallowed so that teardown continues and clears registeredOn.
        try {
            registeredOn?.unregisterReceiver(receiver)
        } catch (e: IllegalArgumentException) {
            // was not registered
        }
        registeredOn = null
    }

    private fun check(context: Context) {
        // The observer hears the switch state first, then at most one blocking reason, and
        // receives a list only when every gate passes.
        val observer = observer ?: return
        val wm = wifiManager(context)
        val on = wm.isWifiEnabled
        observer.onWifiStateChange(on)
        if (!on) {
            return
        }
        if (!hasLocationPermission(context)) {
            observer.onLocationPermissionDeny()
            return
        }
        if (!isLocationEnabled(context)) {
            observer.onGpsPermissionDeny()
            return
        }
        // startScan works asynchronously, so this reports the last cached results; the fresh ones
        // arrive later through SCAN_RESULTS_AVAILABLE_ACTION.
        wm.startScan()
        report(wm.scanResults)
    }

    private fun report(results: List<ScanResult>?) {
        val list = ArrayList<DSWfInfo>()
        // Networks with an empty name are dropped. Sorting before the duplicate check keeps the
        // strongest access point per name: for example, Home seen at -70 and -45 dBm yields one
        // entry at -45.
        results.orEmpty()
            .filter { !it.SSID.isNullOrEmpty() }
            .sortedByDescending { it.level }
            .forEach { result ->
                if (list.none { it.ssid == result.SSID }) {
                    list.add(DSWfInfo.from(result))
                }
            }
        // This is null when Wi-Fi is not the active network, and the hidden-name placeholder
        // matches no entry; in both cases nothing is marked.
        val connected = ConnectStateManager.getConnectInfo().takeIf { it.connected }?.ssid
        list.forEach { it.clicked = it.ssid == connected }
        // Moves the connected entry to the head, while the rest stay in strength order.
        list.firstOrNull { it.clicked }?.let { list.remove(it); list.add(0, it) }
        observer?.onWiFiListChange(list)
    }

    private fun wifiManager(context: Context) =
        context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager

    /**
     * Only fine location is checked.
     */
    private fun hasLocationPermission(context: Context) =
        context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED

    private fun isLocationEnabled(context: Context): Boolean {
        val lm = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Before Android 9 there is no single location switch, so either the GPS provider or the
        // network provider being on counts as enabled.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            lm.isLocationEnabled
        } else {
            lm.isProviderEnabled(LocationManager.GPS_PROVIDER) || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        }
    }
}
