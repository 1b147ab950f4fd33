package com.salesforce.android.chat.core

import com.salesforce.android.chat.core.model.ChatEndReason
import com.salesforce.android.chat.core.model.ChatSessionState

/*
 * Stand-in for the live-agent chat SDK's SessionStateListener (the SDK is not served by the
 * registry): the chat session's states and its end, on the main thread.
 */
interface SessionStateListener {
    fun onSessionStateChange(sessionState: ChatSessionState?)

    fun onSessionEnded(chatEndReason: ChatEndReason?)
}
