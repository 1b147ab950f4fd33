package com.telmeno.explore.ui.car

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.os.PowerManager
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.galrebex.phoneaskey.api.PassiveEntryInfo
import com.galrebex.phoneaskey.impl.PhoneAsKey
import com.galrebex.phoneaskey.impl.PhoneAsKeyConnectionStatus
import com.google.android.material.switchmaterial.SwitchMaterial
import com.telmeno.explore.Identity
import com.telmeno.explore.R
import com.telmeno.explore.network.Resource
import com.telmeno.explore.ui.App
import com.telmeno.explore.ui.App.awaitSignedOut
import com.telmeno.explore.ui.App.awaitTabs
import com.telmeno.explore.ui.App.tap
import com.telmeno.explore.ui.App.top
import com.telmeno.explore.ui.MainActivity
import com.telmeno.explore.ui.Navigator
import com.telmeno.explore.ui.permissions.AskDeviceSettingFragment
import com.telmeno.explore.viewmodels.CarControlViewModel
import com.telmeno.explore.viewmodels.PaKViewModel
import java.time.Duration
import java.util.UUID
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pak.p319.sdk.MSDKService
import pak.phoneReady
import standin.phoneaskey.PhoneAir
import standin.phoneaskey.StandInCar

/**
 * The digital key from MainActivity: the phone-as-key manager started for a signed-in user, and
 * the key's state as the phone-as-key view model shows it for the active car, paired with the
 * phone-as-key stand-in car.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PhoneAir::class])
class DigitalKeyTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val pakmUuid = UUID.fromString("5fa85f64-5717-4562-b3fc-2c963f66afa7")
    private val helloKey = ByteArray(16) { (it + 3).toByte() }
    private val accessKey = ByteArray(16) { (0x50 + it).toByte() }

    @Before
    fun phone() = phoneReady(app)

    @After
    fun keyOff() {
        PhoneAsKey.getOrCreate(app).manager.stop()
        PhoneAsKey.getOrCreate(app).repository.removeVehicle(CarStandIn.VIN)
        // Runs main-looper tasks posted up to 11 seconds ahead, so work the stop and removal
        // scheduled finishes within this test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11))
    }

    /** The key service the manager asked Android for, if any. */
    private fun keyService(): Intent? =
        generateSequence { shadowOf(app).nextStartedService }.firstOrNull { it.component?.className == MSDKService::class.java.name }

    /** The car's key, as the car SDK hands it to the key store for the user's car. */
    private fun addTheCarsKey() = PhoneAsKey.getOrCreate(app).repository.addPassiveEntry(
        PassiveEntryInfo(pakmUuid, UUID.randomUUID(), UUID.randomUUID(), helloKey, accessKey),
        "0A:1B:2C:3D:4E:60", UUID.randomUUID(), CarStandIn.VIN
    )

    /** Android runs the key service the manager asked for. */
    private fun runKeyService() {
        // Fails on !! if the manager never asked for the service. Otherwise it creates the service
        // with the requested intent and delivers one start command.
        Robolectric.buildService(MSDKService::class.java, keyService()!!).create().startCommand(0, 1)
    }

    private val car = StandInCar(pakmUuid, helloKey, accessKey, "AA:BB:CC:DD:EE:11")

    /** The stand-in car connects to the phone, runs the key exchange and confirms the pairing. */
    private fun carPairs() {
        // Connect must succeed before authentication is tried; && skips authenticate when connect
        // fails.
        assertTrue(car.connect() && car.authenticate())
        // The two commands go in this order after authentication.
        car.command(byteArrayOf(16, 1, 1, 1))
        car.command(byteArrayOf(16, 1, 1, 0))
    }

    /**
     * The app with the stand-in car active and its key in the key store, and the key's settings
     * opened as the car settings' manage button opens them.
     */
    private fun withTheKeySettings(use: (MainActivity, View) -> Unit) = CarStandIn().use { standIn ->
        val activity = standIn.launchWithTheCarActive()
        // The key goes into the store only after launch, once the car is active, so the settings
        // screen finds it for the car's number.
        addTheCarsKey()
        // The active vehicle is set by launchWithTheCarActive; !! fails if it is not.
        val vehicle = ViewModelProvider(activity)[CarControlViewModel::class.java].vehicle!!
        activity.loadFragment(PakCarSettingsFragment.newInstance(vehicle), true, Navigator.TransitionAnimation.SLIDE_RIGHT_LEFT)
        // Also waits for the fragment's view, because requireView below throws while it is null.
        App.await("the key's settings") { activity.top() is PakCarSettingsFragment && activity.top()!!.view != null }
        use(activity, activity.top()!!.requireView())
    }

    private fun View.shows(id: Int) = findViewById<View>(id).isShown

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun theKeyStartsWhenTheUserIsSignedInAndOnlyThen() {
        Identity.setUp()
        App.returningUser()
        val signedOut = App.launch()
        signedOut.awaitTabs()
        // A signed-out launch must not ask for the key service.
        assertNull(keyService())

        signedOut.awaitSignedOut()
        signedOut.tap(R.id.you_login_LL)
        App.await("the sign-in page") { shadowOf(signedOut).peekNextStartedActivityForResult() != null }
        Identity.signIn(signedOut, "ada", "analytical-engine")
        App.settle(500)

        // A fresh launch after sign-in is the point where the manager has to start the service.
        App.launch().awaitTabs()
        App.await("the key service started") { keyService() != null }
    }

    @Test
    fun theActiveCarsKeyIsPairedWithTheCarAndConnected() {
        CarStandIn().use { standIn ->
            val activity = standIn.launchWithTheCarActive()
            addTheCarsKey()
            val key = ViewModelProvider(activity)[PaKViewModel::class.java]
            // These observers do nothing, but they keep the three live values active, so any that
            // are derived from other sources keep updating for the awaits below.
            key.combinedStatus.observe(activity) {}
            key.showCarSettingsButton.observe(activity) {}
            key.connectionStatus.observe(activity) {}

            // Starting the manager only requests the service; runKeyService then runs it, and
            // updateVehicleState reads the car's key afterwards.
            key.startPhoneAsKeyManager()
            runKeyService()
            key.updateVehicleState()
            App.await("the car's key shown") { key.showCarSettingsButton.value == true }
            // The key is known but not yet paired at this point.
            assertEquals(false, key.pairedState.value)

            key.startPakPairing()
            // Pairing must already be under way before the car connects, so carPairs finds the
            // phone waiting.
            App.await("pairing under way") { key.combinedStatus.value == Resource.Status.LOADING }
            carPairs()
            App.await("the key paired") { key.combinedStatus.value == Resource.Status.SUCCESS }
            App.await("the key connected") { key.pairedState.value == true }
            assertEquals(PhoneAsKeyConnectionStatus.Connected, key.connectionStatus.value)
        }
    }

    @Test
    fun theKeyIsActivatedFromItsSettingsByPairingOnTheScanningScreen() {
        withTheKeySettings { activity, settings ->
            App.await("the key shown not activated") {
                settings.shows(R.id.pak_car_settings_not_activated_group) && !settings.shows(R.id.pak_car_settings_connected_group)
            }
            assertEquals(app.getString(R.string.you_car_settings_digital_key_not_connected), settings.text(R.id.pak_car_settings_connection_status))

            activity.tap(R.id.pak_car_settings_activate)
            App.await("the scanning screen") { activity.top() is PakCarScanningFragment }
            // The scanning screen asks for the key service again, so it is run here before the car
            // advertises.
            runKeyService()
            car.advertise()
            // Polls until the car's scan finds the phone's key.
            App.await("the phone's key offered to the car found") { car.scan().isNotEmpty() }
            carPairs()
            // Once pairing succeeds, the app returns to the key settings by itself.
            App.await("back on the key's settings") { activity.top() is PakCarSettingsFragment }
            App.await("the key shown connected") {
                settings.shows(R.id.pak_car_settings_connected_group) && !settings.shows(R.id.pak_car_settings_not_activated_group)
            }
            assertEquals(app.getString(R.string.you_car_settings_digital_key_connected), settings.text(R.id.pak_car_settings_connection_status))
        }
    }

    @Test
    fun activatingTheKeyFirstAsksForTheBatteryOptimisationToBeLifted() {
        val power = shadowOf(app.getSystemService(PowerManager::class.java))
        // Battery optimisation still applies to the app, which is what makes activation ask for
        // the setting first.
        power.setIgnoringBatteryOptimizations(app.packageName, false)
        withTheKeySettings { activity, _ ->
            activity.tap(R.id.pak_car_settings_activate)
            App.await("the battery setting asked for") { activity.top() is AskDeviceSettingFragment }
            activity.tap(R.id.askDeviceSettingButton)
            val asked = shadowOf(activity).peekNextStartedActivityForResult().intent
            assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, asked.action)

            // The setting is lifted before the result arrives, so the app's check after RESULT_OK
            // passes and goes on to scanning.
            power.setIgnoringBatteryOptimizations(app.packageName, true)
            shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, null)
            App.await("the scanning screen") { activity.top() is PakCarScanningFragment }
        }
    }

    @Test
    fun autoConnectIsSwitchedOffAndOnInTheKeysSettings() {
        withTheKeySettings { _, settings ->
            val switch = settings.findViewById<SwitchMaterial>(R.id.pak_car_settings_auto_connect_switch)
            // single requires the manager to hold exactly the one device for this car.
            val device = PhoneAsKey.getOrCreate(app).manager.devices.single()
            App.await("auto-connect shown on") { switch.isEnabled && switch.isChecked }

            switch.performClick()
            // Switching off changes the manager's device itself, not just the switch.
            App.await("auto-connect off") { !device.isEnabled }
            App.settle(500)
            assertFalse(switch.isChecked)
            switch.performClick()
            App.await("auto-connect on again") { device.isEnabled }
            assertTrue(switch.isChecked)
        }
    }
}
