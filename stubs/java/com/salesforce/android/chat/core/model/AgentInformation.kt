package com.salesforce.android.chat.core.model

/*
 * Stand-in for the live-agent chat SDK's AgentInformation (the SDK is not served by the registry):
 * handed to the agent listeners when the live-agent server reports that an agent joined.
 */
class AgentInformation internal constructor()
