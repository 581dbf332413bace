package com.jj.wf.optimization.speed.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.jj.wf.optimization.net.DSRetrofitClientDS
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/**
 * Measures the network against the backend set by the base-URL setting: a ping (the time to connect)
 * and a timed download of [DOWNLOAD_BYTES] bytes.
 */
class DSSpeedViewModel : ViewModel() {

    /**
     * One event of a run: type 3 the ping in ms (-1 when the server can't be reached), type 5 a speed
     * sample (the last one is the average), type 6 the end with the average speed (0 when the download
     * failed); speeds in bytes per second.
     */
    class SpeedData(private val type: Int, private val value: Long) {
        fun type(): Int = type

        fun value(): Long = value
    }

    private val speedData = MutableLiveData<SpeedData?>()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private var job: Job? = null

    fun speedLiveData(): LiveData<SpeedData?> = speedData

    fun startLoading() {
        job?.cancel()
        // Cleared first, so an observer added for this run does not get the last run's end.
        speedData.value = null
        val base = URL(DSRetrofitClientDS.baseUrl())
        job = scope.launch {
            speedData.value = SpeedData(3, withContext(Dispatchers.IO) { ping(URL(base, "speed/ping")) })
            val speed = try {
                download(URL(base, "speed/download?bytes=$DOWNLOAD_BYTES"))
            } catch (e: IOException) {
                0L
            }
            speedData.value = SpeedData(5, speed)
            speedData.value = SpeedData(6, speed)
        }
    }

    fun stop() {
        job?.cancel()
    }

    override fun onCleared() {
        scope.cancel()
    }

    private fun ping(url: URL): Long {
        val connection = url.openConnection() as HttpURLConnection
        connection.connectTimeout = TIMEOUT_MS
        connection.readTimeout = TIMEOUT_MS
        return try {
            val start = System.nanoTime()
            connection.connect()
            // Under a millisecond counts as 1, so a reached server never reads as unmeasured.
            val ms = ((System.nanoTime() - start) / 1_000_000).coerceAtLeast(1)
            connection.inputStream.use { it.readBytes() }
            ms
        } catch (e: IOException) {
            -1
        } finally {
            connection.disconnect()
        }
    }

    /** Downloads [url], posting a type 5 sample every [SAMPLE_NANOS]; returns the average speed. */
    private suspend fun download(url: URL): Long = withContext(Dispatchers.IO) {
        val connection = url.openConnection() as HttpURLConnection
        connection.connectTimeout = TIMEOUT_MS
        connection.readTimeout = TIMEOUT_MS
        try {
            connection.inputStream.use { input ->
                val buffer = ByteArray(16 * 1024)
                val start = System.nanoTime()
                var total = 0L
                var sampleStart = start
                var sampleBytes = 0L
                while (true) {
                    ensureActive()
                    val read = input.read(buffer)
                    if (read < 0) {
                        break
                    }
                    total += read
                    val now = System.nanoTime()
                    if (now - sampleStart >= SAMPLE_NANOS) {
                        val sample = SpeedData(5, bytesPerSecond(total - sampleBytes, now - sampleStart))
                        withContext(Dispatchers.Main) { speedData.value = sample }
                        sampleStart = now
                        sampleBytes = total
                    }
                }
                bytesPerSecond(total, System.nanoTime() - start)
            }
        } finally {
            connection.disconnect()
        }
    }

    companion object {
        const val DOWNLOAD_BYTES = 10L * 1024 * 1024
        private const val SAMPLE_NANOS = 200_000_000L
        private const val TIMEOUT_MS = 10_000

        /** [bytes] read in [nanos] as bytes per second, e.g. 10 MB in 2 s gives 5 MB. */
        fun bytesPerSecond(bytes: Long, nanos: Long): Long = bytes * 1_000_000_000L / nanos.coerceAtLeast(1)
    }
}
