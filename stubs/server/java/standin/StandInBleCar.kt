// Stand-in for a car's Bluetooth pairing module (the car is a device and cannot be had here), over
// Robolectric's Bluetooth shadows: it advertises the manufacturer's service to the phone's scans,
// takes the phone's GATT connection (service with the name, write and notify characteristics),
// speaks the fragment transport of the BleTransportApi stand-in (one frame at a time, each
// acknowledged), and answers the pairing frames: its own ECDH key, the code it shows its user
// (who accepts or declines it), then, under the AES key both sides derive, certificates
// issued from its own root for the phone's actor and near-field requests, its actor and root
// certificates and the car information with a BLE key.
// Given the car's cloud side (StandInCloudCar), it is that car: its root and actor certificates, the
// phones it pairs known to it, and its proximity side too: it advertises an iBeacon of its actor
// key identifier and serves the access service named after it (the access challenge, checked by
// AES-CMAC under its BLE key, and its status), then TLS as server with its actor certificate, and
// answers the commands inside it as the cloud car does.
package standin

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.os.Handler
import android.os.Looper
import com.galrebex.dallefen.djinni.BleTransportApi
import com.galrebex.dallefen.djinni.BleTransportApiCallback
import com.galrebex.dallefen.djinni.BleTransportStatus
import com.galrebex.dallefen.djinni.BleTlsManager
import com.galrebex.dallefen.djinni.CertificateApi
import com.galrebex.dallefen.djinni.CertificateDto
import com.galrebex.dallefen.djinni.JcaDiffieHellman
import com.galrebex.dallefen.djinni.TlsCallback
import com.galrebex.dallefen.djinni.TlsMode
import com.galrebex.dallefen.djinni.TlsState
import com.galrebex.vocmosdk.api.common.DallefenResult
import com.galrebex.vocmosdk.utils.lanrovik.LanroVikType
import lanrovik.DefaultLanroVikCodec
import lanrovik.LanroVik
import org.robolectric.Shadows.shadowOf
import uuid.NameBasedUuid
import org.spongycastle.asn1.x500.X500Name
import org.spongycastle.asn1.x509.BasicConstraints
import org.spongycastle.asn1.x509.Extension
import org.spongycastle.asn1.x509.SubjectPublicKeyInfo
import org.spongycastle.cert.X509v3CertificateBuilder
import org.spongycastle.cert.bc.BcX509ExtensionUtils
import org.spongycastle.crypto.engines.AESEngine
import org.spongycastle.crypto.macs.CMac
import org.spongycastle.crypto.params.KeyParameter
import org.spongycastle.operator.jcajce.JcaContentSignerBuilder
import org.spongycastle.operator.jcajce.JcaContentVerifierProviderBuilder
import org.spongycastle.pkcs.PKCS10CertificationRequest
import java.math.BigInteger
import java.security.KeyFactory
import java.security.KeyPairGenerator
import java.security.SecureRandom
import java.security.spec.ECGenParameterSpec
import java.security.spec.X509EncodedKeySpec
import java.util.Date
import java.util.LinkedList
import java.util.UUID
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

