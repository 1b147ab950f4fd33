/*
 * Configures the ScanFailed state: StartScan resumes scanning with the event's pairData and the
 * Reject side effect, and Idle leaves pairing with Dismiss. Any other event gets no transition
 * from this state.
 */
package com.telmeno.explore.viewmodels

import com.telmeno.explore.ui.car.pairing.PairingAction
import com.telmeno.explore.ui.car.pairing.PairingEvent
import com.telmeno.explore.ui.car.pairing.PairingState
import com.tinder.StateMachine

object ScanFailedState : (
    StateMachine.GraphBuilder<PairingState, PairingEvent, PairingAction>.StateDefinitionBuilder<PairingState.ScanFailed>
) -> Unit {
    override fun invoke(
        state: StateMachine.GraphBuilder<PairingState, PairingEvent, PairingAction>.StateDefinitionBuilder<PairingState.ScanFailed>
    ) {
        state.configureState()
    }

    private fun StateMachine.GraphBuilder<PairingState, PairingEvent, PairingAction>.StateDefinitionBuilder<PairingState.ScanFailed>.configureState() {
        on<PairingEvent.StartScan> {
            // The failure reason held by ScanFailed is not carried into Scanning; only the event's
            // pairData is.
            transitionTo(PairingState.Scanning(it.pairData), PairingAction.Reject)
        }
        on<PairingEvent.Idle> {
            transitionTo(PairingState.Idle, PairingAction.Dismiss)
        }
    }
}
