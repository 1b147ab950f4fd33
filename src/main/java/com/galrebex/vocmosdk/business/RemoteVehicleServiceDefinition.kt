/*
 * Builds the remote vehicle service for a phone and car pair. It resolves an inner remote vehicle
 * service keyed by the pair's subject key identifiers, through RemoteVehicleParameters, and wraps
 * it in RemoteVehicleServiceImpl with a channel connector and a codec factory.
 */
package com.galrebex.vocmosdk.business

import app.messaging.CarNode
import app.messaging.MobileNode
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import remote.RemoteVehicleService
import remote.RemoteVehicleServiceImpl

internal object RemoteVehicleServiceDefinition :
    (Scope, ParametersHolder) -> RemoteVehicleService {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): RemoteVehicleService {
        // Order matters here: the MobileNode comes first, then the CarNode.
        val (mobileNode: MobileNode, carNode: CarNode) = parameters
        return with(scope) {
            RemoteVehicleServiceImpl(
                remoteVehicleService = get(
                    parameters = RemoteVehicleParameters(
                        mobileNode = mobileNode,
                        carNode = carNode
                    )
                ),
                channelConnector = get(),
                codecFactory = get(),
                carNode = carNode
            )
        }
    }
}
