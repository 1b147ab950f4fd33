/*
 * Handles Pair while initiating. It moves to Pairing with the event's pair data and emits Retry,
 * which the observer answers with doPair on the Pairing state's controller.
 */
package com.telmeno.explore.viewmodels

import com.telmeno.explore.ui.car.pairing.PairingAction
import com.telmeno.explore.ui.car.pairing.PairingEvent
import com.telmeno.explore.ui.car.pairing.PairingState
import com.tinder.StateMachine

internal class InitiatingOnPair2(private val builder: StateMachine.GraphBuilder<PairingState, PairingEvent, PairingAction>.StateDefinitionBuilder<PairingState.Initiating>)
    : (PairingState.Initiating, PairingEvent.Pair) -> StateMachine.Graph.State.TransitionTo<PairingState, PairingAction> {
    override fun invoke(
        state: PairingState.Initiating,
        event: PairingEvent.Pair
    ): StateMachine.Graph.State.TransitionTo<PairingState, PairingAction> {
        return with(builder) {
            // The Initiating state's own data is never read; the Pairing state takes its data only
            // from the event.
            state.transitionTo(
                PairingState.Pairing(event.pairData),
                PairingAction.Retry
            )
        }
    }
}
