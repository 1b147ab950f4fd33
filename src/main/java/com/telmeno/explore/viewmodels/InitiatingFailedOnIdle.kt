/*
 * Handles Idle after a failed initiation by returning the machine to Idle and emitting Dismiss.
 */
package com.telmeno.explore.viewmodels

import com.telmeno.explore.ui.car.pairing.PairingAction
import com.telmeno.explore.ui.car.pairing.PairingEvent
import com.telmeno.explore.ui.car.pairing.PairingState
import com.tinder.StateMachine

internal class InitiatingFailedOnIdle(
    private val builder: StateMachine.GraphBuilder<PairingState, PairingEvent, PairingAction>.StateDefinitionBuilder<PairingState.InitiatingFailed>)
    : (PairingState.InitiatingFailed, PairingEvent.Idle) -> StateMachine.Graph.State.TransitionTo<PairingState, PairingAction> {

    override fun invoke(
        state: PairingState.InitiatingFailed,
        event: PairingEvent.Idle
    ): StateMachine.Graph.State.TransitionTo<PairingState, PairingAction> {
        // For Dismiss the observer calls doStopScan on the from state's controller, so the
        // controller comes from the InitiatingFailed state being left, not from Idle. transitionTo
        // resolves only within with(builder).
        return with(builder) {
            state.transitionTo(
                PairingState.Idle,
                PairingAction.Dismiss
            )
        }
    }
}
