/*
 * Configures the Scanning state: VehicleFound and VehicleLost rebuild Scanning in place, Pair
 * advances to Pairing, ScanningFailed moves to ScanFailed with a reason, and Idle exits with
 * Dismiss. Only Pair and Idle emit a side effect.
 */
package com.telmeno.explore.viewmodels

import com.telmeno.explore.ui.car.pairing.PairingAction
import com.telmeno.explore.ui.car.pairing.PairingEvent
import com.telmeno.explore.ui.car.pairing.PairingState
import com.tinder.StateMachine

object ScanningState : (
    StateMachine.GraphBuilder<PairingState, PairingEvent, PairingAction>.StateDefinitionBuilder<PairingState.Scanning>
) -> Unit {
    override fun invoke(
        state: StateMachine.GraphBuilder<PairingState, PairingEvent, PairingAction>.StateDefinitionBuilder<PairingState.Scanning>
    ) {
        state.configureState()
    }

    private fun StateMachine.GraphBuilder<PairingState, PairingEvent, PairingAction>.StateDefinitionBuilder<PairingState.Scanning>.configureState() {
        on<PairingEvent.VehicleFound> {
            // Re-entering Scanning with a new value swaps in the event's pairData, so found and
            // lost vehicles update the data without leaving the state.
            transitionTo(PairingState.Scanning(it.pairData))
        }
        on<PairingEvent.VehicleLost> {
            transitionTo(PairingState.Scanning(it.pairData))
        }
        on<PairingEvent.Pair> {
            // Retry is the side effect emitted when pairing starts from a scan.
            transitionTo(PairingState.Pairing(it.pairData), PairingAction.Retry)
        }
        on<PairingEvent.ScanningFailed> {
            transitionTo(PairingState.ScanFailed(it.pairData, it.reason))
        }
        on<PairingEvent.Idle> {
            transitionTo(PairingState.Idle, PairingAction.Dismiss)
        }
    }
}
