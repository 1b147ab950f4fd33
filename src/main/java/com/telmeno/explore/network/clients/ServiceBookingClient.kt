/*
 * Builds service-booking GraphQL requests, sends them through the Apollo client held by a
 * NetworkClient, and turns the replies into Resource results, maps or callback booleans.
 * createBooking converts a ServiceBooking model into nested input objects (timeslot, activities,
 * appointment, booking) before sending one mutation. fetchBookingDetails and checkSlotAvailability
 * loop over vehicles with one request per entry, and the first failure aborts the whole call. The
 * suspend methods move their network work onto Dispatchers.IO, while rescheduleBooking enqueues an
 * asynchronous call and reports through a callback. The state they share comes from NetworkClient
 * (Apollo client, id token, date formatter) and from LocaleClient.instance.
 */
package com.telmeno.explore.network.clients

import com.apollographql.apollo.ApolloCall
import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.coroutines.toDeferred
import com.apollographql.apollo.exception.ApolloException
import com.telmeno.explore.model.ServiceBooking
import com.telmeno.explore.network.Resource
import diagnostics.Logger2
import com.apollographql.apollo.fetcher.ApolloResponseFetchers
import fragment.ServiceBooking2BookingDetails
import fragment.ServiceBooking2BookingResultDetails
import kotlin.Pair
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import type.ServiceBooking2InputActivity
import type.ServiceBooking2InputAppointment
import type.ServiceBooking2InputBooking
import type.ServiceBooking2InputLocation
import type.ServiceBooking2InputService
import type.ServiceBooking2InputTimeslot
import type.ServiceBooking2ListBookingsRequest
import type.ServiceBooking2Statuses
import type.ServiceBooking2SubDropOffOption
import type.ServiceBookingServiceBookingRequest
import unnamed.CanUseServiceBookingQuery
import unnamed.ServiceBooking2CancelBookingMutation
import unnamed.ServiceBooking2CreateBookingMutation
import unnamed.ServiceBooking2ListBookingsQuery
import unnamed.ServiceBookingMutation
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import com.google.android.exoplayer2.util.Log

