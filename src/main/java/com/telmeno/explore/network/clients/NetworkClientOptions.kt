package com.telmeno.explore.network.clients

/**
 * Holds the server URL; this is the only option the type carries. The setting [SERVER_URL] (a
 * system property), when set, points the client at that server instead of the given one.
 */
data class NetworkClientOptions(
    private val defaultServerUrl: String,
) {
    val serverUrl: String
        get() = System.getProperty(SERVER_URL) ?: defaultServerUrl

    companion object {
        const val SERVER_URL = "explore.serverUrl"
    }
}
