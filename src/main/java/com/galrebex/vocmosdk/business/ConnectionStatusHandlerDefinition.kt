/*
 * Supplies the channel status source as a ConnectionStatusHandlerImpl built on the channel store
 * resolved from the scope; the lookup parameters are not used.
 */
package com.galrebex.vocmosdk.business

import com.galrebex.vocmosdk.business.channel.status.ChannelStatusSource
import com.galrebex.vocmosdk.business.channel.status.ConnectionStatusHandlerImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ConnectionStatusHandlerDefinition : (Scope, ParametersHolder) -> ChannelStatusSource {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ChannelStatusSource {
        return with(scope) {
            ConnectionStatusHandlerImpl(
                channelStore = get()
            )
        }
    }
}
