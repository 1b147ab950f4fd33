/*
 * Handler for a VehicleLost event while Pairing: the machine stays in a Pairing state rebuilt from
 * the event's pairData and emits Accept as the side effect.
 */
package com.telmeno.explore.viewmodels

import com.telmeno.explore.ui.car.pairing.PairingAction
import com.telmeno.explore.ui.car.pairing.PairingEvent
import com.telmeno.explore.ui.car.pairing.PairingState
import com.tinder.StateMachine

class PairingVehicleLostTransition(
    private val state: StateMachine.GraphBuilder<PairingState, PairingEvent, PairingAction>.StateDefinitionBuilder<PairingState.Pairing>
) : (PairingState.Pairing, PairingEvent.VehicleLost) -> StateMachine.Graph.State.TransitionTo<PairingState, PairingAction> {

    override fun invoke(
        on: PairingState.Pairing,
        it: PairingEvent.VehicleLost,
    ): StateMachine.Graph.State.TransitionTo<PairingState, PairingAction> {
        // A new Pairing value is built instead of reusing on, so the stored pairData is replaced
        // by the one the event carries.
        return with(state) { on.transitionTo(PairingState.Pairing(it.pairData), PairingAction.Accept) }
    }
}
