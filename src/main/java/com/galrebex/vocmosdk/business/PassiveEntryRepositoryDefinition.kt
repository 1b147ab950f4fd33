/*
 * Builds the passive entry listener for one phone, car and vehicle record. The three lookup
 * parameters feed PassiveEntryRepositoryImpl directly. The two nodes are also wrapped in
 * PassiveEntryParameters, so the car access composer is looked up with their subject key
 * identifiers. The remaining collaborators, including analytics and timeout handling, come from
 * the scope.
 */
package com.galrebex.vocmosdk.business

import com.galrebex.vocmosdk.business.passiveentry.PassiveEntryListener
import com.galrebex.vocmosdk.business.passiveentry.PassiveEntryRepositoryImpl
import app.messaging.CarNode
import app.messaging.MobileNode
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import id.VehicleData

internal object PassiveEntryRepositoryDefinition : (Scope, ParametersHolder) -> PassiveEntryListener {
    override fun invoke(scope: Scope, parameters: ParametersHolder): PassiveEntryListener {
        // The values are taken by position, so the call site must supply MobileNode, CarNode and
        // VehicleData in that order.
        val (mobileNode: MobileNode, carNode: CarNode, vehicleData: VehicleData) = parameters
        return with(scope) {
            PassiveEntryRepositoryImpl(
                carAccessComposer = get(
                    parameters = PassiveEntryParameters(
                        mobileNode = mobileNode,
                        carNode = carNode
                    )
                ),
                channelSelector = get(),
                connectionStatusHandler = get(),
                baseConfiguration = get(),
                phoneAsKeyConfiguration = get(),
                passiveEntryUtils = get(),
                certificateStorage = get(),
                channelTimeoutHandler = get(),
                dallefenAnalyticsHelper = get(),
                dallefenAnalyticsProvider = get(),
                vehicleData = vehicleData,
                carNode = carNode
            )
        }
    }
}
