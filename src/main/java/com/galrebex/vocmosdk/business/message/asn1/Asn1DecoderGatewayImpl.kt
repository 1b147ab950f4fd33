/*
 * Turns a received ASN.1 body into a typed message envelope, choosing the decoder by the OID
 * string. buildMessage first stores the header values (sender node, session, transaction, sequence
 * number, identifier, version) in fields. One of three private decoders then reads the body and
 * copies those stored fields into the envelope it builds. A decoder error code becomes a
 * VehicleError failure through mapResult, and an OID not in the list becomes a failure without any
 * decoding. Because the header travels through shared fields, buildMessage is synchronized so that
 * one call's header cannot be swapped in during another call's decode.
 */
package com.galrebex.vocmosdk.business.message.asn1

import com.galrebex.dallefen.djinni.BasicCarControlEncoderApi
import com.galrebex.dallefen.djinni.CarAccessEncoderApi
import com.galrebex.dallefen.djinni.ErrorDto
import com.galrebex.dallefen.djinni.OidType
import com.galrebex.dallefen.djinni.Sessionid
import com.galrebex.dallefen.djinni.Transactionid
import com.galrebex.vocmosdk.api.common.DallefenError
import com.galrebex.vocmosdk.api.common.DallefenErrorImpl
import com.galrebex.vocmosdk.api.common.DallefenResult
import com.galrebex.vocmosdk.api.common.map
import com.galrebex.vocmosdk.business.message.entities.VehicleError
import com.galrebex.vocmosdk.common.Node
import app.keys.VehicleStatusMapper
import app.messaging.MessageEnvelope
import app.messaging.MessageEnvelope.CaCat031
import app.messaging.MessageEnvelope.CarAccessStateStatusUpdate
import app.messaging.MessageEnvelope.PushedRemovalNotification
import removal.RemovalNotification

internal class Asn1DecoderGatewayImpl(
    private val bccDecoder: BasicCarControlEncoderApi,
    private val carAccessCodec: CarAccessEncoderApi,
    private val entityConverter: VehicleStatusMapper,
) : Asn1MessageBuilder {
    /**
     * These header fields belong to the message being built. Each buildMessage call sets them
     * first, and they are read only by the decode methods it calls afterwards, so no path reads
     * them before they are assigned.
     */
    private lateinit var senderNode: Node
    private lateinit var sessionId: Sessionid
    private lateinit var transactionId: Transactionid
    private lateinit var identifier: ByteArray
    private var messageVersion: Int = 0
    private var sequenceNumber: Int = 0

    private fun decodeCaCat010Request(data: ByteArray): DallefenResult<PushedRemovalNotification, DallefenError> = DallefenResult
        .invoke { carAccessCodec.decodeCaCat010Request(data) }
        .map { decoded ->
            mapResult(decoded.error) {
                // Each subject key identifier becomes one Node. An empty list gives an empty
                // RemovalNotification, which is still a success.
                PushedRemovalNotification(
                    DallefenResult.Success(decoded.data.subjectKeyIdentifiers.map { Node(it) }.let(::RemovalNotification)),
                    senderNode,
                    sessionId,
                    transactionId,
                    sequenceNumber,
                    identifier,
                    messageVersion,
                )
            }
        }

    /**
     * The decoded response data goes into the envelope unchanged, with no entity conversion.
     */
    private fun decodeCaCat031Response(data: ByteArray): DallefenResult<CaCat031, DallefenError> = DallefenResult
        .invoke { carAccessCodec.decodeCaCat031Response(data) }
        .map { decoded ->
            mapResult(decoded.error) {
                CaCat031(
                    decoded.data,
                    senderNode,
                    sessionId,
                    transactionId,
                    sequenceNumber,
                    identifier,
                    messageVersion,
                )
            }
        }

    private fun decodeCarAccessStateStatusUpdate(data: ByteArray): DallefenResult<CarAccessStateStatusUpdate, DallefenError> = DallefenResult
        .invoke { bccDecoder.decodeBccIfcCas001StatusUpdate(data) }
        .map { decoded ->
            mapResult(decoded.error) {
                // Only the car usage mode and data sharing values from the status update go into
                // the mapped entity.
                val message = entityConverter.fromBccCarAccess(
                    decoded.data.carUsageMode,
                    decoded.data.dataSharing,
                )

                CarAccessStateStatusUpdate(
                    message,
                    senderNode,
                    sessionId,
                    transactionId,
                    sequenceNumber,
                    identifier,
                    messageVersion,
                )
            }
        }

    // A decoder error turns into a VehicleError failure; otherwise the block builds the success value.
    private fun <T> mapResult(dto: ErrorDto?, block: () -> T): DallefenResult<T, VehicleError> = dto
        ?.let {
            // Only the decoder's error code is kept, and the details list is always empty.
            DallefenResult.Failure(VehicleError(it.code, emptyList()))
        }
        ?: DallefenResult.Success(block())

    /**
     * This is synchronized because the header fields are shared instance state. Without the lock,
     * two concurrent calls could pair one message's header with another message's body.
     */
    @Synchronized
    override fun buildMessage(
        messageVersion: Int,
        data: ByteArray,
        oid: OidType,
        senderNode: Node,
        sessionId: Sessionid,
        transactionId: Transactionid,
        sequenceNumber: Int,
        identifier: ByteArray,
    ): DallefenResult<MessageEnvelope, DallefenError> {
        // These assignments must come before the when below, because every decode method reads the
        // fields while building its envelope.
        this.messageVersion = messageVersion
        this.senderNode = senderNode
        this.transactionId = transactionId
        this.sessionId = sessionId
        this.sequenceNumber = sequenceNumber
        this.identifier = identifier

        // Matching uses the exact OID string. For example, an unlisted OID falls through to else
        // and returns the "not supported" failure, and data is never passed to any decoder.
        val result = when (oid.value) {
            "1.3.6.1.4.1.37916.3.6.12.0.0.1" -> decodeCarAccessStateStatusUpdate(data)
            "1.3.6.1.4.1.37916.3.8.4.0.3.1" -> decodeCaCat031Response(data)
            "1.3.6.1.4.1.37916.3.8.4.0.1.0" -> decodeCaCat010Request(data)
            else -> DallefenResult.Failure(DallefenErrorImpl("Decoding ASN1: Oid Type not supported"))
        }

        // Failures are re-wrapped so they carry the envelope result type.
        return when (result) {
            is DallefenResult.Failure -> DallefenResult.Failure(result.error)
            else -> result
        }
    }
}
