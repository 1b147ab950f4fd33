/*
 * Builds a VehicleStatusSource from a mobile node and a car node. Their subject key identifiers go
 * to one nested dependency, and the car node goes straight to the repository.
 */
package com.galrebex.vocmosdk.business

import app.messaging.CarNode
import app.messaging.MobileNode
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import org.koin.core.scope.Scope
import id.VehicleData
import vehiclestatus.VehicleStatusRepository
import vehiclestatus.VehicleStatusSource

internal object VehicleStatusRepositoryDefinition {
    fun Scope.create(parameters: ParametersHolder): VehicleStatusSource {
        // The third parameter is read but not passed on
        val (mobileNode: MobileNode, carNode: CarNode, vehicleData: VehicleData) = parameters
        return VehicleStatusRepository(
            get {
                parametersOf(
                    mobileNode.node!!.subjectKeyIdentifier,
                    carNode.node!!.subjectKeyIdentifier,
                )
            },
            get(),
            get(),
            carNode,
        )
    }
}
