/*
 * Handler that takes the Pairing state to Idle on an Idle event and attaches Dismiss, the same
 * exit the shown state configurations use for Idle.
 */
package com.telmeno.explore.viewmodels

import com.telmeno.explore.ui.car.pairing.PairingAction
import com.telmeno.explore.ui.car.pairing.PairingEvent
import com.telmeno.explore.ui.car.pairing.PairingState
import com.tinder.StateMachine

class PairingIdleTransition(
    private val state: StateMachine.GraphBuilder<PairingState, PairingEvent, PairingAction>.StateDefinitionBuilder<PairingState.Pairing>
) : (PairingState.Pairing, PairingEvent.Idle) -> StateMachine.Graph.State.TransitionTo<PairingState, PairingAction> {

    override fun invoke(
        on: PairingState.Pairing,
        it: PairingEvent.Idle,
    ): StateMachine.Graph.State.TransitionTo<PairingState, PairingAction> {
        // Idle takes no arguments, so none of the current pairData survives this transition.
        return with(state) { on.transitionTo(PairingState.Idle, PairingAction.Dismiss) }
    }
}
