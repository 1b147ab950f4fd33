/*
 * Declares one Retrofit suspend call that POSTs raw bytes to a full URL chosen for each call, with
 * volvoId sent as a header.
 */
package com.galrebex.vocmosdk.business.catalog.http

import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Url
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response

internal interface CatalogApi {
    @Headers("Content-Type: application/octet-stream")
    @POST
    suspend fun uploadCatalog(
        @Header("volvoId") volvoId: String,
        @Url catalogUri: String,
        @Body body: RequestBody
    ): Response<ResponseBody>
}
