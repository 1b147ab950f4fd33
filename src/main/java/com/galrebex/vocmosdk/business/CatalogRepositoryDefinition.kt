/*
 * Builds a CatalogueProvider from four caller parameters plus dependencies that the Koin scope
 * resolves by type. The node pair goes to one nested definition and the configuration to another.
 */
package com.galrebex.vocmosdk.business

import com.galrebex.vocmosdk.business.catalog.CatalogRepositoryImpl
import com.galrebex.vocmosdk.business.catalog.CatalogueProvider
import app.mqtt.ConnectionConfiguration
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import org.koin.core.scope.Scope
import id.VehicleData

internal object CatalogRepositoryDefinition {
    fun Scope.create(parameters: ParametersHolder): CatalogueProvider {
        // Destructuring is positional, so callers must pass the sender node, receiver node,
        // configuration, then vehicle data, in that order.
        val (senderNode: ByteArray, receiverNode: ByteArray, configuration: ConnectionConfiguration, vehicleData: VehicleData) = parameters
        return CatalogRepositoryImpl(
            get(),
            configuration,
            get {
                parametersOf(
                    senderNode,
                    receiverNode,
                )
            },
            get(),
            get(),
            get(),
            vehicleData,
            get(),
            get(),
            get(),
            get { parametersOf(configuration) },
        )
    }
}
