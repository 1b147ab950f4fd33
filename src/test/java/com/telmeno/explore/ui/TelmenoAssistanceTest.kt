/*
 * Checks roadside assistance end to end under Robolectric. Fine location permission is granted,
 * and the test waits for a returning user's market configuration and single car. A GPS fix is then
 * fed to the LocationManager shadow before the support form is opened with that car's carName. The
 * assistance screen must show that value as the VIN. Once its location entry is tapped, it must
 * show the fix's address from the Config geocoder shadow and the coordinates, and its call entry
 * must start a dial intent.
 */
package com.telmeno.explore.ui

import android.Manifest
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.telmeno.explore.R
import com.telmeno.explore.network.Resource
import com.telmeno.explore.ui.App.tap
import com.telmeno.explore.ui.App.top
import com.telmeno.explore.ui.support.SupportFragment
import com.telmeno.explore.ui.support.TelmenoAssistanceFragment
import com.telmeno.explore.viewmodels.UserViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.PlayServicesLocation
import standin.StandInGeocoder

/**
 * Roadside assistance from the support form, as the car screens open it with the car's VIN, for a
 * returning user (the market's configuration loads at the start): the VIN, the phone's position
 * (the device's GPS, Robolectric's location shadows) with its address, and the call to the market's
 * assistance number.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp", shadows = [PlayServicesLocation::class, StandInGeocoder::class])
class TelmenoAssistanceTest {
    /**
     * Returns a String rather than the view's CharSequence, so assertEquals compares plain
     * strings.
     */
    private fun MainActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun assistanceShowsTheVinThePositionWithItsAddressAndCallsAssistance() {
        // The permission is granted on the application before launch, so the app already holds it
        // when the position is requested.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        App.returningUser()
        val activity = App.launch()
        val user = ViewModelProvider(activity)[UserViewModel::class.java]
        App.await("the market and the user's car") {
            // Both conditions must hold: the market configuration has loaded, and the car list has
            // exactly one entry, which single() below relies on.
            user.getMarketConfigurationDetails().value?.status == Resource.Status.SUCCESS && user.getCarsState().value?.data?.size == 1
        }
        // The car's carName is the value the form is opened with and the value the assistance
        // screen must show as its VIN.
        val vin = user.getCarsState().value!!.data!!.single().carName!!
        // The fix is given to the GPS provider before the assistance screen exists, so it is
        // already available when the screen asks for a position.
        shadowOf(activity.getSystemService(LocationManager::class.java)).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 59.33571
            longitude = 18.06362
            accuracy = 5f
            time = System.currentTimeMillis()
        })
        (activity as Navigator).loadFragment(SupportFragment.newInstance(vin), true)
        App.await("the support form") { activity.top() is SupportFragment }
        activity.tap(R.id.layoutTelmenoAssistance)
        App.await("roadside assistance") { activity.top() is TelmenoAssistanceFragment }
        assertEquals(vin, activity.text(R.id.telmeno_assistance_vin_value_TV))

        activity.tap(R.id.telmeno_assistance_get_location_wrapper_LL)
        // Waiting on the resolved block's visibility ensures the address and coordinate views are
        // filled before they are read. The coordinates are shown with six decimals, so 59.33571
        // reads as 59.335710.
        App.await("the position") { activity.findViewById<View>(R.id.location_resolved_block_LL).visibility == View.VISIBLE }
        assertEquals(listOf("Drottninggatan 53, 111 21 Stockholm", "Latitude: 59.335710", "Longitude: 18.063620"),
            listOf(R.id.telmeno_assistance_address_TV, R.id.telmeno_assistance_latitude_TV, R.id.telmeno_assistance_longitude_TV).map { activity.text(it) })

        activity.tap(R.id.telmeno_assistance_call_LL)
        val call = shadowOf(activity).nextStartedActivity
        // The whole data string, tel: scheme included, is compared against the market's assistance
        // number.
        assertEquals(Intent.ACTION_DIAL to "tel:+46200000000", call.action to call.data.toString())
    }
}
