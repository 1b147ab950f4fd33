/*
 * A fake ServiceBookingClient2 that builds every response locally instead of calling a backend.
 * Each suspend method switches to the IO dispatcher, blocks the thread with Thread.sleep to
 * imitate latency, and then wraps a hand-built GraphQL-style object in a Resource. The methods
 * share no state, so they can be called in any order. The booking methods reuse the same
 * extract-and-check steps a real response would need, so callers still see success or error
 * Resources.
 */
package com.telmeno.explore.network.clients

import com.telmeno.explore.model.ServiceBooking
import com.telmeno.explore.network.Resource
import diagnostics.Logger
import fragment.ServiceBooking2BookingDetails
import fragment.ServiceBooking2BookingResultDetails
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.ServiceBooking2CancelBookingMutation
import unnamed.ServiceBooking2CreateBookingMutation
import unnamed.ServiceBooking2ListBookingsQuery

class ServiceBookingClientFake : ServiceBookingClient2 {

    /**
     * Ignores every argument and reports success at once on the caller's thread, with no delay.
     */
    override fun rescheduleBooking(
        vinNr: String,
        currLocale: String,
        message: String,
        callback: (Boolean) -> Unit
    ) {
        callback.invoke(true)
    }

    override suspend fun checkSlotAvailability(vinNrAndOrders: List<Pair<String, String>>)
            = withContext( Dispatchers.IO ) {
        // The sleep blocks an IO-pool thread for one second; withContext keeps that block off the
        // caller's dispatcher.
        Thread.sleep(1000)
        // Every vinNr maps to true and the order string is dropped, and toMap keeps one entry per
        // key, so [("A","1"),("A","2")] gives {"A"=true}.
        vinNrAndOrders.map { it.first to true }.toMap()
    }

    /**
     * Always reports logged out.
     */
    override fun isLoggedIn() = false


    override suspend fun createBooking( serviceBooking : ServiceBooking): Resource<ServiceBooking2BookingDetails> {
        // The booking id is read here but its value is not used
        if (!serviceBooking.reference.isNullOrEmpty()) {
            serviceBooking.reference
        }
        return withContext( Dispatchers.IO ){
            Thread.sleep(2000)
            // The only caller data that reaches the result is workshopId; the other fields are
            // empty strings or null.
            val createBookingData = ServiceBooking2CreateBookingMutation.Data(
                ServiceBooking2CreateBookingMutation.ServiceBooking2(
                    "", ServiceBooking2CreateBookingMutation.CreateBooking("",
                        ServiceBooking2CreateBookingMutation.CreateBooking.Fragments(
                            ServiceBooking2BookingDetails("", serviceBooking.workshopId, null
                            ))
                    )
                )
            )


            val createBookingResult = Resource.success(createBookingData)
            when( createBookingResult.status ) {

                Resource.Status.ERROR ->{
                    Resource.error(createBookingResult.message )
                }
                else ->  {
                    // Safe calls walk down to the booking-details fragment, so a null at any level
                    // ends in the error Resource below instead of an exception.
                    val bookingDetails = createBookingResult.data?.serviceBooking2?.createBooking?.fragments?.serviceBooking2BookingDetails
                    if (bookingDetails != null ) {

                        Resource.success(bookingDetails)
                    }
                    else {
                        Resource.error("Service booking call got a NULL result in return")
                    }
                }
            }
        }
    }

    override suspend fun fetchBookingDetails( vinNrs: List<String> ): Resource<Map<String, List<ServiceBooking2BookingResultDetails>>>
        = withContext( Dispatchers.IO) {
        Thread.sleep(2000)
        try {

            // Collect the bookings of every vinNr
            val tmpBookings = mutableListOf<ServiceBooking2ListBookingsQuery.BookingResult>()
            // Each vinNr gets its own response object, and all results land in one flat list
            // before grouping.
            vinNrs.forEach { vinNr ->

                val serviceBooking = ServiceBooking2ListBookingsQuery.Data(
                        null
                    )

                val listBookingsResult = Resource.success(serviceBooking)
                when( listBookingsResult.status ) {

                    Resource.Status.SUCCESS -> {

                        // A null at any level of this chain counts as zero bookings for that
                        // vinNr, not as an error.
                        val query  = listBookingsResult.data?.serviceBooking2?.listBookings?.bookingResults
                        val result = if ( query == null ){
                            Logger.debug("List bookings got a NULL response")
                            emptyList<ServiceBooking2ListBookingsQuery.BookingResult>()
                        }
                        else {
                            Logger.debug("List bookings for $vinNr : ${query.size}")
                            query
                        }
                        // After the loop, distinct drops repeated results, and grouping keys them
                        // by the booking's own vehicle VIN, not the requested vinNr. So results a
                        // and b for VIN "X" plus c with no vehicle give {"X"=[a,b], ""=[c]}.
                        tmpBookings.addAll( result.filterNotNull() )
                    }
                    else -> {
                        val msg = "List bookings got an error while trying to read from network: " + listBookingsResult.message
                        Logger.debug(msg)
                        // The throw is caught below, so one failing vinNr turns the whole call
                        // into an error Resource.
                        throw RuntimeException("Failed to list bookings with " + listBookingsResult.message)
                    }
                }
            }


            // Turn into the final map listing bookings per vinNr
            Resource.success(tmpBookings.distinct().groupBy(
                { it.fragments.serviceBooking2BookingResultDetails.vehicle?.vIN ?: "" },
                { it.fragments.serviceBooking2BookingResultDetails }
            ))

        }
        catch (e: Throwable) {
            val stackTrace = "Exception when trying to list booking for a vin $vinNrs!"
            Logger.exception(e, stackTrace)
            e.printStackTrace()
            Logger.error( e.localizedMessage ?: e.message ?: "no error message")
            // The error Resource carries only the localized message, which may be null.
            Resource.error(e.localizedMessage )
        }
    }

    override suspend fun cancelBooking(bookingId: String)
    = withContext( Dispatchers.IO) {
        Thread.sleep(2000)
        // The cancel result echoes bookingId, with an empty first field and true as the last
        // argument.
        val result = ServiceBooking2CancelBookingMutation.CancelBooking("", bookingId, true)
        Resource.success( result)
    }
}
