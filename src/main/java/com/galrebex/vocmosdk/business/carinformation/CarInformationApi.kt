/*
 * Declares the Retrofit GET call for car information, taking a caller-built URL.
 */
package com.galrebex.vocmosdk.business.carinformation

import retrofit2.http.GET
import retrofit2.http.Url
import retrofit2.Response

internal interface CarInformationApi {
    @GET
    suspend fun fetchCarInformation(@Url url: String): Response<CarInformationEntity>
}