class ServiceBookingClient(
    val networkClient: NetworkClient
) : ServiceBookingClient2 {
    private val apolloClient = networkClient.apolloClient
    private val statisticsManager = networkClient.statisticsManager
    private val preferences = networkClient.sharedPrefsManager
    val localeClient = LocaleClient.instance

    /**
     * Turns a locale tag into the underscore form used for the reschedule request's language, e.g.
     * "en-US" becomes "en_US".
     */
    private fun String.replaceDashes(): String {
        return this.replace("-", "_")
    }

    /**
     * Any non-null id token counts as logged in; the token's content is not checked.
     */
    override fun isLoggedIn(): Boolean = networkClient.idToken != null

    override suspend fun createBooking(
        booking: ServiceBooking
    ): Resource<ServiceBooking2BookingDetails> {
        // A null or empty resource string becomes null, so the location is sent as null rather
        // than as an empty string.
        val timeslot = ServiceBooking2InputTimeslot(
            startTime = Input.fromNullable(booking.timeslot.startTimestamp),
            endTime = Input.fromNullable(booking.timeslot.endTimestamp),
            location = Input.fromNullable(
                if(booking.timeslot.resource.isNullOrEmpty()) null
                else booking.timeslot.resource
            ),
            service = Input.fromNullable("service")
        )

        // One activity input per booked activity, in the same order, carrying only the activity
        // id.
        val activities = booking.activities.map {
            ServiceBooking2InputActivity(
                activityId = Input.fromNullable(it.id)
            )
        }
        //Additional Activity Infos / Customer Infos
        val builder = StringBuilder()
        // The builder only ever holds the additional info, so when that is null or empty,
        // customerInfo is still sent, as an empty string.
        if (!booking.additionalActivityInfo.isNullOrEmpty()) {
            builder.append(booking.additionalActivityInfo)
        }
        // No pickup data means a plain "drop" appointment with only activities and customer info;
        // otherwise the appointment becomes a "pickup" with location and addresses.
        val appointment: ServiceBooking2InputAppointment = if (booking.serviceBookingPuDData == null) {
            ServiceBooking2InputAppointment(
                dropoffOption = "drop",
                activities = activities,
                customerInfo = Input.optional(builder.toString())
            )
        } else {
            // The pickup address is sent as both pickup and return address. A requested loaner car
            // adds LOANERREQUESTED, otherwise an empty list of sub-options is sent.
            val puDData = booking.serviceBookingPuDData!!
            ServiceBooking2InputAppointment(
                dropoffOption = "pickup",
                activities = activities,
                pickupLocation = Input.optional(
                    ServiceBooking2InputLocation(
                        latitude = puDData.pickupLoc.latitude,
                        longitude = puDData.pickupLoc.longitude
                    )
                ),
                pickupAddress = Input.optional(
                    puDData.pickupAddress
                ),
                returnAddress = Input.optional(puDData.pickupAddress),
                subDropoffOptions = Input.optional(
                    if (booking.loanerCar) listOf(ServiceBooking2SubDropOffOption.LOANERREQUESTED)
                    else emptyList()
                ),
                customerInfo = Input.optional(builder.toString()),
            )
        }

        // This local shadows the parameter, so from here on booking is the request input. Market
        // and language come from the parsed locale, e.g. a de_DE locale gives market "DE" and
        // language "de".
        val booking = ServiceBooking2InputBooking(
            retailerId = booking.workshopId,
            vin = booking.carId,
            marketId = localeClient.parsedLocale.country,
            language = localeClient.parsedLocale.language,
            appointment = appointment,
            timeslots = listOf(timeslot)
        )
        val serviceBookingMutation = ServiceBooking2CreateBookingMutation(
            serviceBooking = booking
        )
        // An ERROR status passes its message through unchanged. Any other status reads the details
        // fragment, and a null at any level of that path becomes an error Resource.
        return withContext(Dispatchers.IO) {
            val res = networkClient.mutateApolloData(serviceBookingMutation)
            when (res.status) {
                Resource.Status.ERROR -> Resource.error(res.message)
                else -> {
                    val data = res.data
                    val details = data?.serviceBooking2?.createBooking?.fragments?.serviceBooking2BookingDetails
                    details?.let {
                        Resource.success(details)
                    } ?: Resource.error("Service booking call got a NULL result in return")
                }
            }
        }
    }

    override suspend fun fetchBookingDetails(vinNrs: List<String>):
            Resource<Map<String, List<ServiceBooking2BookingResultDetails>>> {
        return withContext(Dispatchers.IO) {
            // Truncates the current time to midnight UTC, e.g. 15:30 UTC becomes 00:00:00.000 of
            // the same day, so the listing starts at the beginning of the current UTC day.
            val calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
            calendar.time = Date()
            calendar[Calendar.HOUR_OF_DAY] = 0
            calendar[Calendar.MINUTE] = 0
            calendar[Calendar.SECOND] = 0
            calendar[Calendar.MILLISECOND] = 0
            val fromDate = calendar.time
            try {
                val bookingResults =
                    mutableListOf<ServiceBooking2ListBookingsQuery.BookingResult?>()
                // Queries run one VIN at a time, each asking for at most 100 planned or requested
                // bookings. If the date formatter is null, fromDate is sent as null.
                vinNrs.forEach { vinNr: String ->
                    val request = ServiceBooking2ListBookingsRequest(
                        vin = vinNr,
                        limit = Input.optional(100), // Make sure to never exceed, if necessary, use pagination!
                        fromDate = Input.optional(networkClient.dateAndTimeFormatter?.format(fromDate)),
                        statuses = Input.optional(
                            listOf(ServiceBooking2Statuses.PLANNED,
                                ServiceBooking2Statuses.REQUESTED)
                        )
                    )
                    val query = ServiceBooking2ListBookingsQuery(
                        request
                    )
                    val res = networkClient.getApolloData(query)
                    when (res.status) {
                        Resource.Status.SUCCESS -> {
                            val data = res.data
                            val results = data?.serviceBooking2?.listBookings?.bookingResults
                            // A missing result list is logged and counts as zero bookings, since
                            // adding an empty list changes nothing.
                            if (results == null) {
                                Logger2.logInfo("List bookings got a NULL response")
                                bookingResults.addAll(listOf())
                            } else {
                                Logger2.logInfo("List bookings for $vinNr : ${results.size}")
                                bookingResults.addAll(results)
                            }
                        }
                        else -> {
                            Logger2.logInfo(
                                "List bookings got an error while trying to read from " +
                                        "network: ${res.message}"
                            )
                            // Throwing here hands control to the catch below, so one failing VIN
                            // turns the whole call into an error and discards bookings already
                            // gathered for earlier VINs.
                            throw RuntimeException("Failed to list bookings with ${res.message}")
                        }
                    }
                }

                // Null entries are dropped and the rest are grouped by the vehicle's VIN. Bookings
                // without a vehicle or VIN fall under the "" key, and a VIN with no bookings gets
                // no key at all.
                val bookings = bookingResults.filterNotNull().map {
                    it.fragments.serviceBooking2BookingResultDetails
                }.groupBy {
                    it.vehicle?.vIN ?: ""
                }
                Resource.success(bookings)
            } catch (e: Throwable) {
                Logger2.logException(
                    e, "Exception when trying to list booking for a vin $vinNrs!"
                )
                e.printStackTrace()
                val errorMessage: String = e.localizedMessage ?: (e.message ?: "no error message")
                Logger2.logError(errorMessage)
                Resource.error(e.localizedMessage)
            }
        }
    }

    override suspend fun cancelBooking(bookingId: String):
            Resource<ServiceBooking2CancelBookingMutation.CancelBooking> {
        return withContext(Dispatchers.IO) {
            val request = ServiceBooking2CancelBookingMutation(bookingId)
            // Inside this scope, status, data and message belong to the mutation's Resource. A
            // success that carries no cancelBooking object is reported as an error.
            with(networkClient.mutateApolloData(request)) {
                when (this.status) {
                    Resource.Status.SUCCESS -> {
                        val result = data?.serviceBooking2?.cancelBooking
                        if (result == null) {
                            Logger2.logError(
                                "Got NULL result when trying to cancel $bookingId!"
                            )
                            Resource.error(
                                "Got NULL result when trying to cancel $bookingId!"
                            )
                        } else {
                            Resource.success(result)
                        }
                    }
                    else -> {
                        Logger2.logError("Error when trying to cancel $bookingId! $message")
                        Resource.error(message)
                    }
                }
            }
        }
    }

    /**
     * Sends a generic service request rather than a timed booking: the caller's text as free text,
     * the fixed equipment id "repair" and no loaner options, with the result delivered through the
     * callback.
     */
    override fun rescheduleBooking(
        vinNr: String,
        currLocale: String,
        message: String,
        callback: (Boolean) -> Unit
    ) {
        val input = ServiceBooking2InputService(
            vin = vinNr,
            freeText = Input.optional(message),
            equipmentIds = Input.optional(listOf("repair")),
            loanerCarRequested = Input.optional(false),
            loanerServiceRequested = Input.optional(false)
        )
        val requestInput = ServiceBookingServiceBookingRequest(
            service = input,
            language = currLocale.replaceDashes()
        )

        val mutation = ServiceBookingMutation(
            serviceBookingRequest = Input.optional(requestInput)
        )
        // With a null Apollo client the safe calls skip the request entirely, and the callback is
        // never invoked.
        apolloClient?.mutate(mutation)?.enqueue(object : ApolloCall.Callback<ServiceBookingMutation.Data>() {
            override fun onFailure(e: ApolloException) {
                networkClient.logError("bookService", e)
                callback(false)
            }

            // A response that arrives without errors reports true. A response with errors or a
            // transport failure reports false.
            override fun onResponse(response: Response<ServiceBookingMutation.Data>) {
                callback(!response.hasErrors())
            }
        })
    }

    /**
     * Returns VIN mapped to whether service booking may be used. If the list contains the same VIN
     * twice, the later entry's answer overwrites the earlier one.
     */
    override suspend fun checkSlotAvailability(
        vinNrAndOrders: List<Pair<String, String>>
    ): Map<String, Boolean> {
        return withContext(Dispatchers.IO) {
            val result: MutableMap<String, Boolean> = mutableMapOf()

            try {
                vinNrAndOrders.forEach { item ->
                    val request = CanUseServiceBookingQuery(
                        orderId = item.second, //OrderId
                        vin = item.first //VinNr
                    )
                    // CACHE_FIRST returns a cached answer without a network round trip when one
                    // exists. A null client leaves response null, which leads into the run branch
                    // below.
                    val response = apolloClient?.query(request)
                        ?.responseFetcher(ApolloResponseFetchers.CACHE_FIRST)
                        ?.toDeferred()
                        ?.await()
                    // Data that arrives together with GraphQL errors still throws, and so does a
                    // missing flag. Either case ends the loop before later entries are checked.
                    response?.data?.workarounds?.canUseServiceBooking?.let {
                        if (response.hasErrors()) {
                            Logger2.logError(
                                "Error when trying to check if car with VIN/OrderID $item can use ServiceBooking!"
                            )
                            throw RuntimeException(response.errors.toString())
                        }
                        Logger2.logInfo("VinNr and OrderId $item : $it")
                        result[item.first] = it
                    } ?: run {
                        Logger2.logError(
                            "Got NULL result when trying to check if car with VIN/OrderID $item can use ServiceBooking!"
                        )
                        throw RuntimeException(
                            "Got NULL result when trying to check if car with VIN ${item.first} can use ServiceBooking!"
                        )
                    }
                }
                return@withContext result
            } catch (e: Throwable) {
                Logger2.logException(
                    e, "Exception when trying to check if $vinNrAndOrders can book services!"
                )
                e.printStackTrace()
                val errorMessage: String = e.localizedMessage ?: (e.message ?: "no error message")
                Log.e("ServiceBookingClient", errorMessage)
                throw RuntimeException(e)
            }
        }
    }
}
