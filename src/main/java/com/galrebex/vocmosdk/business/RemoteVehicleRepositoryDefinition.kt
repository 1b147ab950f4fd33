/*
 * Builds a RemoteVehicleSource from a mobile node and a car node. Their subject key identifiers
 * go, mobile first, to one nested dependency, and the car node itself is passed directly.
 */
package com.galrebex.vocmosdk.business

import app.messaging.CarNode
import app.messaging.MobileNode
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import org.koin.core.scope.Scope
import app.vehicle.RemoteVehicleRepository
import vehicle.RemoteVehicleSource

internal object RemoteVehicleRepositoryDefinition {
    fun Scope.create(parameters: ParametersHolder): RemoteVehicleSource {
        val (mobileNode: MobileNode, carNode: CarNode) = parameters
        return RemoteVehicleRepository(
            get {
                // Throws NullPointerException if either node's node is null.
                parametersOf(
                    mobileNode.node!!.subjectKeyIdentifier,
                    carNode.node!!.subjectKeyIdentifier,
                )
            },
            get(),
            get(),
            carNode,
            get(),
        )
    }
}
