package speed.test.net.core.data

import java.util.Locale

/**
 * Turns the speed test's byte figures into the megabyte numbers the speed screen shows.
 */
object SizeFormatter {
    private const val BYTES_PER_MB = 1024.0 * 1024.0

    class Size(val value: Double)

    /** The size in MB of [bytes] bytes, e.g. 5242880 gives 5.0. */
    fun fromMB(bytes: Long): Size = Size(bytes / BYTES_PER_MB)

    /** Two decimals with a dot, so the text reads back with toFloat(), e.g. 5.0 gives "5.00". */
    fun format(value: Double): String = String.format(Locale.US, "%.2f", value)
}
