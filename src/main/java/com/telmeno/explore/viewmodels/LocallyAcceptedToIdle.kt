/*
 * Handles Idle after the secret was accepted locally: the machine moves to Idle and emits Dismiss.
 */
package com.telmeno.explore.viewmodels

import com.telmeno.explore.ui.car.pairing.PairingEvent
import com.telmeno.explore.ui.car.pairing.PairingAction
import com.telmeno.explore.ui.car.pairing.PairingState
import com.tinder.StateMachine

internal class LocallyAcceptedToIdle(
    private val stateBuilder: StateMachine.GraphBuilder<PairingState, PairingEvent, PairingAction>.StateDefinitionBuilder<PairingState.LocallyAcceptedSecret>
) : Function2<PairingState.LocallyAcceptedSecret, PairingEvent.Idle, StateMachine.Graph.State.TransitionTo<PairingState, PairingAction>> {
    /**
     * with(stateBuilder) is what makes transitionTo callable on currentState, because that
     * function is an extension defined inside the builder.
     */
    override fun invoke(currentState: PairingState.LocallyAcceptedSecret, event: PairingEvent.Idle) = with(stateBuilder) {
        currentState.transitionTo(PairingState.Idle, PairingAction.Dismiss)
    }
}
