package com.salesforce.android.chat.core

import com.salesforce.android.chat.core.model.AgentInformation
import com.salesforce.android.chat.core.model.ChatMessage

/*
 * Stand-in for the live-agent chat SDK's AgentListener (the SDK is not served by the registry): what
 * the live-agent server reports about the agent, on the main thread. The stand-in server reports
 * joining, typing and messages; conferences and transfers it never reports.
 */
interface AgentListener {
    fun onAgentJoined(agentInformation: AgentInformation?)

    fun onChatMessageReceived(chatMessage: ChatMessage?)

    fun onAgentIsTyping(isTyping: Boolean)

    fun onAgentJoinedConference(agentName: String?)

    fun onAgentLeftConference(agentName: String?)

    fun onChatTransferred(agentInformation: AgentInformation?)

    fun onTransferToButtonInitiated()
}
