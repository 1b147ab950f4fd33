package com.telmeno.explore.network.clients;

import com.telmeno.explore.model.SpaceCheckIn;
import com.telmeno.explore.network.Resource;

import fragment.SpaceCheckInResult;

import kotlin.coroutines.Continuation;

public interface ServiceDataClient {
    /**
     * Suspending; each call reports its outcome through a Resource.
     */
    Object checkConnection(Continuation<? super Resource<Boolean>> continuation);

    Object fetchVehicleData(String vin, Continuation<? super Resource<SpaceCheckIn>> continuation);

    Object fetchWorkshopDetails(String workshopId, String locale, Continuation<? super Resource<SpaceCheckInResult>> continuation);
}
