package com.galrebex.vocmosdk.business.catalog.http

import com.galrebex.vocmosdk.api.common.DallefenResult
import com.galrebex.vocmosdk.service.http.entities.HttpError

/**
 * Suspend-style call: the returned Object is the result or the coroutine suspension marker, and
 * failures arrive as an HttpError result.
 */
interface CatalogHttpClient {

    /**
     * <p>Sends the HTTP request with the provided method and parameters.</p>
     *
     * @return a response body of {@literal byte[]}
     */
    suspend fun sendRequest(
            endpoint: String,
            urlPath: String,
            method: String,
            requestBody: ByteArray
    ): DallefenResult<ByteArray, HttpError>

}
