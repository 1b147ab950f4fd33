/*
 * Builds a CertificateRepository for one phone–car pairing whenever a Koin scope resolves it, and
 * exposes it as a ChargeAmperageLimitRepository. The nodes come in as parameters, and the remote
 * services client is resolved for that node pair. The channel connector, codec factory and message
 * sender are taken from the scope as they are.
 */
package com.galrebex.vocmosdk.business

import app.battery.CertificateRepository
import app.battery.ChargeAmperageLimitRepository
import app.messaging.CarNode
import app.messaging.MobileNode
import app.messaging.ValueCodec
import com.galrebex.vocmosdk.business.channel.ChannelConnector
import com.galrebex.vocmosdk.business.channel.ChannelMessageSender
import com.galrebex.vocmosdk.business.message.protobuf.rvs.RemoteServicesClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import org.koin.core.scope.Scope

internal object CertificateRepositoryDefinition : (Scope, ParametersHolder) -> ChargeAmperageLimitRepository {
    override fun invoke(scope: Scope, params: ParametersHolder): ChargeAmperageLimitRepository {
        // Order matters: parameter 0 is the MobileNode and parameter 1 is the CarNode, and
        // swapping them makes the typed lookup fail.
        val (mobileNode: MobileNode, carNode: CarNode) = params

        // Only the CarNode itself is passed on; the MobileNode is used only to select the remote
        // services client.
        return CertificateRepository(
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
