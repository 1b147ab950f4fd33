package com.telmeno.explore

import com.galrebex.vocmosdk.api.Dallefen
import com.galrebex.vocmosdk.api.common.DallefenResult
import com.galrebex.vocmosdk.api.entities.ConnectionState
import com.galrebex.vocmosdk.api.entities.DeviceRole
import com.galrebex.vocmosdk.utils.cache.CacheKey
import com.galrebex.vocmosdk.utils.cache.CacheRepository
import com.galrebex.vocmosdk.utils.cache.CacheUpdater
import com.galrebex.vocmosdk.utils.di.DallefenKoinContext
import com.galrebex.vocmosdk.utils.keypair.VocKeyPairUtils
import com.telmeno.explore.carcontrol_core.CarResource
import com.telmeno.explore.network.clients.CarControlClient
import com.telmeno.explore.network.clients.UserClient
import com.telmeno.explore.viewmodels.BatteryViewModel
import com.telmeno.explore.viewmodels.CarControlViewModel
import com.telmeno.explore.viewmodels.CarControlViewModel.ClosureState
import id.VehicleData
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowLog
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.DeviceKeyStore
import standin.CloudStandIns
import standin.StandInCloudCar

/**
 * The car control view model as the app builds it: the signed-in user's car SDK session through
 * CarControlClient against the SDK's backend, broker and cloud car stand-ins, the paired car synced
 * and selected, and lock and unlock reaching the car.
 */
@RunWith(RobolectricTestRunner::class)
class CarControlTest {
    private lateinit var cloud: CloudStandIns
    private lateinit var car: StandInCloudCar
    private lateinit var host: HostActivity

    @Before
    fun aSignedInUserWithAPairedCar() {
        host = HostActivity.start()
        SignInTest().apply { aBrowserIsInstalled() }.signIn(host, "ada", "analytical-engine")
        awaitValue { UserClient.instance.authState.accessToken }
        DeviceKeyStore.install()
        cloud = CloudStandIns(VIN)
        car = cloud.car
        // The end of the car's pairing, for the user the SDK signs in (the token's e-mail).
        val koin = DallefenKoinContext.koinApplication.koin
        val vehicle = VehicleData(VIN, "ecu-1", "ada@example.org", DeviceRole.ADMIN)
        val actorKey = koin.get<VocKeyPairUtils>().createKeyPair(CacheKey.ActorKeyPair(vehicle).keyAlias)
        runBlocking { koin.get<CacheUpdater>().validate(car.pair(actorKey.keyPair.public, "this phone"), vehicle) as DallefenResult.Success }
    }

    @After
    fun signOut() {
        // The SDK's store of paired cars outlives the test, so the pairing is taken out again.
        runBlocking { DallefenKoinContext.koinApplication.koin.get<CacheRepository>().delete(VIN, "ada@example.org") }
        runBlocking { Dallefen.instance.signOut() }
        cloud.close()
    }

    /** The car SDK signed in through the car-control view model, the paired car synced and selected. */
    private fun selectThePairedCar(): CarControlViewModel {
        val carControl = host.viewModel<CarControlViewModel>()
        runBlocking { carControl.initDallefenSdk(true) }
        assertEquals(CarResource.Status.SUCCESS, awaitValue { carControl.resultLiveData.value }.status)
        assertTrue(CarControlClient.getInstance().isDallefenSdkInitialized)

        runBlocking { carControl.refreshVehicles() }
        val cars = awaitValue { carControl.vehiclesResourceLiveData.value }.data!!
        assertEquals(listOf(VIN), cars.map { it.telmenoVehicleInfo.vin.full })

        carControl.connectToCar()
        val selected = TelmenoApplication.getApplication().carControlClient.activeVehicle
        assertSame(cars.single(), selected)
        assertSame(selected, awaitValue { carControl.vehicleLiveData.value })
        awaitValue { selected!!.getCapabilities() as? ConnectionState.Connected }
        return carControl
    }

    @Test
    fun signedInCarSyncedSelectedLockedAndUnlocked() {
        val carControl = selectThePairedCar()
        runBlocking { carControl.unlock2() }
        assertFalse(car.locked)
        assertEquals(ClosureState.Unlocked, awaitValue { carControl.closureStateLiveDataFlow.value?.takeIf { it == ClosureState.Unlocked } })
        runBlocking { carControl.lock2() }
        assertTrue(car.locked)
        assertEquals(ClosureState.Locked, awaitValue { carControl.closureStateLiveDataFlow.value?.takeIf { it == ClosureState.Locked } })
        // The SDK's analytics events for the commands reach the app's statistics.
        assertTrue(ShadowLog.getLogs().any { it.msg.startsWith("event dallefen ") })
    }

    @Test
    fun theAmperageLimitSetThroughTheBatteryViewModelReachesTheCar() {
        selectThePairedCar()
        val battery = host.viewModel<BatteryViewModel>()
        battery.setAmpLimit2(10)
        battery.setAmpLimit()
        awaitValue { car.amperageLimit.takeIf { it == 10 } }
    }

    companion object {
        const val VIN = "TLM00000000000001"
    }
}
