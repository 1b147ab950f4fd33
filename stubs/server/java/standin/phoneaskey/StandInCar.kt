package standin.phoneaskey

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattServer
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.Intent
import android.os.Looper
import android.os.ParcelUuid
import android.os.SystemClock
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.security.SecureRandom
import java.util.UUID
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Stand-in for the car's phone-as-key module: a BLE central that sees what the phone advertises,
 * connects to the phone's GATT server, runs the key exchange with the keys it holds and then sends
 * session commands. Each step follows what the phone sends back:
 * PAKM_Hello (the module's UUID) -> MSDK_Hello (user id and challenge under the hello key) ->
 * PAKM_SessionKey (challenge and a new session key under the user's access key) -> PAKM_Challenge
 * -> the phone's answer under the session key. Session commands are 32 bytes of attributes
 * under the session key; the phone answers with 19.
 */
class StandInCar(
    val pakmUuid: UUID,
    private val helloKey: ByteArray,
    private val accessKey: ByteArray,
    address: String
) {
    val device: BluetoothDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address)

    private val received = ArrayDeque<ByteArray>()
    private val random = SecureRandom()
    private var server: BluetoothGattServer? = null
    private lateinit var write: BluetoothGattCharacteristic
    private var requestId = 0

    private var sessionKey: ByteArray? = null
    private val carNonce = ByteArray(12)
    private val phoneNonce = ByteArray(12)

    /** The user id the phone sent in MSDK_Hello. */
    var userId: ByteArray? = null
        private set

    /** The service UUIDs the phone advertises, as the car's scanner sees them. */
    fun scan(): List<ParcelUuid> {
        val advertiser = shadowOf(BluetoothAdapter.getDefaultAdapter().bluetoothLeAdvertiser)
        if (advertiser.advertisementRequestCount == 0) return emptyList()
        return advertiser.lastAdvertisingData?.serviceUuids ?: emptyList()
    }

    /**
     * Advertises the module's UUID: each of the phone's running scans that looks for it gets the
     * scan result, by callback or by its PendingIntent, as the radio delivers it.
     */
    fun advertise() {
        val uuid = ByteBuffer.allocate(16).order(ByteOrder.LITTLE_ENDIAN)
            .putLong(pakmUuid.leastSignificantBits).putLong(pakmUuid.mostSignificantBits).array()
        val record = ScanRecord.parseFromBytes(byteArrayOf(2, 0x01, 0x06, 17, 0x07) + uuid)
        val result = ScanResult(device, record, -60, SystemClock.elapsedRealtimeNanos())
        val scanner = BluetoothAdapter.getDefaultAdapter().bluetoothLeScanner
        for (scan in shadowOf(scanner).activeScans) {
            if (scan.scanFilters()?.any { it.matches(result) } == false) continue
            scan.scanCallback()?.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result)
            scan.pendingIntent()?.send(
                RuntimeEnvironment.getApplication(), 0,
                Intent().putParcelableArrayListExtra(BluetoothLeScanner.EXTRA_LIST_SCAN_RESULT, arrayListOf(result))
            )
        }
        idle()
    }

    /** Accepts the phone's connection as a central, which the phone drops again at once. */
    fun acceptCentral() {
        val gatt = shadowOf(device).bluetoothGatts.lastOrNull() ?: return
        shadowOf(gatt).notifyConnection(device.address)
        idle()
    }

    val isConnected: Boolean
        get() = server?.let { !shadowOf(it).isConnectionCancelled(device) } ?: false

    /** Connects to the phone's GATT server and subscribes to its notifications. */
    fun connect(): Boolean {
        val server = PhoneAir.openServer() ?: return false
        this.server = server
        val service = server.services.single()
        write = service.characteristics.first {
            it.properties and BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE != 0
        }
        val notify = service.characteristics.first {
            it.properties and BluetoothGattCharacteristic.PROPERTY_NOTIFY != 0
        }
        PhoneAir.receive(device) { received.addLast(it) }
        shadowOf(server).notifyConnection(device)
        idle()
        shadowOf(server).gattServerCallback.onDescriptorWriteRequest(
            device, ++requestId, notify.getDescriptor(CLIENT_CONFIG), false, true, 0,
            BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
        )
        idle()
        return isConnected
    }

    /** Runs the key exchange; true when the phone proved it holds the session key. */
    fun authenticate(): Boolean {
        val hello = exchange(ByteBuffer.allocate(16)
            .putLong(pakmUuid.mostSignificantBits).putLong(pakmUuid.leastSignificantBits).array())
            ?: return false
        val helloPlain = Cipher.getInstance("AES/ECB/NoPadding")
            .apply { init(Cipher.DECRYPT_MODE, SecretKeySpec(helloKey, "AES")) }
            .doFinal(hello)
        userId = helloPlain.copyOfRange(0, 6)
        val challenge = helloPlain.copyOfRange(6, 16)

        // The counter in the nonce's last three bytes starts low so it can grow.
        random.nextBytes(carNonce)
        carNonce[9] = 0
        carNonce[10] = 0
        carNonce[11] = 1
        val key = ByteArray(16).also { random.nextBytes(it) }
        send(carNonce + gcm(Cipher.ENCRYPT_MODE, accessKey, carNonce, challenge + key))
        if (!isConnected) return false
        sessionKey = key

        countUp(carNonce)
        val challenge2 = ByteArray(16).also { random.nextBytes(it) }
        val answer = exchange(carNonce.copyOfRange(9, 12) + gcm(Cipher.ENCRYPT_MODE, key, carNonce, challenge2))
            ?: return false
        answer.copyInto(phoneNonce, 0, 0, 12)
        val proof = gcm(Cipher.DECRYPT_MODE, key, phoneNonce, answer.copyOfRange(12, answer.size))
        return proof.copyOfRange(0, 16).contentEquals(challenge2)
    }

    /** Sends attributes in a session packet; returns the phone's answer, or null without one. */
    fun command(attributes: ByteArray): ByteArray? {
        val key = sessionKey ?: return null
        countUp(carNonce)
        val packet = carNonce.copyOfRange(9, 12) + ByteArray(4) +
            gcm(Cipher.ENCRYPT_MODE, key, carNonce, attributes.copyOf(32))
        val answer = exchange(packet) ?: return null
        answer.copyInto(phoneNonce, 9, 0, 3)
        return gcm(Cipher.DECRYPT_MODE, key, phoneNonce, answer.copyOfRange(3, answer.size))
    }

    fun disconnect() {
        server?.let { shadowOf(it).notifyDisconnection(device) }
        idle()
    }

    private fun exchange(packet: ByteArray): ByteArray? {
        send(packet)
        return received.removeFirstOrNull()
    }

    private fun send(packet: ByteArray) {
        val server = server ?: return
        shadowOf(server).notifyOnCharacteristicWriteRequest(device, ++requestId, write, false, false, 0, packet)
        idle()
    }

    private fun gcm(mode: Int, key: ByteArray, iv: ByteArray, data: ByteArray): ByteArray =
        Cipher.getInstance("AES/GCM/NoPadding")
            .apply { init(mode, SecretKeySpec(key, "AES"), GCMParameterSpec(128, iv)) }
            .doFinal(data)

    private fun countUp(nonce: ByteArray) {
        for (i in nonce.size - 1 downTo nonce.size - 3) {
            nonce[i]++
            if (nonce[i] != 0.toByte()) return
        }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private companion object {
        val CLIENT_CONFIG: UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")
    }
}
