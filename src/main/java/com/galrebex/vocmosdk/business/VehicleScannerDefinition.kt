/*
 * Supplies the vehicle listener as a VehicleScannerImpl that combines a beacon scanner, channel
 * store, configuration, connection history and catalog storage, all resolved from the scope; the
 * lookup parameters passed in are never read.
 */
package com.galrebex.vocmosdk.business

import com.galrebex.vocmosdk.business.vehicle.VehicleListener
import com.galrebex.vocmosdk.business.vehicle.VehicleScannerImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object VehicleScannerDefinition : (Scope, ParametersHolder) -> VehicleListener {
    override fun invoke(scope: Scope, parameters: ParametersHolder): VehicleListener {
        return with(scope) {
            VehicleScannerImpl(
                beaconScanner = get(),
                channelStore = get(),
                coroutineContextProvider = get(),
                baseConfiguration = get(),
                connectionHistory = get(),
                catalogStorage = get()
            )
        }
    }
}
