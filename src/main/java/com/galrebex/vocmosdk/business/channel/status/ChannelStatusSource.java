package com.galrebex.vocmosdk.business.channel.status;

import com.galrebex.vocmosdk.api.entities.ConnectionState;

import commands.CommandCallback;
import app.messaging.CarNode;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface ChannelStatusSource {

    /**
     * Returns the current state at once, while observe reports later changes.
     */
    ConnectionState getStatus(CarNode target);

    /**
     * The start and stop hooks are suspend-style calls, so the returned Object is Unit or the
     * coroutine suspension marker.
     */
    Object onStarted(CommandCallback command, Continuation<? super Unit> continuation);

    Object onStopped(CommandCallback command, Continuation<? super Unit> continuation);

    /**
     * Observes the status of a specific target.
     *
     * @param target   The target to observe.
     * @param listener The listener to notify about status changes.
     */
    void observe(CarNode target, ChannelStatusListener listener);

    /**
     * Stops observing the status of a specific target.
     *
     * @param target The target to stop observing.
     */
    void unobserve(CarNode target);

}
