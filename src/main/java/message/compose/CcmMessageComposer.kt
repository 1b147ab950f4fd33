/*
 * Builds VocMessageDto messages and hands them to the CcmMessageDecoder gateway, which turns them
 * into a VocMessageView result. compose chooses a first-message or consecutive-message path. Each
 * path reuses or creates session and transaction ids before buildMessage fills in the fixed
 * fields, the sender and receiver nodes and the current active flag. encode re-sends an existing
 * message instead: it copies every field of the original, swaps in the current client id and bumps
 * the resend counter. The active flag starts at the constructor value, can be changed through
 * setCcmEnabled, and is reset by restoreCcmEnabled.
 */
package message.compose

import app.messaging.VocMessageView
import com.galrebex.dallefen.djinni.ContentEncoding
import com.galrebex.dallefen.djinni.Node
import com.galrebex.dallefen.djinni.OidType
import com.galrebex.dallefen.djinni.Sessionid
import com.galrebex.dallefen.djinni.Transactionid
import com.galrebex.dallefen.djinni.VersionInfo
import com.galrebex.dallefen.djinni.VocMessageDto
import com.galrebex.vocmosdk.api.common.DallefenError
import com.galrebex.vocmosdk.api.common.DallefenResult
import com.galrebex.vocmosdk.business.message.ccm.CcmMessageDecoder
import com.galrebex.vocmosdk.business.message.entities.CcmComposeType
import com.galrebex.vocmosdk.utils.extensions.toByteArray
import message.identity.ClientIdHolder
import java.security.SecureRandom
import java.util.UUID

