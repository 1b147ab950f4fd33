// Stand-in for a car on the cloud side (the car cannot be had here): an MQTT client of the broker
// that takes the commands phones publish on their uplink topics (users/<id>/up), reads each
// through the same signed envelope the SDK's native-library stand-in writes, applies it to its
// own state (locked, parking climate, climate timers, charge amperage limit, charge timer, paired
// devices, passive keys) and publishes on the phone's downlink topic the reply and the update the SDK expects,
// computed from that state. It pairs a phone by issuing certificates from its own root, as the
// car's pairing would. The car's replies are written field by field (their message classes in the
// app have no setters).
package standin

import app.pairing.PairingCertificates
import com.galrebex.conncar.fsapi.remotevehicleservices.remotecontrol.ParkingSolvezaRequest
import com.galrebex.conncar.fsapi.remotevehicleservices.remotecontrol.SetBatteryChargeAmperageLimitRequest
import com.galrebex.conncar.fsapi.remotevehicleservices.remotecontrol.SetBatteryDranoVoRequest
import com.galrebex.conncar.fsapi.remotevehicleservices.remotecontrol.SetParkClimaTimerListRequest
import com.galrebex.conncar.fsapi.remotevehicleservices.status.BatteryDranoVo
import com.galrebex.conncar.fsapi.remotevehicleservices.status.ListWithParkingSolvezaTimers
import com.galrebex.dallefen.djinni.CertificateDto
import com.galrebex.dallefen.djinni.CmsIncomingDataDto
import com.galrebex.dallefen.djinni.ContentEncoding
import com.galrebex.dallefen.djinni.IdentityDto
import com.galrebex.dallefen.djinni.JcaCmsEncoder
import com.galrebex.dallefen.djinni.KeyPairDto
import com.galrebex.dallefen.djinni.Node
import com.galrebex.dallefen.djinni.OidType
import com.galrebex.dallefen.djinni.Sessionid
import com.galrebex.dallefen.djinni.Transactionid
import com.galrebex.dallefen.djinni.VersionInfo
import com.galrebex.dallefen.djinni.VocMessageDto
import com.galrebex.protobuf.fsapi.caraccess.adminusermanagement.RemoveDevicesRequest
import com.google.protobuf.CodedOutputStream
import org.eclipse.paho.client.mqttv3.MqttClient
import org.eclipse.paho.client.mqttv3.MqttConnectOptions
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence
import org.spongycastle.asn1.ASN1Encodable
import org.spongycastle.asn1.ASN1Enumerated
import org.spongycastle.asn1.DEROctetString
import org.spongycastle.asn1.DERSequence
import org.spongycastle.asn1.x500.X500Name
import org.spongycastle.asn1.x509.BasicConstraints
import org.spongycastle.asn1.x509.Extension
import org.spongycastle.asn1.x509.SubjectPublicKeyInfo
import org.spongycastle.cert.X509v3CertificateBuilder
import org.spongycastle.cert.bc.BcX509ExtensionUtils
import org.spongycastle.cert.jcajce.JcaX509CertificateConverter
import org.spongycastle.operator.jcajce.JcaContentSignerBuilder
import java.io.ByteArrayOutputStream
import java.math.BigInteger
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.PrivateKey
import java.security.SecureRandom
import java.security.cert.X509Certificate
import java.security.spec.ECGenParameterSpec
import java.util.Date
import java.util.UUID
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong

class StandInCloudCar(brokerPort: Int, val vin: String, lifetimeMillis: Long = 120_000) : AutoCloseable {
    /** A device paired to the car, named by its certificate's subject key identifier. */
    class PairedDevice(val ski: ByteArray, val alias: String, val role: Int)

