/*
 * Configures Idle with one handler, IdleOnInitiate, for Initiate events. Any other event in Idle
 * has no handler, so the library yields an invalid transition that the observer ignores, and the
 * state stays Idle.
 */
package com.telmeno.explore.viewmodels

import com.telmeno.explore.ui.car.pairing.PairingAction
import com.telmeno.explore.ui.car.pairing.PairingEvent
import com.telmeno.explore.ui.car.pairing.PairingState
import com.tinder.StateMachine

internal class IdleStateConfig :
    (StateMachine.GraphBuilder<PairingState, PairingEvent, PairingAction>.StateDefinitionBuilder<PairingState.Idle>) -> Unit {
    override fun invoke(builder: StateMachine.GraphBuilder<PairingState, PairingEvent, PairingAction>.StateDefinitionBuilder<PairingState.Idle>) {
        val onInitiate = IdleOnInitiate(builder)

        builder.on<PairingEvent.Initiate>(onInitiate)
    }
}
