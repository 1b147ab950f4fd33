package com.salesforce.android.chat.core

/*
 * Stand-in for the live-agent chat SDK's QueueListener (the SDK is not served by the registry): the
 * visitor's place in the agents' queue and the expected wait in seconds, on the main thread.
 */
interface QueueListener {
    fun onQueuePositionUpdate(queuePosition: Int)

    fun onQueueEstimatedWaitTimeUpdate(estimatedWaitTime: Int, queuePosition: Int)
}
