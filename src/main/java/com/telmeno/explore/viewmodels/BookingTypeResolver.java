/*
 * Maps a booking JSON string to a ServiceBookingTypeEnum value.
 */
package com.telmeno.explore.viewmodels;

import com.telmeno.explore.model.ServiceBookingTypeEnum;

public interface BookingTypeResolver {
    ServiceBookingTypeEnum resolve(String bookingJson);
}
