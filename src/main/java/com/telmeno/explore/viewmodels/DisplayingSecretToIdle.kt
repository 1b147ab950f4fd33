/*
 * Handles an Idle event while a secret is displayed by moving to the Idle state and emitting
 * Dismiss as the side effect.
 */
package com.telmeno.explore.viewmodels

import com.telmeno.explore.ui.car.pairing.PairingEvent
import com.telmeno.explore.ui.car.pairing.PairingAction
import com.telmeno.explore.ui.car.pairing.PairingState
import com.tinder.StateMachine

internal class DisplayingSecretToIdle(
    private val stateBuilder: StateMachine.GraphBuilder<PairingState, PairingEvent, PairingAction>.StateDefinitionBuilder<PairingState.DisplayingSecret>
) : Function2<PairingState.DisplayingSecret, PairingEvent.Idle, StateMachine.Graph.State.TransitionTo<PairingState, PairingAction>> {
    /**
     * with(stateBuilder) brings the builder's transitionTo extension into scope; without it the
     * call on currentState would not resolve.
     */
    override fun invoke(currentState: PairingState.DisplayingSecret, event: PairingEvent.Idle) = with(stateBuilder) {
        currentState.transitionTo(PairingState.Idle, PairingAction.Dismiss)
    }
}
