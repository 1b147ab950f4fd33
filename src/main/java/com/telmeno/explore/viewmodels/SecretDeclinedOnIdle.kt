/*
 * Handles Idle after a declined secret by returning to Idle and emitting Dismiss, so the observer
 * calls doStopScan with the SecretDeclined state's controller.
 */
package com.telmeno.explore.viewmodels

import com.telmeno.explore.ui.car.pairing.PairingAction
import com.telmeno.explore.ui.car.pairing.PairingEvent
import com.telmeno.explore.ui.car.pairing.PairingState
import com.tinder.StateMachine

internal class SecretDeclinedOnIdle(
    private val builder: StateMachine.GraphBuilder<PairingState, PairingEvent, PairingAction>.StateDefinitionBuilder<PairingState.SecretDeclined>)
    : (PairingState.SecretDeclined, PairingEvent.Idle) -> StateMachine.Graph.State.TransitionTo<PairingState, PairingAction> {
  override fun invoke(
      state: PairingState.SecretDeclined,
      event: PairingEvent.Idle): StateMachine.Graph.State.TransitionTo<PairingState, PairingAction> {
    return with(builder) {
      // transitionTo resolves only inside with(builder), and the event's contents are not read
      // here.
      state.transitionTo(
        PairingState.Idle,
        PairingAction.Dismiss
      )
    }
  }
}
