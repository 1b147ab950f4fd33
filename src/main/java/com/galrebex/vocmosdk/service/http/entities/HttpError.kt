/*
 * Sealed HTTP errors: a non-success response with its status code, or a connection failure with a
 * default message.
 */
package com.galrebex.vocmosdk.service.http.entities

import com.galrebex.vocmosdk.api.common.DallefenError

sealed class HttpError : DallefenError {
    data class UnsuccessfulResponse(
        override var message: String,
        val statusCode: Int,
        override var cause: DallefenError? = null,
    ) : HttpError() {
        /**
         * Only the message and status code are printed; the cause is left out.
         */
        override fun toString(): String {
            return "HttpError - message: $message statusCode: $statusCode"
        }
    }

    data class ConnectionError(
        override val message: String = "Failed to connect",
        override val cause: DallefenError?,
    ) : HttpError()
}
