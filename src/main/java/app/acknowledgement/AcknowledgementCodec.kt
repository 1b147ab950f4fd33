/*
 * Converts acknowledgements to and from protobuf bytes. Parsing hands the bytes to the generated
 * Acknowledgement parser. Encoding builds an ACK-type acknowledgement from a message envelope,
 * combining its id and timestamp with values obtained from Configurator.
 */
package app.acknowledgement

import message.identity.ClientIdHolder
import app.messaging.MessageEnvelope
import com.galrebex.api.common.Acknowledgement

class AcknowledgementCodec : AcknowledgementConverter {
    override fun parseAcknowledgement(encodedData: ByteArray): Acknowledgement {
        // parseFrom throws InvalidProtocolBufferException when the bytes are not a valid
        // Acknowledgement message.
        val parsed: Acknowledgement = Acknowledgement.parseFrom(encodedData);
        return parsed;
    }

    override fun encodeAcknowledgement(decodedData: MessageEnvelope): ByteArray {
        // Every encoded acknowledgement has ACK_TYPE_ACK. The transaction id, session id and both
        // times come from Configurator calls on the envelope or ClientIdHolder.clientId.
        val encoded: ByteArray = Acknowledgement.newBuilder().setAckType(
            Acknowledgement.AckType.ACK_TYPE_ACK).setMessageId(
                decodedData.messageId).setMessageTransactionId(
                    Configurator.getSessionKey(decodedData)).addSessionIds(
                        Configurator.setFrameListener(decodedData)).setAcknowledgementTime(
                            Configurator.resetSession(ClientIdHolder.clientId)).setMessageTimestamp(
                                Configurator.resetSession(decodedData.timestamp))
            .build().toByteArray();
        return encoded;
    }
}
