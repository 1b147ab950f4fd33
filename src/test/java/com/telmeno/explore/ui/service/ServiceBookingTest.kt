package com.telmeno.explore.ui.service

import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.telmeno.explore.model.ServiceBooking
import com.telmeno.explore.viewmodels.ServiceBookingViewModel
import androidx.recyclerview.widget.RecyclerView
import com.telmeno.explore.Identity
import com.telmeno.explore.R
import com.telmeno.explore.ui.App
import com.telmeno.explore.ui.App.awaitSignedOut
import com.telmeno.explore.ui.App.awaitTabs
import com.telmeno.explore.network.Resource
import network.Backend
import com.telmeno.explore.viewmodels.UserViewModel
import com.telmeno.explore.ui.App.tap
import com.telmeno.explore.ui.App.top
import com.telmeno.explore.ui.MainActivity
import com.telmeno.explore.ui.you.YouIntroFragment
import com.apollographql.apollo.api.Input
import com.telmeno.explore.network.clients.NetworkClient
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.StandInGeocoder
import type.ServiceBooking2ListBookingsRequest
import type.ServiceBooking2Statuses
import unnamed.ServiceBooking2CancelBookingMutation
import unnamed.ServiceBooking2ListBookingsQuery

/**
 * Service booking, driven from MainActivity as a user: the You tab's car opens the service screens,
 * which book, list, reschedule and cancel through the GraphQL backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class ServiceBookingTest {

    @Before
    fun aBrowserIsInstalled() = Identity.setUp()

    /** The bookings made here are cancelled again: the whole run shares the backend stand-in. */
    @After
    fun cancelTheBookings() = runBlocking {
        val client = NetworkClient.instance
        client.getApolloData(ServiceBooking2ListBookingsQuery(ServiceBooking2ListBookingsRequest(VIN,
            statuses = Input.optional(listOf(ServiceBooking2Statuses.PLANNED)))))
            .data!!.serviceBooking2!!.listBookings!!.bookingResults!!.forEach {
                client.mutateApolloData(ServiceBooking2CancelBookingMutation(it!!.fragments.serviceBooking2BookingResultDetails.id))
            }
    }

    private fun MainActivity.click(id: Int) = check(findViewById<View>(id).performClick()) { "nothing handles ${resources.getResourceEntryName(id)}" }

    /**
     * A returning user whose market configuration is loaded (as choosing the region loads it) signs
     * in on the You tab and taps the car's service button: the service start screen.
     */
    private fun openService(): MainActivity {
        App.returningUser()
        val activity = App.launch()
        activity.awaitTabs()
        val user = ViewModelProvider(activity)[UserViewModel::class.java]
        user.getMarketConfigurationDetails {}
        App.await("the market's configuration") { user.getMarketConfigurationDetails().value?.status == Resource.Status.SUCCESS }
        activity.awaitSignedOut()
        activity.tap(R.id.you_login_LL)
        App.await("the sign-in page") { shadowOf(activity).peekNextStartedActivityForResult() != null }
        Identity.signIn(activity, "ada", "analytical-engine")
        App.await("the welcome screen, ready") { activity.top() is YouIntroFragment && activity.findViewById<View>(R.id.introReadyLayout)?.isShown == true }
        activity.tap(R.id.you_intro_getstarted_wrapper_LL)
        App.await("the car's service button") { activity.findViewById<View>(R.id.item_car_service_support_RL)?.isShown == true }
        activity.tap(R.id.item_car_service_support_RL)
        App.await("the service start") { activity.top() is ServiceBookingStartFragment }
        return activity
    }

    /** A view of the screen on top (screens below it hold views under the same ids). */
    private fun MainActivity.onTop(id: Int): View = top()!!.requireView().findViewById(id)

    private fun MainActivity.tapOnTop(id: Int) = check(onTop(id).performClick()) { "nothing handles ${resources.getResourceEntryName(id)}" }

    /** The list's row at the position, once it is laid out, tapped. */
    private fun MainActivity.pick(listId: Int, position: Int = 0) {
        val list = { onTop(listId) as RecyclerView }
        App.await("row $position of ${resources.getResourceEntryName(listId)}") { list().findViewHolderForAdapterPosition(position) != null }
        list().findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    private val MainActivity.bookings get() = ViewModelProvider(this)[ServiceBookingViewModel::class.java].getBookingsByVin().value?.get(VIN).orEmpty()

    /**
     * From the start screen: a service point chosen from the workshops list, an activity, a
     * description, drop-off, the first date and time slot, booked; the confirmation shows.
     */
    private fun MainActivity.book(): ServiceBooking {
        describeAService()
        if (onTop(R.id.bookservice_select_dropoff_RL).isShown) tapOnTop(R.id.bookservice_select_dropoff_RL)
        pick(R.id.bookservice_select_datepicker_RV)
        pick(R.id.bookservice_select_timepicker_RV)
        App.await("booking allowed") { onTop(R.id.bookservice_select_book_now_RL).isEnabled }
        tapOnTop(R.id.bookservice_select_book_now_RL)
        App.await("the confirmation") { top() is ServiceBookingConfirmFragment }
        return ViewModelProvider(this)[ServiceBookingViewModel::class.java].getBookingResult().value?.data
            ?: bookings.last()
    }

    /** From the start screen: the first workshop, an activity and a description chosen. */
    private fun MainActivity.describeAService() {
        App.await("booking offered") { onTop(R.id.bookservice_submit_wrapper_RL).isShown }
        tapOnTop(R.id.bookservice_submit_wrapper_RL)
        App.await("the service selection") { top() is ServiceBookingSelectServiceFragment }
        App.await("the service point choice") { onTop(R.id.bookservice_select_servicepoint_RL).isEnabled }
        tapOnTop(R.id.bookservice_select_servicepoint_RL)
        App.await("the workshops") { top() is WorkshopsFragment }
        pick(R.id.workshops_recycler_view)
        tapOnTop(R.id.bookservice_submit_wrapper_RL)
        App.await("the service selection again") { top() is ServiceBookingSelectServiceFragment }
        // The workshop's activities: a single one is chosen for the user.
        App.await("the workshop's activities") { (onTop(R.id.bookservice_needs_selections_RV) as RecyclerView).adapter!!.itemCount > 0 }
        if (onTop(R.id.market_activities_LL).isShown) pick(R.id.bookservice_needs_selections_RV)
        (onTop(R.id.bookservice_describe_input_TIET) as TextView).text = "The brakes squeak"
        // A workshop without pickup and delivery takes the car dropped off without asking.
        App.settle(1000)
    }

    @Test
    fun aCarThatCanBookIsOfferedBooking() {
        val activity = openService()
        App.await("the car's booking check") { activity.findViewById<View>(R.id.bookservice_start_loading_CL).visibility == View.GONE }
        assertTrue("booking offered", activity.findViewById<View>(R.id.bookservice_submit_wrapper_RL).isShown)
    }

    @Test
    fun aServiceBookedAtAChosenWorkshopAndTimeIsListed() {
        val activity = openService()
        val booked = activity.book()
        // The list is read again from the backend after the booking (only a booking read back
        // from it can be cancelled).
        App.await("the booking listed") { activity.bookings.any { it.canCancel() && it.workshopId == booked.workshopId && it.startDate == booked.startDate } }
        val listed = activity.findViewById<RecyclerView>(R.id.item_car_bookings_RV)
        App.await("the booking under the car") { (listed.adapter?.itemCount ?: 0) > 0 }
    }

    @Test
    fun aListedBookingIsCancelled() {
        val activity = openService()
        val booked = activity.book()
        App.await("the booking listed") { activity.bookings.any { it.canCancel() && it.workshopId == booked.workshopId && it.startDate == booked.startDate } }
        val position = activity.bookings.indexOfFirst { it.workshopId == booked.workshopId && it.startDate == booked.startDate }
        val reference = activity.bookings[position].reference
        val listed = { activity.findViewById<RecyclerView>(R.id.item_car_bookings_RV) }
        App.await("the booking under the car") { listed().findViewHolderForAdapterPosition(position) != null }
        listed().findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        App.await("the booking's details") { activity.top() is ServiceBookingYourBookingFragment }
        activity.tapOnTop(R.id.bookservice_submit_wrapper_RL)
        App.await("the cancellation") { activity.top() is ServiceBookingCancelFragment }
        activity.tapOnTop(R.id.cancelYesButton)
        App.await("the booking gone") { activity.bookings.none { it.reference == reference } }
    }

    /** The address typed into the pickup screen, its first prediction chosen. */
    private fun MainActivity.pickUpAt(search: String) {
        val address = onTop(R.id.pud_pickup_address_TIET) as TextView
        address.requestFocus()
        address.text = search
        pick(R.id.pud_addresses_RV)
    }

    @Test
    @Config(shadows = [StandInGeocoder::class])
    fun aPickupAddressOutOfTheWorkshopsRangeIsRefusedAndOneInRangeGoesOnToTheTimeslots() {
        val activity = openService()
        activity.describeAService()
        activity.tapOnTop(R.id.bookservice_select_pickup_delivery_RL)
        App.await("pickup and delivery") { activity.top() is ServicePuDFragment }
        // Manchester lies 260 km from the London workshop, which picks up within 25 km.
        activity.pickUpAt("Deansgate")
        App.await("the address refused") { activity.onTop(R.id.pud_continue_with_dropoff_TV).isShown }
        assertTrue("continuing refused", !activity.onTop(R.id.pud_confirm_LL).isEnabled)
        activity.pickUpAt("Baker Street")
        App.await("the address accepted") { activity.onTop(R.id.pud_confirm_LL).isEnabled }
        activity.tapOnTop(R.id.pud_confirm_LL)
        App.await("the service selection with the pickup") { activity.top() is ServiceBookingSelectServiceFragment }
        activity.tapOnTop(R.id.bookservice_select_terms_TV)
        assertEquals("https://docs.example/service", shadowOf(activity).nextStartedActivity.dataString)
        activity.pick(R.id.bookservice_select_datepicker_RV)
        activity.pick(R.id.bookservice_select_timepicker_RV)
        App.await("booking allowed") { activity.onTop(R.id.bookservice_select_book_now_RL).isEnabled }
        activity.tapOnTop(R.id.bookservice_select_book_now_RL)
        // The booking read back from the backend keeps the pickup's position.
        App.await("the pickup booking listed") { activity.bookings.any { it.serviceBookingPuDData != null } }
        val pickup = activity.bookings.first { it.serviceBookingPuDData != null }.serviceBookingPuDData!!.pickupLoc
        assertEquals(51.5237 to -0.1585, pickup.latitude to pickup.longitude)
    }

    @Test
    fun theLegacyBookingTypeSendsAFreeTextRequest() {
        Backend.server.serviceBookingType = "LEGACY"
        try {
            val activity = openService()
            App.await("booking offered") { activity.onTop(R.id.bookservice_submit_wrapper_RL).isShown }
            activity.tapOnTop(R.id.bookservice_submit_wrapper_RL)
            App.await("the free-text request") { activity.top() is ServiceBookingFragment }
            (activity.onTop(R.id.serviceBookingMessageInput) as TextView).text = "The brakes squeak"
            activity.tapOnTop(R.id.serviceBookingSendButton)
            App.await("the thanks") { activity.top() is ThankYouFragment }
        } finally {
            Backend.server.serviceBookingType = null
        }
    }

    companion object {
        const val VIN = "XTESTCAR000000001"
    }
}
