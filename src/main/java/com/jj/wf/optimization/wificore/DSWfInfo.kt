package com.jj.wf.optimization.wificore

import android.net.wifi.ScanResult
import android.os.Parcel
import android.os.Parcelable

/**
 * One network of the scan list. level is the signal in dBm as scanned; clicked marks the network
 * the device is connected to (isConnected reads it).
 */
class DSWfInfo() : Parcelable {
    var ssid: String? = null
    var level: Int = 0
    var security: String? = null
    var capabilities: String? = null
    var clicked: Boolean = false

    val isConnected: Boolean
        get() = clicked

    /** Signal strength in percent: -100 dBm and below is 0, -50 dBm and above is 100. */
    val signalLevel: Int
        get() = (2 * (level + 100)).coerceIn(0, 100)

    /** The security as shown to the user. */
    val encryptionType: CharSequence
        get() = if (security == OPEN) "无加密" else security ?: ""

    constructor(parcel: Parcel) : this() {
        ssid = parcel.readString()
        level = parcel.readInt()
        security = parcel.readString()
        capabilities = parcel.readString()
        clicked = parcel.readInt() == 1
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(ssid)
        parcel.writeInt(level)
        parcel.writeString(security)
        parcel.writeString(capabilities)
        parcel.writeInt(if (clicked) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<DSWfInfo> {
        const val OPEN = "OPEN"

        override fun createFromParcel(parcel: Parcel): DSWfInfo = DSWfInfo(parcel)

        override fun newArray(size: Int): Array<DSWfInfo?> = arrayOfNulls(size)

        /** "WEP", "WPA/WPA2", "WPA3" or OPEN, read from scan capabilities or from one of these names. */
        @JvmStatic
        fun securityOf(capabilities: String?): String {
            val caps = capabilities ?: ""
            return when {
                caps.contains("WEP") -> "WEP"
                caps.contains("PSK") || caps.contains("WPA/WPA2") -> "WPA/WPA2"
                caps.contains("SAE") || caps.contains("WPA3") -> "WPA3"
                caps.contains("WPA") || caps.contains("RSN") -> "WPA/WPA2"
                else -> OPEN
            }
        }

        @JvmStatic
        fun from(result: ScanResult): DSWfInfo = DSWfInfo().apply {
            ssid = result.SSID
            level = result.level
            capabilities = result.capabilities
            security = securityOf(result.capabilities)
        }
    }
}
