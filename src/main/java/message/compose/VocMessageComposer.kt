package message.compose

import app.messaging.VocMessageView
import com.galrebex.dallefen.djinni.ContentEncoding
import com.galrebex.dallefen.djinni.OidType
import com.galrebex.vocmosdk.api.common.DallefenError
import com.galrebex.vocmosdk.api.common.DallefenResult
import com.galrebex.vocmosdk.business.message.entities.CcmComposeType

/** Builds the messages sent to one car, and builds a sent message again for a resend. */
interface VocMessageComposer {
    fun compose(
        ccmComposeType: CcmComposeType,
        payload: ByteArray,
        contentType: OidType,
        sessionId: ByteArray?,
        transactionId: ByteArray?,
        messageId: Int,
        contentEncoding: ContentEncoding
    ): DallefenResult<VocMessageView, DallefenError>

    /** A request: the first message of its own session. */
    fun compose(
        encodedBody: ByteArray,
        oidType: OidType,
        contentEncoding: ContentEncoding = ContentEncoding.PB
    ): DallefenResult<VocMessageView, DallefenError> =
        compose(CcmComposeType.FIRST_MESSAGE, encodedBody, oidType, null, null, 0, contentEncoding)

    fun encode(sendable: VocMessageView): DallefenResult<VocMessageView, DallefenError>
}
