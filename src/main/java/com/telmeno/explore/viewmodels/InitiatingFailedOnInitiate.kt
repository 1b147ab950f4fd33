/*
 * Handles a new Initiate after a failed initiation. The machine goes back to Initiating with the
 * event's pair data and emits Confirm, just as from Idle, so the observer calls startPairing
 * again.
 */
package com.telmeno.explore.viewmodels

import com.telmeno.explore.ui.car.pairing.PairingAction
import com.telmeno.explore.ui.car.pairing.PairingEvent
import com.telmeno.explore.ui.car.pairing.PairingState
import com.tinder.StateMachine

internal class InitiatingFailedOnInitiate(
    private val builder: StateMachine.GraphBuilder<PairingState, PairingEvent, PairingAction>.StateDefinitionBuilder<PairingState.InitiatingFailed>)
    : (PairingState.InitiatingFailed, PairingEvent.Initiate) -> StateMachine.Graph.State.TransitionTo<PairingState, PairingAction> {

    override fun invoke(
        state: PairingState.InitiatingFailed,
        event: PairingEvent.Initiate
    ): StateMachine.Graph.State.TransitionTo<PairingState, PairingAction> {
        return with(builder) {
            // The failed state's own pair data and reason are dropped, and only the data carried
            // by the new event is kept.
            state.transitionTo(
                PairingState.Initiating(event.pairData),
                PairingAction.Confirm
            )
        }
    }
}
