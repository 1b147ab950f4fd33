/*
 * Remembers the last connection state and tells a listener whether it is connected. It does so
 * only on the first update after construction or reset, on a null state, or on a switch between
 * Disconnected and Connected.
 */
package com.telmeno.explore.carcontrol_core;

import kotlin.jvm.functions.Function1;

import com.galrebex.vocmosdk.api.entities.ConnectionState;

import kotlin.Unit;

public final class ConnectionStateTracker {

    private ConnectionState state;
    private Function1<? super Boolean, Unit> listener;

    public final void updateState(ConnectionState newState) {
        // Computed against the old state before it is overwritten. Connected followed by Connected
        // gives no call, and a null newState reports false.
        boolean shouldNotify = state == null || newState == null ||
                ((state instanceof ConnectionState.Disconnected) && (newState instanceof ConnectionState.Connected)) ||
                ((state instanceof ConnectionState.Connected) && (newState instanceof ConnectionState.Disconnected));
        state = newState;
        if (shouldNotify && listener != null) {
            listener.invoke(newState instanceof ConnectionState.Connected);
        }
    }

    public final void reset() {
        state = null;
    }

    public final void setListener(Function1<? super Boolean, Unit> listener) {
        this.listener = listener;
    }
}
