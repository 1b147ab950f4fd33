/*
 * Handles VehiclePaired after a local accept by moving to VehiclePaired with the event's pairData.
 */
package com.telmeno.explore.viewmodels

import com.telmeno.explore.ui.car.pairing.PairingEvent
import com.telmeno.explore.ui.car.pairing.PairingAction
import com.telmeno.explore.ui.car.pairing.PairingState
import com.tinder.StateMachine

internal class LocallyAcceptedToVehiclePaired(
    private val stateBuilder: StateMachine.GraphBuilder<PairingState, PairingEvent, PairingAction>.StateDefinitionBuilder<PairingState.LocallyAcceptedSecret>
) : Function2<PairingState.LocallyAcceptedSecret, PairingEvent.VehiclePaired, StateMachine.Graph.State.TransitionTo<PairingState, PairingAction>> {
    override fun invoke(currentState: PairingState.LocallyAcceptedSecret, event: PairingEvent.VehiclePaired) = with(stateBuilder) {
        // No side effect is passed, so the side effect is null and observers that act only on side
        // effects see nothing for this step.
        currentState.transitionTo(PairingState.VehiclePaired(event.pairData))
    }
}
