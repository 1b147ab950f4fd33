/*
 * Pairs a car over Bluetooth in @Before, then checks two things: a lock command travels over
 * Bluetooth once the car is near, and the passive key the car issues enters and later leaves the
 * phone-as-key store. Setup order matters. The phone is readied, CloudStandIns is built for the
 * VIN and location is enabled. The SDK is then started with the PhoneAsKey repository and signed
 * in, and only then is the Bluetooth car created on cloud.car. carNearby brings the cloud channel
 * up first, then scans again so the connection moves to BLE. @After signs out, removes the VIN
 * from the key store and closes the cloud.
 */
package com.galrebex.vocmosdk.api

import android.app.Application
import android.content.Context
import android.location.LocationManager
import com.galrebex.vocmosdk.api.common.DallefenResult
import com.galrebex.vocmosdk.api.entities.BleInfo
import com.galrebex.vocmosdk.api.entities.ConnectionState
import com.galrebex.vocmosdk.api.entities.ConnectionType
import com.galrebex.vocmosdk.api.entities.DeviceRole
import com.galrebex.vocmosdk.api.entities.VehicleConnection
import com.galrebex.vocmosdk.api.entities.VehicleInfo
import com.galrebex.vocmosdk.api.entities.Vin
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import com.galrebex.dallefen.djinni.OidType
import com.galrebex.phoneaskey.impl.PhoneAsKey
import pak.p319.sdk.PAKService
import pak.phoneReady
import standin.CloudStandIns
import standin.StandInBleCar
import java.util.concurrent.LinkedBlockingQueue
import kotlin.concurrent.thread

/**
 * A car paired over Bluetooth, then near the phone: the phone finds its beacon, opens the secure
 * session (the access challenge, then TLS) and sends commands over Bluetooth before the cloud; on
 * connecting it asks the car for a passive key for the phone-as-key store.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DallefenBleCommandTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private lateinit var cloud: CloudStandIns
    private lateinit var car: StandInBleCar
    private lateinit var sdk: CarPairingApi
    private val tokenProvider = object : TokenProvider {
        override fun getToken(): String = "token"
    }

    @Before
    fun pairOverBluetooth() {
        phoneReady(app)
        cloud = CloudStandIns(VIN)
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).setLocationEnabled(true)
        // The phone-as-key repository is handed to the SDK, which is where the passive-key test
        // later looks for the key.
        StandInSdk.start(cloud.backend, PhoneAsKey.getOrCreate(app).repository)
        sdk = runBlocking { (Dallefen.instance.init("SE", "user-ble-near", null, tokenProvider) as DallefenResult.Success).value }

        // The Bluetooth car is given cloud.car, so the lock test can read the effect of a
        // Bluetooth command from cloud.car.locked.
        car = StandInBleCar(VIN, cloud = cloud.car)
        val events = LinkedBlockingQueue<Any>()
        // The first and last callbacks push their argument, and the code callback pushes only the
        // code. The queue therefore yields the code first and, after the confirmation and release,
        // the paired VehicleInfo.
        sdk.pair(VehicleConnection.BleConnection(scan().next()), { events.add(it) }, { code, _ -> events.add(code) }, {}, { events.add(it) })
        val code = events.next()
        assertEquals(car.shownCode, code)
        car.confirmCode(true)
        sdk.release()
        events.next() as VehicleInfo
        // This ends the pairing scan; carNearby starts a new scan later.
        sdk.stopScan()
    }

    @After
    fun signOut() {
        runBlocking { Dallefen.instance.signOut() }
        // The key store is obtained through getOrCreate, so this test's vehicle is removed from it
        // explicitly by VIN.
        PhoneAsKey.getOrCreate(app).repository.removeVehicle(VIN)
        cloud.close()
    }

    private fun scan(): LinkedBlockingQueue<BleInfo.BleVehicleInfo> {
        val found = LinkedBlockingQueue<BleInfo.BleVehicleInfo>()
        sdk.startScan({ found.add(it) }, {}, { throw AssertionError("Scan failed: $it") })
        return found
    }

    /** The paired car opened as the app opens it, with the cloud channel up, then found nearby. */
    private fun carNearby(): VehicleApi {
        val vehicle = runBlocking { sdk.connectToCar(VehicleInfo(Vin(VIN), DeviceRole.ADMIN)) }!!
        sdk.connect()
        // The state has to reach MQTT first. A fresh scan then finds the beacon, and the same
        // vehicle's state moves to BLE.
        awaitTrue { vehicle.getVehicle() == ConnectionState.Connected(ConnectionType.MQTT) }
        scan()
        awaitTrue { vehicle.getVehicle() == ConnectionState.Connected(ConnectionType.BLE) }
        return vehicle
    }

    @Test
    fun thePairedCarNearbyIsLockedOverBluetoothBeforeTheCloud() {
        // The car starts unlocked, so finding it locked afterwards shows the command took effect.
        cloud.car.locked = false
        val vehicle = carNearby()

        val result = LinkedBlockingQueue<Any>()
        // lock runs on its own thread and posts its result to a queue, so the test thread waits on
        // the queue instead of inside runBlocking.
        thread { result.add(runBlocking { vehicle.lock() }) }

        assertEquals(DallefenResult.Success(Unit), result.next())
        assertTrue(cloud.car.locked)
        // The Bluetooth car recorded the lock request OID, which shows the command went over
        // Bluetooth.
        assertTrue(OidType.BCC_RC_CL_001_REQUEST in car.bluetoothCommands)
    }

    @Test
    fun onConnectingTheCarIssuesAPassiveKeyToTheKeyStoreAndItsRevocationRemovesIt() {
        val store = PhoneAsKey.getOrCreate(app).repository
        carNearby()

        // The key arrives some time after connecting, so the test waits until the store holds the
        // VIN.
        awaitTrue { store.hasVehicle(VIN) }
        // single() also asserts that the car issued exactly one passive key; the entry pairs the
        // phone with its key.
        val (phone, key) = cloud.car.passiveKeys.entries.single()
        val stored = PAKService.vehicleManager.getVehicles().single().connectionInfo
        // The key's PAKM identifier must match the one PAKService stored for its only vehicle.
        assertEquals(key.pakm, stored.PAKMUUID)
        assertTrue(OidType.CA_PASSV_001 in car.bluetoothCommands)

        // Revoking the key for this phone must make the store drop the VIN, which is again
        // awaited.
        cloud.car.revokePassiveKey(phone)
        awaitTrue { !store.hasVehicle(VIN) }
    }

    private companion object {
        const val VIN = "TLM00000000000002"
    }
}
