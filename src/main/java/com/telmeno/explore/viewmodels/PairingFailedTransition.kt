/*
 * Handler for a PairingFailed event in the Pairing state: it builds a Failed state from the
 * event's pairData and reason and attaches no side effect.
 */
package com.telmeno.explore.viewmodels

import com.telmeno.explore.ui.car.pairing.PairingAction
import com.telmeno.explore.ui.car.pairing.PairingEvent
import com.telmeno.explore.ui.car.pairing.PairingState
import com.tinder.StateMachine

class PairingFailedTransition(
    private val state: StateMachine.GraphBuilder<PairingState, PairingEvent, PairingAction>.StateDefinitionBuilder<PairingState.Pairing>
) : (PairingState.Pairing, PairingEvent.PairingFailed) -> StateMachine.Graph.State.TransitionTo<PairingState, PairingAction> {

    override fun invoke(
        on: PairingState.Pairing,
        it: PairingEvent.PairingFailed,
    ): StateMachine.Graph.State.TransitionTo<PairingState, PairingAction> {
        // The builder must be the receiver for transitionTo to resolve; the TransitionTo it
        // returns is what the graph applies.
        return with(state) { on.transitionTo(PairingState.Failed(it.pairData, it.reason)) }
    }
}
