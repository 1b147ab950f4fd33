package com.telmeno.explore.network.clients;

import android.location.Address;

import com.google.android.gms.maps.model.LatLng;
import com.telmeno.explore.model.Workshop;
import com.telmeno.explore.network.Resource;

import fragment.ProductDetails;
import fragment.ServiceBooking2TimeslotsForWorkshopDetails;
import fragment.ServiceBooking2WorkshopDetails;
import fragment.ServiceBooking2WorkshopExtension;

import java.util.Date;
import java.util.List;

import kotlin.Pair;
import kotlin.coroutines.Continuation;

public interface WorkshopClient2 {
    Object fetchAvailability(Workshop workshopData, String date, Address deliveredAddress, Continuation<? super Resource<Pair<Double, Boolean>>> continuation);

    Object fetchNearbyWorkshops(List<String> tagIds, LatLng location, String locale, Continuation<? super Resource<List<ServiceBooking2WorkshopDetails>>> continuation);

    Object fetchTimeslots(String workshopId, Date startTime, String endTime, List<String> tagIds, String deviceLanguage, boolean marketCode, List<String> productIds, Continuation<? super Resource<ServiceBooking2TimeslotsForWorkshopDetails.TimeslotsForWorkshop>> continuation);

    Object fetchWorkshops(Continuation<? super Resource<List<ProductDetails>>> continuation);

    Object getExtendedWorkshopInformation(String marketCode, String deviceLanguage, Address deliveredAddress, Continuation<? super Resource<ServiceBooking2WorkshopExtension>> continuation);

    /**
     * Default-argument helper. Mask bits follow parameter order after client: 1 is marketCode, 2
     * is deviceLanguage, 4 is deliveredAddress.
     */
    final class WorkshopClientDefaults {
        /**
         * Only deliveredAddress has a default (null); a non-null marker means a super call and is
         * rejected.
         */
        public static Object getExtendedWorkshopInformation(WorkshopClient2 client, String marketCode, String deviceLanguage, Address deliveredAddress, Continuation continuation, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getExtendedWorkshopInformation");
            } else {
                if ((mask & 4) != 0) {
                    deliveredAddress = (Address) null;
                }

                // Returns the suspending call's result unchanged, so a suspension value passes
                // straight back to the caller.
                return client.getExtendedWorkshopInformation(marketCode, deviceLanguage, deliveredAddress, continuation);
            }
        }
    }
}