    private val serials = AtomicLong(System.currentTimeMillis())
    private val rootKey = ecKeyPair()
    private val root = issue(X500Name("CN=car root $vin"), rootKey.public, X500Name("CN=car root $vin"), rootKey.private, ca = true)
    private val actorKey = ecKeyPair()
    private val actor = issue(X500Name("CN=$vin"), actorKey.public, X500Name("CN=car root $vin"), rootKey.private, ca = false)
    private val cms = JcaCmsEncoder()
    private val node = Node(cms.addLocalIdentity(IdentityDto(CertificateDto(actor.encoded), KeyPairDto(actorKey.private.encoded, actorKey.public.encoded))))
    private val downlinks = mutableMapOf<String, (ByteArray) -> Unit>()
    private val work = Executors.newSingleThreadScheduledExecutor { Thread(it).apply { isDaemon = true } }
    private val client = MqttClient("tcp://127.0.0.1:$brokerPort", "car-$vin", MemoryPersistence())

    /** A successful response status, and response info, as replies carry them. */
    private val ok = proto(1 to STATUS_SUCCESS)

    @Volatile var locked = true
    @Volatile var climateOn = false
    @Volatile var climateTimers: ListWithParkingSolvezaTimers = ListWithParkingSolvezaTimers.getDefaultInstance()
    @Volatile var amperageLimit = 32
    @Volatile var chargeTimer: BatteryDranoVo = BatteryDranoVo.getDefaultInstance()
    val devices: MutableList<PairedDevice> = java.util.Collections.synchronizedList(mutableListOf())

    /** A phone's passive key, as the car issues it: PAKM ids, hello key and long-term access key. */
    class PassiveKey(val pakm: UUID, val pakmBeacon: UUID, val helloKey: ByteArray, val accessKey: ByteArray)

    /** The passive keys it issued, by the phone's key identifier (hex). */
    val passiveKeys: MutableMap<String, PassiveKey> = java.util.concurrent.ConcurrentHashMap()
    private val tcamBeacon = UUID.randomUUID()

    init {
        client.connect(MqttConnectOptions().apply { isCleanSession = true })
        client.subscribe("users/+/up") { topic, message ->
            work.execute { receive(message.payload) { client.publish(topic.removeSuffix("/up") + "/down", it, 0, false) } }
        }
        work.schedule({ close() }, lifetimeMillis, TimeUnit.MILLISECONDS)
    }

    override fun close() {
        runCatching { if (client.isConnected) client.disconnect() }
        work.shutdownNow()
    }

    /**
     * Pairs a phone, as the car's pairing ends: its key gets an actor and a near-field certificate
     * from the car's root, and it joins the paired devices.
     */
    fun pair(phonePublicKey: java.security.PublicKey, alias: String, role: Int = ROLE_ADMIN): PairingCertificates {
        val phone = issue(X500Name("CN=$alias"), phonePublicKey, X500Name("CN=car root $vin"), rootKey.private, ca = false)
        val nearField = issue(X500Name("CN=$alias near field"), phonePublicKey, X500Name("CN=car root $vin"), rootKey.private, ca = false)
        devices.add(PairedDevice(cms.addRemoteCertificate(CertificateDto(phone.encoded)), alias, role))
        return PairingCertificates(phone.encoded, nearField.encoded, root.encoded, actor.encoded, ByteArray(16).also { SecureRandom().nextBytes(it) })
    }

    /** Its actor certificate, root certificate and actor key pair (PKCS#8, X.509), as its Bluetooth side serves them. */
    val actorCertificate: ByteArray get() = actor.encoded
    val rootCertificate: ByteArray get() = root.encoded
    val actorKeyPair: KeyPairDto get() = KeyPairDto(actorKey.private.encoded, actorKey.public.encoded)

    /** Certifies a key a phone asks for over Bluetooth; the phone of an actor certificate joins the paired devices. */
    fun certify(subject: X500Name, key: java.security.PublicKey, actorOf: String?): ByteArray {
        val certificate = issue(subject, key, X500Name("CN=car root $vin"), rootKey.private, ca = false)
        actorOf?.let { devices.add(PairedDevice(cms.addRemoteCertificate(CertificateDto(certificate.encoded)), it, ROLE_ADMIN)) }
        return certificate.encoded
    }

