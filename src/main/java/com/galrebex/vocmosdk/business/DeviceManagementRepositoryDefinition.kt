/*
 * Builds a device management service for one phone and car pair. Both nodes arrive as lookup
 * parameters and are passed straight into DeviceManagementRepositoryImpl. They are also wrapped in
 * a DeviceManagementParameters, so the car access composer is resolved with those same two nodes'
 * subject key identifiers. All other collaborators come from the scope.
 */
package com.galrebex.vocmosdk.business

import com.galrebex.vocmosdk.business.devicemanagment.DeviceManagementRepositoryImpl
import com.galrebex.vocmosdk.business.devicemanagment.DeviceManagementService
import app.messaging.CarNode
import app.messaging.MobileNode
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DeviceManagementRepositoryDefinition :
    (Scope, ParametersHolder) -> DeviceManagementService {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): DeviceManagementService {
        // The values are taken by position, so callers must pass the MobileNode first and the
        // CarNode second.
        val (mobileNode: MobileNode, carNode: CarNode) = parameters
        return with(scope) {
            DeviceManagementRepositoryImpl(
                carAccessComposer = get(
                    parameters = DeviceManagementParameters(
                        mobileNode = mobileNode,
                        carNode = carNode
                    )
                ),
                channelSelector = get(),
                callbackStorageFactory = get(),
                vehicleStorage = get(),
                vehicleRepository = get(),
                coroutinesContextProvider = get(),
                bluetoothDeviceUtil = get(),
                carNode = carNode,
                mobileNode = mobileNode
            )
        }
    }
}
