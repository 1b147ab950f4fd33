/*
 * Registers with its car node on construction, then claims only car access state updates and
 * passes each payload to the listener. Every other envelope is refused with false.
 */
package vehiclestatus

import app.messaging.CarNode
import app.messaging.MessageEnvelope
import app.messaging.ValueCodec
import app.messaging.VehicleListener
import com.galrebex.vocmosdk.business.AbstractCarNodeChannel
import com.galrebex.vocmosdk.business.channel.ChannelConnector
import com.galrebex.vocmosdk.business.message.protobuf.rvs.RemoteServicesClient

/** Hands the car access state updates of one car to the listener. */
internal class VehicleStatusRepository(
    remoteServicesClient: RemoteServicesClient,
    channelConnector: ChannelConnector,
    codecFactory: ValueCodec.CodecFactory,
    carNode: CarNode,
) : AbstractCarNodeChannel(carNode, channelConnector), VehicleStatusSource {
    override var listener: VehicleListener? = null

    init {
        registerCarNode()
    }

    override fun accept(data: MessageEnvelope): Boolean {
        if (data !is MessageEnvelope.CarAccessStateStatusUpdate) return false
        // With no listener set, the update is dropped yet still reported as handled.
        listener?.onCarAccessState(data.payload)
        return true
    }
}