    /** Removes a device and tells the phone that talked to the car last about it. */
    fun removeDevice(ski: ByteArray) {
        devices.removeAll { it.ski.contentEquals(ski) }
        val (phone, downlink) = synchronized(downlinks) { downlinks.entries.last() }
        val removal = DERSequence(arrayOf<ASN1Encodable>(DEROctetString(ski))).encoded
        push(Node(unhex(phone)), downlink, OidType.CA_CAT_010_REQUEST, removal, ContentEncoding.DER)
    }

    /** Answers a command a phone sent, through [downlink] (over the broker or over Bluetooth); hands back the command's type. */
    fun receive(data: ByteArray, downlink: (ByteArray) -> Unit): String? {
        val request = cms.decode(CmsIncomingDataDto(data)).message ?: return null
        if (!request.receiver.subjectKeyIdentifier.contentEquals(node.subjectKeyIdentifier)) return null
        synchronized(downlinks) { downlinks[hex(request.sender.subjectKeyIdentifier)] = downlink }
        val body = request.payload
        fun reply(oid: String, payload: ByteArray) = send(request, downlink, oid, payload)
        fun update(oid: String, payload: ByteArray, encoding: ContentEncoding = ContentEncoding.PB) =
            push(request.sender, downlink, oid, payload, encoding)
        when (request.contentType.value) {
            OidType.BCC_RC_CL_001_REQUEST, OidType.BCC_RC_CU_001_REQUEST -> {
                locked = request.contentType.value == OidType.BCC_RC_CL_001_REQUEST
                val response = if (locked) OidType.BCC_RC_CL_002_RESPONSE else OidType.BCC_RC_CU_002_RESPONSE
                reply(response, proto(1 to ok, 2 to exteriorStatus()))
                update(OidType.BCC_IFC_CLOS_001_REQUEST, proto(1 to exteriorStatus()))
                val usageMode = if (locked) USAGE_INACTIVE else USAGE_CONVENIENCE
                update(OidType.BCC_IFC_CAS_001_STATUS_UPDATE, DERSequence(arrayOf<ASN1Encodable>(ASN1Enumerated(usageMode), ASN1Enumerated(1))).encoded, ContentEncoding.DER)
            }
            OidType.BCC_IFC_CLOS_010_REQUEST -> reply(OidType.BCC_IFC_CLOS_011_RESPONSE, proto(1 to ok, 2 to exteriorStatus()))
            OidType.BCC_RC_PC_001_REQUEST -> {
                climateOn = ParkingSolvezaRequest.parseFrom(body).typeValue == CLIMATE_ON
                reply(OidType.BCC_RC_PC_002_RESPONSE, proto(1 to ok))
                val info = if (climateOn) proto(1 to 5, 2 to 4, 3 to 30, 4 to 2) else proto(1 to 1, 2 to 1, 3 to 0, 4 to 1)
                update(OidType.BCC_IFC_CLIM_001_RESPONSE, proto(1 to info))
            }
            OidType.BCC_RC_PC_GET_CALENDAR_001_REQUEST ->
                reply(OidType.BCC_RC_PC_GET_CALENDAR_002_RESPONSE, proto(1 to climateTimers.toByteArray(), 2 to ok))
            OidType.BCC_RC_PC_SET_CALENDAR_001_REQUEST -> {
                climateTimers = SetParkClimaTimerListRequest.parseFrom(body).timerList
                reply(OidType.BCC_RC_PC_SET_CALENDAR_002_RESPONSE, proto(1 to climateTimers.toByteArray(), 2 to ok))
            }
            OidType.BCC_IFC_CHRG_010_REQUEST ->
                reply(OidType.BCC_IFC_CHRG_011_RESPONSE, proto(1 to ok, 2 to proto(1 to 80.0, 2 to 320, 3 to 198.8, 7 to 45)))
            OidType.GET_BATTERY_CHARGE_AMPERAGE_LIMIT_REQUEST ->
                reply(OidType.GET_BATTERY_CHARGE_AMPERAGE_LIMIT_RESPONSE, proto(1 to ok, 2 to amperageLimit))
            OidType.SET_BATTERY_CHARGE_AMPERAGE_LIMIT_REQUEST -> {
                amperageLimit = SetBatteryChargeAmperageLimitRequest.parseFrom(body).amperageLimit
                reply(OidType.SET_BATTERY_CHARGE_AMPERAGE_LIMIT_RESPONSE, proto(1 to ok))
                update(OidType.BATTERY_CHARGE_AMPERAGE_LIMIT_UPDATE, proto(1 to amperageLimit))
            }
            OidType.GET_BATTERY_CHARGE_TIMER_REQUEST ->
                reply(OidType.GET_BATTERY_CHARGE_TIMER_RESPONSE, proto(1 to ok, 2 to chargeTimer.toByteArray()))
            OidType.SET_BATTERY_CHARGE_TIMER_REQUEST -> {
                // The car keeps its timer in its own time: the phone's times less the phone's offset.
                val timer = SetBatteryDranoVoRequest.parseFrom(body).batteryDranoVo
                chargeTimer = BatteryDranoVo.newBuilder()
                    .setStart(Math.floorMod(timer.start - timer.timezoneOffset, DAY))
                    .setStop(Math.floorMod(timer.stop - timer.timezoneOffset, DAY))
                    .setActivated(timer.activated)
                    .setTimezoneOffset(timer.timezoneOffset)
                    .build()
                reply(OidType.SET_BATTERY_CHARGE_TIMER_RESPONSE, proto(1 to ok))
                update(OidType.BATTERY_CHARGE_TIMER_UPDATE, proto(1 to chargeTimer.toByteArray()))
            }
            OidType.CA_AUM_001_REQUEST -> {
                val listed = synchronized(devices) { devices.map { proto(1 to it.ski, 2 to it.role, 3 to it.alias) } }
                reply(OidType.CA_AUM_002_RESPONSE, proto(1 to ok, 2 to listed))
            }
            OidType.CA_AUM_010_REQUEST -> {
                val removed = RemoveDevicesRequest.parseFrom(body).devicesSkiList.map { it.toByteArray() }
                devices.removeAll { device -> removed.any { it.contentEquals(device.ski) } }
                reply(OidType.CA_AUM_011_RESPONSE, proto(1 to ok))
            }
            OidType.CA_USM_001_REQUEST -> {
                devices.removeAll { it.ski.contentEquals(request.sender.subjectKeyIdentifier) }
                reply(OidType.CA_USM_002_RESPONSE, proto(1 to ok))
            }
            OidType.CA_PASSV_001 -> {
                val key = passiveKeys.getOrPut(hex(request.sender.subjectKeyIdentifier)) {
                    PassiveKey(UUID.randomUUID(), UUID.randomUUID(), randomBytes(16), randomBytes(16))
                }
                reply(OidType.CA_PASSV_002, proto(1 to ok, 2 to bytes(key.pakm), 3 to bytes(key.pakmBeacon), 4 to bytes(tcamBeacon), 5 to key.helloKey, 6 to key.accessKey))
            }
        }
        return request.contentType.value
    }

