package com.salesforce.android.chat.core

import com.salesforce.android.chat.core.model.ChatSessionInfo

/*
 * Stand-in for the live-agent chat SDK's SessionInfoListener (the SDK is not served by the
 * registry): the type the app's chat listener extends; nothing registers one with the client.
 */
interface SessionInfoListener {
    fun onSessionInfoReceived(sessionInfo: ChatSessionInfo?)
}
