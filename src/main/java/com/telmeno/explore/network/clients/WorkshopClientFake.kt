/*
 * Supplies canned workshop data for the booking flow without a network: each suspend override logs
 * its request, blocks an IO thread for two seconds, then returns a successful or error Resource
 * built by the private helpers. The ids "fejk_ws_1" to "fejk_ws_6" link the pieces: getWorkshops
 * lists them, buildFakeParams maps each one to services and capabilities, and supportsPud decides
 * pickup support from digits in the id. checkRange calls getExtendedWorkshopInformation and
 * reduces its pickup details to a distance and availability pair. Random values make distances and
 * coordinates differ on every call.
 */
package com.telmeno.explore.network.clients

import android.location.Address
import com.google.android.gms.maps.model.LatLng
import com.telmeno.explore.model.Workshop
import com.telmeno.explore.network.Resource
import diagnostics.Logger2
import fragment.CapabilitiesDetails
import fragment.PickupDeliveryDetails
import fragment.ProductDetails
import fragment.ServiceBooking2TimeslotsForWorkshopDetails
import fragment.ServiceBooking2WorkshopDetails
import fragment.ServiceBooking2WorkshopExtension
import fragment.TimeslotDetails
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneOffset.UTC
import java.time.format.DateTimeFormatter.ISO_DATE_TIME
import java.util.Calendar
import java.util.Date
import kotlin.random.Random
import unnamed.ServiceBooking2AllPrimaryServicesQuery

class WorkshopClientFake : WorkshopClient2 {

    /**
     * Inputs for one extended workshop, where each parameter is a (kind, value) pair and the kind
     * is "service" or "capability".
     */
    private data class ExtendedInfoParams(
        val workshopId: String,
        val supportsPud: Boolean,
        val parameters: List<Pair<String, String>>
    )

    private val localeClient = LocaleClient.instance

    /**
     * Splits the activity pairs by kind. A "capability" pair becomes a capability whose id and
     * name are both its value. A "service" pair becomes a primary service numbered by its position
     * among services only, so five services get ids "0" to "4". Pairs of any other kind are
     * dropped, and the third PickupDeliveryDetails argument is drawn at random from 105.0
     * inclusive to 250.0 exclusive on each call.
     */
    private fun buildExtendedWorkshop(workshopId: String, name: String, supportsPud: Boolean, vararg activities: Pair<String, String>) =
        ServiceBooking2WorkshopExtension(
            "",
            workshopId,
            name,
            activities.filter { it.first == "capability" }.map {
                ServiceBooking2WorkshopExtension.Capability(fragments = ServiceBooking2WorkshopExtension.Capability.Fragments(CapabilitiesDetails(id = it.second, name = it.second)))
            },
            activities.filter { it.first == "service" }.mapIndexed { index, activity ->
                ServiceBooking2WorkshopExtension.PrimaryService("", ServiceBooking2WorkshopExtension.PrimaryService.Fragments(ProductDetails("", index.toString(), activity.second)))
            },
            ServiceBooking2WorkshopExtension.PickupDelivery("", ServiceBooking2WorkshopExtension.PickupDelivery.Fragments(
                PickupDeliveryDetails("", supportsPud, Random.nextDouble(105.0, 250.0))
            ))
        )

    /**
     * Wraps (id, name) pairs in the nested shape of the all-primary-services query result, with
     * one item per pair in input order.
     */
    private fun buildPrimaryServicesData(vararg data: Pair<String, String>) =
        ServiceBooking2AllPrimaryServicesQuery.Data(
            ServiceBooking2AllPrimaryServicesQuery.ServiceBooking2("",
                ServiceBooking2AllPrimaryServicesQuery.ListPrimaryServices(
                    "", data.map {
                        ServiceBooking2AllPrimaryServicesQuery.Item("", ServiceBooking2AllPrimaryServicesQuery.Item.Fragments(ProductDetails("", it.first, it.second)))
                    }
                )
            )
        )

