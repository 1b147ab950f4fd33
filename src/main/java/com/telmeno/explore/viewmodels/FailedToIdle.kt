/*
 * Handles Idle after a failure: the machine returns to Idle and emits Dismiss, the same result the
 * DisplayingSecret and LocallyAcceptedSecret states give for this event.
 */
package com.telmeno.explore.viewmodels

import com.telmeno.explore.ui.car.pairing.PairingEvent
import com.telmeno.explore.ui.car.pairing.PairingAction
import com.telmeno.explore.ui.car.pairing.PairingState
import com.tinder.StateMachine

internal class FailedToIdle(
    private val stateBuilder: StateMachine.GraphBuilder<PairingState, PairingEvent, PairingAction>.StateDefinitionBuilder<PairingState.Failed>
) : Function2<PairingState.Failed, PairingEvent.Idle, StateMachine.Graph.State.TransitionTo<PairingState, PairingAction>> {
    /**
     * The Idle event's contents are ignored; only its type selects this handler.
     */
    override fun invoke(currentState: PairingState.Failed, event: PairingEvent.Idle) = with(stateBuilder) {
        currentState.transitionTo(PairingState.Idle, PairingAction.Dismiss)
    }
}
