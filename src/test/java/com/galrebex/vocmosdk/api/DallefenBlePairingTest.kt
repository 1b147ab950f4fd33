/*
 * Signs in with Bluetooth ready and checks that pairing either lists the car or lists nothing,
 * depending on the user's answer to the code. Before the SDK starts, Robolectric shadows grant the
 * Bluetooth scan and connect permissions, enable location and turn the adapter on. findCar returns
 * the first car the scan reports. pair routes all pairing callbacks into one queue, checks the
 * code the car shows and answers for the car. The queue it returns then yields the outcome: a
 * VehicleInfo when the code is accepted, or the string "cancelled" when it is declined.
 */
package com.galrebex.vocmosdk.api

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.location.LocationManager
import com.galrebex.vocmosdk.api.common.DallefenResult
import com.galrebex.vocmosdk.api.entities.BleInfo
import com.galrebex.vocmosdk.api.entities.VehicleConnection
import com.galrebex.vocmosdk.api.entities.VehicleInfo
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
import standin.DeviceKeyStore
import standin.StandInBackend
import standin.StandInBleCar
import java.util.concurrent.LinkedBlockingQueue

/**
 * Pairing over Bluetooth through the SDK's API, as the app pairs: a signed-in phone scans, finds
 * the stand-in car, and pairs with it once the user accepts the code both show.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DallefenBlePairingTest {
    private lateinit var backend: StandInBackend
    private lateinit var sdk: CarPairingApi
    private val tokenProvider = object : TokenProvider {
        override fun getToken(): String = "token"
    }

    @Before
    fun signInWithBluetoothOn() {
        DeviceKeyStore.install()
        backend = StandInBackend()
        val context = RuntimeEnvironment.getApplication()
        shadowOf(context).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        shadowOf(context.getSystemService(Context.LOCATION_SERVICE) as LocationManager).setLocationEnabled(true)
        // All three shadows are set before StandInSdk.start and sign-in, so the SDK's permission,
        // location and Bluetooth-on checks see them.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setState(BluetoothAdapter.STATE_ON)
        StandInSdk.start(backend)
        sdk = runBlocking { (Dallefen.instance.init("SE", "user-ble", null, tokenProvider) as DallefenResult.Success).value }
    }

    @After
    fun signOut() {
        runBlocking { Dallefen.instance.signOut() }
        backend.close()
        StandInSdk.clearSettings()
    }

    private fun findCar(): BleInfo.BleVehicleInfo {
        val found = LinkedBlockingQueue<BleInfo.BleVehicleInfo>()
        sdk.startScan({ found.add(it) }, {}, { throw AssertionError("Scan failed: $it") })
        return found.next()
    }

    /** Pairs with the car, and hands over what the pairing's callbacks delivered. */
    private fun pair(car: StandInBleCar, accept: Boolean): LinkedBlockingQueue<Any> {
        val events = LinkedBlockingQueue<Any>()
        sdk.pair(
            VehicleConnection.BleConnection(findCar()),
            { events.add(it) },
            { code, _ -> events.add(code) },
            { events.add("cancelled") },
            { events.add(it) }
        )
        val code = events.next()
        // The code the SDK reports has to equal the code the car shows before the car answers.
        assertEquals(car.shownCode, code)
        car.confirmCode(accept)
        // release is called only on acceptance; a declined code ends with the cancel callback
        // instead.
        if (accept) sdk.release()
        return events
    }

    @Test
    fun theCodeAcceptedPairsTheCarAndListsIt() {
        val car = StandInBleCar(VIN)

        val paired = pair(car, accept = true).next() as VehicleInfo

        assertEquals(VIN, paired.vin.full)
        // After pairing, getPairedCars lists exactly this VIN.
        assertEquals(listOf(VIN), runBlocking { sdk.getPairedCars() }.map { it.vin.full })
    }

    @Test
    fun aCodeTheCarDeclinesPairsNothing() {
        val car = StandInBleCar(VIN)

        assertEquals("cancelled", pair(car, accept = false).next())
        // A declined pairing leaves the paired list empty.
        assertTrue(runBlocking { sdk.getPairedCars() }.isEmpty())
    }

    private companion object {
        const val VIN = "TLM00000000000001"
    }
}
