/*
 * Outcome of a response for analytics, either success or error.
 */
package com.galrebex.vocmosdk.api.vocmoanalytics

enum class ResponseType {
    Success,
    Error
}
