package app.acknowledgement

import app.client.ClientIdHolder
import app.messaging.MessageEnvelope
import com.galrebex.api.common.Acknowledgement

class AcknowledgementCodec : AcknowledgementConverter {
    override fun parseAcknowledgement(encodedData: ByteArray): Acknowledgement {
        // parseFrom throws InvalidProtocolBufferException on malformed bytes instead of returning
        // a partial message.
        val parsed: Acknowledgement = Acknowledgement.parseFrom(encodedData);
        return parsed;
    }

    override fun encodeAcknowledgement(decodedData: MessageEnvelope): ByteArray {
        // Every acknowledgement built here has type ACK_TYPE_ACK and echoes the envelope's message
        // id; the other fields come from the envelope, client id and timestamp.
        val encoded: ByteArray = Acknowledgement.newBuilder().u(
            Acknowledgement.AckType.ACK_TYPE_ACK).w(
                decodedData.getMessageId()).y(
                    Configurator.getSessionKey(decodedData)).t(
                        Configurator.setFrameListener(decodedData)).v(
                            Configurator.resetSession(ClientIdHolder.clientId())).x(
                                Configurator.resetSession(decodedData.getTimestamp()))
            .build().toByteArray();
        return encoded;
    }
}
