/*
 * Handles Idle while initiating by abandoning the attempt: it moves to Idle and emits Dismiss.
 */
package com.telmeno.explore.viewmodels

import com.telmeno.explore.ui.car.pairing.PairingAction
import com.telmeno.explore.ui.car.pairing.PairingEvent
import com.telmeno.explore.ui.car.pairing.PairingState
import com.tinder.StateMachine

internal class InitiatingOnIdle(
    private val builder: StateMachine.GraphBuilder<PairingState, PairingEvent, PairingAction>.StateDefinitionBuilder<PairingState.Initiating>)
    : (PairingState.Initiating, PairingEvent.Idle) -> StateMachine.Graph.State.TransitionTo<PairingState, PairingAction> {

    override fun invoke(
        state: PairingState.Initiating,
        event: PairingEvent.Idle
    ): StateMachine.Graph.State.TransitionTo<PairingState, PairingAction> {
        return with(builder) {
            // Idle is used as an object with no arguments, and the observer's Dismiss branch reads
            // the controller from fromState, which is the Initiating state being left.
            state.transitionTo(
                PairingState.Idle,
                PairingAction.Dismiss
            )
        }
    }
}
