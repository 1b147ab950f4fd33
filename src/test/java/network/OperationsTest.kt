package network

import android.app.Application
import com.apollographql.apollo.api.Input
import com.telmeno.explore.network.Resource
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import type.FilterInput
import type.GeoPoint
import type.MicroMomentContentType
import type.MicroMomentFilter
import type.MicroMomentState
import type.MicroMomentsFilter
import type.ServiceBooking2InputActivity
import type.ServiceBooking2InputAppointment
import type.ServiceBooking2InputBooking
import type.ServiceBooking2InputService
import type.ServiceBooking2InputTimeslot
import type.ServiceBooking2ListBookingsRequest
import type.ServiceBooking2Statuses
import type.ServiceBooking2TimeslotsForWorkshopsRequest
import type.ServiceBookingServiceBookingRequest
import type.UserInput
import type.WorkshopFilter
import unnamed.AddBookmarksMutation
import unnamed.CanUseServiceBookingQuery
import unnamed.ChangeMicroMomentStateMutation
import unnamed.CompatibleWithCarControlQuery
import unnamed.GetConsumerInformationQuery
import unnamed.GetOrdersV2Query
import unnamed.GetVDMSCarDetailsQuery
import unnamed.MarketBaseConfigurationQuery
import unnamed.MarketConfigurationQuery
import unnamed.MicroMomentsByFilterQuery
import unnamed.MicroMomentsByIdQuery
import unnamed.MicroMomentsQuery
import unnamed.RegisterDeviceMutation
import unnamed.RemoveBookmarksMutation
import unnamed.ServiceBooking2AllPrimaryServicesQuery
import unnamed.ServiceBooking2CancelBookingMutation
import unnamed.ServiceBooking2CreateBookingMutation
import unnamed.ServiceBooking2GetWorkshopExtendedDetailsQuery
import unnamed.ServiceBooking2ListBookingsQuery
import unnamed.ServiceBooking2ListTimeslotsQuery
import unnamed.ServiceBooking2ListWorkshopsQuery
import unnamed.ServiceBookingMutation
import unnamed.TagsAndCategoriesQuery
import unnamed.UpdateUserMutation
import unnamed.UserBookmarksQuery

