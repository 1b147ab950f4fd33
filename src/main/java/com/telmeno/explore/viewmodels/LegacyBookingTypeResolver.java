/*
 * Resolves a booking type from a state string: null gives LEGACY, and any other value is passed to
 * ServiceBookingTypeEnum.fromState.
 */
package com.telmeno.explore.viewmodels;

import com.telmeno.explore.model.ServiceBookingTypeEnum;

public final class LegacyBookingTypeResolver implements BookingTypeResolver {
    @Override
    public ServiceBookingTypeEnum resolve(String bookingJson) {
        if (bookingJson == null) {
            return ServiceBookingTypeEnum.LEGACY;
        }
        return ServiceBookingTypeEnum.Companion.fromState(bookingJson);
    }
}
