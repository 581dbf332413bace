package speed.test.net.core.wifi

/** Another name of the device-figures holder com.device.info.data.util.ViewUtils. */
object ViewUtils {
    @JvmStatic
    fun getWifiUtils(): com.device.info.data.util.ViewUtils = com.device.info.data.util.ViewUtils.getInfo()
}
