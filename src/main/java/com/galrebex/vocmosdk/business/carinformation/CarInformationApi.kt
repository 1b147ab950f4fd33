package com.galrebex.vocmosdk.business.carinformation

import ci.Get
import ci.Url
import retrofit2.Response

internal interface CarInformationApi {
    /**
     * The caller passes the complete URL for each request.
     */
    @Get
    suspend fun fetchCarInformation(@Url url: String): Response<CarInformationEntity>
}
