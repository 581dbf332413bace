package backend

import android.os.Looper
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.nio.file.Files
import org.robolectric.Shadows.shadowOf

/** Starts a server on a free port and points the app's base_url setting at it. */
object TestBackend {
    lateinit var dir: File

    /** The backend stand-in, serving the given settings. */
    fun standIn(settings: String = ""): HttpServer {
        dir = Files.createTempDirectory("backend").toFile()
        val file = File(dir, "settings.properties").apply { writeText(settings) }
        return pointAt(StubBackend.start(0, file))
    }

    /** A server giving every request the same JSON reply. */
    fun fixedReply(json: String): HttpServer {
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/") { exchange ->
            exchange.requestBody.readBytes()
            val body = json.toByteArray()
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        return pointAt(server)
    }

    /** Points base_url at a port nothing listens on. */
    fun noServer() {
        val port = ServerSocket(0, 0, InetAddress.getLoopbackAddress()).use { it.localPort }
        System.setProperty("base_url", "http://${InetAddress.getLoopbackAddress().hostAddress}:$port/")
    }

    private fun pointAt(server: HttpServer): HttpServer {
        System.setProperty("base_url", "http://${server.address.address.hostAddress}:${server.address.port}/")
        return server
    }

    /** Runs the main looper until the condition holds (the view models resume there). */
    fun awaitMain(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }
}
