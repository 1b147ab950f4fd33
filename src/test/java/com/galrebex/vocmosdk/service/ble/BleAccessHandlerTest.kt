/*
 * Drives BleAccessHandler by feeding it characteristic-changed responses directly. RecordingGatt
 * logs writes, subscriptions and listeners, and an in-memory cache holds the BLE key under the
 * alias CacheKey.BleKey derives from the vehicle. The checks cover the layout of the challenge
 * answer, what happens when no key is cached, and which access statuses hand the connection on
 * through the callback.
 */
package com.galrebex.vocmosdk.service.ble

import android.app.Application
import com.galrebex.vocmosdk.api.entities.DeviceRole
import com.galrebex.vocmosdk.utils.cache.CacheKey
import com.galrebex.vocmosdk.utils.cache.CacheStore
import id.VehicleData
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.spongycastle.crypto.engines.AESEngine
import org.spongycastle.crypto.macs.CMac
import org.spongycastle.crypto.params.KeyParameter
import response.BleResponse
import java.util.UUID

/**
 * The access challenge a paired car sets before its data service opens: the answer signed with
 * the BLE key from pairing, then the car's status decides whether the connection goes on.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BleAccessHandlerTest {
    /**
     * The handler and the key alias both use this same instance, so the key stored in the test is
     * the one the handler looks up.
     */
    private val vehicle = VehicleData(VIN, "ecu-1", "user-1", DeviceRole.ADMIN)
    /**
     * A 16-byte key holding the values 0 to 15, which is what AES-based CMAC needs.
     */
    private val bleKey = ByteArray(16) { it.toByte() }
    private val gatt = RecordingGatt()
    private val cache = MemoryCache()
    /**
     * Set only by the connection callback, and stays null until the handler hands the connection
     * on.
     */
    private var handedOn: BleGatt? = null
    private val handler = BleAccessHandler(gatt, cache, SERVICE, STATUS, ACCESS, vehicle).apply {
        setConnectionCallback { handedOn = it }
    }

    /**
     * Wraps the value as a response on SERVICE for the given characteristic, as the car would send
     * it.
     */
    private fun changed(uuid: UUID, value: ByteArray) = handler.onCharacteristicChanged(BleResponse("car", SERVICE, uuid, value))

    @Test
    fun theChallengeIsAnsweredWithTheNonceAndItsCmacUnderTheBleKey() {
        // The key must be cached before the challenge arrives for an answer to be written.
        cache.put(CacheKey.BleKey(vehicle).keyAlias, bleKey)
        handler.onConnected(gatt)
        // Challenge bytes run from 0xA0 to 0xAF.
        val challenge = ByteArray(16) { (0xA0 + it).toByte() }

        changed(ACCESS, challenge)

        // Exactly one write is expected.
        val (uuid, payload) = gatt.writes.single()
        assertEquals(ACCESS, uuid)
        // The test does not compute the nonce; it takes the first 32 bytes of the answer, and the
        // CMAC check below ties them to the challenge.
        val nonce = payload.copyOf(32)
        // AES CMAC is 16 bytes long, so a valid answer is 48 bytes: the 32-byte nonce, then the
        // CMAC of the challenge followed by that nonce.
        assertArrayEquals(cmac(bleKey, challenge + nonce), payload.copyOfRange(32, payload.size))
        // Subscriptions are recorded as reads: ACCESS from onConnected, then STATUS after the
        // answer.
        assertEquals(listOf(ACCESS, STATUS), gatt.reads)
    }

    @Test
    fun withoutABleKeyNothingIsWrittenButTheStatusIsRead() {
        // Without onConnected there is no ACCESS subscription, so the only one expected is STATUS.
        changed(ACCESS, ByteArray(16))

        assertTrue(gatt.writes.isEmpty())
        assertEquals(listOf(STATUS), gatt.reads)
    }

    @Test
    fun onlyAuthorizedHandsTheConnectionOnAndBusyReadsTheStatusAgain() {
        changed(STATUS, byteArrayOf(AccessStatus.NO_AUTH.raw.toByte()))
        changed(STATUS, byteArrayOf(AccessStatus.BUSY.raw.toByte()))
        assertEquals(null, handedOn)
        // Between them, NO_AUTH and BUSY must cause exactly one STATUS subscription and no
        // hand-off.
        assertEquals(listOf(STATUS), gatt.reads)

        changed(STATUS, byteArrayOf(AccessStatus.AUTHORIZED.raw.toByte()))

        assertSame(gatt, handedOn)
        // After the hand-off, the gatt must have no listeners left.
        assertTrue(gatt.listeners.isEmpty())
    }

    private fun cmac(key: ByteArray, data: ByteArray) = CMac(AESEngine()).run {
        init(KeyParameter(key))
        update(data, 0, data.size)
        // macSize is 16 for the AES engine, so the result is 16 bytes.
        ByteArray(macSize).also { doFinal(it, 0) }
    }

    private class RecordingGatt : BleGatt {
        val listeners = mutableListOf<BleClientCallback>()
        val writes = mutableListOf<Pair<UUID, ByteArray>>()
        val reads = mutableListOf<UUID>()
        override fun addCharacteristicListener(listener: BleClientCallback) { listeners += listener }
        override fun removeCharacteristicListener(listener: BleClientCallback) { listeners -= listener }
        override fun connect() = Unit
        override fun disconnect() = Unit
        /**
         * A fixed value, since no test here reads the signal strength.
         */
        override fun getRssi(): Int = 182
        /**
         * Subscribing is what the tests count as reading a characteristic.
         */
        override fun subscribe(serviceUuid: UUID, characteristicUuid: UUID) { reads += characteristicUuid }
        override fun unsubscribe(serviceUuid: UUID, characteristicUuid: UUID) = Unit
        override fun writeCharacteristic(serviceUuid: UUID, characteristicUuid: UUID, data: ByteArray) { writes += characteristicUuid to data }
    }

    private class MemoryCache : CacheStore {
        private val values = mutableMapOf<String, Any?>()
        /**
         * type.cast throws if the stored value is of a different type.
         */
        override fun <T> get(key: String, type: Class<T>): T? = type.cast(values[key])
        override fun <T> getList(key: String, type: Class<T>): List<T> = emptyList()
        override fun <T> put(key: String, value: T) { values[key] = value }
        override fun <T> putList(key: String, values: List<T>) { this.values[key] = values }
        override fun remove(key: String) { values.remove(key) }
    }

    private companion object {
        const val VIN = "TLM00000000000001"
        /**
         * Random on each run, so nothing depends on a particular service UUID.
         */
        val SERVICE: UUID = UUID.randomUUID()
        /**
         * The handler's own constants are used here so that the characteristic UUIDs match.
         */
        val STATUS: UUID = BleConfig.ACCESS_STATUS_CHARACTERISTIC
        val ACCESS: UUID = BleConfig.ACCESS_CHARACTERISTIC
    }
}
