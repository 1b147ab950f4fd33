/*
 * Pairs a service name with a settings block that may be null.
 */
package com.galrebex.vocmosdk.business.remotevehicleservices.http

import androidx.annotation.Keep

@Keep
data class RemoteService(
    val name: String,
    val settings: RemoteServiceSettingsEntity?
)
