package com.galrebex.vocmosdk.business.catalog.http

import ci.a_2
import ci.i_2
import ci.k_2
import ci.o_2
import ci.y_2
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response

internal interface CatalogApi {
    /**
     * The catalogue is sent as raw bytes, so this fixed octet-stream type applies to every upload.
     */
    @k_2("Content-Type: application/octet-stream")
    @o_2
    suspend fun uploadCatalog(
        @i_2("volvoId") volvoId: String,
        @y_2 catalogUri: String,
        @a_2 body: RequestBody
    ): Response<ResponseBody>
}
