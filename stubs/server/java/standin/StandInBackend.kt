// Stand-in for the car SDK's backend (entry points, enrolment, feature discovery, app settings,
// car information, remote services, catalogue upload), which cannot be had here. It names the
// MQTT broker set as brokerPort (on 127.0.0.1) as the signalling service. It serves
// HTTPS on 127.0.0.1 with a CA made for it (standin-ca.p12), asks for client certificates as
// the SDK's HTTP clients present them, and computes each answer from the request: enrolment
// signs the posted certificate requests with its CA, entry points and features name its own
// address, and cars come from standin-cars.json. A CONNECT proxy on a second port carries the
// SDK's calls to its fixed server host here, when the JVM's https proxy setting names it.
// Both stop with close() or after the given lifetime.
package standin

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsExchange
import com.sun.net.httpserver.HttpsParameters
import com.sun.net.httpserver.HttpsServer
import org.spongycastle.asn1.ASN1Integer
import org.spongycastle.asn1.cmp.CMPCertificate
import org.spongycastle.asn1.cmp.CertOrEncCert
import org.spongycastle.asn1.cmp.CertRepMessage
import org.spongycastle.asn1.cmp.CertResponse
import org.spongycastle.asn1.cmp.CertifiedKeyPair
import org.spongycastle.asn1.cmp.PKIBody
import org.spongycastle.asn1.cmp.PKIHeader
import org.spongycastle.asn1.cmp.PKIMessage
import org.spongycastle.asn1.cmp.PKIStatus
import org.spongycastle.asn1.cmp.PKIStatusInfo
import org.spongycastle.asn1.x500.X500Name
import org.spongycastle.asn1.x509.BasicConstraints
import org.spongycastle.asn1.x509.Certificate
import org.spongycastle.asn1.x509.Extension
import org.spongycastle.asn1.x509.GeneralName
import org.spongycastle.asn1.x509.GeneralNames
import org.spongycastle.asn1.x509.SubjectPublicKeyInfo
import org.spongycastle.cert.X509v3CertificateBuilder
import org.spongycastle.cert.bc.BcX509ExtensionUtils
import org.spongycastle.cert.jcajce.JcaX509CertificateConverter
import org.spongycastle.cert.jcajce.JcaX509CertificateHolder
import org.spongycastle.operator.jcajce.JcaContentSignerBuilder
import org.spongycastle.operator.jcajce.JcaContentVerifierProviderBuilder
import org.spongycastle.pkcs.PKCS10CertificationRequest
import org.spongycastle.pkcs.jcajce.JcaPKCS10CertificationRequest
import org.spongycastle.util.io.pem.PemReader
import java.io.StringReader
import java.math.BigInteger
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.net.Socket
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.PrivateKey
import java.security.PublicKey
import java.security.Signature
import java.security.cert.X509Certificate
import java.security.spec.ECGenParameterSpec
import java.util.Date
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicLong
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory

class StandInBackend(lifetimeMillis: Long = 120_000) : AutoCloseable {
    private val caStore = KeyStore.getInstance("PKCS12").apply {
        StandInBackend::class.java.classLoader.getResourceAsStream("standin-ca.p12").use { load(it, PASSWORD) }
    }
    private val caKey = caStore.getKey("ca", PASSWORD) as PrivateKey
    private val caCertificate = caStore.getCertificate("ca") as X509Certificate
    private val serials = AtomicLong(System.currentTimeMillis())
    private val cars: Map<String, JsonObject> = StandInBackend::class.java.classLoader.getResourceAsStream("standin-cars.json")!!
        .reader().use { Gson().fromJson(it, JsonObject::class.java) }
        .getAsJsonArray("cars").associate { it.asJsonObject["vin"].asString to it.asJsonObject }

    /** The certificates the enrolment endpoint issued, newest last. */
    val issued = mutableListOf<X509Certificate>()

    /** The catalogues uploaded, by VIN. */
    val catalogues = mutableMapOf<String, ByteArray>()

    /** The TLS port of the MQTT broker that the entry points name as the signalling service. */
    var brokerPort = 0

    private val server = HttpsServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    val port: Int get() = server.address.port
    private val base: String get() = "https://127.0.0.1"

    private val proxy = ServerSocket(0, 0, InetAddress.getLoopbackAddress())
    val proxyPort: Int get() = proxy.localPort
    private val pool = Executors.newCachedThreadPool { Thread(it).apply { isDaemon = true } }

