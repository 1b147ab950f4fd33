package com.salesforce.android.chat.core

import com.salesforce.android.chat.core.model.FileTransferStatus

/*
 * Stand-in for the live-agent chat SDK's FileTransferRequestListener (the SDK is not served by the
 * registry): the agent asked for a file (with the assistant that uploads it) and what became of it,
 * on the main thread.
 */
interface FileTransferRequestListener {
    fun onFileTransferRequest(fileTransferAssistant: FileTransferAssistant?)

    fun onFileTransferStatusChanged(fileTransferStatus: FileTransferStatus?)
}
