// Stand-in for a record of the native library dallefen-lib (not available here): a message to or
// from a car with its header fields, as the CMS encoder takes and gives it.
package com.galrebex.dallefen.djinni

class VocMessageDto(
    val timestamp: Int,
    val payload: ByteArray,
    val contentType: OidType,
    val contentEncoding: ContentEncoding,
    val contentVersion: VersionInfo,
    val timeToLive: Int,
    val sessionId: Sessionid,
    val transactionId: Transactionid,
    val messageId: Int,
    val resendCounter: Int,
    val sender: Node,
    val receiver: Node,
    val includeSmsData: Boolean,
    val encryptPayload: Boolean,
    val identifier: ByteArray,
)