    /** Withdraws the passive key of a phone (by its key identifier, hex) and tells that phone. */
    fun revokePassiveKey(phone: String) {
        passiveKeys.remove(phone)
        val downlink = synchronized(downlinks) { downlinks.getValue(phone) }
        push(Node(unhex(phone)), downlink, OidType.CA_PASSV_010, proto(1 to KEY_STATUS_INVALID), ContentEncoding.PB)
    }

    /** The central lock and the four doors, as locked or unlocked, shut and with the alarm off. */
    private fun exteriorStatus(): ByteArray {
        val lock = if (locked) LOCK_LOCKED else LOCK_UNLOCKED
        val door = proto(1 to lock, 2 to OPEN_CLOSED, 3 to ALARM_OFF)
        return proto(1 to proto(1 to lock), 2 to proto(1 to door, 2 to door, 3 to door, 4 to door))
    }

    /** A reply continues the request's session and transaction, under the request's identifier. */
    private fun send(request: VocMessageDto, downlink: (ByteArray) -> Unit, oid: String, payload: ByteArray) = publish(
        downlink,
        VocMessageDto(
            now(), payload, OidType(oid), ContentEncoding.PB, VersionInfo(0, 0, 0), TIME_TO_LIVE, request.sessionId,
            request.transactionId, request.messageId + 1, 0, node, request.sender, false, false, request.identifier,
        )
    )

