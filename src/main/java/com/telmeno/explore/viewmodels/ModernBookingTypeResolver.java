/*
 * Resolver that ignores its input, including null, and always returns MODERN.
 */
package com.telmeno.explore.viewmodels;

import com.telmeno.explore.model.ServiceBookingTypeEnum;

public final class ModernBookingTypeResolver implements BookingTypeResolver {
    @Override
    public ServiceBookingTypeEnum resolve(String bookingJson) {
        return ServiceBookingTypeEnum.MODERN;
    }
}
