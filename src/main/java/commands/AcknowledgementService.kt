package commands

import app.messaging.MessageEnvelope
import transport.CommandCallback

/** Acknowledges the messages cars send, on the channel they came through. */
interface AcknowledgementService {
    fun sendAcknowledgement(message: MessageEnvelope)

    fun onConnectionEstablishedWith(channel: CommandCallback)
}
