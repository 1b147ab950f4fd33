/*
 * Carries a host, a port and the named services reachable there.
 */
package com.galrebex.vocmosdk.configuration.entrypoint.http

import androidx.annotation.Keep

@Keep
data class EntryPointEntity(
    val host: String,
    val port: Int,
    val services: List<Service>
)
