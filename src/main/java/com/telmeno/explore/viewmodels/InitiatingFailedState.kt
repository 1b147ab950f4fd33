/*
 * Configures the InitiatingFailed state of the pairing graph: an Initiate event leaves the machine
 * where it is with no side effect, while Idle returns it to Idle and emits Dismiss.
 */
package com.telmeno.explore.viewmodels

import com.telmeno.explore.ui.car.pairing.PairingAction
import com.telmeno.explore.ui.car.pairing.PairingEvent
import com.telmeno.explore.ui.car.pairing.PairingState
import com.tinder.StateMachine

object InitiatingFailedState : (
    StateMachine.GraphBuilder<PairingState, PairingEvent, PairingAction>.StateDefinitionBuilder<PairingState.InitiatingFailed>
) -> Unit {
    override fun invoke(
        state: StateMachine.GraphBuilder<PairingState, PairingEvent, PairingAction>.StateDefinitionBuilder<PairingState.InitiatingFailed>
    ) {
        state.configureState()
    }

    private fun StateMachine.GraphBuilder<PairingState, PairingEvent, PairingAction>.StateDefinitionBuilder<PairingState.InitiatingFailed>.configureState() {
        // dontTransition keeps InitiatingFailed as the current state, so a repeated Initiate
        // changes nothing and triggers no action.
        on<PairingEvent.Initiate> { dontTransition() }
        on<PairingEvent.Idle> { transitionTo(PairingState.Idle, PairingAction.Dismiss) }
    }
}
