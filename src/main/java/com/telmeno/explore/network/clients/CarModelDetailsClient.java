package com.telmeno.explore.network.clients;

import com.telmeno.explore.network.Resource;

import fragment.CarModelDetails;

import java.util.List;

import kotlin.coroutines.Continuation;

public interface CarModelDetailsClient {
    /**
     * Suspending fetch; the result arrives as a Resource wrapping the details list.
     */
    Object fetchCarModelDetails(Continuation<? super Resource<List<CarModelDetails>>> continuation);
}
