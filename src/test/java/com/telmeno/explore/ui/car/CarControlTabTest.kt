package com.telmeno.explore.ui.car

import android.widget.ViewFlipper
import androidx.lifecycle.ViewModelProvider
import com.galrebex.vocmosdk.api.Dallefen
import com.galrebex.vocmosdk.api.entities.ConnectionState
import com.galrebex.vocmosdk.api.entities.ConnectionType
import com.galrebex.vocmosdk.api.entities.DeviceRole
import com.galrebex.vocmosdk.api.entities.Vin
import com.galrebex.vocmosdk.utils.cache.CacheKey
import com.galrebex.vocmosdk.utils.cache.CacheUpdater
import com.galrebex.vocmosdk.utils.di.DallefenKoinContext
import com.galrebex.vocmosdk.utils.keypair.VocKeyPairUtils
import com.telmeno.explore.CarControlTest.Companion.VIN
import com.telmeno.explore.HostActivity
import com.telmeno.explore.R
import com.telmeno.explore.SignInTest
import com.telmeno.explore.awaitValue
import com.telmeno.explore.network.clients.CarControlClient
import com.telmeno.explore.network.clients.UserClient
import com.telmeno.explore.ui.App
import com.telmeno.explore.ui.App.awaitTabs
import com.telmeno.explore.ui.App.tap
import com.telmeno.explore.ui.MainActivity
import com.telmeno.explore.viewmodels.CarControlViewModel
import com.telmeno.explore.viewmodels.CarControlViewModel.ClosureState
import id.VehicleData
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.CloudStandIns
import standin.DeviceKeyStore

/**
 * A signed-in user whose phone was paired with the stand-in car as its selected car starts the app:
 * the car tab connects to the car on its own, shows it locked, and the user unlocks and locks it.
 */
@RunWith(RobolectricTestRunner::class)
class CarControlTabTest {
    private lateinit var cloud: CloudStandIns

    @After
    fun signOut() {
        runBlocking { Dallefen.instance.signOut() }
        cloud.close()
    }

    @Test
    fun theCarTabShowsTheCarAndLocksAndUnlocksIt() {
        SignInTest().apply { aBrowserIsInstalled() }.signIn(HostActivity.start(), "ada", "analytical-engine")
        awaitValue { UserClient.instance.authState.accessToken }
        DeviceKeyStore.install()
        cloud = CloudStandIns(VIN)
        val koin = DallefenKoinContext.koinApplication.koin
        val vehicle = VehicleData(VIN, "ecu-1", "ada@example.org", DeviceRole.ADMIN)
        val actorKey = koin.get<VocKeyPairUtils>().createKeyPair(CacheKey.ActorKeyPair(vehicle).keyAlias)
        runBlocking { koin.get<CacheUpdater>().validate(cloud.car.pair(actorKey.keyPair.public, "this phone"), vehicle) }
        CarControlClient.getInstance().saveAdId(Vin(VIN).advertising)

        App.returningUser()
        val activity: MainActivity = App.launch()
        activity.awaitTabs()
        val carControl = ViewModelProvider(activity)[CarControlViewModel::class.java]
        val closure = carControl.closureStateLiveDataFlow
        fun shown(locked: Boolean) = closure.value == (if (locked) ClosureState.Locked else ClosureState.Unlocked) &&
            activity.findViewById<ViewFlipper>(R.id.cc_main_doors_flipper).currentView.id ==
            (if (locked) R.id.clm_doors_status_locked_on else R.id.clm_doors_status_unlocked_on)
        App.await("the paired car selected, its cloud channel up") {
            carControl.vehicle?.let { it.telmenoVehicleInfo.vin.full == VIN && it.getCapabilities() == ConnectionState.Connected(ConnectionType.MQTT) } == true
        }
        App.settle(500)
        // The first tap asks the car for its state, the next ones unlock and lock it.
        activity.tap(R.id.lockUnlockDetailRL)
        App.await("the car shown locked") { shown(true) }
        App.settle(500)

        activity.tap(R.id.lockUnlockDetailRL)
        App.await("the car unlocked") { !cloud.car.locked && shown(false) }
        activity.tap(R.id.lockUnlockDetailRL)
        App.await("the car locked again") { cloud.car.locked && shown(true) }
    }
}
