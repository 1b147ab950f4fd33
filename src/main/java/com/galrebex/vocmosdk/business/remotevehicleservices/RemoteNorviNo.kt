package com.galrebex.vocmosdk.business.remotevehicleservices

import androidx.annotation.Keep

/** Represents the remote vehicle services supported by the car. */
@Keep
data class RemoteNorviNo(
    val honkEnabled: Boolean,
    val honkAndFlashEnabled: Boolean,
    val flashEnabled: Boolean,
    val lockEnabled: Boolean,
    val lockReducedGuardEnabled: Boolean,
    val unlockActiveEnabled: Boolean,
    val unlockPassiveEnabled: Boolean,
    val unlockTrunkEnabled: Boolean,
    val batteryChargeStatusEnabled: Boolean,
    val solvezaEnabled: Boolean,
    val preCleaningEnabled: Boolean,
    val engineRemoteStartEnabled: Boolean,
    val preCleaningType: String?,
)
