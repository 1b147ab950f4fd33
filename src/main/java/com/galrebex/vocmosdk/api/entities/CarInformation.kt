/*
 * Holds one vehicle's descriptive data as an immutable value. VIN, type code, type name and model
 * year are required; every other field is nullable, so an absent value stays null.
 */
package com.galrebex.vocmosdk.api.entities

data class CarInformation(
    val vin: String,
    val market: String?,
    val platform: Platform?,
    val vehicleTypeCode: String,
    val vehicleTypeName: String,
    val modelYear: String,
    val licensePlate: String?,
    val exteriourColourCode: String?,
    val exteriorMarketingColour: String?,
    val fuelTankVolume: Int?,
    val combustionType: CombustionType?,
    val electrification: Boolean?,
    val separatedTrunk: Boolean?,
    val remoteBatteryManagement: Boolean?,
    val batteryChargeStatus: Boolean?,
    val electricInletType: ElectricInlet?
)
