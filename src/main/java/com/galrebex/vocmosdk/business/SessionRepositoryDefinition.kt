/*
 * Creates a SessionRepository for a given mobile and car node each time Koin resolves it, and
 * returns it typed as BatteryDranoVoApi. The node pair decides which RemoteServicesClient the
 * scope returns. The connector, codec factory and message sender are plain lookups from that
 * scope.
 */
package com.galrebex.vocmosdk.business

import app.messaging.CarNode
import app.messaging.MobileNode
import app.messaging.ValueCodec
import com.galrebex.vocmosdk.business.channel.ChannelConnector
import com.galrebex.vocmosdk.business.channel.ChannelMessageSender
import com.galrebex.vocmosdk.business.message.protobuf.rvs.RemoteServicesClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import org.koin.core.scope.Scope
import app.dranovo.BatteryDranoVoApi
import app.dranovo.SessionRepository

internal object SessionRepositoryDefinition : (Scope, ParametersHolder) -> BatteryDranoVoApi {
    override fun invoke(scope: Scope, params: ParametersHolder): BatteryDranoVoApi {
        // Resolution fails unless the caller passes parametersOf(mobileNode, carNode) in this
        // order.
        val (mobileNode: MobileNode, carNode: CarNode) = params

        // If either node's node is null, the assertions inside the parameter lambda throw a
        // NullPointerException.
        return SessionRepository(
            remoteNorviNoComposer = scope.get<RemoteServicesClient>(parameters = {
                // The client is keyed by the subject key identifiers of both nodes
                parametersOf(
                    mobileNode.node!!.subjectKeyIdentifier,
                    carNode.node!!.subjectKeyIdentifier
                )
            }),
            channelSelector = scope.get<ChannelConnector>(),
            callbackStorageFactory = scope.get<ValueCodec.CodecFactory>(),
            carNode = carNode,
            channelTimeoutHandler = scope.get<ChannelMessageSender>(),
        )
    }
}
