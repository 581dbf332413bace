package shared.core.tools.tools.device

/** Another name of the device-figures holder com.device.info.data.util.ViewUtils. */
object ViewUtils {
    @JvmStatic
    fun getInstance(): com.device.info.data.util.ViewUtils = com.device.info.data.util.ViewUtils.getInfo()
}