    // Each entry is one day starting tomorrow; its value is the number of hourly slots from 09:00.
    private fun buildTimeslots(vararg dims: Int): List<ServiceBooking2TimeslotsForWorkshopDetails.Timeslot> {
        // Starts at today and is advanced before each day's slots are built, so the first day is
        // tomorrow. The variable is shared across iterations, so the days come out in order.
        var date = LocalDate.now()
        return dims.map { slots ->
            date = date.plusDays(1)
            (1..slots).map {
                // Slot number it starts at hour 8+it, so a value of 3 gives 09:00, 10:00 and
                // 11:00. LocalTime.of throws above hour 23, so one day can hold at most 15 slots.
                val cal = LocalDateTime.of(date, LocalTime.of(8+it, 0))
                // Each slot runs 15 minutes, and its local wall-clock time is formatted as if it
                // were UTC. The slot id is its number within its day, so ids repeat from day to
                // day.
                ServiceBooking2TimeslotsForWorkshopDetails.Timeslot(
                    "",
                    ServiceBooking2TimeslotsForWorkshopDetails.Timeslot.Fragments(
                        TimeslotDetails("", "$it",
                            cal.atZone(UTC).format(ISO_DATE_TIME),
                            cal.atZone(UTC).plusMinutes(15).format(ISO_DATE_TIME),
                            "", "", ""))
                )
            }
        }.flatten()
    }

    /**
     * Builds one workshop per (id, name) pair, with fixed address, phone and opening text,
     * language and country from the current locale, and random coordinates anywhere on the globe.
     */
    private fun buildWorkshopList(vararg data: Pair<String, String>) =
        data.map {
            ServiceBooking2WorkshopDetails(
                "",
                it.first,
                it.second,
                listOf("Adressrad 1", "Adressrad 2", "Adressrad 3"),
                "post kod",
                "Stadsnamn",
                "555-6-5000",
                localeClient.parsedLocale.language,
                if (it.first != "fejk_ws_1") ServiceBooking2WorkshopDetails.NextAvailableTimeslot("",
                    ServiceBooking2WorkshopDetails.NextAvailableTimeslot.Fragments(TimeslotDetails("", "0", "2023-11-04T08:24:53Z", null, null, null, ""))
                ) else null,
                null,
                "Never open",
                localeClient.parsedLocale.country,
                ServiceBooking2WorkshopDetails.GeoCode("", Random.nextDouble(-90.0, 90.0), Random.nextDouble(-180.0, 180.0))
            )
        }

    private fun buildFakeParams(workshopId: String): ExtendedInfoParams {
        val commonParams = listOf(
            "service" to "Fejk activity 1",
            "service" to "Fejk activity 2",
            "service" to "Fejk activity 3",
            "service" to "Fejk activity 4",
            "service" to "Fejk activity 5")
        // An unknown id maps to an empty parameter list, so its extended workshop has no services
        // or capabilities. Only fejk_ws_1 and fejk_ws_5 carry capabilities.
        val map = mapOf(
            "fejk_ws_1" to commonParams + listOf("capability" to "birdseye_connected"),
            "fejk_ws_2" to commonParams,
            "fejk_ws_3" to commonParams,
            "fejk_ws_4" to commonParams,
            "fejk_ws_5" to commonParams + listOf("capability" to "birdseye_connected", "capability" to "loaner_vehicle"),
            "fejk_ws_6" to commonParams
        )
        return ExtendedInfoParams(workshopId, supportsPud(workshopId), map[workshopId] ?: listOf())
    }

    // Fake workshops with an odd digit in their id support pickup and delivery.
    private fun supportsPud(workshopId: String): Boolean {
        // Only the digits 1, 3, 5 and 7 are checked, anywhere in the id, so fejk_ws_1, _3 and _5
        // give true, fejk_ws_2, _4 and _6 give false, and "fejk_ws_10" also gives true.
        return workshopId.let { it.contains("1") || it.contains("3") || it.contains("5") || it.contains("7") }
    }

