package com.salesforce.android.chat.core.model

/*
 * Stand-in for the live-agent chat SDK's ChatSentMessageReceipt (the SDK is not served by the
 * registry): handed over once the live-agent server has taken a message.
 */
class ChatSentMessageReceipt internal constructor()
