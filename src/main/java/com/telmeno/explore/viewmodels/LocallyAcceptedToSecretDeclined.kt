/*
 * Handles SecretDeclined after a local accept by moving to SecretDeclined with the event's
 * pairData.
 */
package com.telmeno.explore.viewmodels

import com.telmeno.explore.ui.car.pairing.PairingEvent
import com.telmeno.explore.ui.car.pairing.PairingAction
import com.telmeno.explore.ui.car.pairing.PairingState
import com.tinder.StateMachine

internal class LocallyAcceptedToSecretDeclined(
    private val stateBuilder: StateMachine.GraphBuilder<PairingState, PairingEvent, PairingAction>.StateDefinitionBuilder<PairingState.LocallyAcceptedSecret>
) : Function2<PairingState.LocallyAcceptedSecret, PairingEvent.SecretDeclined, StateMachine.Graph.State.TransitionTo<PairingState, PairingAction>> {
    override fun invoke(currentState: PairingState.LocallyAcceptedSecret, event: PairingEvent.SecretDeclined) = with(stateBuilder) {
        // No side effect is given, so the transition carries null, matching how the same event is
        // handled from DisplayingSecret.
        currentState.transitionTo(PairingState.SecretDeclined(event.pairData))
    }
}
