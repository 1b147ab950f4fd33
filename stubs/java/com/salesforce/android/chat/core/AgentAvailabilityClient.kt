package com.salesforce.android.chat.core

import com.salesforce.android.chat.core.model.AvailabilityState
import com.salesforce.android.service.common.utilities.control.Async

/*
 * Stand-in for the live-agent chat SDK's agent availability client (the SDK is not served by the
 * registry): asks the live-agent server whether an agent is free for the configured deployment.
 */
class AgentAvailabilityClient internal constructor(private val configuration: ChatConfiguration) {
    fun check(): Async<AvailabilityState> = LiveAgentServer(configuration.liveAgentPod).call {
        val available = request("GET", "/availability?${configuration.query}").getBoolean("available")
        AvailabilityState(if (available) AvailabilityState.Status.AgentsAvailable else AvailabilityState.Status.NoAgentsAvailable)
    }
}
