package com.telmeno.explore.ui.car

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.location.LocationManager
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galrebex.vocmosdk.api.Dallefen
import com.galrebex.vocmosdk.api.entities.Vin
import com.galrebex.vocmosdk.utils.cache.CacheRepository
import com.galrebex.vocmosdk.utils.di.DallefenKoinContext
import com.telmeno.explore.HostActivity
import com.telmeno.explore.R
import com.telmeno.explore.SignInTest
import com.telmeno.explore.awaitValue
import com.telmeno.explore.network.clients.CarControlClient
import com.telmeno.explore.network.clients.UserClient
import com.telmeno.explore.ui.App
import com.telmeno.explore.ui.App.awaitTabs
import com.telmeno.explore.ui.App.tap
import com.telmeno.explore.ui.App.top
import com.telmeno.explore.ui.MainActivity
import com.telmeno.explore.ui.car.pairing.PairingFragment
import com.telmeno.explore.ui.car.pairing.SuccessfulParingFragment
import com.telmeno.explore.ui.common.polestarguide.TelmenoGuideFragment
import com.telmeno.explore.ui.views.SwipeControlViewPager
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.CloudStandIns
import standin.DeviceKeyStore
import standin.StandInBleCar

/**
 * A signed-in user whose car is not yet paired with the phone opens pairing from the car's card in
 * the You tab: the scan finds the stand-in car over Bluetooth and the code both show is shown; the
 * code accepted on both sides pairs the car, which the user names; a code the car declines closes
 * pairing with nothing paired; with two cars in range, the one chosen from the list pairs; the how-to
 * link opens the guide.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class PairingTest {
    private lateinit var cloud: CloudStandIns

    @After
    fun signOut() {
        // The SDK's store of paired cars outlives the test (the tests share its DI container), so
        // the car paired here is taken out of it again.
        runBlocking { DallefenKoinContext.koinApplication.koin.get<CacheRepository>().delete(VIN, USER) }
        runBlocking { Dallefen.instance.signOut() }
        cloud.close()
    }

    private fun pairingOpenedFromTheYouTab(vin: String, inRange: String = vin): Pair<MainActivity, StandInBleCar> {
        SignInTest().apply { aBrowserIsInstalled() }.signIn(HostActivity.start(), "ada", "analytical-engine")
        awaitValue { UserClient.instance.authState.accessToken }
        DeviceKeyStore.install()
        cloud = CloudStandIns(vin)
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).setLocationEnabled(true)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setState(BluetoothAdapter.STATE_ON)
        val car = StandInBleCar(inRange)

        App.returningUser()
        val activity = App.launch()
        activity.awaitTabs()
        activity.findViewById<SwipeControlViewPager>(R.id.main_viewpager).setCurrentItem(3, false)
        val list = { activity.findViewById<RecyclerView>(R.id.you_orders_and_cars_RV) }
        App.await("the user's car") { list().isShown && list().findViewHolderForAdapterPosition(0) != null }
        list().findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.item_car_pair_CL).performClick()
        App.await("the pairing screen") { activity.top() is PairingFragment }
        // Until the car shows its code, the screen shows the search alone.
        assertTrue(activity.findViewById<View>(R.id.pairingScanningMsgTV).isShown && !activity.findViewById<View>(R.id.pairingVerifyCodeTV).isShown)
        return activity to car
    }

    /** The code shown on both sides, accepted on the phone, then accepted or declined on the car. */
    private fun codeAnsweredOnBothSides(vin: String, carAccepts: Boolean): MainActivity {
        val (activity, car) = pairingOpenedFromTheYouTab(vin)
        App.await("the code shown") { car.shownCode != null && activity.text(R.id.pairingVerifyCodeTV) == car.shownCode }
        activity.tap(R.id.pairingVerifyYesRL)
        car.confirmCode(carAccepts)
        return activity
    }

    @Test
    fun theCodeAcceptedPairsTheCarAndItIsNamed() {
        val activity = codeAnsweredOnBothSides(VIN, carAccepts = true)
        App.await("the success screen") { activity.top() is SuccessfulParingFragment }
        val advertising = Vin(VIN).advertising
        assertTrue(VIN in pairedCars())

        activity.findViewById<EditText>(R.id.successfulpairing_alias_ET).setText("Ada's car")
        activity.tap(R.id.successfulpairing_confirm_alias_RL)
        App.await("the welcome with the car's name") { activity.text(R.id.successfulpairing_welcome_title_TV)?.contains("Ada's car") == true }
        assertEquals("Ada's car", CarControlClient.getInstance().getVehicleName(advertising))
    }

    @Test
    fun aCodeTheCarDeclinesClosesPairingAndPairsNothing() {
        val activity = codeAnsweredOnBothSides(DECLINING_VIN, carAccepts = false)
        App.await("the pairing screen closed") { activity.top() == null }
        assertFalse(DECLINING_VIN in pairedCars())
    }

    @Test
    fun withTwoCarsInRangeTheOneChosenFromTheListPairs() {
        val (activity, first) = pairingOpenedFromTheYouTab(VIN, inRange = DECLINING_VIN)
        App.await("the first car's code") { first.shownCode != null && activity.text(R.id.pairingVerifyCodeTV) == first.shownCode }
        // A second car comes in range; the code shown is not the one on the user's car, so the user asks for the list.
        val chosen = StandInBleCar(VIN, "02:00:00:00:C4:02")
        activity.tap(R.id.pairingVerifyNoRL)
        val list = { activity.findViewById<RecyclerView>(R.id.scannedVehicleList) }
        val rows = { (0 until (list()?.adapter?.itemCount ?: 0)).mapNotNull { list().findViewHolderForAdapterPosition(it)?.itemView } }
        fun View.car() = findViewById<TextView>(R.id.vehicleName).text.toString()
        App.await("both cars listed") { rows().map { it.car() }.sorted() == listOf(Vin(VIN).advertising, Vin(DECLINING_VIN).advertising) }
        rows().first { it.car() == Vin(VIN).advertising }.performClick()
        App.await("the chosen car's code") { chosen.shownCode != null && activity.text(R.id.pairingVerifyCodeTV) == chosen.shownCode }
        activity.tap(R.id.pairingVerifyYesRL)
        chosen.confirmCode(true)
        App.await("the success screen") { activity.top() is SuccessfulParingFragment }
        assertTrue(VIN in pairedCars())
    }

    @Test
    fun theHowToGuideOpensFromPairing() {
        val (activity, _) = pairingOpenedFromTheYouTab(DECLINING_VIN)
        activity.tap(R.id.pairingHowToTV)
        App.await("the guide") { activity.top() is TelmenoGuideFragment }
    }

    private fun pairedCars() = runBlocking { CarControlClient.getInstance().dallefenSdk!!.getPairedCars() }.map { it.vin.full }

    private fun MainActivity.text(id: Int) = findViewById<TextView>(id)?.text?.toString()

    private companion object {
        // Not the car other tests pair with this user and leave stored.
        const val USER = "ada@example.org"
        const val VIN = "TLM00000000000002"
        const val DECLINING_VIN = "TLM00000000000003"
    }
}
