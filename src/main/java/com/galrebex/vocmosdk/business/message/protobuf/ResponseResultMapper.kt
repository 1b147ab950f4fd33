/*
 * Maps protobuf response statuses onto DallefenResult for subclasses that decode vehicle
 * responses. mapResponseInfo copies a ResponseInfo's status value and error code into a
 * ResponseStatus and then hands it to mapStatus. mapStatus returns Success with the caller's
 * value, or a Failure.
 */
package com.galrebex.vocmosdk.business.message.protobuf

import com.galrebex.api.common.ResponseStatus
import com.galrebex.protobuf.fsapi.caraccess.common.ResponseInfo
import com.galrebex.vocmosdk.api.common.DallefenError
import com.galrebex.vocmosdk.api.common.DallefenErrorImpl
import com.galrebex.vocmosdk.api.common.DallefenResult
import com.galrebex.vocmosdk.business.message.entities.VehicleError

internal abstract class ResponseResultMapper {

    private fun emptyDetails() = emptyList<Any>()

    /**
     * The status code is kept as a VehicleError, and its details list is always empty here.
     */
    private fun ResponseStatus.toFailure() =
        DallefenResult.Failure(
            VehicleError(statusCode, emptyDetails())
        )

    private fun errorFailure(message: String) = DallefenResult.Failure(
        DallefenErrorImpl(message)
    )

    fun <T> mapStatus(value: T, response: ResponseStatus): DallefenResult<T, DallefenError> =
        when (response.status) {
            ResponseStatus.Status.STATUS_SUCCESS ->
                DallefenResult.Success(value)

            // A warning is handled like an error, so the caller's value is dropped and only the
            // status code survives.
            ResponseStatus.Status.STATUS_WARNING,
            ResponseStatus.Status.STATUS_ERROR -> response.toFailure()

            // Every other status, or a null one, becomes a DallefenErrorImpl that names the
            // status. A null status prints as "Undefined or unrecognized status: null".
            ResponseStatus.Status.STATUS_UNDEFINED,
            ResponseStatus.Status.UNRECOGNIZED,
            null -> errorFailure("Undefined or unrecognized status: ${response.status}")
        }

    // Converts the response info into a common ResponseStatus and maps that.
    fun <T> mapResponseInfo(
        value: T,
        response: ResponseInfo
    ): DallefenResult<T, DallefenError> =
        mapStatus(
            value,
            ResponseStatus.newBuilder()
                .setStatusValue(response.statusValue)
                .setStatusCode(response.errorCode)
                .build()
        )
}
