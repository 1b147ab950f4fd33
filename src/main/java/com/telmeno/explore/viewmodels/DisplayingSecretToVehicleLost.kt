/*
 * Handles VehicleLost while a secret is displayed: the machine stays in DisplayingSecret, rebuilt
 * from the event's pairData, and emits Accept.
 */
package com.telmeno.explore.viewmodels

import com.telmeno.explore.ui.car.pairing.PairingEvent
import com.telmeno.explore.ui.car.pairing.PairingAction
import com.telmeno.explore.ui.car.pairing.PairingState
import com.tinder.StateMachine

internal class DisplayingSecretToVehicleLost(
    private val stateBuilder: StateMachine.GraphBuilder<PairingState, PairingEvent, PairingAction>.StateDefinitionBuilder<PairingState.DisplayingSecret>
) : Function2<PairingState.DisplayingSecret, PairingEvent.VehicleLost, StateMachine.Graph.State.TransitionTo<PairingState, PairingAction>> {
    override fun invoke(currentState: PairingState.DisplayingSecret, event: PairingEvent.VehicleLost) = with(stateBuilder) {
        // A new DisplayingSecret instance is returned even though the state type is unchanged, so
        // the transition is still valid and observers receive the Accept side effect.
        currentState.transitionTo(PairingState.DisplayingSecret(event.pairData), PairingAction.Accept)
    }
}
