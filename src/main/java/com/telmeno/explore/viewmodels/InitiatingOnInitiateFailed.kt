/*
 * Handles InitiateFailed while initiating. It moves to InitiatingFailed and keeps the event's pair
 * data and failure reason, which the observer then posts through stateLiveData.
 */
package com.telmeno.explore.viewmodels

import com.telmeno.explore.ui.car.pairing.PairingAction
import com.telmeno.explore.ui.car.pairing.PairingEvent
import com.telmeno.explore.ui.car.pairing.PairingState
import com.tinder.StateMachine

internal class InitiatingOnInitiateFailed(
    private val builder: StateMachine.GraphBuilder<PairingState, PairingEvent, PairingAction>.StateDefinitionBuilder<PairingState.Initiating>)
    : (PairingState.Initiating, PairingEvent.InitiateFailed) -> StateMachine.Graph.State.TransitionTo<PairingState, PairingAction> {

    override fun invoke(
        state: PairingState.Initiating,
        event: PairingEvent.InitiateFailed
    ): StateMachine.Graph.State.TransitionTo<PairingState, PairingAction> {
        return with(builder) {
            // No side effect is passed, so the library's default of null applies and the
            // observer's when falls to its empty null branch; only the new state is published.
            state.transitionTo(
                PairingState.InitiatingFailed(event.pairData, event.reason)
            )
        }
    }
}
