/*
 * Handles Pair after a failure by starting a new attempt: the machine enters Pairing with the
 * event's pairData and emits Retry.
 */
package com.telmeno.explore.viewmodels

import com.telmeno.explore.ui.car.pairing.PairingEvent
import com.telmeno.explore.ui.car.pairing.PairingAction
import com.telmeno.explore.ui.car.pairing.PairingState
import com.tinder.StateMachine

internal class FailedToPairing(
    private val stateBuilder: StateMachine.GraphBuilder<PairingState, PairingEvent, PairingAction>.StateDefinitionBuilder<PairingState.Failed>
) : Function2<PairingState.Failed, PairingEvent.Pair, StateMachine.Graph.State.TransitionTo<PairingState, PairingAction>> {
    override fun invoke(currentState: PairingState.Failed, event: PairingEvent.Pair) = with(stateBuilder) {
        // pairData comes from the event, so a retry may use different data than the failed
        // attempt; nothing in currentState is read.
        currentState.transitionTo(PairingState.Pairing(event.pairData), PairingAction.Retry)
    }
}
