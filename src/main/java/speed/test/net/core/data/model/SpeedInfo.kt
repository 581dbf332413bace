package speed.test.net.core.data.model

/**
 * The figures of one speed-test run: the largest speed sample, the ping (-1 when none was measured)
 * and the final speed.
 */
class SpeedInfo {
    private var upMax = 0L
    private var ndsValue = 0L
    private var downMax = 0L

    fun getUpMax(): Long = upMax

    fun setUpMax(value: Long) {
        upMax = value
    }

    fun setNdsValue(value: Long) {
        ndsValue = value
    }

    fun setDownMax(value: Long) {
        downMax = value
    }
}
