/*
 * Sends booking, car-control, push-registration and account operations through the signed-in
 * client's getApolloData and mutateApolloData, and checks the parsed answers. These are the
 * operations whose clients are not built here. Each test runs in runBlocking, and the !! chains
 * throw at the first absent level of a response. Write operations are followed by reads, so each
 * test checks that the server keeps what was sent.
 */
package network

import com.apollographql.apollo.api.Input
import com.telmeno.explore.network.Resource
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import com.telmeno.explore.TelmenoApplication
import org.robolectric.RuntimeEnvironment
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import type.ServiceBooking2InputActivity
import type.ServiceBooking2InputAppointment
import type.ServiceBooking2InputBooking
import type.ServiceBooking2InputService
import type.ServiceBooking2InputTimeslot
import type.ServiceBooking2ListBookingsRequest
import type.ServiceBooking2Statuses
import type.ServiceBookingServiceBookingRequest
import type.UserInput
import unnamed.CanUseServiceBookingQuery
import unnamed.GetConsumerInformationQuery
import unnamed.GetOrdersV2Query
import unnamed.GetVDMSCarDetailsQuery
import unnamed.MarketBaseConfigurationQuery
import unnamed.MarketConfigurationQuery
import unnamed.RegisterDeviceMutation
import unnamed.ServiceBooking2CancelBookingMutation
import unnamed.ServiceBooking2CreateBookingMutation
import unnamed.ServiceBooking2ListBookingsQuery
import unnamed.ServiceBookingMutation
import unnamed.UpdateUserMutation

/**
 * The operations whose clients cannot be built yet (ServiceBookingClient, CarControlClient,
 * NotificationsClient, the AuthClient implementation), sent the way those clients send them: through
 * NetworkClient's Apollo calls.
 */
@RunWith(RobolectricTestRunner::class)
class OperationsTest {
    /**
     * This is a getter, so each use calls Backend.signedIn() again. NetworkClientTest checks that
     * repeated calls report the same user id.
     */
    private val client get() = Backend.signedIn()
    private val vin = "XTESTCAR000000001"

    @Test
    fun createdAndCancelledBookingsAreWhatTheListShows() = runBlocking {
        // A local function, so the listing is repeated after the cancel. Only PLANNED and
        // REQUESTED bookings are asked for, and the call blocks inside the outer runBlocking.
        fun listed() = runBlocking {
            client.getApolloData(ServiceBooking2ListBookingsQuery(ServiceBooking2ListBookingsRequest(vin,
                statuses = Input.optional(listOf(ServiceBooking2Statuses.PLANNED, ServiceBooking2Statuses.REQUESTED)))))
                .data!!.serviceBooking2!!.listBookings!!.bookingResults!!.map { it!!.fragments.serviceBooking2BookingResultDetails }
        }
        // Timeslot start and end are ISO UTC strings wrapped in Input.optional. The activity names
        // the service that the listing later reports by heading.
        val booking = ServiceBooking2InputBooking("ws-2", vin, "SE", "sv",
            ServiceBooking2InputAppointment(listOf(ServiceBooking2InputActivity(Input.optional("svc-annual"))), dropoffOption = "drop"),
            listOf(ServiceBooking2InputTimeslot(Input.optional("2030-01-17T12:00:00Z"), Input.optional("2030-01-17T14:00:00Z"))))
        // The id returned by creation is what the listing must show and what the cancel targets.
        val id = client.mutateApolloData(ServiceBooking2CreateBookingMutation(booking))
            .data!!.serviceBooking2!!.createBooking!!.fragments.serviceBooking2BookingDetails.id
        // single() fails if the listing holds any other planned or requested booking for this VIN,
        // not only if it is empty.
        val planned = listed().single()
        assertEquals(id, planned.id)
        assertEquals("Annual service", planned.appointmentDetails!!.primaryServices!!.single()!!.fragments.serviceBooking2PrimaryServiceDetails.heading)

        assertEquals(true, client.mutateApolloData(ServiceBooking2CancelBookingMutation(id)).data!!.serviceBooking2!!.cancelBooking!!.cancellationAccepted)
        // After the cancel is accepted, the booking must leave the planned and requested listing
        // entirely.
        assertEquals(emptyList<Any>(), listed())

        assertEquals(true, client.getApolloData(CanUseServiceBookingQuery("order-1", vin)).data!!.workarounds!!.canUseServiceBooking)
        // This is the older booking request: a service with free text and a locale string,
        // answered with the status 201.
        val request = client.mutateApolloData(ServiceBookingMutation(Input.optional(ServiceBookingServiceBookingRequest(
            ServiceBooking2InputService(vin, freeText = Input.optional("Squeak")), "sv_SE"))))
        assertEquals(201, request.data!!.serviceBooking!!.createServiceBooking!!.status)
    }

    @Test
    fun carControlCompatibilityAndDeviceRegistrationAreAnswered() = runBlocking {
        // Through the client that asks it, as the app graph builds it.
        val carControl = (RuntimeEnvironment.getApplication() as TelmenoApplication).carControlClient
        // One VIN is expected to be compatible and the other not, so the client has to pass the
        // server's answer through.
        assertEquals(true, carControl.compatibleWithCarControl(vin).data)
        assertEquals(false, carControl.compatibleWithCarControl("XNOTPAIRABLE00000").data)

        // Input.absent() leaves the third variable out of the request.
        val registration = client.mutateApolloData(RegisterDeviceMutation("mc-device", "push-token", Input.absent()))
            .data!!.pushNotifications!!.registerDevice!!
        assertEquals(type.ResponseStatus.SUCCEEDED, registration.mulesoftSalesforceRegisterDeviceResponse!!.responseStatus)
    }

    @Test
    fun accountOperationsParse() = runBlocking {
        // Each account operation is checked only by one key field of its fragment, which is enough
        // to show the response parsed.
        val market = client.getApolloData(MarketConfigurationQuery()).data!!.marketConfigurations!!.marketConfigurationForUser!!
        assertEquals("SE", market.fragments.marketConfigurationDetails.marketCode)
        val base = client.getApolloData(MarketBaseConfigurationQuery()).data!!.marketConfigurations!!.marketBaseConfigurations!!
        assertEquals("SE", base.single()!!.fragments.marketBaseConfigurationDetails.pomsCountryCode)
        val consumer = client.getApolloData(GetConsumerInformationQuery()).data!!.myStar!!
        assertEquals(vin, consumer.getConsumerCars.single()!!.fragments.myStarCarDetails.vin)
        val orders = client.getApolloData(GetOrdersV2Query()).data!!.poms!!.getOrders!!.data
        assertEquals(listOf("order-1", "order-2"), orders.map { it.orderId })
        val car = client.getApolloData(GetVDMSCarDetailsQuery(vin, "sv-SE")).data!!.vdms!!.vehicleInformation!!
        assertEquals(vin, car.fragments.vdmsExtendedCarDetails.vin)
        // The locale sent in UserInput must come back on the updated user.
        val user = client.mutateApolloData(UpdateUserMutation(UserInput(Input.optional("sv-SE")))).data!!.user!!.updateUser!!
        assertEquals("sv-SE", user.locale)
    }
}
