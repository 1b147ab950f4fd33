/*
 * Builds a BatteryChargeStatusRepository for one phone–car pairing whenever a Koin scope resolves
 * it, and hands it back as a BatteryChargeStatusListener. The caller supplies the mobile and car
 * nodes as parameters. The remote services client is resolved with the identifiers of both nodes.
 * The channel connector, codec factory and message sender come from the same scope without
 * parameters.
 */
package com.galrebex.vocmosdk.business

import app.batterystatus.BatteryChargeStatusListener
import app.batterystatus.BatteryChargeStatusRepository
import app.messaging.CarNode
import app.messaging.MobileNode
import app.messaging.ValueCodec
import com.galrebex.vocmosdk.business.channel.ChannelConnector
import com.galrebex.vocmosdk.business.channel.ChannelMessageSender
import com.galrebex.vocmosdk.business.message.protobuf.rvs.RemoteServicesClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import org.koin.core.scope.Scope

internal object BatteryChargeStatusRepositoryDefinition : (Scope, ParametersHolder) -> BatteryChargeStatusListener {
    override fun invoke(scope: Scope, params: ParametersHolder): BatteryChargeStatusListener {
        // Destructuring reads the first two parameters by position, so the caller must pass the
        // mobile node and then the car node. If one is missing or has the wrong type, resolution
        // fails.
        val (mobileNode: MobileNode, carNode: CarNode) = params

        // Both nodes must already carry a node; otherwise the non-null assertions below throw
        // before the repository is built.
        return BatteryChargeStatusRepository(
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
