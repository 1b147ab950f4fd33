/*
 * Handles LocalAccept while a secret is displayed: the machine moves to LocallyAcceptedSecret
 * carrying the event's pairData and returns Cancel as the side effect.
 */
package com.telmeno.explore.viewmodels

import com.telmeno.explore.ui.car.pairing.PairingEvent
import com.telmeno.explore.ui.car.pairing.PairingAction
import com.telmeno.explore.ui.car.pairing.PairingState
import com.tinder.StateMachine

internal class DisplayingSecretToLocallyAccepted(
    private val stateBuilder: StateMachine.GraphBuilder<PairingState, PairingEvent, PairingAction>.StateDefinitionBuilder<PairingState.DisplayingSecret>
) : Function2<PairingState.DisplayingSecret, PairingEvent.LocalAccept, StateMachine.Graph.State.TransitionTo<PairingState, PairingAction>> {
    override fun invoke(currentState: PairingState.DisplayingSecret, event: PairingEvent.LocalAccept) = with(stateBuilder) {
        // The new state takes pairData from the event, not from currentState, so the event's data
        // replaces whatever the displayed state held.
        currentState.transitionTo(
            PairingState.LocallyAcceptedSecret(event.pairData),
            PairingAction.Cancel
        )
    }
}
