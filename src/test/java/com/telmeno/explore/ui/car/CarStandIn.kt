package com.telmeno.explore.ui.car

import androidx.lifecycle.ViewModelProvider
import com.galrebex.vocmosdk.api.Dallefen
import com.galrebex.vocmosdk.api.TokenProvider
import com.galrebex.vocmosdk.api.common.DallefenResult
import com.galrebex.vocmosdk.api.entities.ConnectionState
import com.galrebex.vocmosdk.api.entities.ConnectionType
import com.galrebex.vocmosdk.api.entities.DeviceRole
import com.galrebex.vocmosdk.api.entities.VehicleInfo
import com.galrebex.vocmosdk.api.entities.Vin
import com.galrebex.vocmosdk.utils.cache.CacheKey
import com.galrebex.vocmosdk.utils.cache.CacheRepository
import com.galrebex.vocmosdk.utils.cache.CacheUpdater
import com.galrebex.vocmosdk.utils.di.DallefenKoinContext
import com.galrebex.vocmosdk.utils.keypair.VocKeyPairUtils
import com.telmeno.explore.HostActivity
import com.telmeno.explore.SignInTest
import com.telmeno.explore.TelmenoApplication
import com.telmeno.explore.awaitValue
import com.telmeno.explore.carcontrol_core.TelmenoVehicle
import com.telmeno.explore.carcontrol_core.VehicleSetter
import com.telmeno.explore.network.clients.CarControlClient
import com.telmeno.explore.network.clients.UserClient
import com.telmeno.explore.ui.App
import com.telmeno.explore.ui.App.awaitTabs
import com.telmeno.explore.ui.MainActivity
import com.telmeno.explore.viewmodels.CarControlViewModel
import com.telmeno.explore.viewmodels.ClimateViewModel
import id.VehicleData
import kotlinx.coroutines.runBlocking
import standin.CloudStandIns
import standin.DeviceKeyStore
import standin.StandInCloudCar

/**
 * The SDK's backend, its broker and a car on them, all on loopback; the app, once started, reaches
 * them through the SDK it starts itself. [connect] stands for the app's pairing and car selection:
 * this phone paired as the car's admin and the car made the active one, its cloud channel up.
 */
class CarStandIn : AutoCloseable {
    private val cloud = CloudStandIns(VIN)
    val car: StandInCloudCar get() = cloud.car
    private val otherCarStarted = lazy { StandInCloudCar(cloud.broker.port, OTHER_VIN) }
    /** A second car on the same broker, for a user with two cars. */
    val otherCar by otherCarStarted
    /** The pairings stored in the SDK, whose database outlives the test (the SDK starts once a process). */
    private val stored = mutableListOf<VehicleData>()

    init {
        DeviceKeyStore.install()
    }

    /** A returning user opens the app, and this car is paired with the phone and made the active one. */
    fun launchWithTheCarActive(): MainActivity {
        App.returningUser()
        return App.launch().also { it.awaitTabs(); connect(it) }
    }

    /**
     * A user signs in and starts the app with this car paired with the phone and selected last: the
     * app starts the car SDK for the user, lists the paired cars and makes this one the active one
     * itself. The phone is paired with [alsoPaired] too.
     */
    fun launchSignedInWithTheCarSelected(vararg alsoPaired: StandInCloudCar): MainActivity {
        SignInTest().apply { aBrowserIsInstalled() }.signIn(HostActivity.start(), "ada", "analytical-engine")
        awaitValue { UserClient.instance.authState.accessToken }
        (listOf(car) + alsoPaired).forEach { pairThisPhone("ada@example.org", it) }
        CarControlClient.getInstance().saveAdId(Vin(VIN).advertising)
        App.returningUser()
        val activity = App.launch().also { it.awaitTabs() }
        val carControl = ViewModelProvider(activity)[CarControlViewModel::class.java]
        App.await("the paired car selected, its cloud channel up") {
            carControl.vehicle?.let { it.telmenoVehicleInfo.vin.full == VIN && it.getCapabilities() == ConnectionState.Connected(ConnectionType.MQTT) } == true
        }
        return activity
    }

    /** The car's pairing with this phone, for the user, as the SDK stores it. */
    private fun pairThisPhone(user: String, car: StandInCloudCar = this.car) {
        val koin = DallefenKoinContext.koinApplication.koin
        val data = VehicleData(car.vin, "ecu-1", user, DeviceRole.ADMIN)
        val actorKey = koin.get<VocKeyPairUtils>().createKeyPair(CacheKey.ActorKeyPair(data).keyAlias)
        runBlocking { koin.get<CacheUpdater>().validate(car.pair(actorKey.keyPair.public, "this phone"), data) }
        stored += data
    }

    fun connect(activity: MainActivity): TelmenoVehicle {
        pairThisPhone(USER)
        val sdk = runBlocking { (Dallefen.instance.init("SE", USER, null, object : TokenProvider {
            override fun getToken(): String = "token"
        }) as DallefenResult.Success).value }
        val info = VehicleInfo(Vin(VIN), DeviceRole.ADMIN)
        val api = runBlocking { sdk.connectToCar(info) }!!
        sdk.connect()
        App.await("the car's cloud channel") { api.getVehicle() == ConnectionState.Connected(ConnectionType.MQTT) }
        val models = ViewModelProvider(activity)
        return TelmenoVehicle(api, info).also {
            it.activateVehicle(models[CarControlViewModel::class.java], TelmenoApplication.getApplication().scope)
            (models[ClimateViewModel::class.java].activeCarProvider as VehicleSetter).setVehicle(it)
        }
    }

    override fun close() {
        if (stored.isNotEmpty()) runBlocking {
            stored.forEach { DallefenKoinContext.koinApplication.koin.get<CacheRepository>().delete(it.vin, it.userId) }
        }
        runBlocking { Dallefen.instance.signOut() }
        if (otherCarStarted.isInitialized()) otherCar.close()
        cloud.close()
    }

    companion object {
        const val VIN = "TLM00000000000001"
        const val OTHER_VIN = "TLM00000000000002"
        private const val USER = "user-car-screens"
    }
}
