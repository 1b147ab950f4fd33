package com.telmeno.explore.network.clients;

import com.telmeno.explore.model.ServiceBooking;
import com.telmeno.explore.network.Resource;

import fragment.ServiceBooking2BookingDetails;
import fragment.ServiceBooking2BookingResultDetails;

import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import unnamed.ServiceBooking2CancelBookingMutation;

public interface ServiceBookingClient2 {
    Object cancelBooking(String bookingId, Continuation<? super Resource<ServiceBooking2CancelBookingMutation.CancelBooking>> continuation);

    /**
     * The result maps to a Boolean per key, with no Resource wrapper to report failure.
     */
    Object checkSlotAvailability(List<Pair<String, String>> slots, Continuation<? super Map<String, Boolean>> continuation);

    Object createBooking(ServiceBooking bookingData, Continuation<? super Resource<ServiceBooking2BookingDetails>> continuation);

    Object fetchBookingDetails(List<String> bookingId, Continuation<? super Resource<Map<String, List<ServiceBooking2BookingResultDetails>>>> continuation);

    boolean isLoggedIn();

    /**
     * Callback-based rather than suspending, unlike the other booking calls; booleanhandler
     * receives the outcome.
     */
    void rescheduleBooking(String bookingId, String timeslotId, String bookerEmail, Function1<? super Boolean, Unit> booleanhandler);
}
