/*
 * Configures VehiclePaired with one handler, VehiclePairedOnIdle, for Idle events, so Idle is the
 * only event that leaves this state. The library answers any other event with an invalid
 * transition, which the observer ignores.
 */
package com.telmeno.explore.viewmodels

import com.telmeno.explore.ui.car.pairing.PairingAction
import com.telmeno.explore.ui.car.pairing.PairingEvent
import com.telmeno.explore.ui.car.pairing.PairingState
import com.tinder.StateMachine

internal class VehiclePairedStateConfig
  : (StateMachine.GraphBuilder<PairingState, PairingEvent, PairingAction>.StateDefinitionBuilder<PairingState.VehiclePaired>) -> Unit {
  override fun invoke(builder: StateMachine.GraphBuilder<PairingState, PairingEvent, PairingAction>.StateDefinitionBuilder<PairingState.VehiclePaired>) {
    val onIdle = VehiclePairedOnIdle(builder)

    builder.on<PairingEvent.Idle>(onIdle)
  }
}
