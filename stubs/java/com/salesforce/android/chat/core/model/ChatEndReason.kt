package com.salesforce.android.chat.core.model

/*
 * Stand-in for the live-agent chat SDK's ChatEndReason (the SDK is not served by the registry): why a
 * chat with the live-agent server ended; a reason the server names that is not listed is Unknown.
 */
enum class ChatEndReason { EndedByClient, EndedByAgent, NetworkError, Unknown }
