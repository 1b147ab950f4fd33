/*
 * Builds a SolvezaApi from a mobile node and a car node. The nested dependency gets both subject
 * key identifiers plus a trailing true, unlike the sibling definitions.
 */
package com.galrebex.vocmosdk.business

import solveza.SolvezaApi
import solveza.SolvezaRepository
import app.messaging.CarNode
import app.messaging.MobileNode
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import org.koin.core.scope.Scope

internal object SolvezaRepositoryDefinition {
    fun Scope.create(parameters: ParametersHolder): SolvezaApi {
        val (mobileNode: MobileNode, carNode: CarNode) = parameters
        return SolvezaRepository(
            get {
                // Either node having a null node throws NullPointerException before construction.
                parametersOf(
                    mobileNode.node!!.subjectKeyIdentifier,
                    carNode.node!!.subjectKeyIdentifier,
                    true,
                )
            },
            get(),
            get(),
            carNode,
            get(),
        )
    }
}
