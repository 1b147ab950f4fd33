/*
 * Builds an AirQualityGateway inside a Koin scope from caller-supplied vehicle data and one
 * dependency that the scope resolves by type.
 */
package com.galrebex.vocmosdk.business

import airquality.AirQualityGateway
import airquality.AirQualityRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import id.VehicleData

internal object AirQualityRepositoryDefinition {
    fun Scope.create(parameters: ParametersHolder): AirQualityGateway {
        // Only the first positional parameter is read.
        val (vehicleData: VehicleData) = parameters
        return AirQualityRepository(
            get(),
            vehicleData,
        )
    }
}
