/*
 * Wraps the list of name/value settings attached to one remote service.
 */
package com.galrebex.vocmosdk.business.remotevehicleservices.http

import androidx.annotation.Keep

@Keep
data class RemoteServiceSettingsEntity(
    val setting: List<Setting>
)
