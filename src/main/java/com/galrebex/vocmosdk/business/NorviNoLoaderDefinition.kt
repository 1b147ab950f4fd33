/*
 * Supplies a new NorviNoLoader as the NorviNoSource, taking no parameters or dependencies from the
 * scope.
 */
package com.galrebex.vocmosdk.business

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import norvino.NorviNoLoader
import norvino.NorviNoSource

internal object NorviNoLoaderDefinition {
    fun Scope.create(it: ParametersHolder): NorviNoSource =
        NorviNoLoader()
}
