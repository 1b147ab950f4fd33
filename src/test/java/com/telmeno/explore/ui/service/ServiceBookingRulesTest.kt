package com.telmeno.explore.ui.service

import android.location.Address
import com.telmeno.explore.model.ServiceBookingTypeEnum
import com.telmeno.explore.model.Workshop
import com.telmeno.explore.network.Resource
import com.telmeno.explore.network.clients.WorkshopClient
import com.telmeno.explore.utils.DateAndTimeFormatter
import com.telmeno.explore.viewmodels.LegacyBookingTypeResolver
import com.telmeno.explore.viewmodels.ModernBookingTypeResolver
import kotlinx.coroutines.runBlocking
import network.Backend
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Locale

/**
 * The rules the booking flow rests on: the pickup range the backend answers for an address, and the
 * booking type each resolver makes of the market's setting.
 */
@RunWith(RobolectricTestRunner::class)
class ServiceBookingRulesTest {
    private val formatter = DateAndTimeFormatter(RuntimeEnvironment.getApplication())

    /**
     * Only latitude and longitude are set, so the range answer can depend on nothing else in the
     * address.
     */
    private fun address(latitude: Double, longitude: Double) = Address(Locale.US).apply {
        this.latitude = latitude
        this.longitude = longitude
    }

    @Test
    fun pickupIsInRangeOnlyWithinTheWorkshopsDistanceAndNeedsAWorkshop() = runBlocking {
        // Backend.signedIn() waits up to ten seconds for the anonymous user to load before the
        // client is used.
        val client = WorkshopClient(Backend.signedIn(), formatter)
        val workshop = Workshop("ws-1", "Workshop City", "Main street 1", "", null, 0.0, "", formatter)
        // 25 km around 59.33, 18.06: a street in town is in range, a town 60 km north is not.
        assertEquals(Resource.success(25.0 to true), client.checkRange(workshop, VIN, address(59.34, 18.07)))
        // The out-of-range answer still carries the 25 km radius, so a caller can show it next to
        // the refusal.
        assertEquals(Resource.success(25.0 to false), client.checkRange(workshop, VIN, address(59.86, 18.06)))
        // With no workshop, the call returns an ERROR resource rather than a success with false.
        assertEquals(Resource.Status.ERROR, client.checkRange(null, VIN, address(59.34, 18.07)).status)
    }

    @Test
    fun theLegacyResolverReadsTheMarketsTypeAndTheModernOneAlwaysBooksModern() {
        val legacy = LegacyBookingTypeResolver()
        // With no market setting (null), the legacy resolver falls back to LEGACY.
        assertEquals(ServiceBookingTypeEnum.LEGACY, legacy.resolve(null))
        assertEquals(ServiceBookingTypeEnum.MODERN, legacy.resolve("ServiceBooking2"))
        assertEquals(ServiceBookingTypeEnum.DISABLED, legacy.resolve("DISABLED"))
        // A value the legacy resolver does not map, such as "IN_APP", gives UNKNOWN rather than a
        // failure.
        assertEquals(ServiceBookingTypeEnum.UNKNOWN, legacy.resolve("IN_APP"))
        // The modern resolver ignores its input, so even "LEGACY" comes out as MODERN.
        assertEquals(ServiceBookingTypeEnum.MODERN, ModernBookingTypeResolver().resolve("LEGACY"))
    }

    companion object {
        const val VIN = "XTESTCAR000000001"
    }
}
