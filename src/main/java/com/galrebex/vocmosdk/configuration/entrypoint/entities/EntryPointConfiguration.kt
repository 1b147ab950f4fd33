/*
 * Describes one endpoint as host, port and path.
 */
package com.galrebex.vocmosdk.configuration.entrypoint.entities

import androidx.annotation.Keep

@Keep
data class EntryPointConfiguration(
    val host: String,
    val port: Int,
    val path: String
) {
    /**
     * Joined with no separator added, so host "a", port 80, path "/b" gives "a:80/b".
     */
    val fullUrl: String = "$host:$port${path}"
}
