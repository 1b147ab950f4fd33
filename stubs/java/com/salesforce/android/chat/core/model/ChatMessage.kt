package com.salesforce.android.chat.core.model

/*
 * Stand-in for the live-agent chat SDK's ChatMessage (the SDK is not served by the registry): a
 * message the agent wrote, as the live-agent server delivers it.
 */
class ChatMessage internal constructor(val agentName: String, val text: String)
