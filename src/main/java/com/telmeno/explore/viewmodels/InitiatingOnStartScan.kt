/*
 * Handles StartScan while initiating. It moves to Scanning with the event's pair data and emits
 * Reject, which the observer maps to doStartScan on the Scanning state's controller.
 */
package com.telmeno.explore.viewmodels

import com.telmeno.explore.ui.car.pairing.PairingAction
import com.telmeno.explore.ui.car.pairing.PairingEvent
import com.telmeno.explore.ui.car.pairing.PairingState
import com.tinder.StateMachine

internal class InitiatingOnStartScan(
    private val builder: StateMachine.GraphBuilder<PairingState, PairingEvent, PairingAction>.StateDefinitionBuilder<PairingState.Initiating>)
    : (PairingState.Initiating, PairingEvent.StartScan) -> StateMachine.Graph.State.TransitionTo<PairingState, PairingAction> {

    override fun invoke(
        state: PairingState.Initiating,
        event: PairingEvent.StartScan
    ): StateMachine.Graph.State.TransitionTo<PairingState, PairingAction> {
        return with(builder) {
            // As in the other handlers, transitionTo needs the builder's scope, and the new state
            // is built from the event alone.
            state.transitionTo(
                PairingState.Scanning(event.pairData),
                PairingAction.Reject
            )
        }
    }
}
