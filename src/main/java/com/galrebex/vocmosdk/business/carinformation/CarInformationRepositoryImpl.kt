/*
 * Fetches a car's information by VIN, converts it to the public model and records it in the holder
 * before returning it. Every outcome comes back as a DallefenResult. A non-success status or empty
 * body becomes an HttpError that carries the status code. An exception during the request or
 * during conversion becomes a DallefenEx.
 */
package com.galrebex.vocmosdk.business.carinformation

import com.galrebex.vocmosdk.api.common.DallefenError
import com.galrebex.vocmosdk.api.common.DallefenEx
import com.galrebex.vocmosdk.api.common.DallefenResult
import com.galrebex.vocmosdk.api.entities.CarInformation
import com.galrebex.vocmosdk.service.http.entities.HttpError
import app.mqtt.ConnectionConfiguration

internal class CarInformationRepositoryImpl(
    private val configuration: ConnectionConfiguration,
    private val carInformationApi: CarInformationApi,
    private val carInformationConverter: CarInformationConverter,
    private val carInformationHandler: CarInformationHolder,
) : CarInformationFetcher {

    override suspend fun fetchCarInformation(vin: String): DallefenResult<CarInformation, DallefenError> {
        return try {
            // The base URI is concatenated directly, so it must end with a slash: a base ending in
            // "/v1/" and VIN ABC123 give "/v1/car/ABC123".
            val url = "${configuration.carInformationUri}car/$vin"
            val response = carInformationApi.fetchCarInformation(url)
            val body = response.body()
            // Both checks are needed: a 2xx response with no body is still reported as a failure.
            if (response.isSuccessful && body != null) {
                try {
                    DallefenResult.Success(
                        carInformationConverter.convert(body).also {
                            // The holder is updated only after conversion succeeds, and before
                            // Success is returned.
                            carInformationHandler.setCarInformation(it)
                        }
                    )
                } catch (e: Exception) {
                    // This inner catch handles exceptions from the converter or the holder,
                    // keeping the exception's message or a fallback text.
                    val message = e.message ?: "Unknown error"
                    DallefenResult.Failure(DallefenEx(message = message, ex = e))
                }
            } else {
                DallefenResult.Failure(
                    HttpError.UnsuccessfulResponse(
                        message = "Could not get ${CarInformationEntity::class.java.simpleName}. ${response.errorBody()?.string().toString()}",
                        statusCode = response.code(),
                    )
                )
            }
        } catch (e: Exception) {
            // The outer catch handles network and parsing failures thrown by the Retrofit call
            // itself.
            val message = e.message ?: "Unknown error"
            DallefenResult.Failure(DallefenEx(message = message, ex = e))
        }
    }
}
