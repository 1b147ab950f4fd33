/*
 * Pairs a service name with its URI as one list entry.
 */
package com.galrebex.vocmosdk.configuration.entrypoint.http

import androidx.annotation.Keep

@Keep
data class Service(
    val name: String,
    val uri: String
)
