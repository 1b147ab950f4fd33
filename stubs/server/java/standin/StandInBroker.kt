// Starts the MQTT broker the car SDK's cloud channel runs through: Moquette (Maven Central), on
// 127.0.0.1 only, with a TLS port that asks for a client certificate the given TLS context trusts
// (the SDK's signed-in phone) and a plain port for the stand-in car. Nothing is kept on disk. It
// stops with close() or after the given lifetime.
package standin

import io.moquette.broker.Server
import io.moquette.broker.config.MemoryConfig
import io.netty.handler.ssl.ClientAuth
import io.netty.handler.ssl.JdkSslContext
import java.util.Properties
import java.util.Timer
import javax.net.ssl.SSLContext
import kotlin.concurrent.schedule

class StandInBroker(tls: SSLContext, lifetimeMillis: Long = 120_000) : AutoCloseable {
    private val server = Server()
    private val stopTimer = Timer(true)

    init {
        val settings = Properties().apply {
            setProperty("host", "127.0.0.1")
            setProperty("port", "0")
            setProperty("ssl_port", "0")
            setProperty("websocket_port", "disabled")
            setProperty("need_client_auth", "true")
            setProperty("allow_anonymous", "true")
            setProperty("persistence_enabled", "false")
            setProperty("telemetry_enabled", "false")
        }
        @Suppress("DEPRECATION")
        server.startServer(MemoryConfig(settings), emptyList(), { JdkSslContext(tls, false, ClientAuth.REQUIRE) }, null, null)
        // The ports are known once the broker has bound them.
        val bound = System.currentTimeMillis() + 5_000
        while (runCatching { server.port <= 0 || server.sslPort <= 0 }.getOrDefault(true) && System.currentTimeMillis() < bound) {
            Thread.sleep(10)
        }
        stopTimer.schedule(lifetimeMillis) { close() }
    }

    /** The plain port, for the stand-in car. */
    val port: Int get() = server.port

    /** The TLS port, for the SDK. */
    val tlsPort: Int get() = server.sslPort

    override fun close() {
        stopTimer.cancel()
        server.stopServer()
    }
}
