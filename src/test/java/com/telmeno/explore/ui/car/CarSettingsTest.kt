package com.telmeno.explore.ui.car

import android.Manifest
import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.telmeno.explore.R
import com.telmeno.explore.network.clients.CarControlClient
import com.telmeno.explore.ui.App
import com.telmeno.explore.ui.App.tap
import com.telmeno.explore.ui.App.top
import com.telmeno.explore.ui.MainActivity
import com.telmeno.explore.ui.car.pairing.PairingFragment
import com.telmeno.explore.viewmodels.CarControlViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.StandInCloudCar

/**
 * The car settings of a signed-in user whose phone and another user's are paired with the stand-in
 * car, opened from the car screen: the car and both devices listed, the other user's device
 * removed, this phone unpaired, another paired car connected, and a new car's pairing started.
 */
@RunWith(RobolectricTestRunner::class)
class CarSettingsTest {
    private lateinit var standIn: CarStandIn
    private lateinit var activity: MainActivity

    private fun cars() = activity.findViewById<RecyclerView>(R.id.car_settings_cars_RV)
    private fun devices() = activity.findViewById<RecyclerView>(R.id.car_settings_devices_RV)
    /**
     * Uses !! on each view holder, so it assumes every adapter position is laid out; a row that
     * isn't throws instead of being skipped.
     */
    private fun shownDevices() = (0 until devices().adapter!!.itemCount).map { devices().findViewHolderForAdapterPosition(it)!!.itemView }
    /**
     * Matches on the shown name and uses single, so it fails when no row or more than one row
     * carries that name.
     */
    private fun device(name: String) = shownDevices().single { it.findViewById<TextView>(R.id.device_name).text == name }
    private fun text(row: View, id: Int) = row.findViewById<TextView>(id).text.toString()

    @Before
    fun anotherPhoneIsPairedWithTheCar() {
        standIn = CarStandIn()
        // Added before the app starts so the settings list it from the first load. Its user role
        // is what the list shows as Guest.
        standIn.car.devices.add(StandInCloudCar.PairedDevice(byteArrayOf(7, 7, 7), "other phone", StandInCloudCar.ROLE_USER))
    }

    /** The app started with the car selected ([alsoPaired] paired too), and its settings opened from the car screen. */
    private fun openTheCarSettings(vararg alsoPaired: StandInCloudCar) {
        activity = standIn.launchSignedInWithTheCarSelected(*alsoPaired)
        App.settle(500)
        activity.tap(R.id.carSettingsIV)
        // Two devices means both this phone and the added one have arrived from the car; the
        // settle that follows lets the list finish drawing before rows are read.
        App.await("the devices paired with the car") { activity.top() is CarSettingsFragment && devices().adapter?.itemCount == 2 }
        App.settle(500)
    }

    @After
    fun closeTheCar() = standIn.close()

    /** Removes a device from its row, answering the question with yes; the question's title. */
    private fun remove(name: String): String {
        device(name).findViewById<View>(R.id.disconnect_button).performClick()
        // Polls, since the dialog appears only after the click has been handled on the main
        // looper.
        App.await("the question") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val title = shadowOf(dialog).title.toString()
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        return title
    }

    @Test
    fun theCarAndItsDevicesAreListed() {
        openTheCarSettings()
        // The car, then the entry to pair another one.
        assertEquals(2, cars().adapter!!.itemCount)
        assertEquals("Admin", text(cars().findViewHolderForAdapterPosition(0)!!.itemView, R.id.vehicleRole))
        assertEquals("Pair another car", text(cars().findViewHolderForAdapterPosition(1)!!.itemView, R.id.other_car_text))
        val thisPhone = device("this phone")
        assertEquals("Admin", text(thisPhone, R.id.device_role))
        assertEquals(View.VISIBLE, thisPhone.findViewById<View>(R.id.current_device_label).visibility)
        val otherPhone = device("other phone")
        assertEquals("Guest", text(otherPhone, R.id.device_role))
        assertEquals(View.GONE, otherPhone.findViewById<View>(R.id.current_device_label).visibility)
    }

    @Test
    fun anotherUsersDeviceIsRemoved() {
        openTheCarSettings()
        // Removing someone else's device asks a different question from removing this phone, as
        // the next test shows.
        assertEquals("Remove user?", remove("other phone"))
        App.await("the device gone from the car") { standIn.car.devices.map { it.alias } == listOf("this phone") }
        App.await("the device gone from the list") { devices().adapter!!.itemCount == 1 }
        assertEquals("this phone", text(shownDevices().single(), R.id.device_name))
    }

    @Test
    fun thisPhoneIsUnpairedAndTheCarRemoved() {
        openTheCarSettings()
        assertEquals("Remove yourself?", remove("this phone"))
        App.await("this phone gone from the car") { standIn.car.devices.map { it.alias } == listOf("other phone") }
        // With this phone unpaired the car drops out, leaving only the pairing entry (1 car row)
        // and the other phone (1 device row).
        App.await("the car gone from the list") { cars().adapter!!.itemCount == 1 && devices().adapter!!.itemCount == 1 }
        assertEquals(emptyList<Any>(), CarControlClient.getInstance().vehicleList)
    }

    @Test
    fun anotherPairedCarIsConnected() {
        openTheCarSettings(standIn.otherCar)
        // The two cars, then the entry to pair another one.
        assertEquals(3, cars().adapter!!.itemCount)
        // Looks the position up in CarControlClient's vehicle list, which assumes the adapter
        // lists cars in that same order.
        val other = CarControlClient.getInstance().vehicleList.indexOfFirst { it.telmenoVehicleInfo.vin.full == CarStandIn.OTHER_VIN }
        cars().findViewHolderForAdapterPosition(other)!!.itemView.performClick()
        val carControl = ViewModelProvider(activity)[CarControlViewModel::class.java]
        App.await("the other car connected and its device listed") {
            // The second car has only this phone paired, so its device list shrinks to a single
            // row.
            carControl.vehicle?.telmenoVehicleInfo?.vin?.full == CarStandIn.OTHER_VIN && devices().adapter?.itemCount == 1
        }
        assertEquals("this phone", text(shownDevices().single(), R.id.device_name))
    }

    @Test
    fun aNewCarIsPaired() {
        openTheCarSettings()
        // Location permission is granted first so that tapping the pairing entry at position 1 can
        // reach the pairing screen.
        shadowOf(activity.application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        cars().findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        App.await("the pairing screen") { activity.top() is PairingFragment }
    }
}
