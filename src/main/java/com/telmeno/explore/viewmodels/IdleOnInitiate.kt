/*
 * Handles Initiate while idle. It moves the machine to Initiating with the pair data taken from
 * the event and emits Confirm, which the transition observer answers by calling startPairing on
 * the new state's controller.
 */
package com.telmeno.explore.viewmodels

import com.telmeno.explore.ui.car.pairing.PairingAction
import com.telmeno.explore.ui.car.pairing.PairingEvent
import com.telmeno.explore.ui.car.pairing.PairingState
import com.tinder.StateMachine

internal class IdleOnInitiate(private val builder: StateMachine.GraphBuilder<PairingState, PairingEvent, PairingAction>.StateDefinitionBuilder<PairingState.Idle>)
    : (PairingState.Idle, PairingEvent.Initiate) -> StateMachine.Graph.State.TransitionTo<PairingState, PairingAction> {
    override fun invoke(
        state: PairingState.Idle,
        event: PairingEvent.Initiate
    ): StateMachine.Graph.State.TransitionTo<PairingState, PairingAction> {
        // transitionTo is a member extension of the builder, so it only resolves inside
        // with(builder).
        return with(builder) {
            state.transitionTo(
                PairingState.Initiating(event.pairData),
                PairingAction.Confirm
            )
        }
    }
}
