package backend

import android.os.Looper
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.nio.file.Files
import org.robolectric.Shadows.shadowOf

/** Starts a server on a free port of this machine and points the app's base_url setting at it. */
object TestBackend {
    private val host = InetAddress.getLoopbackAddress()
    lateinit var dir: File

    fun standIn(settings: String = ""): HttpServer {
        dir = Files.createTempDirectory("backend").toFile()
        return StubBackend.start(0, File(dir, "settings").apply { writeText(settings) }).also { pointAt(it.address.port) }
    }

    /** A server giving every request the same JSON reply. */
    fun fixedReply(json: String): HttpServer = HttpServer.create(InetSocketAddress(host, 0), 0).apply {
        createContext("/") {
            it.requestBody.readBytes()
            it.sendResponseHeaders(200, json.toByteArray().size.toLong())
            it.responseBody.use { out -> out.write(json.toByteArray()) }
        }
        start()
        pointAt(address.port)
    }

    fun noServer() {
        pointAt(ServerSocket(0, 0, host).use { it.localPort })
    }

    private fun pointAt(port: Int) = System.setProperty("base_url", "http://${host.hostAddress}:$port/")

    /** Runs the main looper, where the view models resume, until the condition holds. */
    fun awaitMain(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }
}
