/*
 * Supplies a ChannelMessageSender backed by ChannelTimeoutHandlerImpl, whose two constructor
 * arguments the Koin scope resolves by type; the passed parameters are ignored.
 */
package com.galrebex.vocmosdk.business

import com.galrebex.vocmosdk.business.channel.ChannelMessageSender
import com.galrebex.vocmosdk.business.channel.ChannelTimeoutHandlerImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ChannelTimeoutHandlerDefinition {
    fun Scope.create(it: ParametersHolder): ChannelMessageSender =
        ChannelTimeoutHandlerImpl(get(), get())
}
