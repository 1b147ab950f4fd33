/*
 * Registers the event handlers of the pairing state machine's Failed state. The object is itself
 * the function that takes that state's definition builder, and invoking it passes the builder to
 * configureStates.
 */
package com.telmeno.explore.viewmodels

import com.telmeno.explore.ui.car.pairing.PairingAction
import com.telmeno.explore.ui.car.pairing.PairingEvent
import com.telmeno.explore.ui.car.pairing.PairingState
import com.tinder.StateMachine

object PairingStateConfigurator :
	(StateMachine.GraphBuilder<PairingState, PairingEvent, PairingAction>.StateDefinitionBuilder<PairingState.Failed>) -> Unit {
	override fun invoke(
		initializing: StateMachine.GraphBuilder<PairingState, PairingEvent, PairingAction>.StateDefinitionBuilder<PairingState.Failed>
	) {
		configureStates(initializing)
	}

	private fun configureStates(initializing: StateMachine.GraphBuilder<PairingState, PairingEvent, PairingAction>.StateDefinitionBuilder<PairingState.Failed>) {
		with(initializing) {
			// Each of the three handlers is constructed with the same builder that registers it,
			// for the StartScan, Pair and Idle events.
			on<PairingEvent.StartScan>(FailedToScanning(initializing))
			on<PairingEvent.Pair>(FailedToPairing(initializing))
			on<PairingEvent.Idle>(FailedToIdle(initializing))
		}
	}
}
