/*
 * Builds the outgoing edges of LocallyAcceptedSecret by wiring VehiclePaired, SecretDeclined,
 * VehicleLost and Idle to transition objects that share the state builder. It mirrors the
 * DisplayingSecret definition, except that VehiclePaired takes the place of LocalAccept.
 */
package com.telmeno.explore.viewmodels

import com.telmeno.explore.ui.car.pairing.PairingEvent
import com.telmeno.explore.ui.car.pairing.PairingAction
import com.telmeno.explore.ui.car.pairing.PairingState
import com.tinder.StateMachine

/** Registers the transitions leaving [PairingState.LocallyAcceptedSecret]. */
internal object LocallyAcceptedSecretStateDefinition : Function1<StateMachine.GraphBuilder<PairingState, PairingEvent, PairingAction>.StateDefinitionBuilder<PairingState.LocallyAcceptedSecret>, Unit> {
    /**
     * Applies the registration lambda with stateBuilder as its receiver.
     */
    override fun invoke(stateBuilder: StateMachine.GraphBuilder<PairingState, PairingEvent, PairingAction>.StateDefinitionBuilder<PairingState.LocallyAcceptedSecret>) = defineStates(stateBuilder)

    /**
     * Each transition object is created once here and kept by the graph, so it holds the builder
     * for as long as the machine's graph exists.
     */
    private val defineStates: StateMachine.GraphBuilder<PairingState, PairingEvent, PairingAction>.StateDefinitionBuilder<PairingState.LocallyAcceptedSecret>.() -> Unit = {
        on<PairingEvent.VehiclePaired>(LocallyAcceptedToVehiclePaired(this))
        on<PairingEvent.SecretDeclined>(LocallyAcceptedToSecretDeclined(this))
        on<PairingEvent.VehicleLost>(LocallyAcceptedToVehicleLost(this))
        on<PairingEvent.Idle>(LocallyAcceptedToIdle(this))
    }
}
