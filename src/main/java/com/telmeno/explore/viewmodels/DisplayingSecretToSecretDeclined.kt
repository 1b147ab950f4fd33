/*
 * Handles SecretDeclined while a secret is displayed by moving to SecretDeclined with the event's
 * pairData.
 */
package com.telmeno.explore.viewmodels

import com.telmeno.explore.ui.car.pairing.PairingEvent
import com.telmeno.explore.ui.car.pairing.PairingAction
import com.telmeno.explore.ui.car.pairing.PairingState
import com.tinder.StateMachine

internal class DisplayingSecretToSecretDeclined(
    private val stateBuilder: StateMachine.GraphBuilder<PairingState, PairingEvent, PairingAction>.StateDefinitionBuilder<PairingState.DisplayingSecret>
) : Function2<PairingState.DisplayingSecret, PairingEvent.SecretDeclined, StateMachine.Graph.State.TransitionTo<PairingState, PairingAction>> {
    override fun invoke(currentState: PairingState.DisplayingSecret, event: PairingEvent.SecretDeclined) = with(stateBuilder) {
        // No side-effect argument is passed, so the library default applies and the transition
        // carries a null side effect, unlike the Idle and LocalAccept handlers for this state.
        currentState.transitionTo(PairingState.SecretDeclined(event.pairData))
    }
}
