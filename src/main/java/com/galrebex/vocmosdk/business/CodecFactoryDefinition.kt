/*
 * Supplies a new ValueCodec.CodecFactory for the Koin scope, taking no parameters or dependencies.
 */
package com.galrebex.vocmosdk.business

import app.messaging.ValueCodec
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CodecFactoryDefinition {
    fun Scope.create(it: ParametersHolder): ValueCodec.CodecFactory =
        ValueCodec.CodecFactory()
}
