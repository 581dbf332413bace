package wifikit.core.common.tools.connect

import com.wifi.lib.core.connect.WiFiSsidHelper

object ParamCheck {

    /** WifiInfo's IPv4 address (lowest byte first) as dotted text. */
    @JvmStatic
    fun ipToString(ip: Int): String =
        "${ip and 0xFF}.${ip shr 8 and 0xFF}.${ip shr 16 and 0xFF}.${ip shr 24 and 0xFF}"

    /** The connected network's name, read by WiFiSsidHelper. */
    @JvmStatic
    fun currentSsid(): String = WiFiSsidHelper.getSsid()
}
