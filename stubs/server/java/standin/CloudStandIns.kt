package standin

import java.io.File

/**
 * The car SDK's cloud side on loopback, as the tests start it: the backend, the broker it names
 * and a cloud car on that broker, with the JVM's HTTPS proxy and trust store pointed at the
 * backend. [close] stops them and clears those settings.
 */
class CloudStandIns(vin: String) : AutoCloseable {
    val backend = StandInBackend()
    val broker = StandInBroker(backend.tlsContext())
    val car: StandInCloudCar

    init {
        backend.brokerPort = broker.tlsPort
        car = StandInCloudCar(broker.port, vin)
        System.setProperty("https.proxyHost", "127.0.0.1")
        System.setProperty("https.proxyPort", backend.proxyPort.toString())
        System.setProperty("javax.net.ssl.trustStore", File(javaClass.classLoader!!.getResource("standin-truststore.p12")!!.toURI()).path)
        System.setProperty("javax.net.ssl.trustStorePassword", "standin")
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12")
    }

    override fun close() {
        car.close()
        broker.close()
        backend.close()
        listOf("https.proxyHost", "https.proxyPort", "javax.net.ssl.trustStore", "javax.net.ssl.trustStorePassword", "javax.net.ssl.trustStoreType")
            .forEach { System.clearProperty(it) }
    }
}
