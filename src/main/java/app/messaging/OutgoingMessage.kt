/*
 * Adapts an outgoing message DTO and its byte fields to VocMessageView, so callers read the
 * message, signature, receiver and sequence through one interface. toString renders selected DTO
 * fields as labelled lines and hex-encodes the byte identifiers.
 */
package app.messaging

import com.galrebex.dallefen.djinni.VocMessageDto
import com.galrebex.vocmosdk.common.Node
import com.galrebex.vocmosdk.utils.extensions.toHexString

class OutgoingMessage(
	private val message: ByteArray,
	private val extendedMessage: ByteArray,
	private val identifier: ByteArray,
	private val receiver: Node,
	private val raw: VocMessageDto
) : VocMessageView {
	override fun getMessage(): ByteArray {
		return message
	}

	/**
	 * Returns the identifier, not the message bytes. MessageCache keys its entries on this value,
	 * so messages whose identifiers have equal contents map to one cached value.
	 */
	override fun getPayload(): ByteArray {
		return identifier
	}

	override fun getSequence(): Int {
		return getDto().resendCounter
	}

	override fun getDto(): VocMessageDto {
		return raw
	}

	override fun getSignature(): ByteArray {
		// The extended message bytes serve as the signature.
		return extendedMessage
	}

	override fun getNode(): Node {
		return receiver
	}

	override fun toString(): String {
		val oid = raw.contentType
		var readableMessage = "OID: " + oid.value + "\n"
		readableMessage += "Content Encoding: " + raw.contentEncoding + "\n"
		readableMessage += "MessageID: " + raw.messageId + "\n"
		readableMessage += "TransactionID: " + raw.transactionId.data.toHexString() + "\n"
		readableMessage += "SessionID: " + raw.sessionId.data.toHexString() + "\n"
		readableMessage += "Timestamp: " + raw.timestamp + "\n"
		readableMessage += "TimeToLive: " + raw.timeToLive + "\n"
		// Receiver comes from the constructor node, while Sender is read from the DTO.
		readableMessage += "Receiver: " + receiver.subjectKeyIdentifier.toHexString() + "\n"
		readableMessage += "Sender: " + raw.sender.subjectKeyIdentifier.toHexString() + "\n"
		readableMessage += "ResendCounter: " + raw.resendCounter + "\n"

		return readableMessage
	}
}
