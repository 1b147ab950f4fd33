/*
 * Configures the Initiating state. Each on call ties one event type to a handler object built over
 * the same builder; any other event in this state has no handler and yields an invalid transition.
 */
package com.telmeno.explore.viewmodels

import com.telmeno.explore.ui.car.pairing.PairingAction
import com.telmeno.explore.ui.car.pairing.PairingEvent
import com.telmeno.explore.ui.car.pairing.PairingState
import com.tinder.StateMachine

internal class InitiatingStateConfig :
    (StateMachine.GraphBuilder<PairingState, PairingEvent, PairingAction>.StateDefinitionBuilder<PairingState.Initiating>) -> Unit {

    override fun invoke(builder: StateMachine.GraphBuilder<PairingState, PairingEvent, PairingAction>.StateDefinitionBuilder<PairingState.Initiating>) {
        val onStartScan = InitiatingOnStartScan(builder)
        // The reified type argument of on is all that decides which events reach each handler.
        builder.on<PairingEvent.StartScan>(onStartScan)

        val onPair = InitiatingOnPair2(builder)

        builder.on<PairingEvent.Pair>(onPair)

        val onInitiateFailed = InitiatingOnInitiateFailed(builder)

        builder.on<PairingEvent.InitiateFailed>(onInitiateFailed)

        val onIdle = InitiatingOnIdle(builder)

        builder.on<PairingEvent.Idle>(onIdle)
    }

}
