/*
 * Builds the channel connector for the dependency container. Every argument of
 * ChannelSelectorGatewayImpl is fetched from the given scope, and the lookup parameters are
 * ignored.
 */
package com.galrebex.vocmosdk.business

import com.galrebex.vocmosdk.business.channel.ChannelConnector
import com.galrebex.vocmosdk.business.channel.ChannelSelectorGatewayImpl
import com.galrebex.vocmosdk.service.mqtt.MqttAcknowledgementService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ChannelSelectorGatewayDefinition : (Scope, ParametersHolder) -> ChannelConnector {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ChannelConnector {
        // Inside with(scope), each bare get() looks up the type Kotlin infers from the constructor
        // parameter it fills, so retyping a parameter changes what is resolved.
        return with(scope) {
            ChannelSelectorGatewayImpl(
                channelStore = get(),
                messageDecoder = get(),
                connectionStatusHandler = get(),
                coroutinesContextProvider = get(),
                // Resolved by its concrete type rather than by the parameter's type
                acknowledgementService = get<MqttAcknowledgementService>(),
                dallefenAnalyticsHelper = get(),
                dallefenAnalyticsProvider = get()
            )
        }
    }
}
