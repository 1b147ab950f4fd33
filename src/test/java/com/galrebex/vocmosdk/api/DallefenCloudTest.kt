/*
 * Drives a paired car through the SDK's cloud channel: remote lock and unlock, parking climate and
 * its timers, charging, vehicle information, device management, and pausing and resuming the
 * connection. Setup pairs the phone directly, without going through the pairing flow. It creates
 * the actor key pair, has the car certify the public key, stores the result with
 * CacheUpdater.validate, and only then signs in, so the car is already paired when the SDK starts.
 * Each test opens the car through connectedCar, subscribes callbacks into queues and compares what
 * arrives with fields on the car object.
 */
package com.galrebex.vocmosdk.api

import android.app.Application
import com.galrebex.vocmosdk.api.common.DallefenResult
import com.galrebex.vocmosdk.api.entities.BatteryChargeStatusMessage
import com.galrebex.vocmosdk.api.entities.BatteryDranoVo2
import com.galrebex.vocmosdk.api.entities.CarAccessStateMessage
import com.galrebex.vocmosdk.api.entities.CarInformation
import com.galrebex.vocmosdk.api.entities.CommandState
import com.galrebex.vocmosdk.api.entities.Device
import com.galrebex.vocmosdk.api.entities.SolvezaRequestResponseMessage
import com.galrebex.vocmosdk.api.entities.SolvezaTimerListMessage
import com.galrebex.vocmosdk.api.entities.SolvezaTimerListMessage.SolvezaTimer.SolvezaOffOnNotSet
import com.galrebex.vocmosdk.api.entities.SolvezaTimerListMessage.SolvezaTimer.SolvezaYesNoDone
import com.galrebex.vocmosdk.api.entities.SolvezaTimerListMessage.SolvezaTimerIndex
import com.galrebex.vocmosdk.api.entities.SolvezaUpdateMessage
import com.galrebex.vocmosdk.api.entities.VehicleFeatures
import com.galrebex.vocmosdk.api.entities.DisconnectedReason
import com.galrebex.vocmosdk.api.entities.LockStatus
import com.galrebex.vocmosdk.api.entities.RemoteServiceResponse
import com.galrebex.vocmosdk.api.entities.error.ActiveEntryError
import com.galrebex.vocmosdk.api.entities.error.DallefenVehicleError
import com.galrebex.vocmosdk.api.entities.ConnectionState
import com.galrebex.vocmosdk.api.entities.ConnectionType
import com.galrebex.vocmosdk.api.entities.DeviceRole
import com.galrebex.vocmosdk.api.entities.VehicleInfo
import com.galrebex.vocmosdk.api.entities.Vin
import com.galrebex.vocmosdk.utils.cache.CacheKey
import com.galrebex.vocmosdk.utils.cache.CacheUpdater
import com.galrebex.vocmosdk.utils.di.DallefenKoinContext
import com.galrebex.vocmosdk.utils.keypair.VocKeyPairUtils
import id.VehicleData
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import requests.DeviceSettings
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.DeviceKeyStore
import standin.CloudStandIns
import standin.StandInCloudCar
import java.util.concurrent.LinkedBlockingQueue

