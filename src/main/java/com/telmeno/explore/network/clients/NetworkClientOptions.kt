package com.telmeno.explore.network.clients

/**
 * Holds the server URL; this is the only option the type carries.
 */
data class NetworkClientOptions(
    val serverUrl: String,
)
