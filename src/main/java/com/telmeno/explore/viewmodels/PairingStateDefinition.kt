/*
 * Builds the outgoing edges of the Pairing state by wiring DisplaySecret, PairingFailed,
 * VehicleLost and Idle to transition objects built with the same state builder. Events not
 * registered here leave the machine in Pairing and yield an invalid transition.
 */
package com.telmeno.explore.viewmodels

import com.telmeno.explore.ui.car.pairing.PairingEvent
import com.telmeno.explore.ui.car.pairing.PairingAction
import com.telmeno.explore.ui.car.pairing.PairingState
import com.tinder.StateMachine

/** Registers the transitions leaving [PairingState.Pairing]. */
internal object PairingStateDefinition : Function1<StateMachine.GraphBuilder<PairingState, PairingEvent, PairingAction>.StateDefinitionBuilder<PairingState.Pairing>, Unit> {
    /**
     * Invokes the stored registration lambda with stateBuilder as its receiver.
     */
    override fun invoke(stateBuilder: StateMachine.GraphBuilder<PairingState, PairingEvent, PairingAction>.StateDefinitionBuilder<PairingState.Pairing>) = defineStates(stateBuilder)

    /**
     * Inside this lambda, this is the builder, which each transition object needs in order to call
     * transitionTo.
     */
    private val defineStates: StateMachine.GraphBuilder<PairingState, PairingEvent, PairingAction>.StateDefinitionBuilder<PairingState.Pairing>.() -> Unit = {
        on<PairingEvent.DisplaySecret>(PairingDisplaySecretTransition(this))
        on<PairingEvent.PairingFailed>(PairingFailedTransition(this))
        on<PairingEvent.VehicleLost>(PairingVehicleLostTransition(this))
        on<PairingEvent.Idle>(PairingIdleTransition(this))
    }
}
