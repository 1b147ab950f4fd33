/*
 * Fetches a vehicle's RemoteNorviNo over HTTP and returns a DallefenResult instead of throwing.
 * The VIN and the two caller strings are posted through RemoteNorviNoApi, along with the account
 * id and endpoint path taken from ConnectionConfiguration. A successful body goes to
 * RemoteNorviNoParser, and whatever result it gives is returned unchanged.
 */
package com.galrebex.vocmosdk.business.remotevehicleservices

import com.galrebex.vocmosdk.api.common.DallefenError
import com.galrebex.vocmosdk.api.common.DallefenEx
import com.galrebex.vocmosdk.api.common.DallefenResult
import com.galrebex.vocmosdk.api.entities.Vin
import com.galrebex.vocmosdk.business.remotevehicleservices.http.RemoteNorviNoEntity
import com.galrebex.vocmosdk.service.http.entities.HttpError
import app.mqtt.ConnectionConfiguration
import app.vehicle.services.RemoteNorviNoParser
import remoteservices.RemoteNorviNoApi

/**
 * The configuration is read again on every call, so the volvoId and remoteNorviNoUri values
 * current at call time are the ones sent.
 */
internal class RemoteNorviNoRepositoryImpl(
    private val api: RemoteNorviNoApi,
    private val converter: RemoteNorviNoParser,
    private val configuration: ConnectionConfiguration,
) : RemoteNorviNoRepository {
    /**
     * Exceptions from the request or the conversion are returned as DallefenResult.Failure instead of
     * being thrown.
     */
    override suspend fun getRemoteNorviNo(
        vin: Vin,
        ucc: String,
        usec: String,
    ): DallefenResult<RemoteNorviNo, DallefenError> =
        try {
            // ucc is sent as the ecu parameter and usec as market, and the app name is fixed. A
            // failure message joins the entity class's simple name with the error body text, which
            // reads "null" when there is no error body.
            api
                .postRequest(
                    volvoId = configuration.volvoId,
                    vin = vin.full,
                    ecu = ucc,
                    market = usec,
                    appName = "Examplecar",
                    path = configuration.remoteNorviNoUri,
                ).let { response ->
                    // Only a successful response with a body is converted; anything else is reported as an HTTP error
                    response
                        .body()
                        ?.takeIf { response.isSuccessful }
                        ?.let { converter.toNorviNo(it) }
                        ?: DallefenResult.Failure(
                            HttpError.UnsuccessfulResponse(
                                "Could not get ${RemoteNorviNoEntity::class.java.simpleName}. ${response.errorBody()?.string()}",
                                statusCode = response.code(),
                            ),
                        )
                }
        } catch (e: Exception) {
            // A null exception message falls back to "Unknown error", and the original exception
            // stays attached.
            DallefenResult.Failure(
                DallefenEx(
                    message = e.message ?: "Unknown error",
                    ex = e,
                ),
            )
        }
}