    init {
        server.httpsConfigurator = object : HttpsConfigurator(tlsContext()) {
            override fun configure(params: HttpsParameters) {
                params.setSSLParameters(sslContext.defaultSSLParameters.apply {
                    wantClientAuth = true
                    protocols = arrayOf("TLSv1.2")
                })
            }
        }
        server.executor = pool
        server.createContext("/appentrypoint/") { reply(it, clientCertified = true) { entryPoints() } }
        server.createContext("/enrolment/issue-mid-certificate") { reply(it) { enrol(it.requestBody.readBytes()) } }
        server.createContext("/cep/") { reply(it, clientCertified = true) { cep(it) } }
        server.start()
        pool.execute { tunnel() }
        pool.execute {
            Thread.sleep(lifetimeMillis)
            close()
        }
    }

    override fun close() {
        server.stop(0)
        proxy.close()
        pool.shutdownNow()
    }

    /**
     * A server's TLS: a certificate from this CA naming the fixed host and this machine's address,
     * trusting client certificates from this CA.
     */
    fun tlsContext(): SSLContext {
        val keyPair = KeyPairGenerator.getInstance("EC").apply { initialize(ECGenParameterSpec("secp256r1")) }.generateKeyPair()
        val names = GeneralNames(arrayOf(GeneralName(GeneralName.dNSName, SERVER_HOST), GeneralName(GeneralName.iPAddress, "127.0.0.1")))
        val certificate = issue(X500Name("CN=$SERVER_HOST"), keyPair.public) { it.addExtension(Extension.subjectAlternativeName, false, names) }
        val keys = KeyStore.getInstance("PKCS12").apply {
            load(null, null)
            setKeyEntry("server", keyPair.private, PASSWORD, arrayOf(certificate, caCertificate))
        }
        val trust = KeyStore.getInstance("PKCS12").apply {
            load(null, null)
            setCertificateEntry("ca", caCertificate)
        }
        return SSLContext.getInstance("TLS").apply {
            init(
                KeyManagerFactory.getInstance("PKIX").apply { init(keys, PASSWORD) }.keyManagers,
                TrustManagerFactory.getInstance("PKIX").apply { init(trust) }.trustManagers,
                null
            )
        }
    }

    private fun issue(subject: X500Name, key: PublicKey, extend: (X509v3CertificateBuilder) -> Unit = {}): X509Certificate {
        val now = System.currentTimeMillis()
        val spki = SubjectPublicKeyInfo.getInstance(key.encoded)
        val builder = X509v3CertificateBuilder(
            JcaX509CertificateHolder(caCertificate).subject, BigInteger.valueOf(serials.incrementAndGet()),
            Date(now - 60_000), Date(now + 365L * 24 * 3600 * 1000), subject, spki
        )
        builder.addExtension(Extension.basicConstraints, true, BasicConstraints(false))
        builder.addExtension(Extension.subjectKeyIdentifier, false, BcX509ExtensionUtils().createSubjectKeyIdentifier(spki))
        extend(builder)
        val holder = builder.build(JcaContentSignerBuilder("SHA256withECDSA").build(caKey))
        return JcaX509CertificateConverter().getCertificate(holder)
    }

    private fun entryPoints(): Any = listOf(
        mapOf(
            "host" to base, "port" to port, "services" to listOf(
                mapOf("name" to "MobileAppEnrollment", "uri" to "/enrolment"),
                mapOf("name" to "AppFeatures", "uri" to "/cep/"),
            )
        ),
        mapOf("host" to "mqtts://127.0.0.1", "port" to brokerPort, "services" to listOf(mapOf("name" to "Signaling Service", "uri" to ""))),
    )

    /**
     * Signs each PEM certificate request of the body, in order, and answers with a CMP message
     * whose certificate request ids are their positions.
     */
    private fun enrol(body: ByteArray): ByteArray {
        val reader = PemReader(StringReader(String(body)))
        val responses = generateSequence { reader.readPemObject() }.mapIndexed { index, pem ->
            val request = PKCS10CertificationRequest(pem.content)
            val valid = request.isSignatureValid(JcaContentVerifierProviderBuilder().build(request.subjectPublicKeyInfo))
            val certificate = issue(request.subject, JcaPKCS10CertificationRequest(request).publicKey)
                .takeIf { valid }?.also { issued.add(it) }
            CertResponse(
                ASN1Integer(index.toLong()),
                PKIStatusInfo(if (certificate != null) PKIStatus.granted else PKIStatus.rejection),
                certificate?.let { CertifiedKeyPair(CertOrEncCert(CMPCertificate(Certificate.getInstance(it.encoded)))) },
                null
            )
        }.toList()
        val header = PKIHeader(PKIHeader.CMP_2000, GeneralName(JcaX509CertificateHolder(caCertificate).subject), GeneralName(X500Name("CN=device")))
        return PKIMessage(header, PKIBody(PKIBody.TYPE_CERT_REP, CertRepMessage(null, responses.toTypedArray()))).encoded
    }

