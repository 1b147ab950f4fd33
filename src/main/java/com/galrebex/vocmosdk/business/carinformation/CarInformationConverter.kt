/*
 * Maps the car information entity parsed from the network into the SDK's public CarInformation
 * model. Most fields are copied across unchanged. The raw platform, combustion type and electric
 * inlet strings are resolved through their fromRawValue lookups, and each of those may yield null,
 * which the model accepts.
 */
package com.galrebex.vocmosdk.business.carinformation

import com.galrebex.vocmosdk.api.entities.CarInformation
import com.galrebex.vocmosdk.api.entities.CombustionType
import com.galrebex.vocmosdk.api.entities.ElectricInlet
import com.galrebex.vocmosdk.api.entities.Platform

internal class CarInformationConverter {

    private fun toCombustionType(combustionType: String?): CombustionType? {
        return CombustionType.fromRawValue(combustionType)
    }

    private fun toElectricInlet(code: String?): ElectricInlet? {
        // The safe call with run yields null when the lookup returns null, so the inlet is left
        // unset rather than built from a missing type.
        return ElectricInlet.InletType.fromRawValue(code)?.run {
            // Both charge-current fields are filled from properties of the matched inlet type, not
            // from the entity.
            ElectricInlet(type = this, minChargeCurrent = this.chargeCurrent, maxChargeCurrent = this.version)
        }
    }

    private fun toPlatform(platform: String): Platform? {
        return Platform.fromRawValue(platform)
    }

    /**
     * This is called only with a non-null response body, and any exception thrown while mapping
     * propagates to the caller, which turns it into a Failure result.
     */
    fun convert(carInformationEntity: CarInformationEntity): CarInformation {
        return carInformationEntity.run {
            CarInformation(
                vin = vin,
                market = market,
                platform = toPlatform(platform),
                vehicleTypeCode = vehicleTypeCode,
                vehicleTypeName = vehicleTypeName,
                modelYear = modelYear,
                licensePlate = licensePlate,
                exteriourColourCode = exteriorColourCode,
                exteriorMarketingColour = exteriorMarketingColour,
                fuelTankVolume = fuelTankVolume,
                combustionType = toCombustionType(combustionType),
                electrification = electrification,
                separatedTrunk = separatedTrunk,
                remoteBatteryManagement = remoteBatteryManagement,
                batteryChargeStatus = batteryChargeStatus,
                electricInletType = toElectricInlet(electricInletType),
            )
        }
    }
}