class StandInBleCar(val vin: String, address: String = "02:00:00:00:C4:01", private val cloud: StandInCloudCar? = null) {
    val device: BluetoothDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address)
    val bleKey = ByteArray(16).also { SecureRandom().nextBytes(it) }

    /** The code the car shows its user, once the phone's key has arrived. */
    @Volatile var shownCode: String? = null

    private val dh = JcaDiffieHellman()
    private val codec = DefaultLanroVikCodec()
    private val main = Handler(Looper.getMainLooper())
    private val rootKey = ecKeyPair()
    private val root = cloud?.rootCertificate ?: issue(X500Name("CN=car root $vin"), rootKey.public.encoded, true)
    private val actor = cloud?.actorCertificate ?: issue(X500Name("CN=$vin"), ecKeyPair().public.encoded, false)
    private val service = BluetoothGattService(UUID.fromString(SERVICE), BluetoothGattService.SERVICE_TYPE_PRIMARY)
    private val name = characteristic(NAME, BluetoothGattCharacteristic.PROPERTY_READ).apply { value = "car, ${vin.take(3)}, ${vin.takeLast(5)}".toByteArray() }
    private val write = characteristic(WRITE, BluetoothGattCharacteristic.PROPERTY_WRITE)
    private val notify = characteristic(READ, BluetoothGattCharacteristic.PROPERTY_NOTIFY).apply {
        addDescriptor(BluetoothGattDescriptor(CLIENT_CONFIG, BluetoothGattDescriptor.PERMISSION_WRITE))
    }
    private val outgoing = LinkedList<LanroVik>()
    private var awaitingAck = false
    private var phone: Pair<BluetoothGatt, BluetoothGattCallback>? = null
    private var aesKey: ByteArray? = null

    /** The commands (their types) that reached it over Bluetooth. */
    val bluetoothCommands: MutableList<String> = java.util.Collections.synchronizedList(mutableListOf())
    private val keyId = CertificateApi.createFromDer(actor).subjectKeyIdentifier
    private val access = characteristic("1EEE58C5-475E-4948-8A50-87DE207FE494", BluetoothGattCharacteristic.PROPERTY_READ or BluetoothGattCharacteristic.PROPERTY_WRITE)
    private val accessStatus = characteristic("AB7F15A7-D420-48A7-AB78-4FA3C058290B", BluetoothGattCharacteristic.PROPERTY_READ)
    private val sessionRead = characteristic(READ, BluetoothGattCharacteristic.PROPERTY_NOTIFY).apply {
        addDescriptor(BluetoothGattDescriptor(CLIENT_CONFIG, BluetoothGattDescriptor.PERMISSION_WRITE))
    }
    private val accessService = BluetoothGattService(NameBasedUuid.create(UUID.fromString(SERVICE), keyId), BluetoothGattService.SERVICE_TYPE_PRIMARY).apply {
        listOf(access, accessStatus, characteristic(WRITE, BluetoothGattCharacteristic.PROPERTY_WRITE), sessionRead).forEach { addCharacteristic(it) }
    }
    private var challenge = ByteArray(0)
    private var tls: BleTlsManager? = null
    private val transport = BleTransportApi.create(MTU - 3).apply {
        setCallback(object : BleTransportApiCallback() {
            override fun bleDataAssembled(data: ByteArray?) { data?.let { main.post { receive(it) } } }
            override fun bleDataOutput(data: ByteArray?) { data?.let(::notifyPhone) }
            override fun bleStatus(status: BleTransportStatus) {
                if (status == BleTransportStatus.BLERX_OK_ACK_REPLY) main.post { awaitingAck = false; sendNext() }
            }
        })
    }

    init {
        listOf(name, write, notify).forEach { service.addCharacteristic(it) }
        shadowOf(device).setGattConnectionInterceptor(::accept)
        advertise()
        if (cloud != null) advertiseBeacon()
        newChallenge()
        accessStatus.value = byteArrayOf(NO_AUTH)
    }

    /** The iBeacon of its proximity side: the proximity UUID, then the first four bytes of its key identifier as major and minor. */
    private fun advertiseBeacon() {
        val data = byteArrayOf(0x02, 0x15) + PROXIMITY.chunked(2).map { it.toInt(16).toByte() } + keyId.copyOf(4) + byteArrayOf(-59)
        val record = ScanRecord.parseFromBytes(byteArrayOf((data.size + 3).toByte(), -1, 0x4C, 0x00) + data)
        shadowOf(BluetoothAdapter.getDefaultAdapter().bluetoothLeScanner)
            .addScanResult(ScanResult(device, record, -50, System.nanoTime()))
    }

    /** Its advertisement of the service, which the phone's scans that look for it see. */
    private fun advertise() {
        val uuid = UUID.fromString(SERVICE).let { (it.mostSignificantBits shr 32).toInt() }
        val record = ScanRecord.parseFromBytes(byteArrayOf(3, 3, uuid.toByte(), (uuid shr 8).toByte()))
        shadowOf(BluetoothAdapter.getDefaultAdapter().bluetoothLeScanner)
            .addScanResult(ScanResult(device, record, -50, System.nanoTime()))
    }

    /** The car's user accepts or declines the code it shows. */
    fun confirmCode(accept: Boolean) = main.post {
        send(if (accept) LanroVikType.ECDHE_APPROVAL else LanroVikType.ECDHE_DECLINE, ByteArray(0))
    }

    private fun accept(gatt: BluetoothGatt) {
        val shadow = shadowOf(gatt)
        shadow.addDiscoverableService(service)
        shadow.allowCharacteristicNotification(notify)
        if (cloud != null) {
            shadow.addDiscoverableService(accessService)
            shadow.allowCharacteristicNotification(sessionRead)
        }
        val sdk = shadow.gattCallback
        shadow.setGattCallback(object : BluetoothGattCallback() {
            // The radio reports a change of the link after the call that made it has returned.
            override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
                main.post { sdk.onConnectionStateChange(gatt, status, newState) }
            }
            override fun onMtuChanged(gatt: BluetoothGatt, mtu: Int, status: Int) = sdk.onMtuChanged(gatt, MTU, status)
            override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) = sdk.onServicesDiscovered(gatt, status)
            override fun onDescriptorWrite(gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int) = sdk.onDescriptorWrite(gatt, descriptor, status)
            override fun onCharacteristicRead(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, value: ByteArray, status: Int) =
                sdk.onCharacteristicRead(gatt, characteristic, value, status)

            override fun onCharacteristicWrite(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
                // The phone may hold several links (its scan connects too): the one that writes is answered.
                phone = gatt to sdk
                if (characteristic.uuid == write.uuid) transport.handleData(characteristic.value.copyOf())
                if (characteristic.uuid == access.uuid) checkAccess(characteristic.value)
                sdk.onCharacteristicWrite(gatt, characteristic, status)
            }
        })
        // The link comes up after connectGatt has returned, as the radio reports it.
        main.post { shadow.notifyConnection(device.address) }
    }

    /** The phone's answer: a nonce, then the AES-CMAC under the BLE key of the challenge and the nonce. */
    private fun checkAccess(answer: ByteArray) {
        val nonce = answer.copyOf(32)
        val tag = CMac(AESEngine()).run {
            init(KeyParameter(bleKey))
            (challenge + nonce).let { update(it, 0, it.size) }
            ByteArray(macSize).also { doFinal(it, 0) }
        }
        val authorized = tag.contentEquals(answer.copyOfRange(32, answer.size))
        accessStatus.value = byteArrayOf(if (authorized) AUTHORIZED else NO_AUTH)
        newChallenge()
        // An authorized phone starts a new session: TLS from its start, no frames left over.
        if (authorized) {
            outgoing.clear()
            awaitingAck = false
            tls = cloud?.let(::serveTls)
        }
    }

    private fun newChallenge() {
        challenge = ByteArray(16).also { SecureRandom().nextBytes(it) }
        access.value = challenge
    }

    /** TLS as the server, with its actor certificate and key, for a phone the root certified. */
    private fun serveTls(cloud: StandInCloudCar) = BleTlsManager.create(1, TlsMode.TLS_MODE_SERVER).apply {
        setupCredentials(CertificateDto(cloud.rootCertificate), CertificateDto(cloud.actorCertificate), cloud.actorKeyPair, ByteArray(0))
        setTlsCallback(object : TlsCallback() {
            override fun tlsDataOutput(bytes: ByteArray?) { bytes?.let { main.post { send(LanroVikType.TLS, it) } } }
            override fun tlsStateUpdate(state: TlsState?) = Unit
        })
        start()
    }

    /** A TLS frame: handshake, then a command inside, answered as the cloud car answers it. */
    private fun receiveTls(tls: BleTlsManager, payload: ByteArray) {
        if (tls.state != TlsState.TLS_STATE_HANDSHAKE_DONE) return tls.tlsWrite(payload)
        val frame = (codec.decode(tls.decrypt(payload).decryptedData) as? DallefenResult.Success)?.value ?: return
        if (frame.type != LanroVikType.CC_MESSAGE) return
        cloud?.receive(frame.payload) { reply ->
            main.post {
                val sealed = tls.encrypt((codec.encode(LanroVik(LanroVikType.CC_MESSAGE, reply)) as DallefenResult.Success).value)
                send(LanroVikType.TLS, sealed.encryptedData)
            }
        }?.let(bluetoothCommands::add)
    }

    @Suppress("DEPRECATION")
    private fun notifyPhone(data: ByteArray) {
        val (gatt, sdk) = phone ?: return
        val via = listOf(sessionRead, notify).firstOrNull {
            it.getDescriptor(CLIENT_CONFIG).value?.contentEquals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE) == true
        } ?: return
        main.post {
            via.value = data
            sdk.onCharacteristicChanged(gatt, via)
        }
    }

    private fun send(type: LanroVikType, payload: ByteArray) {
        outgoing.add(LanroVik(type, aesKey?.takeIf { type.name.startsWith("AES") }?.let { seal(it, payload) } ?: payload))
        sendNext()
    }

    private fun sendNext() {
        if (awaitingAck) return
        val frame = outgoing.poll() ?: return
        awaitingAck = true
        transport.fragment((codec.encode(frame) as DallefenResult.Success).value)
    }

    private fun receive(data: ByteArray) {
        val frame = (codec.decode(data) as? DallefenResult.Success)?.value ?: return
        when (frame.type) {
            LanroVikType.ECDHE_REQUEST -> {
                val own = dh.generateKey()
                val secret = dh.calculateSharedSecret(own, dh.createRemoteKey(frame.payload))
                shownCode = dh.calculateSharedSecretDerivative(secret)
                send(LanroVikType.ECDHE_REQUEST, own.publicData)
                // The phone's key order: its own public key, then the car's.
                aesKey = dh.calculateAESEncryptionKey(secret, frame.payload, own.publicData)
            }
            LanroVikType.AES_CSR_ACTOR -> send(LanroVikType.AES_CERT_ACTOR, certify(open(frame.payload), actor = true))
            LanroVikType.AES_CSR_NEARFIELD -> {
                send(LanroVikType.AES_CERT_NEARFIELD, certify(open(frame.payload), actor = false))
                send(LanroVikType.AES_CAR_ACTOR_CERT, actor)
                send(LanroVikType.AES_CA, root)
                val vinBytes = vin.toByteArray()
                send(LanroVikType.AES_BLE_CAR_INFO, byteArrayOf(1, (18 + vinBytes.size).toByte(), 1) + bleKey + vinBytes.size.toByte() + vinBytes)
            }
            LanroVikType.TLS -> tls?.let { receiveTls(it, frame.payload) }
            else -> Unit
        }
    }

    /** Signs a phone's certificate request from the car's root, once its signature holds. */
    private fun certify(request: ByteArray, actor: Boolean): ByteArray {
        val csr = PKCS10CertificationRequest(request)
        check(csr.isSignatureValid(JcaContentVerifierProviderBuilder().build(csr.subjectPublicKeyInfo)))
        cloud?.let {
            val key = KeyFactory.getInstance("EC").generatePublic(X509EncodedKeySpec(csr.subjectPublicKeyInfo.encoded))
            return it.certify(csr.subject, key, csr.subject.toString().takeIf { actor })
        }
        return issue(csr.subject, csr.subjectPublicKeyInfo.encoded, false)
    }

    private fun issue(subject: X500Name, key: ByteArray, ca: Boolean): ByteArray {
        val spki = SubjectPublicKeyInfo.getInstance(key)
        val now = System.currentTimeMillis()
        val builder = X509v3CertificateBuilder(
            X500Name("CN=car root $vin"), BigInteger.valueOf(now), Date(now - 60_000), Date(now + 86_400_000L), subject, spki
        )
        builder.addExtension(Extension.basicConstraints, true, BasicConstraints(ca))
        builder.addExtension(Extension.subjectKeyIdentifier, false, BcX509ExtensionUtils().createSubjectKeyIdentifier(spki))
        return builder.build(JcaContentSignerBuilder("SHA256withECDSA").build(rootKey.private)).encoded
    }

    /** AES-GCM as the phone's cipher lays it out: a 16-byte IV, the 16-byte tag, the body. */
    private fun seal(key: ByteArray, data: ByteArray): ByteArray {
        val iv = ByteArray(16).also { SecureRandom().nextBytes(it) }
        val sealed = cipher(Cipher.ENCRYPT_MODE, key, iv).doFinal(data)
        return iv + sealed.copyOfRange(sealed.size - 16, sealed.size) + sealed.copyOfRange(0, sealed.size - 16)
    }

    private fun open(data: ByteArray): ByteArray =
        cipher(Cipher.DECRYPT_MODE, aesKey!!, data.copyOf(16)).doFinal(data.copyOfRange(32, data.size) + data.copyOfRange(16, 32))

    private fun cipher(mode: Int, key: ByteArray, iv: ByteArray) =
        Cipher.getInstance("AES/GCM/NoPadding").apply { init(mode, SecretKeySpec(key, "AES"), GCMParameterSpec(128, iv)) }

    private fun characteristic(uuid: String, properties: Int) =
        BluetoothGattCharacteristic(UUID.fromString(uuid), properties, BluetoothGattCharacteristic.PERMISSION_READ or BluetoothGattCharacteristic.PERMISSION_WRITE)

    private fun ecKeyPair() = KeyPairGenerator.getInstance("EC").apply { initialize(ECGenParameterSpec("secp256r1")) }.generateKeyPair()

    companion object {
        const val SERVICE = "0000FD57-0000-1000-8000-00805f9b34fb"
        const val WRITE = "597D8C1C-FEF0-4722-BF02-E91512E8B550"
        const val READ = "47C85D26-0372-4E09-8B34-8EBF55699978"
        const val NAME = "B58DA0A1-2B6A-4F9C-A61E-1D4C9BFCEB83"
        private val CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")
        private const val MTU = 185
        private const val PROXIMITY = "E20A39F473F54BC4186417D1AD07A962"
        private const val NO_AUTH: Byte = 1
        private const val AUTHORIZED: Byte = 3
    }
}
