// Starts the MQTT broker the car SDK's cloud channel runs through: Moquette (Maven Central), on
// 127.0.0.1 only, with a TLS port that asks for a client certificate the given TLS context trusts
// (the SDK's signed-in phone) and a plain port for the stand-in car. Nothing is kept on disk. It
// stops with close() or after the given lifetime.
package standin

import io.moquette.broker.Server
import io.moquette.broker.config.MemoryConfig
import io.netty.handler.ssl.ClientAuth
import io.netty.handler.ssl.JdkSslContext
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.util.Properties
import java.util.Timer
import javax.net.ssl.SSLContext
import kotlin.concurrent.schedule

class StandInBroker(tls: SSLContext, lifetimeMillis: Long = 120_000) : AutoCloseable {
    private val server = Server()
    private val stopTimer = Timer(true)

    // Both free ports are taken while both are held, so they differ.
    private val ports = freePort { first -> freePort { second -> first to second } }

    /** The plain port, for the stand-in car. */
    val port: Int = ports.first

    /** The TLS port, for the SDK. */
    val tlsPort: Int = ports.second

    init {
        val settings = Properties().apply {
            setProperty("host", "127.0.0.1")
            setProperty("port", port.toString())
            setProperty("ssl_port", tlsPort.toString())
            setProperty("websocket_port", "disabled")
            setProperty("need_client_auth", "true")
            setProperty("allow_anonymous", "true")
            setProperty("persistence_enabled", "false")
            setProperty("telemetry_enabled", "false")
        }
        @Suppress("DEPRECATION")
        server.startServer(MemoryConfig(settings), emptyList(), { JdkSslContext(tls, false, ClientAuth.REQUIRE) }, null, null)
        // Ready once both ports take connections.
        val deadline = System.currentTimeMillis() + 5_000
        while (!listOf(port, tlsPort).all(::listening) && System.currentTimeMillis() < deadline) Thread.sleep(10)
        stopTimer.schedule(lifetimeMillis) { close() }
    }

    override fun close() {
        stopTimer.cancel()
        server.stopServer()
    }

    private fun <T> freePort(use: (Int) -> T): T = ServerSocket(0, 0, InetAddress.getLoopbackAddress()).use { use(it.localPort) }

    private fun listening(port: Int) = runCatching { Socket(InetAddress.getLoopbackAddress(), port).close() }.isSuccess
}