/**
 * The operations whose clients cannot be built yet (their models wait on view-model and UI code),
 * sent the way those clients send them: through NetworkClient's Apollo calls.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OperationsTest {
    private val client get() = Backend.signedIn()
    private val vin = "XTESTCAR000000001"

    private fun ids(moments: List<fragment.MicroMomentWithLogDetails>) = moments.map { it.microMoment.fragments.microMomentDetails.id }

    @Test
    fun microMomentFiltersSelectTheFeed() = runBlocking {
        val tags = client.getApolloData(TagsAndCategoriesQuery()).data!!.content!!
        assertEquals(3, tags.tags!!.size)

        val charging = client.getApolloData(MicroMomentsByFilterQuery(MicroMomentsFilter(
            tagIds = Input.optional(listOf("tag-charging")), contentTypes = Input.optional(listOf(MicroMomentContentType.ARTICLE)))))
            .data!!.content!!.microMomentCollection!!
        assertEquals(2, charging.totalCount)
        assertEquals(listOf("mm-1", "mm-2"), ids(charging.microMoments.map { it.fragments.microMomentWithLogDetails }))

        val withoutCharging = client.getApolloData(MicroMomentsQuery(MicroMomentsFilter(limit = Input.optional(1), offset = Input.optional(1),
            preFilter = Input.optional(MicroMomentFilter(`private` = Input.optional(FilterInput(tags = Input.optional(listOf("tag-charging")))))))))
            .data!!.content!!.microMoments!!.map { it!!.fragments.microMomentWithLogDetails }
        assertEquals(listOf("mm-4"), ids(withoutCharging))
    }

    @Test
    fun bookmarksAndCompletedStateFollowTheMutations() = runBlocking {
        client.mutateApolloData(AddBookmarksMutation(listOf("mm-3")))
        fun bookmarks() = runBlocking { client.getApolloData(UserBookmarksQuery(10)).data!!.user!!.userById!!.bookmarks.map { it.microMomentId } }
        assertEquals(listOf("mm-3"), bookmarks())
        val byId = client.getApolloData(MicroMomentsByIdQuery(listOf("mm-3"))).data!!.content!!.microMomentsByIds!!.single()!!
        assertTrue(byId.fragments.microMomentWithLogDetails.isBookmarked)
        client.mutateApolloData(RemoveBookmarksMutation(listOf("mm-3")))
        assertEquals(emptyList<String>(), bookmarks())

        val log = client.mutateApolloData(ChangeMicroMomentStateMutation("mm-4", MicroMomentState.COMPLETED))
            .data!!.content!!.changeMicroMomentState!!.fragments.microMomentLogDetails
        assertEquals(MicroMomentState.COMPLETED, log.microMomentStatus)
        val open = client.getApolloData(MicroMomentsQuery(MicroMomentsFilter(excludeCompleted = Input.optional(true))))
            .data!!.content!!.microMoments!!.map { it!!.fragments.microMomentWithLogDetails }
        assertFalse("mm-4" in ids(open))
    }

    @Test
    fun workshopsServicesAndTimeslotsAreFound() = runBlocking {
        val near = GeoPoint(59.34, 18.07)
        val workshops = client.getApolloData(ServiceBooking2ListWorkshopsQuery(WorkshopFilter(geoLocation = Input.optional(near),
            maxLatLongRadius = Input.optional(50_000), market = Input.optional("SE"), activities = Input.optional(listOf("svc-tyres")))))
            .data!!.serviceBooking2!!.listWorkshops!!.workshops!!.map { it!!.fragments.serviceBooking2WorkshopDetails }
        assertEquals(listOf("ws-1"), workshops.map { it.id })

        val services = client.getApolloData(ServiceBooking2AllPrimaryServicesQuery("SE", "sv")).data!!.serviceBooking2!!.listPrimaryServices!!.items
        assertEquals(listOf("svc-tyres", "svc-annual"), services.map { it.fragments.serviceBooking2ProductDetails.itemId })

        val extension = client.getApolloData(ServiceBooking2GetWorkshopExtendedDetailsQuery("ws-1", "SE", "sv", vin, Input.optional(near)))
            .data!!.serviceBooking2!!.getWorkshop!!.fragments.serviceBooking2WorkshopExtension
        assertEquals(true, extension.pickupDelivery!!.fragments.serviceBooking2PickupDeliveryDetails.available)

        val slots = client.getApolloData(ServiceBooking2ListTimeslotsQuery(ServiceBooking2TimeslotsForWorkshopsRequest(vin, listOf("ws-1"),
            "2030-01-01", "2030-01-31"))).data!!.serviceBooking2!!.listTimeslotsForWorkshops!!.fragments
            .serviceBooking2TimeslotsForWorkshopDetails.timeslotsForWorkshops!!.single()!!.timeslots!!
        assertEquals(2, slots.size)
    }

    @Test
    fun createdAndCancelledBookingsAreWhatTheListShows() = runBlocking {
        fun listed() = runBlocking {
            client.getApolloData(ServiceBooking2ListBookingsQuery(ServiceBooking2ListBookingsRequest(vin,
                statuses = Input.optional(listOf(ServiceBooking2Statuses.PLANNED, ServiceBooking2Statuses.REQUESTED)))))
                .data!!.serviceBooking2!!.listBookings!!.bookingResults!!.map { it!!.fragments.serviceBooking2BookingResultDetails }
        }
        val booking = ServiceBooking2InputBooking("ws-2", vin, "SE", "sv",
            ServiceBooking2InputAppointment(listOf(ServiceBooking2InputActivity(Input.optional("svc-annual"))), dropoffOption = "drop"),
            listOf(ServiceBooking2InputTimeslot(Input.optional("2030-01-17T12:00:00Z"), Input.optional("2030-01-17T14:00:00Z"))))
        val id = client.mutateApolloData(ServiceBooking2CreateBookingMutation(booking))
            .data!!.serviceBooking2!!.createBooking!!.fragments.serviceBooking2BookingDetails.id
        val planned = listed().single()
        assertEquals(id, planned.id)
        assertEquals("Annual service", planned.appointmentDetails!!.primaryServices!!.single()!!.fragments.serviceBooking2PrimaryServiceDetails.heading)

        assertEquals(true, client.mutateApolloData(ServiceBooking2CancelBookingMutation(id)).data!!.serviceBooking2!!.cancelBooking!!.cancellationAccepted)
        assertEquals(emptyList<Any>(), listed())

        assertEquals(true, client.getApolloData(CanUseServiceBookingQuery("order-1", vin)).data!!.workarounds!!.canUseServiceBooking)
        val request = client.mutateApolloData(ServiceBookingMutation(Input.optional(ServiceBookingServiceBookingRequest(
            ServiceBooking2InputService(vin, freeText = Input.optional("Squeak")), "sv_SE"))))
        assertEquals(201, request.data!!.serviceBooking!!.createServiceBooking!!.status)
    }

    @Test
    fun carControlCompatibilityAndDeviceRegistrationAreAnswered() = runBlocking {
        val support = client.getApolloData(CompatibleWithCarControlQuery(vin = vin)).data!!.connectedCar!!.carPairingSupport!!
        assertEquals(true, support.pairingSupport)

        val registration = client.mutateApolloData(RegisterDeviceMutation("mc-device", "push-token", Input.absent()))
            .data!!.pushNotifications!!.registerDevice!!
        assertEquals(type.ResponseStatus.SUCCEEDED, registration.mulesoftSalesforceRegisterDeviceResponse!!.responseStatus)
    }

    @Test
    fun accountOperationsParse() = runBlocking {
        val market = client.getApolloData(MarketConfigurationQuery()).data!!.marketConfigurations!!.marketConfigurationForUser!!
        assertEquals("SE", market.fragments.marketConfigurationDetails.marketCode)
        val base = client.getApolloData(MarketBaseConfigurationQuery()).data!!.marketConfigurations!!.marketBaseConfigurations!!
        assertEquals("SE", base.single()!!.fragments.marketBaseConfigurationDetails.pomsCountryCode)
        val consumer = client.getApolloData(GetConsumerInformationQuery()).data!!.myStar!!
        assertEquals(vin, consumer.getConsumerCars.single()!!.fragments.myStarCarDetails.vin)
        val orders = client.getApolloData(GetOrdersV2Query()).data!!.poms!!.getOrders!!.data
        assertEquals("order-1", orders.single().orderId)
        val car = client.getApolloData(GetVDMSCarDetailsQuery(vin, "sv-SE")).data!!.vdms!!.vehicleInformation!!
        assertEquals(vin, car.fragments.vdmsExtendedCarDetails.vin)
        val user = client.mutateApolloData(UpdateUserMutation(UserInput(Input.optional("sv-SE")))).data!!.user!!.updateUser!!
        assertEquals("sv-SE", user.locale)
    }
}