    override suspend fun checkRange(
        workshop: Workshop?,
        vin: String,
        address: Address?
    ): Resource<Pair<Double?, Boolean?>> {

        Logger2.log("Checking if $address is in pickup range ${workshop?.maxDistance} of ${workshop?.name} ")

        // A null workshop fails at once, before the simulated delay.
        if (workshop == null) return Resource.error("WORKSHOP WAS NULL")

        val res = getExtendedWorkshopInformation(workshop.workshopId, vin, address)

        // A blank vin or workshop id reaches here as an error, and its message is passed on
        // unchanged.
        return when (res.status) {
            Resource.Status.SUCCESS -> {
                val data = res.data?.pickupDelivery?.fragments?.serviceBooking2PickupDeliveryDetails
                // Missing pickup details give null, which becomes (null, false) below, and a null
                // availability also gives (null, false). Otherwise the pair is (maxDistance,
                // available), so a success never carries a null pair.
                val foo = when {
                    data == null -> null
                    data.available == null -> null to false
                    else -> data.maxDistance to data.available
                }
                Resource.success(foo ?: (null to false))
            }
            else -> Resource.error(res.message)
        }
    }

    override suspend fun getExtendedWorkshopInformation(
        workshopId: String,
        vin: String,
        address: Address?
    ): Resource<ServiceBooking2WorkshopExtension> {

        Logger2.log("Getting extended information about workshop $workshopId for $vin at $address ")

        // These checks run before the delay, so invalid input fails immediately.
        if (workshopId.isBlank() || vin.isBlank()) return Resource.error("WORKSHOP OR VIN WAS EMPTY")

        return withContext(Dispatchers.IO) {
            // Thread.sleep blocks the IO thread to mimic latency and does not respond to coroutine
            // cancellation while it waits.
            Thread.sleep(2000)
            val params = buildFakeParams(workshopId)
            // Every workshop gets the same display name whatever its id.
            Resource.success(buildExtendedWorkshop(workshopId, "Made up name", supportsPud(workshopId), *params.parameters.toTypedArray()))
        }
    }

    override suspend fun getMarketServiceActivities(): Resource<List<ProductDetails>> {
        Logger2.log("Trying to read all FAKE activities for market ${localeClient.parsedLocale.country}")

        return withContext(Dispatchers.IO) {
            Thread.sleep(2000)
            val res = Resource.success(buildPrimaryServicesData("FEJK_1" to "MarketFejk1", "FEJK_2" to "MarketFejk2"))
            when (res.status) {
                // Unwraps the query items back into their product details, which gives the two
                // fixed market entries in order.
                Resource.Status.SUCCESS -> Resource.success(res.data?.serviceBooking2?.listPrimaryServices?.items?.map { it.fragments.serviceBooking2ProductDetails } ?: listOf())
                else ->  Resource.error(res.message)
            }
        }
    }

    override suspend fun getWorkshops(
        nearbyIds: List<String>,
        location: LatLng?,
        vin: String
    ): Resource<List<ServiceBooking2WorkshopDetails>> {

        Logger2.log("Trying to read the workshops for market ${localeClient.parsedLocale.country} using VIN: $vin")

        return withContext(Dispatchers.IO) {
            Thread.sleep(2000)
            // Ignores nearbyIds, location and vin. The ids match the keys in buildFakeParams, so a
            // later extended lookup finds their services.
            Resource.success(buildWorkshopList(
                "fejk_ws_1" to "Pickup och birdseye",
                "fejk_ws_2" to "No pickup A",
                "fejk_ws_3" to "Pickup utan birdseye",
                "fejk_ws_4" to "No pickup B",
                "fejk_ws_5" to "Pickup och loaner",
                "fejk_ws_6" to "No pickup C"
            ))
        }
    }

    override suspend fun getWorkshopTimeslots(
        workshopId: String,
        date: Date,
        marketId: String,
        serviceIds: List<String>,
        vin: String,
        wantsLoaner: Boolean,
        capabilityIds: List<String>
    ): Resource<ServiceBooking2TimeslotsForWorkshopDetails.TimeslotsForWorkshop> {
        val cal = Calendar.getInstance()
        cal.time = date
        cal.add(Calendar.MONTH, 1)

        return withContext(Dispatchers.IO) {
            Thread.sleep(2000)
            // Without a loaner there are four days with 9, 10, 8 and 9 slots, 36 in all. With a
            // loaner there are two days with 3 and 4 slots. The other arguments do not affect the
            // result, and the days always start tomorrow.
            val timeslots = buildTimeslots(*(
                if (!wantsLoaner) intArrayOf(9, 10, 8, 9)
                else intArrayOf(3, 4)))
            Resource.success(ServiceBooking2TimeslotsForWorkshopDetails.TimeslotsForWorkshop("", "", "", "", timeslots))
        }
    }
}
