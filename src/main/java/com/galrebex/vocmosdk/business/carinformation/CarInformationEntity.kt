/*
 * Holds the car information JSON body as Gson deserializes it. @Keep keeps the class and its field
 * names through code shrinking, so Gson can still match the names to the JSON keys.
 */
package com.galrebex.vocmosdk.business.carinformation

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Gson does not enforce the Kotlin non-null types here when a key is absent.
 */
@Keep
internal data class CarInformationEntity(
    val vin: String,
    val market: String?,
    val platform: String,
    val vehicleTypeCode: String,
    val vehicleTypeName: String,
    val modelYear: String,
    val licensePlate: String?,
    // The backend spells this key "exteriour"
    @field:SerializedName("exteriourColourCode") val exteriorColourCode: String?,
    val exteriorMarketingColour: String?,
    val fuelTankVolume: Int?,
    val combustionType: String?,
    val electrification: Boolean?,
    val separatedTrunk: Boolean?,
    val remoteBatteryManagement: Boolean?,
    val batteryChargeStatus: Boolean?,
    val electricInletType: String?,
)
