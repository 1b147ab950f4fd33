package com.galrebex.vocmosdk.business.channel.status

import app.messaging.CarNode
import com.galrebex.vocmosdk.api.entities.ConnectionState
import transport.CommandCallback

interface ChannelStatusSource {

    /**
     * Returns the current state at once, while observe reports later changes.
     */
    fun getStatus(target: CarNode?): ConnectionState

    /**
     * The start and stop hooks are suspend calls.
     */
    suspend fun onStarted(command: CommandCallback)

    suspend fun onStopped(command: CommandCallback)

    /**
     * Observes the status of a specific target.
     *
     * @param target   The target to observe.
     * @param listener The listener to notify about status changes.
     */
    fun observe(target: CarNode?, listener: ChannelStatusListener)

    /**
     * Stops observing the status of a specific target.
     *
     * @param target The target to stop observing.
     */
    fun unobserve(target: CarNode?)

}