/**
 * A signed-in phone with one paired car, as the app has it: the SDK started from the shipped
 * assets, signed in against the stand-in backend, whose signalling service is a broker on this
 * machine that the stand-in car listens on.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DallefenCloudTest {
    private lateinit var cloud: CloudStandIns
    private lateinit var car: StandInCloudCar
    private lateinit var sdk: CarPairingApi
    private lateinit var paired: VehicleData
    private val tokenProvider = object : TokenProvider {
        override fun getToken(): String = "token"
    }

    @Before
    fun signInWithAPairedCar() {
        DeviceKeyStore.install()
        cloud = CloudStandIns(VIN)
        car = cloud.car
        StandInSdk.start(cloud.backend)

        // The end of the car's pairing: this phone's actor key, certified by the car, stored with
        // the car's certificates as pairing stores them.
        val userId = "user-${javaClass.simpleName}"
        val koin = DallefenKoinContext.koinApplication.koin
        val vehicle = VehicleData(VIN, "ecu-1", userId, DeviceRole.ADMIN)
        // The alias comes from CacheKey.ActorKeyPair for the same VehicleData that validate
        // receives.
        val actorKey = koin.get<VocKeyPairUtils>().createKeyPair(CacheKey.ActorKeyPair(vehicle).keyAlias)
        paired = runBlocking {
            (koin.get<CacheUpdater>().validate(car.pair(actorKey.keyPair.public, "this phone"), vehicle) as DallefenResult.Success).value
        }

        // Sign-in comes after the pairing is stored, and the manager test then finds the car
        // already listed.
        sdk = runBlocking { (Dallefen.instance.init("SE", userId, null, tokenProvider) as DallefenResult.Success).value }
    }

    @After
    fun signOut() {
        runBlocking { Dallefen.instance.signOut() }
        cloud.close()
    }

    /** The paired car, opened as the app opens it, with the cloud channel up. */
    private fun connectedCar(): VehicleApi {
        // connectToCar opens the car, connect brings up the cloud channel, and the test waits
        // until the state reports MQTT.
        val vehicle = runBlocking { sdk.connectToCar(VehicleInfo(Vin(VIN), DeviceRole.ADMIN)) }!!
        sdk.connect()
        awaitTrue { vehicle.getVehicle() == ConnectionState.Connected(ConnectionType.MQTT) }
        return vehicle
    }

    @Test
    fun aCommandWithNoChannelUpEndsInTheSdksOwnError() {
        // connect() is not called here, so the car is opened with no channel up.
        val vehicle = runBlocking { sdk.connectToCar(VehicleInfo(Vin(VIN), DeviceRole.ADMIN)) }!!

        val result = runBlocking { vehicle.lock() }

        // The state is Disconnected(Offline), and the failure is the SDK's NoConnection wrapped in
        // ActiveEntryError.Shared. The car is still locked because nothing reached it.
        assertEquals(ConnectionState.Disconnected(DisconnectedReason.Offline), vehicle.getVehicle())
        val error = (result as DallefenResult.Failure).error as ActiveEntryError.Shared
        assertTrue(error.error is DallefenVehicleError.NoConnection)
        assertTrue(car.locked)
    }

    @Test
    fun lockAndUnlockChangeTheCarAndItsStatesComeBack() {
        val vehicle = connectedCar()
        val statuses = LinkedBlockingQueue<RemoteServiceResponse>()
        val accessStates = LinkedBlockingQueue<CarAccessStateMessage>()
        vehicle.subscribeVehicleStatus { statuses.add(it) }
        vehicle.subscribeCarAccessState { accessStates.add(it) }

        // clearActiveEntry is the call that unlocks. Afterwards the car is unlocked, the status
        // reports Unlocked and the access state is CONVENIENCE.
        assertEquals(DallefenResult.Success(Unit), runBlocking { vehicle.clearActiveEntry() })
        assertFalse(car.locked)
        assertEquals(LockStatus.Unlocked, statuses.next().centralLockStatus)
        assertEquals(CarAccessStateMessage.CarUsageMode.CONVENIENCE, accessStates.next().carUsageMode)

        assertEquals(DallefenResult.Success(Unit), runBlocking { vehicle.lock() })
        assertTrue(car.locked)
        // Status updates after the lock may still say Unlocked. The stream is therefore read until
        // the first other value, which must be Locked.
        assertEquals(LockStatus.Locked, generateSequence { statuses.next() }.first { it.centralLockStatus != LockStatus.Unlocked }.centralLockStatus)
        assertEquals(CarAccessStateMessage.CarUsageMode.INACTIVE, accessStates.next().carUsageMode)
    }

    @Test
    fun parkingClimateGoesOnAndOffAndItsTimersAreSet() {
        val vehicle = connectedCar()
        val responses = LinkedBlockingQueue<SolvezaRequestResponseMessage>()
        val updates = LinkedBlockingQueue<SolvezaUpdateMessage>()
        val timerLists = LinkedBlockingQueue<SolvezaTimerListMessage>()
        vehicle.subscribeSolvezaResponse { responses.add(it) }
        vehicle.subscribeSolvezaUpdate { updates.add(it) }
        vehicle.subscribeSolvezaTimers { timerLists.add(it) }

        // Starting returns Success, turns the car's climate on, and yields a STATUS_SUCCESS
        // response and a PRE_CLIMA update.
        assertEquals(DallefenResult.Success(Unit), runBlocking { vehicle.startSolveza() })
        assertTrue(car.climateOn)
        assertEquals(SolvezaRequestResponseMessage.RequestStatus.STATUS_SUCCESS, responses.next().requestStatus)
        assertEquals(SolvezaUpdateMessage.SolvezaRunningStatus.PRE_CLIMA, updates.next().solvezaRunningStatus)

        assertEquals(DallefenResult.Success(Unit), runBlocking { vehicle.stopSolveza() })
        assertFalse(car.climateOn)
        assertEquals(SolvezaUpdateMessage.SolvezaRunningStatus.IDLE, updates.next().solvezaRunningStatus)

        // The timer is ON with the value 7 * 60 + 30 = 450, repeating, and set for days 1 and 3.
        // Every other day keeps its default.
        val timer = SolvezaTimerListMessage.SolvezaTimer(
            SolvezaOffOnNotSet.ON, 7 * 60 + 30, true, runOnDay1 = SolvezaYesNoDone.YES, runOnDay3 = SolvezaYesNoDone.YES
        )
        runBlocking { vehicle.setSolvezaTimers(SolvezaTimerListMessage(SolvezaTimerIndex.TIMER_0, listOf(timer))) }
        // The car keeps the timer list as the protobuf message, whose single timer has completion
        // time 450.
        assertEquals(7 * 60 + 30, car.climateTimers.parkingClimaTimerObjectsList.single().timerCompletionTime)
        runBlocking { vehicle.getSolvezaState() }
        // Two timer lists are expected by now, after the set and the state request. Each must hold
        // the same single timer, read back as timeOfDay 450, and day 2 reads NO because it was
        // never set.
        for (list in listOf(timerLists.next(), timerLists.next())) {
            val read = list.timers.single()
            assertEquals(listOf(7 * 60 + 30, SolvezaYesNoDone.YES, SolvezaYesNoDone.NO, SolvezaYesNoDone.YES),
                listOf(read.timeOfDay, read.runOnDay1, read.runOnDay2, read.runOnDay3))
        }
    }

    @Test
    fun chargingStatusAmperageLimitAndTimerComeFromTheCar() {
        val vehicle = connectedCar()
        val statuses = LinkedBlockingQueue<BatteryChargeStatusMessage>()
        val commandStates = LinkedBlockingQueue<CommandState>()
        val timers = LinkedBlockingQueue<BatteryDranoVo2>()
        vehicle.subscribeBatteryChargeStatus { statuses.add(it) }
        vehicle.subscribeCommandState { commandStates.add(it) }
        vehicle.subscribeBatteryDranoVo { timers.add(it) }

        runBlocking { vehicle.getBatteryChargeStatus() }
        // The car reports a charge level of 80.0, and the delta of 0.0 requires an exact match.
        assertEquals(80.0, statuses.next().batteryChargeLevel, 0.0)

        assertEquals(DallefenResult.Success(Unit), runBlocking { vehicle.setBatteryChargeAmperageLimit(16) })
        assertEquals(16, car.amperageLimit)
        // The command-state stream starts with Idle, then InProgress carrying the limit 16.
        // Reading the limit back yields another InProgress with 16.
        assertEquals(CommandState.Idle, commandStates.next())
        assertEquals(16, (commandStates.next() as CommandState.InProgress).remainingValue)
        runBlocking { vehicle.getBatteryChargeAmperageLimit() }
        assertEquals(16, (commandStates.next() as CommandState.InProgress).remainingValue)

        // The timer values are 22 * 60 = 1320 and 6 * 60 = 360, with the timer activated.
        val timer = BatteryDranoVo2(22 * 60, 6 * 60, true)
        assertEquals(DallefenResult.Success(Unit), runBlocking { vehicle.setBatteryDranoVo(timer) })
        assertTrue(car.chargeTimer.activated)
        // The same timer comes back both after setting it and after getBatteryChargeTimers,
        // compared with equals.
        assertEquals(timer, timers.next())
        runBlocking { vehicle.getBatteryChargeTimers() }
        assertEquals(timer, timers.next())
    }

    @Test
    fun vehicleInformationAndFeaturesComeFromTheBackend() {
        val vehicle = connectedCar()
        val information = LinkedBlockingQueue<CarInformation>()
        val features = LinkedBlockingQueue<VehicleFeatures>()
        val data = LinkedBlockingQueue<DallefenResult<VehicleInfo, *>>()
        vehicle.subscribeCarInformation { information.add(it) }
        vehicle.subscribeVehicleFeatures { features.add(it) }
        vehicle.subscribeVehicleData { data.add(it) }

        assertEquals(DallefenResult.Success(Unit), runBlocking { vehicle.getVehicleInfo() })
        val carInformation = information.next()
        assertEquals("ABC123", carInformation.licensePlate)
        // The app asks for the features of the car's market (under the name removeDevice).
        assertEquals(DallefenResult.Success(Unit), runBlocking { vehicle.removeDevice(carInformation.market!!) })
        assertTrue(features.next().isLockEnabled)
        // Only a removal reaches the vehicle data callback (the app takes it as one).
        assertTrue(data.isEmpty())
    }

    @Test
    fun devicesAreListedAndRemovedAndTheCarRemovesThisPhone() {
        val vehicle = connectedCar()
        // A second device with SKI bytes 7, 7, 7 and ROLE_USER is added on the car, so the first
        // list holds two devices.
        car.devices.add(StandInCloudCar.PairedDevice(byteArrayOf(7, 7, 7), "other phone", StandInCloudCar.ROLE_USER))
        val lists = LinkedBlockingQueue<List<Device>>()
        val data = LinkedBlockingQueue<DallefenResult<VehicleInfo, *>>()
        vehicle.subscribeVehicles { lists.add(it) }
        vehicle.subscribeVehicleData { data.add(it) }

        runBlocking { vehicle.registerDevice() }
        val listed = lists.next()
        assertEquals(2, listed.size)
        // Exactly one listed device is marked as this phone's own, and its SKI equals the one kept
        // from pairing in setup.
        assertArrayEquals(paired.mobileNode!!.node!!.subjectKeyIdentifier, listed.single { it.ownDevice }.deviceSki)
        // updateDeviceSettings, given the other device's SKI, removes that device. This leaves
        // only "this phone" on the car, and the next list has one entry.
        assertEquals(DallefenResult.Success(Unit), runBlocking { vehicle.updateDeviceSettings(DeviceSettings(listOf(byteArrayOf(7, 7, 7)))) })
        assertEquals(listOf("this phone"), car.devices.map { it.alias })
        runBlocking { vehicle.registerDevice() }
        assertEquals(1, lists.next().size)

        // When the car removes this phone's SKI, the vehicle data callback receives a Success with
        // this VIN, and the car drops out of the paired list.
        car.removeDevice(paired.mobileNode!!.node!!.subjectKeyIdentifier)
        assertEquals(VIN, ((data.next() as DallefenResult.Success).value as VehicleInfo).vin.full)
        assertEquals(emptyList<VehicleInfo>(), runBlocking { sdk.getPairedCars() })
    }

    @Test
    fun removingThisPhoneRemovesItFromTheCar() {
        val vehicle = connectedCar()

        // unregisterDevice removes this phone from the car, which leaves the car with no devices.
        assertEquals(DallefenResult.Success(Unit), runBlocking { vehicle.unregisterDevice() })

        assertEquals(emptyList<String>(), car.devices.map { it.alias })
    }

    @Test
    fun theManagerListsOpensPausesAndResumesThePairedCar() {
        assertEquals(listOf(VehicleInfo(Vin(VIN), DeviceRole.ADMIN)), runBlocking { sdk.getPairedCars() })
        val vehicle = connectedCar()
        val lost = LinkedBlockingQueue<Unit>()
        vehicle.subscribeConnectionLost { lost.add(Unit) }

        // refreshPairing drops the channel: the connection-lost callback fires and the state
        // becomes Disconnected(Offline).
        runBlocking { sdk.refreshPairing() }
        lost.next()
        assertEquals(ConnectionState.Disconnected(DisconnectedReason.Offline), vehicle.getVehicle())

        // clearPairing brings the MQTT channel back, and a lock then succeeds over it.
        runBlocking { sdk.clearPairing() }
        awaitTrue { vehicle.getVehicle() == ConnectionState.Connected(ConnectionType.MQTT) }
        assertEquals(DallefenResult.Success(Unit), runBlocking { vehicle.lock() })
    }

    companion object {
        const val VIN = "TLM00000000000001"
    }
}
