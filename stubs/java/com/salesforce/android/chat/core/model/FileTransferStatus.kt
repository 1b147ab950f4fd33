package com.salesforce.android.chat.core.model

/*
 * Stand-in for the live-agent chat SDK's FileTransferStatus (the SDK is not served by the registry):
 * the agent asked for a file, the upload arrived, failed, or the request lapsed with the chat.
 */
enum class FileTransferStatus { Requested, Completed, Failed, Canceled }
