/*
 * Turns a VocMessageDto into an OutgoingMessage by running it through the CMS encoder. The encoded
 * message and extended message are packed with the input's identifier, its receiver key identifier
 * and the input DTO itself. A Failure from the encoder is passed on with its error, and an
 * exception thrown while building the message becomes a DallefenEx.
 */
package com.galrebex.vocmosdk.business.message.ccm

import app.messaging.OutgoingMessage
import com.galrebex.dallefen.djinni.CmsDataDto
import com.galrebex.dallefen.djinni.CmsEncoderApi
import com.galrebex.dallefen.djinni.VocMessageDto
import com.galrebex.vocmosdk.api.common.DallefenError
import com.galrebex.vocmosdk.api.common.DallefenEx
import com.galrebex.vocmosdk.api.common.DallefenResult
import com.galrebex.vocmosdk.common.Node

internal class CcmComposerImpl(
    private val cmsEncoderApi: CmsEncoderApi
) : CcmMessageDecoder {
    override fun toCcmMessage(data: VocMessageDto): DallefenResult<OutgoingMessage, DallefenError> {
        // Wrapping the encoder call gives a Success holding the CmsDataDto or a Failure, and the
        // when below handles each case.
        val encoded: DallefenResult<CmsDataDto, DallefenError> = DallefenResult {
            cmsEncoderApi.encode(data)
        }

        // Building the outgoing message may throw; such failures are reported as DallefenEx.
        val response: DallefenResult<OutgoingMessage, DallefenError> = try {
            when (encoded) {
                is DallefenResult.Success -> {
                    // The payload fields come from the encoder output, but the identifier and the
                    // receiver come from the input DTO.
                    encoded.value.let { result ->
                        DallefenResult.Success(
                            OutgoingMessage(
                                message = result.message,
                                extendedMessage = result.extendedMessage,
                                identifier = data.identifier,
                                receiver = Node(
                                    subjectKeyIdentifier = data.receiver.subjectKeyIdentifier
                                ),
                                raw = data
                            )
                        )
                    }
                }
                is DallefenResult.Failure -> {
                    // A new Failure holding the same error is built so that it fits the
                    // OutgoingMessage result type.
                    DallefenResult.Failure(encoded.error)
                }
            }
        } catch (e: Exception) {
            // The exception is kept as ex so that its stack trace stays available beside the
            // message text.
            DallefenResult.Failure(DallefenEx(message = e.message ?: "Unknown error", ex = e))
        }

        // A Failure is returned as a new Failure with the same error, and a Success is returned as
        // it is.
        return (response as? DallefenResult.Failure)?.error?.let {
            DallefenResult.Failure(it)
        } ?: response
    }
}
