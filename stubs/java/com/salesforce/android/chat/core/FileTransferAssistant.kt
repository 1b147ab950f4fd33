package com.salesforce.android.chat.core

import com.salesforce.android.service.common.utilities.control.Async

/*
 * Stand-in for the live-agent chat SDK's FileTransferAssistant (the SDK is not served by the
 * registry): uploads the file the agent asked for to the live-agent server. The server refuses a
 * file it has not asked for, which fails the Async.
 */
class FileTransferAssistant internal constructor(private val server: LiveAgentServer, private val sessionId: String) {
    fun uploadFile(file: ByteArray, mimeType: String): Async<Unit> =
        server.call { request("POST", "/sessions/$sessionId/file", file, mimeType); Unit }
}
