/*
 * Turns a received byte payload into a MessageEnvelope in two stages. The CCM decoder first
 * unwraps the bytes into a VocMessageDto. That message's content encoding then picks the ASN.1
 * builder for DER or UPER, or the protobuf builder for PB, and any other encoding fails. A failure
 * from either stage gets an "Unable to decode payload" note before it is returned.
 */
package com.galrebex.vocmosdk.business.message

import com.galrebex.dallefen.djinni.ContentEncoding
import com.galrebex.dallefen.djinni.VocMessageDto
import com.galrebex.vocmosdk.api.common.DallefenError
import com.galrebex.vocmosdk.api.common.DallefenErrorImpl
import com.galrebex.vocmosdk.api.common.DallefenResult
import com.galrebex.vocmosdk.api.common.convertError
import com.galrebex.vocmosdk.api.common.plus
import com.galrebex.vocmosdk.business.message.asn1.Asn1MessageBuilder
import com.galrebex.vocmosdk.business.message.ccm.CcmMessageEncoder
import com.galrebex.vocmosdk.business.message.protobuf.ProtobufMessageBuilder
import com.galrebex.vocmosdk.common.Node
import com.galrebex.vocmosdk.utils.extensions.toHexString
import com.galrebex.vocmosdk.utils.logging.Logger
import app.messaging.MessageEnvelope

internal class MessageDecoderImpl(
    private val ccmDecoder: CcmMessageEncoder,
    private val asn1Decoder: Asn1MessageBuilder,
    private val protoufDecoder: ProtobufMessageBuilder,
) : MessageParser {
    override fun decode(data: ByteArray): DallefenResult<MessageEnvelope, DallefenError> {
        // A CCM failure skips the second stage and is returned unchanged, apart from the note
        // added below.
        return when (val res = ccmDecoder.fromBytes(data)) {
            is DallefenResult.Success -> {
                decodeByContentType(res.value)
            }
            is DallefenResult.Failure -> {
                res
            }
        }.convertError {
            // This applies to failures from both stages. When the error has no cause, the template
            // prints null, giving "Unable to decode payload: null".
            it + "Unable to decode payload: ${it.cause?.message}"
        }
    }

    private fun decodeByContentType(vocMessage: VocMessageDto): DallefenResult<MessageEnvelope, DallefenError> {
        // Logging comes before the dispatch, so messages with an unsupported encoding are still
        // logged.
        logReceived(vocMessage)
        return when (vocMessage.contentEncoding) {
            // DER and UPER share one path, and the encoding itself is not passed on. The builder
            // gets the content type, the sender's subject key identifier as a Node, the ids and
            // the raw payload.
            ContentEncoding.DER,
            ContentEncoding.UPER,
            ->
                asn1Decoder.buildMessage(
                    vocMessage.timestamp,
                    vocMessage.payload,
                    vocMessage.contentType,
                    Node(vocMessage.sender.subjectKeyIdentifier),
                    vocMessage.sessionId,
                    vocMessage.transactionId,
                    vocMessage.messageId,
                    vocMessage.identifier,
                )

            // Takes the same arguments in the same order as the ASN.1 path.
            ContentEncoding.PB ->
                protoufDecoder.buildProtobufMessage(
                    vocMessage.timestamp,
                    vocMessage.payload,
                    vocMessage.contentType,
                    Node(vocMessage.sender.subjectKeyIdentifier),
                    vocMessage.sessionId,
                    vocMessage.transactionId,
                    vocMessage.messageId,
                    vocMessage.identifier,
                )

            else ->
                DallefenResult.Failure(DallefenErrorImpl("No decoder for ${vocMessage.contentEncoding}"))
        }
    }

    /**
     * trimMargin strips everything up to each leading |, and binary ids and key identifiers are
     * printed as hex.
     */
    private fun logReceived(message: VocMessageDto) {
        Logger.info(
            "Decoder",
            """=========Receive========
                        |Decoding message:
                        |OID: ${message.contentType.value}
                        |ContentEncoding: ${message.contentEncoding.name}
                        |MessageID: ${message.messageId}
                        |TransactionID: ${message.transactionId.data.toHexString()}
                        |SessionID: ${message.sessionId.data.toHexString()}
                        |Sender: ${message.sender.subjectKeyIdentifier.toHexString()}
                        |Receiver: ${message.receiver.subjectKeyIdentifier.toHexString()}
                        |TimeToLive: ${message.timeToLive}
                        |Timestamp: ${message.timestamp}
                        |ResendCounter: ${message.resendCounter}
                        |=======================
            """.trimMargin(),
        )
    }
}
