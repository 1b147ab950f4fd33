/*
 * Builds the outgoing edges of the DisplayingSecret state by wiring four event types to transition
 * objects. Each object gets the same builder so it can call that builder's transitionTo. The
 * object has the shape of the block that the Tinder graph builder's state call accepts.
 */
package com.telmeno.explore.viewmodels

import com.telmeno.explore.ui.car.pairing.PairingEvent
import com.telmeno.explore.ui.car.pairing.PairingAction
import com.telmeno.explore.ui.car.pairing.PairingState
import com.tinder.StateMachine

/** Registers the transitions leaving [PairingState.DisplayingSecret]. */
internal object DisplayingSecretStateDefinition : Function1<StateMachine.GraphBuilder<PairingState, PairingEvent, PairingAction>.StateDefinitionBuilder<PairingState.DisplayingSecret>, Unit> {
    /**
     * Runs the stored lambda with the given builder as its receiver, so each on call registers
     * into that builder.
     */
    override fun invoke(stateBuilder: StateMachine.GraphBuilder<PairingState, PairingEvent, PairingAction>.StateDefinitionBuilder<PairingState.DisplayingSecret>) = defineStates(stateBuilder)

    /**
     * An event type not registered here leaves the machine in DisplayingSecret as an invalid
     * transition.
     */
    private val defineStates: StateMachine.GraphBuilder<PairingState, PairingEvent, PairingAction>.StateDefinitionBuilder<PairingState.DisplayingSecret>.() -> Unit = {
        on<PairingEvent.LocalAccept>(DisplayingSecretToLocallyAccepted(this))
        on<PairingEvent.SecretDeclined>(DisplayingSecretToSecretDeclined(this))
        on<PairingEvent.VehicleLost>(DisplayingSecretToVehicleLost(this))
        on<PairingEvent.Idle>(DisplayingSecretToIdle(this))
    }
}
