package com.galrebex.vocmosdk.configuration.featurediscovery

import com.galrebex.vocmosdk.configuration.featurediscovery.http.FeatureEntity
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Url

interface CepCatalogApi {
    /**
     * Lists the features the backend offers, each with its location.
     */
    @GET
    suspend fun getFeatures(@Url url: String): Response<List<FeatureEntity>>
}
