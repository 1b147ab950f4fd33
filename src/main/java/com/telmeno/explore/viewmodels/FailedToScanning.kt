/*
 * Handles StartScan after a failure by entering Scanning with the event's pairData and emitting
 * Reject as the side effect.
 */
package com.telmeno.explore.viewmodels

import com.telmeno.explore.ui.car.pairing.PairingEvent
import com.telmeno.explore.ui.car.pairing.PairingAction
import com.telmeno.explore.ui.car.pairing.PairingState
import com.tinder.StateMachine

internal class FailedToScanning(
    private val stateBuilder: StateMachine.GraphBuilder<PairingState, PairingEvent, PairingAction>.StateDefinitionBuilder<PairingState.Failed>
) : Function2<PairingState.Failed, PairingEvent.StartScan, StateMachine.Graph.State.TransitionTo<PairingState, PairingAction>> {
    override fun invoke(currentState: PairingState.Failed, event: PairingEvent.StartScan) = with(stateBuilder) {
        // From Failed, Idle gives Dismiss and Pair gives Retry while this gives Reject, so
        // observers can tell the three outcomes apart by side effect alone.
        currentState.transitionTo(PairingState.Scanning(event.pairData), PairingAction.Reject)
    }
}
