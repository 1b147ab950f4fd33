/*
 * Handles Initiate after a declined secret. It starts over in Initiating with the event's pair
 * data and emits Confirm, so the observer calls startPairing again.
 */
package com.telmeno.explore.viewmodels

import com.telmeno.explore.ui.car.pairing.PairingAction
import com.telmeno.explore.ui.car.pairing.PairingEvent
import com.telmeno.explore.ui.car.pairing.PairingState
import com.tinder.StateMachine

internal class SecretDeclinedOnInitiate(private val builder: StateMachine.GraphBuilder<PairingState, PairingEvent, PairingAction>.StateDefinitionBuilder<PairingState.SecretDeclined>)
    : (PairingState.SecretDeclined, PairingEvent.Initiate) -> StateMachine.Graph.State.TransitionTo<PairingState, PairingAction> {
  override fun invoke(
      state: PairingState.SecretDeclined,
      event: PairingEvent.Initiate): StateMachine.Graph.State.TransitionTo<PairingState, PairingAction> {
    return with(builder) {
      // Any data held by the SecretDeclined state is dropped, and only the new event's pair data
      // carries forward.
      state.transitionTo(
          PairingState.Initiating(event.pairData),
          PairingAction.Confirm)
    }
  }
}
