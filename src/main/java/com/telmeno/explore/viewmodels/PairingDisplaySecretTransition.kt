/*
 * Handler for a DisplaySecret event in the Pairing state that moves the machine to
 * DisplayingSecret, carrying the event's pairData and no side effect.
 */
package com.telmeno.explore.viewmodels

import com.telmeno.explore.ui.car.pairing.PairingAction
import com.telmeno.explore.ui.car.pairing.PairingEvent
import com.telmeno.explore.ui.car.pairing.PairingState
import com.tinder.StateMachine

class PairingDisplaySecretTransition(
    private val state: StateMachine.GraphBuilder<PairingState, PairingEvent, PairingAction>.StateDefinitionBuilder<PairingState.Pairing>
) : (PairingState.Pairing, PairingEvent.DisplaySecret) -> StateMachine.Graph.State.TransitionTo<PairingState, PairingAction> {

    override fun invoke(
        on: PairingState.Pairing,
        it: PairingEvent.DisplaySecret,
    ): StateMachine.Graph.State.TransitionTo<PairingState, PairingAction> {
        // with(state) puts the builder in scope because transitionTo is defined there as an
        // extension on the current state, here the parameter named on.
        return with(state) { on.transitionTo(PairingState.DisplayingSecret(it.pairData)) }
    }
}