class CcmMessageComposer(
    private val sender: ByteArray,
    private val receiver: ByteArray,
    defaultActive: Boolean,
    private val ccmComposerGateway: CcmMessageDecoder,
) : VocMessageComposer {
    /**
     * Kept so that restoreCcmEnabled can return active to its starting value.
     */
    private val defaultActive = defaultActive
    /**
     * Read by buildMessage for each new message. It fills the field that encode copies as
     * includeSmsData.
     */
    private var active = defaultActive

    /**
     * The copy takes includeSmsData from the original, not from active, so a change to the flag
     * does not touch resends. For example, resendCounter 2 becomes 3, and messageId and
     * transactionId stay the same.
     */
    override fun encode(sendable: VocMessageView): DallefenResult<VocMessageView, DallefenError> {
        // Same message with a fresh client id and an incremented resend counter
        val sendCopy: VocMessageDto =
            VocMessageDto(
                ClientIdHolder.clientId,
                sendable.dto.payload,
                sendable.dto.contentType,
                sendable.dto.contentEncoding,
                sendable.dto.contentVersion,
                sendable.dto.timeToLive,
                sendable.dto.sessionId,
                sendable.dto.transactionId,
                sendable.dto.messageId,
                sendable.dto.resendCounter + 1,
                sendable.dto.sender,
                sendable.dto.receiver,
                sendable.dto.includeSmsData,
                sendable.dto.encryptPayload,
                sendable.dto.identifier,
            )
        return ccmComposerGateway.toCcmMessage(sendCopy)
    }

    /**
     * The gateway's errors arrive in the returned DallefenResult. A consecutive message without a
     * session id throws IllegalArgumentException instead.
     */
    override fun compose(
        ccmComposeType: CcmComposeType,
        payload: ByteArray,
        contentType: OidType,
        sessionId: ByteArray?,
        transactionId: ByteArray?,
        messageId: Int,
        contentEncoding: ContentEncoding
    ): DallefenResult<VocMessageView, DallefenError> {
        val message: VocMessageDto = when (ccmComposeType) {
            CcmComposeType.FIRST_MESSAGE -> buildFirst(
                sessionId,
                payload,
                contentType,
                contentEncoding
            )

            CcmComposeType.CONSECUTIVE_MESSAGE -> buildConsecutive(
                transactionId, payload, contentType, sessionId, messageId, contentEncoding
            )
        }
        return ccmComposerGateway.toCcmMessage(message)
    }

    private fun buildFirst(
        sessionId: ByteArray?,
        payload: ByteArray,
        contentType: OidType,
        contentEncoding: ContentEncoding
    ): VocMessageDto {
        // With a session id, the message joins that session, gets a fresh random transaction id
        // and starts at message id 1.
        return if (sessionId != null) {
            buildReverse(sessionId, payload, contentType, contentEncoding) ?: buildNewSession(
                payload,
                contentType,
                contentEncoding,
            )
        } else {
            // Without a session id, both a new session and a new transaction are created.
            buildNewSession(payload, contentType, contentEncoding)
        }
    }

    private fun buildConsecutive(
        transactionId: ByteArray?,
        payload: ByteArray,
        contentType: OidType,
        sessionId: ByteArray?,
        messageId: Int,
        contentEncoding: ContentEncoding
    ): VocMessageDto {
        // A consecutive message must belong to an existing session, so callers have to pass
        // sessionId or catch the exception.
        if (sessionId == null) {
            throw IllegalArgumentException(
                "SessionID is needed for a consecutive message"
            )
        }
        // With a transaction id, the message continues that transaction, and the next message id
        // is one above the given one.
        return if (transactionId != null) {
            buildWithCounter(
                payload, contentType, sessionId, transactionId, messageId, contentEncoding
            ) ?: buildWithRandomSession(
                payload,
                contentType,
                sessionId,
                contentEncoding,
            )
        } else {
            // Without a transaction id, a new random transaction is opened inside the given
            // session, starting at message id 1.
            buildWithRandomSession(payload, contentType, sessionId, contentEncoding)
        }
    }

    /**
     * The message id is advanced here. For example, messageId 4 yields a message numbered 5 under
     * the same session and transaction ids.
     */
    private fun buildWithCounter(
        payload: ByteArray,
        contentType: OidType,
        sessionId: ByteArray,
        transactionId: ByteArray,
        messageId: Int,
        contentEncoding: ContentEncoding
    ): VocMessageDto = buildMessage(
        payload,
        contentType,
        sessionId,
        transactionId,
        messageId + 1,
        contentEncoding,
    )

    /**
     * Keeps the given session id, but gives the message a new 6-byte transaction id and resets the
     * message id to 1.
     */
    private fun buildWithRandomSession(
        payload: ByteArray,
        contentType: OidType,
        sessionId: ByteArray,
        contentEncoding: ContentEncoding
    ): VocMessageDto {
        return buildMessage(
            payload,
            contentType,
            sessionId,
            transactionId = randomBytes(),
            1,
            contentEncoding,
        )
    }

    private fun buildNewSession(
        payload: ByteArray,
        contentType: OidType,
        contentEncoding: ContentEncoding
    ): VocMessageDto {
        val transactionId = randomBytes()
        // The session id is a random UUID converted to bytes by the toByteArray extension.
        val sessionId = UUID.randomUUID().toByteArray()
        return buildMessage(payload, contentType, sessionId, transactionId, 1, contentEncoding)
    }

    /**
     * Builds the same shape as buildWithRandomSession: the given session, a random transaction id
     * and message id 1.
     */
    private fun buildReverse(
        sessionId: ByteArray,
        payload: ByteArray,
        contentType: OidType,
        contentEncoding: ContentEncoding
    ): VocMessageDto {
        return buildMessage(
            payload,
            contentType,
            sessionId,
            transactionId = randomBytes(),
            1,
            contentEncoding
        )
    }

    // The transaction id also serves as the message identifier
    private fun buildMessage(
        payload: ByteArray,
        contentType: OidType,
        sessionId: ByteArray,
        transactionId: ByteArray,
        messageId: Int,
        contentEncoding: ContentEncoding
    ): VocMessageDto = VocMessageDto(
        ClientIdHolder.clientId,
        payload,
        contentType,
        contentEncoding,
        VersionInfo(0, 0, 0),
        100,
        Sessionid(sessionId),
        Transactionid(transactionId),
        messageId,
        0,
        Node(sender),
        Node(receiver),
        active,
        false,
        transactionId,
    )

    /**
     * Uses a new SecureRandom for each call and returns 6 random bytes, which serve as a
     * transaction id.
     */
    private fun randomBytes(): ByteArray {
        val bytes = ByteArray(6)
        SecureRandom().nextBytes(bytes)
        return bytes
    }

    /**
     * Affects only messages built by compose after this call. Messages already built, and copies
     * made by encode, keep their value.
     */
    fun setCcmEnabled(new: Boolean) {
        active = new
    }

    /**
     * Resets active to the value given at construction.
     */
    fun restoreCcmEnabled() {
        setCcmEnabled(defaultActive)
    }
}
