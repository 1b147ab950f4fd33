package com.salesforce.android.chat.core.model

/*
 * Stand-in for the live-agent chat SDK's ChatUserData (the SDK is not served by the registry): one
 * value about the visitor, sent to the live-agent server with the chat request under its key, and
 * shown to the agent or not.
 */
class ChatUserData(internal val key: String, internal val value: Any?, internal val shownToAgent: Boolean)
