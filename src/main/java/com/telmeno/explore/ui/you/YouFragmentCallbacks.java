/*
 * Callbacks the You screen uses to report user actions: taps on a car, booking summary, booking
 * item, notice or service booking, a booking type change for a car, selecting a car, and binding a
 * section container by type string.
 */
package com.telmeno.explore.ui.you;

import android.view.View;
import android.widget.RelativeLayout;

import com.telmeno.explore.model.ServiceBooking;
import com.telmeno.explore.model.ServiceBookingTypeEnum;
import com.telmeno.explore.model.CarDetails;
import com.telmeno.explore.model.OrderSummary;
import com.telmeno.explore.model.ExtraOrderItem;

public interface YouFragmentCallbacks {
    void onItemClick(View view, CarDetails car);

    void onBookingSummary(OrderSummary summary);

    void onBookingItem(CarDetails car);

    void onNoticeClicked(ExtraOrderItem item);

    void onServiceBookingSelected(ServiceBooking item);

    void onBookingTypeChanged(CarDetails car, ServiceBookingTypeEnum bookingType);

    void onSectionBound(String type, RelativeLayout container);

    void onItemSelected(CarDetails car);
}
