/*
 * Handles VehicleLost after a local accept: the machine stays in LocallyAcceptedSecret, rebuilt
 * from the event's pairData, and emits Accept.
 */
package com.telmeno.explore.viewmodels

import com.telmeno.explore.ui.car.pairing.PairingEvent
import com.telmeno.explore.ui.car.pairing.PairingAction
import com.telmeno.explore.ui.car.pairing.PairingState
import com.tinder.StateMachine

internal class LocallyAcceptedToVehicleLost(
    private val stateBuilder: StateMachine.GraphBuilder<PairingState, PairingEvent, PairingAction>.StateDefinitionBuilder<PairingState.LocallyAcceptedSecret>
) : Function2<PairingState.LocallyAcceptedSecret, PairingEvent.VehicleLost, StateMachine.Graph.State.TransitionTo<PairingState, PairingAction>> {
    override fun invoke(currentState: PairingState.LocallyAcceptedSecret, event: PairingEvent.VehicleLost) = with(stateBuilder) {
        // The state type is unchanged but a fresh instance is built, so the stored pairData
        // becomes the event's; the DisplayingSecret handler for this event follows the same
        // pattern.
        currentState.transitionTo(PairingState.LocallyAcceptedSecret(event.pairData), PairingAction.Accept)
    }
}
