/*
 * Creates a TrustRepositoryImpl for a mobile and car node pair when Koin resolves it, and returns
 * it as a TrustRepository. Unlike the other definitions, it takes no ChannelMessageSender. It
 * receives only the remote services client for that pair, the channel connector, the codec factory
 * and the car node.
 */
package com.galrebex.vocmosdk.business

import app.messaging.CarNode
import app.messaging.MobileNode
import app.messaging.ValueCodec
import com.galrebex.vocmosdk.business.channel.ChannelConnector
import com.galrebex.vocmosdk.business.message.protobuf.rvs.RemoteServicesClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import org.koin.core.scope.Scope
import trust.TrustRepository
import trust.TrustRepositoryImpl

internal object TrustRepositoryDefinition : (Scope, ParametersHolder) -> TrustRepository {
    override fun invoke(scope: Scope, params: ParametersHolder): TrustRepository {
        // The supplied parameters must hold the mobile node first and the car node second.
        val (mobileNode: MobileNode, carNode: CarNode) = params

        // The node property of each node must be non-null here, because its subject key identifier
        // is read with a non-null assertion.
        return TrustRepositoryImpl(
            remoteServicesClient = scope.get<RemoteServicesClient>(parameters = {
                // The client is keyed by the subject key identifiers of both nodes
                parametersOf(
                    mobileNode.node!!.subjectKeyIdentifier,
                    carNode.node!!.subjectKeyIdentifier
                )
            }),
            channelConnector = scope.get<ChannelConnector>(),
            codecFactory = scope.get<ValueCodec.CodecFactory>(),
            carNode = carNode,
        )
    }
}
