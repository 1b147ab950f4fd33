/*
 * Uploads catalogue bytes through CatalogApi and turns the HTTP outcome into a DallefenResult. A
 * success carries the response body bytes. A non-2xx status or an empty body becomes an
 * UnsuccessfulResponse with the status code, and any thrown exception becomes a ConnectionError.
 */
package com.galrebex.vocmosdk.business.catalog.http

import com.galrebex.vocmosdk.api.common.DallefenResult
import com.galrebex.vocmosdk.api.common.toDallefenException
import com.galrebex.vocmosdk.service.http.entities.HttpError
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody

internal class CatalogEnrolmentGatewayImpl(private val catalogApi: CatalogApi):CatalogHttpClient {

    override suspend fun sendRequest(
        catalogUriTemplate: String,
        volvoId: String,
        vin: String,
        catalogBytes: ByteArray
    ): DallefenResult<ByteArray, out HttpError> {
        val requestBody = catalogBytes.toRequestBody()
        // Only the literal {vin} placeholder is filled; for example, "cars/{vin}/cat" with vin
        // "X1" becomes "cars/X1/cat".
        val catalogUri = catalogUriTemplate.replace("{vin}",vin)

        return try {
            val response = catalogApi.uploadCatalog(
                volvoId = volvoId,
                catalogUri = catalogUri,
                body = requestBody,
            )
            // A 2xx response with no body also counts as a failure, so a Success always holds body
            // bytes.
            if (response.isSuccessful && response.body() != null) {
                val bodyBytes = response.body()!!.bytes()
                DallefenResult.Success(bodyBytes)
            } else {
                // The error body text is put into the message; if there is no error body, it
                // prints as "null".
                DallefenResult.Failure(
                    HttpError.UnsuccessfulResponse(
                        message = "Could not get ${ResponseBody::class.java.simpleName}. ${
                            response.errorBody()?.string()
                        }",
                        statusCode = response.code()
                    )
                )
            }
        } catch (e: Exception) {
            // Any exception while talking to the server is reported as a connection error
            DallefenResult.Failure(HttpError.ConnectionError(
                cause = e.toDallefenException()
            ))
        }
    }
}