    private fun cep(exchange: HttpExchange): Any? {
        val path = exchange.requestURI.path.removePrefix("/cep/")
        return when {
            path.isEmpty() -> listOf(
                mapOf("name" to "AppSettings", "uri" to "$base:$port/cep/settings/"),
                mapOf("name" to "RemoteNorviNo", "uri" to "$base:$port/cep/remoteservices"),
                mapOf("name" to "Car", "uri" to "$base:$port/cep/"),
            )
            path == "settings/caraccess-settings/" -> {
                val user = (exchange as HttpsExchange).sslSession.peerCertificates.first() as X509Certificate
                val topic = "users/${user.serialNumber}"
                mapOf(
                    "catalogue" to "$base:$port/cep/catalogue/{vin}",
                    "uplinkTopic" to "$topic/up",
                    "downlinkTopic" to "$topic/down",
                    "catalogueCertificate" to pem(caCertificate),
                    "devicePairingCertificate" to pem(caCertificate),
                )
            }
            path.startsWith("car/") -> cars[path.removePrefix("car/")]?.get("information")
            path == "remoteservices" -> cars[exchange.requestHeaders.getFirst("vin")]
                ?.let { mapOf("remoteService" to it["remoteService"]) }
            path.startsWith("catalogue/") && exchange.requestMethod == "POST" -> {
                val catalogue = exchange.requestBody.readBytes()
                catalogues[path.removePrefix("catalogue/")] = catalogue
                Signature.getInstance("SHA256withECDSA").run {
                    initSign(caKey)
                    update(catalogue)
                    sign()
                }
            }
            else -> null
        }
    }

    private fun pem(certificate: X509Certificate) = "-----BEGIN CERTIFICATE-----\n" +
        java.util.Base64.getMimeEncoder(64, "\n".toByteArray()).encodeToString(certificate.encoded) +
        "\n-----END CERTIFICATE-----\n"

    /**
     * Answers 403 when the endpoint needs a client certificate this CA did not issue, 404 when
     * there is no answer, else the answer: bytes as they are, anything else as JSON.
     */
    private fun reply(exchange: HttpExchange, clientCertified: Boolean = false, answer: (HttpExchange) -> Any?) {
        exchange.use {
            val status: Int
            var body = ByteArray(0)
            if (clientCertified && !certifiedByCa(exchange as HttpsExchange)) {
                status = 403
            } else {
                val result = try {
                    answer(exchange)
                } catch (e: Exception) {
                    e
                }
                when (result) {
                    null -> status = 404
                    is Exception -> {
                        status = 500
                        body = result.toString().toByteArray()
                    }
                    is ByteArray -> {
                        status = 200
                        body = result
                    }
                    else -> {
                        status = 200
                        body = Gson().toJson(result).toByteArray()
                        exchange.responseHeaders.add("Content-Type", "application/json")
                    }
                }
            }
            exchange.sendResponseHeaders(status, if (body.isEmpty()) -1 else body.size.toLong())
            if (body.isNotEmpty()) exchange.responseBody.write(body)
        }
    }

    private fun certifiedByCa(exchange: HttpsExchange): Boolean = try {
        (exchange.sslSession.peerCertificates.first() as X509Certificate).verify(caCertificate.publicKey)
        true
    } catch (e: Exception) {
        false
    }

    /** Accepts CONNECT requests for the fixed server host and joins them to the HTTPS server. */
    private fun tunnel() {
        while (!proxy.isClosed) {
            val client = try {
                proxy.accept()
            } catch (e: Exception) {
                return
            }
            pool.execute {
                client.use {
                    val head = StringBuilder()
                    val input = client.getInputStream()
                    while (!head.endsWith("\r\n\r\n")) {
                        val b = input.read()
                        if (b < 0) return@execute
                        head.append(b.toChar())
                    }
                    if (!head.startsWith("CONNECT $SERVER_HOST:")) {
                        client.getOutputStream().write("HTTP/1.1 403 Forbidden\r\n\r\n".toByteArray())
                        return@execute
                    }
                    // Every accepted tunnel goes to this backend's own HTTPS port, whatever port
                    // the CONNECT line names. A normal CONNECT proxy opens a connection to the
                    // host and port it is given.
                    Socket(InetAddress.getLoopbackAddress(), port).use { upstream ->
                        client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".toByteArray())
                        val up = pool.submit { runCatching { input.copyTo(upstream.getOutputStream()) }; upstream.shutdownOutput() }
                        runCatching { upstream.getInputStream().copyTo(client.getOutputStream()) }
                        up.get()
                    }
                }
            }
        }
    }

    companion object {
        /** The server host of the environment the app starts the SDK with. */
        const val SERVER_HOST = "mobile.service.example"
        private val PASSWORD = "standin".toCharArray()
    }
}
