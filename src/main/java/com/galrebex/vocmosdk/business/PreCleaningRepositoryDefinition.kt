/*
 * Builds a PreCleaningListener from a mobile node, a car node and vehicle data. The two nodes' key
 * identifiers parameterise one nested dependency, and the vehicle data parameterises another.
 */
package com.galrebex.vocmosdk.business

import com.galrebex.vocmosdk.business.precleaning.PreCleaningListener
import com.galrebex.vocmosdk.business.precleaning.PreCleaningRepositoryImpl
import app.messaging.CarNode
import app.messaging.MobileNode
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import org.koin.core.scope.Scope
import id.VehicleData

internal object PreCleaningRepositoryDefinition {
    fun Scope.create(parameters: ParametersHolder): PreCleaningListener {
        val (mobileNode: MobileNode, carNode: CarNode, vehicleData: VehicleData) = parameters
        return PreCleaningRepositoryImpl(
            get {
                // Both nodes must have a non-null node, or the double-bang throws
                // NullPointerException before the repository is built.
                parametersOf(
                    mobileNode.node!!.subjectKeyIdentifier,
                    carNode.node!!.subjectKeyIdentifier,
                )
            },
            get(),
            get(),
            carNode,
            get { parametersOf(vehicleData) },
        )
    }
}
