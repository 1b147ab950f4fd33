package app.acknowledgement

import app.messaging.MessageEnvelope
import com.galrebex.api.common.Acknowledgement

/** Encodes the acknowledgement of a received message and parses one that arrives. */
interface AcknowledgementConverter {
    fun parseAcknowledgement(encodedData: ByteArray): Acknowledgement

    fun encodeAcknowledgement(decodedData: MessageEnvelope): ByteArray
}
