/*
 * Holds one enabled flag per remote action plus an optional pre-cleaning type; every flag defaults
 * to false and the type to null.
 */
package com.galrebex.vocmosdk.business.remotevehicleservices.converters

import androidx.annotation.Keep

@Keep
internal data class NorviNoSettings(
    val honkEnabled: Boolean = false,
    val flashEnabled: Boolean = false,
    val honkAndFlashEnabled: Boolean = false,
    val lockEnabled: Boolean = false,
    val lockReducedGuardEnabled: Boolean = false,
    val unlockActiveEnabled: Boolean = false,
    val unlockPassiveEnabled: Boolean = false,
    val unlockTrunkEnabled: Boolean = false,
    val batteryChargeStatusEnabled: Boolean = false,
    val solvezaEnabled: Boolean = false,
    val preCleaningEnabled: Boolean = false,
    val engineRemoteStartEnabled: Boolean = false,
    val preCleaningType: String? = null,
)
