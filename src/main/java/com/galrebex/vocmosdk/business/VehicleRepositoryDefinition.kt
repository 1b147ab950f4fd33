/*
 * Assembles the vehicle repository from scope-resolved storage, scanner, channel selector,
 * configuration and connection status collaborators. It reads no lookup parameters, so every
 * caller gets the same wiring, and each invocation constructs a new VehicleRepositoryImpl.
 */
package com.galrebex.vocmosdk.business

import com.galrebex.vocmosdk.business.vehicle.VehicleRepository
import com.galrebex.vocmosdk.business.vehicle.VehicleRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object VehicleRepositoryDefinition : (Scope, ParametersHolder) -> VehicleRepository {
    override fun invoke(scope: Scope, parameters: ParametersHolder): VehicleRepository {
        return with(scope) {
            VehicleRepositoryImpl(
                catalogStorage = get(),
                vehicleStorage = get(),
                vehicleScanner = get(),
                channelSelector = get(),
                vehicleStorageWrapper = get(),
                phoneAsKeyConfiguration = get(),
                connectionStatusHandler = get()
            )
        }
    }
}
