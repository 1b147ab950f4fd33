/*
 * Handles Idle once a vehicle is paired. It moves to Idle and emits Dismiss, so the observer calls
 * doStopScan on the controller of the VehiclePaired state being left.
 */
package com.telmeno.explore.viewmodels

import com.telmeno.explore.ui.car.pairing.PairingAction
import com.telmeno.explore.ui.car.pairing.PairingEvent
import com.telmeno.explore.ui.car.pairing.PairingState
import com.tinder.StateMachine

internal class VehiclePairedOnIdle(
    private val builder: StateMachine.GraphBuilder<PairingState, PairingEvent, PairingAction>.StateDefinitionBuilder<PairingState.VehiclePaired>)
    : (PairingState.VehiclePaired, PairingEvent.Idle) -> StateMachine.Graph.State.TransitionTo<PairingState, PairingAction> {
  override fun invoke(
      state: PairingState.VehiclePaired,
      event: PairingEvent.Idle): StateMachine.Graph.State.TransitionTo<PairingState, PairingAction> {
    return with(builder) {
      // The event's contents are not read, and transitionTo resolves only inside with(builder).
      state.transitionTo(
          PairingState.Idle,
          PairingAction.Dismiss
      )
    }
  }
}
