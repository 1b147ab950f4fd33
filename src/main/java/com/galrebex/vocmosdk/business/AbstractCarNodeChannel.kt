/*
 * Ties one car node to a ChannelConnector: registerCarNode subscribes this filter under that node,
 * and sendMessage passes outgoing messages straight to the same connector.
 */
package com.galrebex.vocmosdk.business

import com.galrebex.vocmosdk.business.channel.ChannelConnector
import app.messaging.CarNode
import app.messaging.MessageFilter
import app.messaging.VocMessageView

abstract class AbstractCarNodeChannel(
    private val carNode: CarNode,
    val channelSelectorGateway: ChannelConnector
) : MessageFilter {
    fun sendMessage(sendable: VocMessageView) {
        channelSelectorGateway.onMessageSent(sendable)
    }

    fun registerCarNode() {
        channelSelectorGateway.subscribe(carNode, this)
    }
}
