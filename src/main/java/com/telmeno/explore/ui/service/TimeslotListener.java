/*
 * Callback reporting a chosen timeslot, its position, and whether it is the first item.
 */
package com.telmeno.explore.ui.service;

import fragment.ServiceBooking2TimeslotsForWorkshopDetails;

public interface TimeslotListener {
    void onTimeslotSelected(ServiceBooking2TimeslotsForWorkshopDetails.Timeslot timeslot, int position, boolean isFirstItem);
}
