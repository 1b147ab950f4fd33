/*
 * Holds the list of remote services, each of which may carry settings.
 */
package com.galrebex.vocmosdk.business.remotevehicleservices.http

import androidx.annotation.Keep

@Keep
data class RemoteNorviNoEntity(
    val remoteService: List<RemoteService>
)
