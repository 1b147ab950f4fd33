/*
 * Runs the phone-as-key flow between the SDK's manager and a StandInCar that scans, connects,
 * authenticates and sends commands. The Bluetooth air is supplied by the PhoneAir shadow. Each
 * test registers the user's car with the manager and starts the foreground service Android would
 * run. It then pairs through device.pair() in an Unconfined coroutine, so the coroutine runs on
 * the test thread until it suspends. The car's commands complete the pairing, and getCompleted
 * reads it. The After method cancels devices, stops the manager and removes the vehicle, so the
 * next test starts empty.
 */
package pak

import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.os.Looper
import android.os.ParcelUuid
import com.galrebex.phoneaskey.api.PassiveEntryInfo
import com.galrebex.phoneaskey.impl.PhoneAsKey
import com.galrebex.phoneaskey.impl.PhoneAsKeyConnectionStatus
import com.galrebex.phoneaskey.impl.PhoneAsKeyPairingError
import com.galrebex.phoneaskey.impl.PhoneAsKeyService
import com.telmeno.explore.ui.notifications.PhoneAsKeyNotification
import java.time.Duration
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.async
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pak.p319.sdk.MSDKService
import result.Outcome
import standin.phoneaskey.PhoneAir
import standin.phoneaskey.StandInCar

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, shadows = [PhoneAir::class])
@OptIn(ExperimentalCoroutinesApi::class)
class PhoneAsKeyTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    /**
     * The phone's repository and the car share these values. A car without the same access key
     * fails authentication, as the second car below shows.
     */
    private val pakmUuid = UUID.fromString("3fa85f64-5717-4562-b3fc-2c963f66afa6")
    private val helloKey = ByteArray(16) { (it + 1).toByte() }
    private val accessKey = ByteArray(16) { (0x40 + it).toByte() }

    @Before
    fun phone() = phoneReady(app)

    @After
    fun phoneAsKeyOff() {
        // Teardown order is cancel devices, stop the manager, then forget the vehicle. Idling
        // eleven seconds lets delayed main-looper tasks from the stop run before the next test.
        PhoneAsKey.getOrCreate(app).manager.devices.forEach { it.cancel() }
        PhoneAsKey.getOrCreate(app).manager.stop()
        PhoneAsKey.getOrCreate(app).repository.removeVehicle(VIN)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11))
    }

    /** The user's car added to the key store and the manager started, as the application does. */
    private fun startPhoneAsKey(filter: (String) -> Boolean): PhoneAsKeyService {
        val pak = PhoneAsKey.getOrCreate(app)
        // The user logs in before the passive entry is added, so the entry belongs to that user.
        pak.repository.login("user-1")
        pak.repository.addPassiveEntry(
            PassiveEntryInfo(pakmUuid, UUID.randomUUID(), UUID.randomUUID(), helloKey, accessKey),
            "0A:1B:2C:3D:4E:5F", UUID.randomUUID(), VIN
        )
        val manager = pak.manager
        // The notification factory and the device filter are set before start(), which must
        // succeed.
        manager.setNotificationFactory(PhoneAsKeyNotification(app, manager)::createNotification)
        manager.setDeviceFilter(filter)
        assertTrue(manager.start() is Outcome.Success)
        return manager
    }

    /** Android starts the foreground service the manager asked for. */
    private fun runService(): MSDKService {
        // start() asked Android for MSDKService, so it must be the next started service. It is
        // created and given one start command as Android would.
        val started = shadowOf(app).nextStartedService
        assertEquals(MSDKService::class.java.name, started.component!!.className)
        return Robolectric.buildService(MSDKService::class.java, started).create().startCommand(0, 1).get()
    }

    @Test
    fun managerStartsTheKeyServiceAndTheCarOpensASessionWithThePhonesKey() {
        val manager = startPhoneAsKey { true }
        assertNotNull(shadowOf(runService()).lastForegroundNotification)

        val device = manager.devices.single()
        // Unconfined runs pair() at once on this thread until it suspends waiting for the car.
        val pairing = CoroutineScope(Dispatchers.Unconfined).async { device.pair() }
        val car = StandInCar(pakmUuid, helloKey, accessKey, "AA:BB:CC:DD:EE:01")
        // Every bit of both halves of the pakm UUID is flipped, and this is the only UUID the
        // car's scan may find while pairing.
        val pairingUuid = UUID(pakmUuid.mostSignificantBits.inv(), pakmUuid.leastSignificantBits.inv())
        assertEquals(listOf(ParcelUuid(pairingUuid)), car.scan())

        assertTrue(car.connect())
        assertTrue(car.authenticate())
        // The user id the car reads back is the address given in addPassiveEntry, as raw bytes.
        assertArrayEquals(byteArrayOf(0x0A, 0x1B, 0x2C, 0x3D, 0x4E, 0x5F), car.userId)
        // The car reports "not paired"; the app's filter lets the phone answer "initiate".
        assertArrayEquals(byteArrayOf(16, 1, 1, 1).copyOf(19), car.command(byteArrayOf(16, 1, 1, 1)))
        // Paired: the phone confirms and tells whether actions are allowed (the phone lies still).
        assertArrayEquals(byteArrayOf(16, 1, 1, 4, 18, 1, 3, 0).copyOf(19), car.command(byteArrayOf(16, 1, 1, 0)))
        assertEquals(Outcome.Success(Unit), pairing.getCompleted())
        assertTrue(device.isConnected)
        assertEquals(PhoneAsKeyConnectionStatus.Connected, device.connectionStatus)

        // A car with a different access key can connect but fails authentication and is dropped,
        // while the first car stays connected.
        val thief = StandInCar(pakmUuid, helloKey, ByteArray(16), "AA:BB:CC:DD:EE:02")
        assertTrue(thief.connect())
        assertFalse(thief.authenticate())
        assertFalse(thief.isConnected)
        assertTrue(car.isConnected)

        // After stop(), two seconds of idling let the service stop, and the paired car is
        // disconnected too.
        manager.stop()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(MSDKService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
        assertFalse(car.isConnected)
    }

    @Test
    fun pairedCarFoundByTheScanIsAdvertisedToAndReconnects() {
        val device = startPhoneAsKey { true }.devices.single()
        runService()
        val pairing = CoroutineScope(Dispatchers.Unconfined).async { device.pair() }
        val car = StandInCar(pakmUuid, helloKey, accessKey, "AA:BB:CC:DD:EE:01")
        assertTrue(car.connect() && car.authenticate())
        car.command(byteArrayOf(16, 1, 1, 1))
        car.command(byteArrayOf(16, 1, 1, 0))
        assertEquals(Outcome.Success(Unit), pairing.getCompleted())
        // Once disconnected, the device reports Disconnected and the car's scan finds nothing
        // advertised.
        car.disconnect()
        assertEquals(PhoneAsKeyConnectionStatus.Disconnected, device.connectionStatus)
        assertEquals(emptyList<ParcelUuid>(), car.scan())

        // The car comes back in range: the phone's scan finds it and the phone advertises its key.
        car.advertise()
        // The service UUID comes from the SDK's string resource, so the test follows whatever
        // value the SDK ships.
        val keyService = ParcelUuid.fromString(app.getString(com.galrebex.phoneaskey.impl.R.string.ble_service_uuid))
        assertEquals(listOf(keyService), car.scan())
        // Accepting the phone's connection moves the device to Connecting before any
        // authentication.
        car.acceptCentral()
        assertEquals(PhoneAsKeyConnectionStatus.Connecting, device.connectionStatus)

        assertTrue(car.connect() && car.authenticate())
        val challenge = byteArrayOf(9, 8, 7, 6, 5, 4, 3, 2)
        // The expected response is built from fixed bytes around the same eight challenge bytes
        // the car sent, then padded to 19.
        assertArrayEquals(
            (byteArrayOf(18, 2, 1) + challenge + byteArrayOf(3, 0)).copyOf(19),
            car.command(byteArrayOf(18, 1, 1) + challenge)
        )
        assertEquals(PhoneAsKeyConnectionStatus.Connected, device.connectionStatus)
    }

    @Test
    fun pairingTheAppDoesNotAllowIsCanceledAndTheCarDropped() {
        // The filter refuses every car, so the phone answers the first command differently and the
        // pairing fails.
        val device = startPhoneAsKey { false }.devices.single()
        runService()
        val pairing = CoroutineScope(Dispatchers.Unconfined).async { device.pair() }
        val car = StandInCar(pakmUuid, helloKey, accessKey, "AA:BB:CC:DD:EE:01")
        assertTrue(car.connect())
        assertTrue(car.authenticate())

        assertArrayEquals(byteArrayOf(16, 1, 1, 3).copyOf(19), car.command(byteArrayOf(16, 1, 1, 1)))
        // The refused pairing completes as Canceled, and both car and device end disconnected.
        assertEquals(Outcome.Failure(PhoneAsKeyPairingError.Canceled()), pairing.getCompleted())
        assertFalse(car.isConnected)
        assertFalse(device.isConnected)
    }

    @Test
    fun bluetoothTurnedOffStopsTheAdvertisingAndDropsTheCar() {
        val device = startPhoneAsKey { true }.devices.single()
        runService()
        // The pairing result is never read. Only the advertising and the connection it starts
        // matter here.
        CoroutineScope(Dispatchers.Unconfined).async { device.pair() }
        val car = StandInCar(pakmUuid, helloKey, accessKey, "AA:BB:CC:DD:EE:01")
        assertEquals(1, car.scan().size)
        assertTrue(car.connect())

        // The broadcast reports Bluetooth going from on to off. Idling the main looper delivers
        // it, after which nothing is advertised and the car is dropped.
        app.sendBroadcast(
            Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_PREVIOUS_STATE, BluetoothAdapter.STATE_ON)
                .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF)
        )
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(emptyList<ParcelUuid>(), car.scan())
        assertFalse(car.isConnected)
    }

    private companion object {
        /**
         * Used both when registering the passive entry and when removing the vehicle in teardown.
         */
        const val VIN = "VIN0001"
    }
}