    /** An update opens a session and transaction of its own. */
    private fun push(phone: Node, downlink: (ByteArray) -> Unit, oid: String, payload: ByteArray, encoding: ContentEncoding) {
        val transaction = ByteArray(6).also { SecureRandom().nextBytes(it) }
        publish(
            downlink,
            VocMessageDto(
                now(), payload, OidType(oid), encoding, VersionInfo(0, 0, 0), TIME_TO_LIVE,
                Sessionid(ByteArray(16).also { SecureRandom().nextBytes(it) }), Transactionid(transaction), 1, 0, node, phone,
                false, false, transaction,
            )
        )
    }

    private fun publish(downlink: (ByteArray) -> Unit, message: VocMessageDto) {
        downlink(cms.encode(message).message)
    }

    private fun proto(vararg fields: Pair<Int, Any>): ByteArray {
        val bytes = ByteArrayOutputStream()
        val out = CodedOutputStream.newInstance(bytes)
        fun write(number: Int, value: Any?) {
            when (value) {
                is Int -> out.writeInt32(number, value)
                is Double -> out.writeDouble(number, value)
                is String -> out.writeString(number, value)
                is ByteArray -> out.writeByteArray(number, value)
                is List<*> -> value.forEach { write(number, it) }
            }
        }
        fields.forEach { (number, value) -> write(number, value) }
        out.flush()
        return bytes.toByteArray()
    }

    private fun issue(subject: X500Name, key: java.security.PublicKey, issuer: X500Name, issuerKey: PrivateKey, ca: Boolean): X509Certificate {
        val spki = SubjectPublicKeyInfo.getInstance(key.encoded)
        val now = System.currentTimeMillis()
        val builder = X509v3CertificateBuilder(
            issuer, BigInteger.valueOf(serials.incrementAndGet()), Date(now - 60_000), Date(now + 365L * 24 * 3600 * 1000), subject, spki
        )
        builder.addExtension(Extension.basicConstraints, true, BasicConstraints(ca))
        builder.addExtension(Extension.subjectKeyIdentifier, false, BcX509ExtensionUtils().createSubjectKeyIdentifier(spki))
        return JcaX509CertificateConverter().getCertificate(builder.build(JcaContentSignerBuilder("SHA256withECDSA").build(issuerKey)))
    }

    private fun ecKeyPair(): KeyPair =
        KeyPairGenerator.getInstance("EC").apply { initialize(ECGenParameterSpec("secp256r1")) }.generateKeyPair()

    private fun now() = (System.currentTimeMillis() / 1000).toInt()

    private fun bytes(uuid: UUID) = java.nio.ByteBuffer.allocate(16).putLong(uuid.mostSignificantBits).putLong(uuid.leastSignificantBits).array()

    private fun randomBytes(size: Int) = ByteArray(size).also { SecureRandom().nextBytes(it) }

    private fun hex(bytes: ByteArray) = bytes.joinToString("") { "%02x".format(it) }

    private fun unhex(text: String) = text.chunked(2).map { it.toInt(16).toByte() }.toByteArray()

    companion object {
        const val ROLE_ADMIN = 0
        const val ROLE_USER = 1
        private const val STATUS_SUCCESS = 1
        private const val CLIMATE_ON = 1
        private const val LOCK_UNLOCKED = 1
        private const val LOCK_LOCKED = 2
        private const val OPEN_CLOSED = 2
        private const val ALARM_OFF = 2
        private const val USAGE_INACTIVE = 1
        private const val USAGE_CONVENIENCE = 2
        private const val TIME_TO_LIVE = 100
        private const val DAY = 24 * 60
        private const val KEY_STATUS_INVALID = 1
    }
}
