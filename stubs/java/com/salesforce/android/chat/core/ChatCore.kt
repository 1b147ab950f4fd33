package com.salesforce.android.chat.core

import android.content.Context
import com.salesforce.android.service.common.utilities.control.Async

/*
 * Stand-in for the live-agent chat SDK's ChatCore (the SDK is not served by the registry): starts a
 * chat session on the live-agent server the configuration names, or checks its agents' availability.
 */
class ChatCore private constructor(private val configuration: ChatConfiguration) {
    fun createClient(context: Context): Async<ChatClient> = ChatClient.start(configuration)

    companion object {
        fun configure(configuration: ChatConfiguration) = ChatCore(configuration)

        fun configureAgentAvailability(configuration: ChatConfiguration) = AgentAvailabilityClient(configuration)
    }
}
