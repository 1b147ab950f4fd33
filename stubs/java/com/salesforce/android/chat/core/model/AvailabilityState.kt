package com.salesforce.android.chat.core.model

/*
 * Stand-in for the live-agent chat SDK's AvailabilityState (the SDK is not served by the registry):
 * whether the stand-in live-agent server has an agent free for the configured deployment.
 */
class AvailabilityState internal constructor(val status: Status) {
    enum class Status { AgentsAvailable, NoAgentsAvailable }
}
